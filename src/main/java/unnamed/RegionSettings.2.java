package unnamed;

/**
 * An excerpt of the RegionSettings class: hasFlag reaches ChunkInfo, whose other members
 * (create, setLoops) EffectProcessor uses, not yet in the build. It moves back into
 * RegionSettings.java when ChunkInfo comes in.
 */
public class RegionSettings extends RegionLoader {

	 /**
	  * True for any nonzero flag, negative values included. A null chunk throws
	  * NullPointerException.
	  */
	 public static boolean hasFlag(ChunkInfo chunk) {

		  return chunk.flag != 0;
		 }
}
