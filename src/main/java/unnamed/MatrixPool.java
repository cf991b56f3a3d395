/*
 * Recycles up to 32 Matrix4 instances as a stack: acquire pops the most recently released one and
 * resets it, and release pushes one back. Both lock on pool, so count and the array stay in step.
 */
package unnamed;

/**
 * A pool of temporary transforms, so that posing bones each frame allocates none.
 */
final class MatrixPool {

    static final Matrix4[] pool = new Matrix4[32];
    static int count;

    /**
     * An identity transform from the pool (a new one when it is empty); give it back with
     * Matrix4.release.
     */
    static Matrix4 acquire(byte guard) {
        synchronized (pool) {
            if (count == 0) {
                return new Matrix4();
            }
            Matrix4 matrix = pool[--count];
            // The slot is cleared so the pool holds no reference to a matrix that is now in use.
            pool[count] = null;
            // Released matrices keep their last values, so each one is reset to the identity here.
            matrix.setScaleXYZ(1.0F, 1.0F, 1.0F);
            return matrix;
        }
    }

    static void release(Matrix4 matrix) {
        synchronized (pool) {
            if (count < pool.length) {
                pool[count++] = matrix;
            }
        }
    }
}
