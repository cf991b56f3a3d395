package unnamed;

/**
 * Piece of ByteConvertible: waits for AnimSkeleton to come into the build, then moves back into
 * ByteConvertible.java.
 */
public abstract class ByteConvertible {

   /**
    * Returns the skeleton's own row array, so writes to the result change the skeleton.
    */
   public static float[] floatRow(AnimSkeleton skeleton, int index) {
      return skeleton.boneAxes[index];
   }
}
