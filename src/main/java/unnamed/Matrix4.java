package unnamed;

/**
 * A 4x4 transform of a skeleton layer, row by row; a new one is the identity.
 */
public class Matrix4 {

    final float[] values = new float[16];

    public Matrix4() {
        for (int i = 0; i < 16; i += 5) {
            this.values[i] = 1.0F;
        }
    }

    void copyFrom(Matrix4 other) {
        System.arraycopy(other.values, 0, this.values, 0, 16);
    }
}
