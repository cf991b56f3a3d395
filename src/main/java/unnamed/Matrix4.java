/*
 * An affine transform kept as a 3x3 linear part and a translation row, with in-place operations
 * for bone posing: composing, inverting, removing scale, reading Euler angles, and building from a
 * quaternion or a scale. Points are row vectors, so every formula multiplies a point on the left
 * of the linear part and then adds the translation. Temporaries come from MatrixPool.acquire,
 * which resets them to the identity through setScaleXYZ, and go back through release.
 * Model.applySkeleton builds each bone's pose on a pooled instance and moves vertices with the
 * same p * L + t formula.
 */
package unnamed;

/**
 * An affine transform of a skeleton layer: a point p (a row) goes to p * L + t, where L is the 3x3
 * linear part (rows m0*, m1*, m2*) and t the translation. A new one is the identity. multiply
 * applies this one first and then the other.
 */
public class Matrix4 {

    /**
     * Row-major linear part: mRC sits at row R, column C. The three diagonal initializers are what
     * make a new instance the identity.
     */
    float m00 = 1.0F, m01, m02;
    float m10, m11 = 1.0F, m12;
    float m20, m21, m22 = 1.0F;
    float translateX;
    float translateY;
    float translateZ;

    public Matrix4() {
    }

    public Matrix4(Matrix4 other) {
        this.copyFrom(other);
    }

