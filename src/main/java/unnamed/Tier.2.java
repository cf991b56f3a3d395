package unnamed;

/**
 * Piece of Tier: waits for AnimSkeleton to come into the build, then moves back into Tier.java.
 */
public class Tier {

	public static float[] floatsAt(AnimSkeleton skeleton, int index) {
		return skeleton.boneAxes[index];
	}
}
