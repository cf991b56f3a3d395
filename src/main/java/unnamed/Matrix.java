/*
 * A pool of up to 32 spare instances backs create: acquire, copy and multiply take from it, and
 * release puts back. Only pool access is synchronized, on the array itself; the arithmetic on one
 * instance is not.
 */
package unnamed;

/**
 * A quaternion (x, y, z, w), pooled for temporaries. Products are Hamilton products; a unit
 * quaternion q turns a vector v into q^-1 * v * q (Vector3.rotate), the rotation Matrix4.set
 * gives.
 */
public final class Matrix {

    static final Matrix[] pool = new Matrix[32];
    static int count;

    float x;
    float y;
    float z;
    float w = 1.0F;

    /**
     * The identity quaternion, from the pool when it holds one.
     */
    static Matrix acquire() {
        return create(0.0F, 0.0F, 0.0F, 1.0F, (byte) 0);
    }

    static Matrix create(float x, float y, float z, float w, byte guard) {
        Matrix q = null;
        synchronized (pool) {
            // Takes the top pooled instance and nulls its slot, so the pool never keeps a
            // reference to an instance it handed out.
            if (count > 0) {
                q = pool[--count];
                pool[count] = null;
            }
        }
        // An empty pool falls back to a new instance, so create never returns null.
        if (q == null) {
            q = new Matrix();
        }
        q.x = x;
        q.y = y;
        q.z = z;
        q.w = w;
        return q;
    }

    static Matrix copy(Matrix q, byte guard) {
        return create(q.x, q.y, q.z, q.w, guard);
    }

    /**
     * A new quaternion a * b.
     */
    static Matrix multiply(Matrix a, Matrix b, int guard) {
        Matrix product = copy(a, (byte) 0);
        product.multiplyInPlace(b, guard);
        return product;
    }

    /**
     * This becomes this * q.
     */
    void multiplyInPlace(Matrix q, int guard) {
        // All four components are computed before any is written, since each needs the old x, y, z
        // and w; e.g. this (1,0,0,0) times q (0,1,0,0) gives (0,0,1,0).
        float nx = w * q.x + x * q.w + y * q.z - z * q.y;
        float ny = w * q.y - x * q.z + y * q.w + z * q.x;
        float nz = w * q.z + x * q.y - y * q.x + z * q.w;
        float nw = w * q.w - x * q.x - y * q.y - z * q.z;
        x = nx;
        y = ny;
        z = nz;
        w = nw;
    }

    /**
     * The inverse, in place: the conjugate over the squared length.
     */
    void invert(int guard) {
        // A zero quaternion gives norm 0 and NaN components; for a unit one this is the conjugate,
        // e.g. (0,0,1,0) becomes (0,0,-1,0).
        float norm = x * x + y * y + z * z + w * w;
        x = -x / norm;
        y = -y / norm;
        z = -z / norm;
        w = w / norm;
    }

    /**
     * The rotation by angle (radians) about the unit axis (ax, ay, az).
     */
    void setAxisAngle(float ax, float ay, float az, float angle) {
        // Uses half the angle; e.g. pi about (0,0,1) gives about (0,0,1,0), a half turn.
        float s = (float) Math.sin(angle * 0.5F);
        x = ax * s;
        y = ay * s;
        z = az * s;
        w = (float) Math.cos(angle * 0.5F);
    }

    /**
     * Gives a pooled quaternion back; it must not be used after.
     */
    void release(int guard) {
        synchronized (pool) {
            // A full pool drops the instance for the garbage collector instead of growing.
            if (count < pool.length) {
                pool[count++] = this;
            }
        }
    }
}