    /**
     * Reads a stored pose: with full set, sixteen floats, a 4x4 row by row whose fourth row is the
     * translation (its fourth column is not used); otherwise twelve, the three rows of the linear
     * part and then the translation.
     */
    public Matrix4(ByteBuffer buffer, boolean full) {
        // One scratch row of the stored width. With full, four floats per row are read and the
        // fourth is dropped, so sixteen floats are consumed; without it, twelve.
        float[] row = new float[full ? 4 : 3];
        float[][] rows = new float[4][];
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < row.length; c++) {
                row[c] = buffer.readFloatPlain();
            }
            // The clone is needed because row is refilled on every pass. Storing row itself would
            // leave all four entries as the same array, holding only the last row read.
            rows[r] = row.clone();
        }
        this.m00 = rows[0][0]; this.m01 = rows[0][1]; this.m02 = rows[0][2];
        this.m10 = rows[1][0]; this.m11 = rows[1][1]; this.m12 = rows[1][2];
        this.m20 = rows[2][0]; this.m21 = rows[2][1]; this.m22 = rows[2][2];
        this.translateX = rows[3][0];
        this.translateY = rows[3][1];
        this.translateZ = rows[3][2];
    }

    void copyFrom(Matrix4 other) {
        this.m00 = other.m00; this.m01 = other.m01; this.m02 = other.m02;
        this.m10 = other.m10; this.m11 = other.m11; this.m12 = other.m12;
        this.m20 = other.m20; this.m21 = other.m21; this.m22 = other.m22;
        this.translateX = other.translateX;
        this.translateY = other.translateY;
        this.translateZ = other.translateZ;
    }

    static void copyInto(Matrix4 target, Matrix4 source, byte guard) {
        target.copyFrom(source);
    }

    /**
     * This transform followed by other: L = L * other.L, t = t * other.L + other.t.
     */
    void multiply(Matrix4 o, int guard) {
        // All results go to locals first because each new entry needs old entries of this. Writing
        // fields as they are computed would spoil later sums, and would break the case o == this,
        // where the call squares the transform.
        float a00 = m00 * o.m00 + m01 * o.m10 + m02 * o.m20;
        float a01 = m00 * o.m01 + m01 * o.m11 + m02 * o.m21;
        float a02 = m00 * o.m02 + m01 * o.m12 + m02 * o.m22;
        float a10 = m10 * o.m00 + m11 * o.m10 + m12 * o.m20;
        float a11 = m10 * o.m01 + m11 * o.m11 + m12 * o.m21;
        float a12 = m10 * o.m02 + m11 * o.m12 + m12 * o.m22;
        float a20 = m20 * o.m00 + m21 * o.m10 + m22 * o.m20;
        float a21 = m20 * o.m01 + m21 * o.m11 + m22 * o.m21;
        float a22 = m20 * o.m02 + m21 * o.m12 + m22 * o.m22;
        // Example: this is the identity moved by t = (1, 2, 3) and o is a scale of 2 with no
        // translation. The result has L = 2I and t = (2, 4, 6), so a point is moved first and then
        // doubled.
        float tx = translateX * o.m00 + translateY * o.m10 + translateZ * o.m20 + o.translateX;
        float ty = translateX * o.m01 + translateY * o.m11 + translateZ * o.m21 + o.translateY;
        float tz = translateX * o.m02 + translateY * o.m12 + translateZ * o.m22 + o.translateZ;
        m00 = a00; m01 = a01; m02 = a02;
        m10 = a10; m11 = a11; m12 = a12;
        m20 = a20; m21 = a21; m22 = a22;
        translateX = tx; translateY = ty; translateZ = tz;
    }

    /**
     * The inverse transform, in place (the linear part must not be singular).
     */
    void invert() {
        // c holds the adjugate (the transposed cofactors), so dividing it by the determinant gives
        // the inverse directly. det expands along the first row using c00, c10 and c20.
        float c00 = m11 * m22 - m12 * m21;
        float c01 = m02 * m21 - m01 * m22;
        float c02 = m01 * m12 - m02 * m11;
        float c10 = m12 * m20 - m10 * m22;
        float c11 = m00 * m22 - m02 * m20;
        float c12 = m02 * m10 - m00 * m12;
        float c20 = m10 * m21 - m11 * m20;
        float c21 = m01 * m20 - m00 * m21;
        float c22 = m00 * m11 - m01 * m10;
        float det = m00 * c00 + m01 * c10 + m02 * c20;
        // A singular linear part makes det zero and inv infinite. Float division does not throw,
        // so the fields fill with infinities or NaN.
        float inv = 1.0F / det;
        m00 = c00 * inv; m01 = c01 * inv; m02 = c02 * inv;
        m10 = c10 * inv; m11 = c11 * inv; m12 = c12 * inv;
        m20 = c20 * inv; m21 = c21 * inv; m22 = c22 * inv;
        float tx = -(translateX * m00 + translateY * m10 + translateZ * m20);
        float ty = -(translateX * m01 + translateY * m11 + translateZ * m21);
        float tz = -(translateX * m02 + translateY * m12 + translateZ * m22);
        translateX = tx; translateY = ty; translateZ = tz;
    }

    /**
     * Takes the scale out of the linear part: each column becomes a unit vector, leaving the
     * rotation that toEulerAngles reads.
     */
    void removeScale(int guard) {
        // Each column is divided by its own length, so a matrix set by setScaleXYZ(2, 3, 4)
        // becomes the identity. The translation is left as it is, and a zero-length column yields
        // infinities or NaN.
        float[] scale = this.getScaleArray((byte) 0);
        m00 /= scale[0]; m10 /= scale[0]; m20 /= scale[0];
        m01 /= scale[1]; m11 /= scale[1]; m21 /= scale[1];
        m02 /= scale[2]; m12 /= scale[2]; m22 /= scale[2];
    }

    /**
     * The scale along x, y and z: the lengths of the linear part's columns.
     */
    float[] getScaleArray(byte guard) {
        return new float[] {
            (float) Math.sqrt(m00 * m00 + m10 * m10 + m20 * m20),
            (float) Math.sqrt(m01 * m01 + m11 * m11 + m21 * m21),
            (float) Math.sqrt(m02 * m02 + m12 * m12 + m22 * m22)};
    }

    /**
     * The angles (radians) about x, y and z of a pure rotation built as Animation2.applyRotationAt
     * builds it: about z, then x, then y.
     */
    float[] toEulerAngles(byte guard) {
        // m21 is clamped into [-1, 1] because rounding can leave it just past 1 in magnitude,
        // where asin would return NaN.
        float x = (float) Math.asin(Math.max(-1.0F, Math.min(1.0F, m21)));
        float y;
        float z;
        // Away from x = ±90 degrees, y and z are read from separate entries. At the limit these
        // entries no longer tell the two apart, so y is fixed at 0 and the whole turn is read into
        // z. The identity gives m21 = 0 and all three angles 0.
        if (Math.abs(m21) < 0.9999999F) {
            y = (float) Math.atan2(-m20, m22);
            z = (float) Math.atan2(-m01, m11);
        } else {
            y = 0.0F;
            z = (float) Math.atan2(m10, m00);
        }
        return new float[] {x, y, z};
    }

    /**
     * Becomes the rotation of the unit quaternion q (the one Vector3.rotate applies), with no
     * translation.
     */
    void set(Matrix q) {
        // The formula assumes x² + y² + z² + w² = 1; with any other length the result is not a
        // pure rotation. q = (0, 0, 0, 1) gives the identity.
        float x = q.x, y = q.y, z = q.z, w = q.w;
        m00 = 1 - 2 * (y * y + z * z); m01 = 2 * (x * y - z * w); m02 = 2 * (x * z + y * w);
        m10 = 2 * (x * y + z * w); m11 = 1 - 2 * (x * x + z * z); m12 = 2 * (y * z - x * w);
        m20 = 2 * (x * z - y * w); m21 = 2 * (y * z + x * w); m22 = 1 - 2 * (x * x + y * y);
        translateX = translateY = translateZ = 0.0F;
    }

    /**
     * Becomes a scale along x, y and z, with no translation.
     */
    void setScaleXYZ(float x, float y, float z) {
        m00 = x; m01 = 0.0F; m02 = 0.0F;
        m10 = 0.0F; m11 = y; m12 = 0.0F;
        m20 = 0.0F; m21 = 0.0F; m22 = z;
        translateX = translateY = translateZ = 0.0F;
    }

    /**
     * Gives a matrix taken with MatrixPool.acquire back to the pool; it must not be used after.
     */
    void release(int guard) {
        // When the pool already holds 32, the matrix is simply dropped. Otherwise a later acquire
        // may hand this same instance to other code after resetting it.
        MatrixPool.release(this);
    }

    /**
     * The linear part's rows and then the translation.
     */
    @Override
    public String toString() {
        return String.format("[%.3f %.3f %.3f | %.3f %.3f %.3f | %.3f %.3f %.3f | t %.3f %.3f %.3f]",
            m00, m01, m02, m10, m11, m12, m20, m21, m22, translateX, translateY, translateZ);
    }
}
