/*
 * Mutable three-component float vector with in-place arithmetic (add, subtract, scale, cross
 * product, normalisation, matrix-based rotation) and static helpers that hand out vectors from a
 * shared recycling pool. The pool is a static array, and every push and pop synchronizes on that
 * array. The pool-taking helpers pop an entry, or allocate when the pool is empty. A caller that
 * is done with such a vector hands it back through release or one of the put methods, which drop
 * it when the array is full. Many methods rethrow runtime failures through
 * ExceptionHelper.wrapError with a per-method label, and a few static constants and forwarding
 * helpers sit alongside the vector code.
 */
package unnamed;

public class Vector3 {

    /**
     * Components are public and written directly by the static helpers, so no method can assume
     * they stay unchanged between calls.
     */
    public float x;
    public float y;
    public float z;

    /**
     * Delegates to assign, which writes x, y and z in that order.
     */
    public void set(float x, float y, float z) {
        assign(this, x, y, z, (byte) -50);
    }

    public final void offset(float dx, float dy, float dz) {
        x += dx;
        y += dy;
        z += dz;
    }

    /**
     * Pushes this vector onto the shared pool while holding the pool lock; when the pool is full
     * the vector is simply not stored.
     */
    public void returnToPool() {
        synchronized (pool) {
            // The stored size times 234126465 is compared with the array length, which the static
            // block set to poolCapacity times -1471517665.
            if (poolSize * 234126465 < poolCapacity * -1471517665) {
                // The stored size is bumped first, and the slot index is the new scaled count
                // minus one.
                pool[(poolSize += 1568129921) * 234126465 - 1] = this;
            }
        }
    }

    public final void zero() {
        z = 0.0F;
        y = 0.0F;
        x = 0.0F;
    }

    /**
     * Same pool push as returnToPool, with the same full-pool behaviour.
     */
    public void putBack() {
        synchronized (pool) {
            if (poolSize * 234126465 < poolCapacity * -1471517665) {
                pool[(poolSize += 1568129921) * 234126465 - 1] = this;
            }
        }
    }

    /**
     * Leaves every component at 0.0F, the Java default for float fields.
     */
    public Vector3() {
    }

    /**
     * Single instance built at class load, before the static block runs; writes to its public
     * fields are seen by every holder of ZERO.
     */
    public static final Vector3 ZERO = new Vector3(0.0F, 0.0F, 0.0F);

    Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Copies the three floats by value, so later changes to either vector do not reach the other.
     */
    public Vector3(Vector3 other) {
        x = other.x;
        y = other.y;
        z = other.z;
    }

    /**
     * Passes a tag above the 1538859016 bound that release checks, so a push into a non-full pool
     * is not rejected.
     */
    public void recycle() {
        release(1970586180);
    }

    /**
     * Forwards to the static transform with this as target, which runs the same matrix sequence as
     * transformPlanar.
     */
    public void applyTransform(Matrix matrix) {
        transform(this, matrix, -1867064929);
    }

    /**
     * Packs (x, y, z, 0) into a temporary Matrix and multiplies the inverted copy of matrix by it.
     * It then multiplies that product by matrix in place and reads back x, y and z. The inversion
     * runs on the Matrix.copy result, not on the argument.
     */
    public final void transformInverse(Matrix matrix) {
        Matrix rot = Matrix.create(x, y, z, 0.0F, (byte) -104);
        Matrix inv = Matrix.copy(matrix, (byte) 64);
        inv.invert(-736025454);
        Matrix cur = inv;
        Matrix prod = Matrix.multiply(cur, rot, -595368938);
        prod.multiplyInPlace(matrix, -966950628);
        assign(this, prod.x, prod.y, prod.z, (byte) 1);
        // All temporaries go back through release once their values are read; inv and cur are the
        // same object, so it is released only once.
        rot.release(982835687);
        cur.release(982835687);
        prod.release(982835687);
    }

    /**
     * Componentwise this minus other; passing this zeroes every finite component.
     */
    public final void subtract(Vector3 other, byte pad) {
        try {
            x -= other.x;
            y -= other.y;
            z -= other.z;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, new StringBuilder().append("tu.an(").append(')').toString());
        }
    }

    /**
     * Exact float equality per component, so 0.0F matches -0.0F and any NaN component makes the
     * result false.
     */
    public boolean matches(Vector3 other) {
        if (other.x == x && y == other.y && other.z == z) {
            return true;
        }
        return false;
    }

    public void copyFrom(Vector3 other) {
        assign(this, other.x, other.y, other.z, (byte) -66);
    }

    /**
     * Formats as "x, y, z" using Java float text; for example, (1, 0.5, -2) gives "1.0, 0.5,
     * -2.0".
     */
    public String describe() {
        return new StringBuilder().append(x).append(", ").append(y).append(", ").append(z).toString();
    }

    /**
     * Same exact comparison as matches, but tag must equal 1031758621. Otherwise
     * IllegalStateException is thrown as soon as x matches, and it is rethrown through wrapError;
     * a mismatching x returns false before any tag check.
     */
    public boolean isEqualTo(Vector3 other, int tag) {
        try {
            if (other.x == x) {
                if (tag != 1031758621) {
                    throw new IllegalStateException();
                }
                if (y == other.y) {
                    if (tag != 1031758621) {
                        throw new IllegalStateException();
                    }
                    if (other.z == z) {
                        return true;
                    }
                    if (tag != 1031758621) {
                        throw new IllegalStateException();
                    }
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, new StringBuilder().append("tu.ar(").append(')').toString());
        }
    }

    /**
     * Plain dot product; for example, (1, 2, 3) with (4, 5, 6) gives 4 + 10 + 18 = 32.
     */
    public final float dotWith(Vector3 other) {
        return other.x * x + y * other.y + other.z * z;
    }

    /**
     * The sum of squares is computed in float, then rooted in double and narrowed back; (3, 4, 0)
     * gives 5.0.
     */
    final float magnitude() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    public String toDisplayString() {
        return new StringBuilder().append(x).append(", ").append(y).append(", ").append(z).toString();
    }

    public boolean sameAs(Vector3 other) {
        if (other.x == x && y == other.y && other.z == z) {
            return true;
        }
        return false;
    }

    /**
     * Same sum as dotWith, with failures rethrown through wrapError; dotOf and dotStatic both
     * route through here.
     */
    public final float dot(Vector3 other, short pad) {
        try {
            return other.x * x + y * other.y + other.z * z;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, new StringBuilder().append("tu.aa(").append(')').toString());
        }
    }

    public void putInPool() {
        synchronized (pool) {
            if (poolSize * 234126465 < poolCapacity * -1471517665) {
                pool[(poolSize += 1568129921) * 234126465 - 1] = this;
            }
        }
    }

    public final void add(float dx, float dy, float dz, int tag) {
        try {
            x += dx;
            y += dy;
            z += dz;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, new StringBuilder().append("tu.ax(").append(')').toString());
        }
    }

    /**
     * The second argument goes to z and the third to y, so setFields(a, b, c, p) stores x = a, y =
     * c, z = b.
     */
    public void setFields(float x, float z, float x1, byte pad) {
        try {
            this.x = x;
            this.z = z;
            this.y = x1;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, new StringBuilder().append("tu.aw(").append(')').toString());
        }
    }

    /**
     * Multiplies each component by factor: 0 zeroes finite components, and a negative factor
     * reverses the direction.
     */
    final void scaleInPlace(float factor, byte pad) {
        try {
            x *= factor;
            y *= factor;
            z *= factor;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, new StringBuilder().append("tu.am(").append(')').toString());
        }
    }

    public void putFree() {
        synchronized (pool) {
            if (poolSize * 234126465 < poolCapacity * -1471517665) {
                pool[(poolSize += 1568129921) * 234126465 - 1] = this;
            }
        }
    }

    /**
     * Replaces this with this cross other. All three new components are computed from the old
     * values before assign writes them, so passing this gives zero. For example, (1, 0, 0) crossed
     * with (0, 1, 0) yields (0, 0, 1).
     */
    final void crossWith(Vector3 other, byte pad) {
        try {
            assign(this, other.z * y - z * other.y, other.x * z - other.z * x, x * other.y - y * other.x, (byte) -77);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, new StringBuilder().append("tu.ai(").append(')').toString());
        }
    }

    /**
     * Scales by the reciprocal of the length: (3, 0, 4) has length 5 and factor 0.2, giving (0.6,
     * 0, 0.8). A zero vector gives an infinite factor, and 0 times infinity makes every component
     * NaN.
     */
    public final void unitize() {
        float f = 1.0F / length((byte) -127);
        x *= f;
        y *= f;
        z *= f;
    }

    /**
     * Same reciprocal-of-length scaling as unitize, including the NaN result for a zero vector.
     */
    public final void normalizeSafe() {
        float f = 1.0F / length((byte) -3);
        x *= f;
        y *= f;
        z *= f;
    }

    public final void setZero() {
        z = 0.0F;
        y = 0.0F;
        x = 0.0F;
    }

    /**
     * Same matrix sequence as transformInverse, with failures rethrown through wrapError under its
     * own label.
     */
    public final void transformPlanar(Matrix matrix, int tag) {
        try {
            Matrix rot = Matrix.create(x, y, z, 0.0F, (byte) -95);
            Matrix inv = Matrix.copy(matrix, (byte) 113);
            inv.invert(1622439229);
            Matrix cur = inv;
            Matrix prod = Matrix.multiply(cur, rot, 1840137986);
            prod.multiplyInPlace(matrix, -966950628);
            assign(this, prod.x, prod.y, prod.z, (byte) -4);
            rot.release(982835687);
            cur.release(982835687);
            prod.release(982835687);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, new StringBuilder().append("tu.ad(").append(')').toString());
        }
    }

    public void setComponents(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Pushes this vector onto the pool under the lock. The tag must exceed 1538859016; otherwise a
     * push into a non-full pool throws IllegalStateException, rethrown via wrapError, and nothing
     * is stored. When the pool is full, the tag is never checked.
     */
    public void release(int tag) {
        try {
            synchronized (pool) {
                if (poolSize * 234126465 < poolCapacity * -1471517665) {
                    if (tag <= 1538859016) {
                        throw new IllegalStateException();
                    }
                    pool[(poolSize += 1568129921) * 234126465 - 1] = this;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, new StringBuilder().append("tu.ah(").append(')').toString());
        }
    }

    /**
     * Same temporary-matrix sequence as transformInverse, with the result written back through
     * assign.
     */
    public final void rotateByMatrix(Matrix matrix) {
        Matrix rot = Matrix.create(x, y, z, 0.0F, (byte) -8);
        Matrix inv = Matrix.copy(matrix, (byte) 56);
        inv.invert(1624792725);
        Matrix cur = inv;
        Matrix prod = Matrix.multiply(cur, rot, 220050064);
        prod.multiplyInPlace(matrix, -966950628);
        assign(this, prod.x, prod.y, prod.z, (byte) -48);
        rot.release(982835687);
        cur.release(982835687);
        prod.release(982835687);
    }

    /**
     * Same cross product as crossWith, without the wrapError handling.
     */
    final void crossInPlace(Vector3 other) {
        assign(this, other.z * y - z * other.y, other.x * z - other.z * x, x * other.y - y * other.x, (byte) -24);
    }

    final void crossAssign(Vector3 other) {
        assign(this, other.z * y - z * other.y, other.x * z - other.z * x, x * other.y - y * other.x, (byte) 48);
    }

    /**
     * Same computation as magnitude; the callers that normalise use this form.
     */
    final float length(byte pad) {
        try {
            return (float) Math.sqrt(x * x + y * y + z * z);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, new StringBuilder().append("tu.aq(").append(')').toString());
        }
    }

    /**
     * Same scaling as unitize; float division by zero yields infinity rather than an exception, so
     * a zero vector becomes NaN without reaching the catch.
     */
    public final void normalize(int tag) {
        try {
            float f = 1.0F / length((byte) -28);
            x *= f;
            y *= f;
            z *= f;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, new StringBuilder().append("tu.al(").append(')').toString());
        }
    }

    /**
     * Copies other's components through assign; the pool-taking helpers use it to load a reused
     * vector.
     */
    public void setFrom(Vector3 other, int tag) {
        try {
            assign(this, other.x, other.y, other.z, (byte) -22);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, new StringBuilder().append("tu.ay(").append(')').toString());
        }
    }

    /**
     * Same temporary-matrix sequence as transformInverse, with the result written into this.
     */
    public final void rotate(Matrix matrix) {
        Matrix thisMatrix = Matrix.create(x, y, z, 0.0F, (byte) -122);
        Matrix identity = Matrix.copy(matrix, (byte) 110);
        identity.invert(-1255784437);
        Matrix m1 = identity;
        Matrix m2 = Matrix.multiply(m1, thisMatrix, 2036061844);
        m2.multiplyInPlace(matrix, -966950628);
        assign(this, m2.x, m2.y, m2.z, (byte) -113);
        thisMatrix.release(982835687);
        m1.release(982835687);
        m2.release(982835687);
    }

    /**
     * True only when every component lies strictly inside (-0.0009765625, 0.0009765625); for
     * example, (0.0005, -0.0009, 0.001) fails on z. NaN fails every comparison, so any NaN
     * component gives false.
     */
    public final boolean isZero() {
        float x = this.x;
        boolean xZero = x < 0.0009765625F && x > -0.0009765625F;
        float y = this.y;
        boolean xyZero = xZero & (y < 0.0009765625F && y > -0.0009765625F);
        float z = this.z;
        return xyZero & (z < 0.0009765625F && z > -0.0009765625F);
    }

    /**
     * Static form of isZero, with the same bounds, applied to the given vector.
     */
    public static boolean isZeroVector(Vector3 vector) {
        float x = vector.x;
        boolean xZero = x < 0.0009765625F && x > -0.0009765625F;
        float y = vector.y;
        boolean xyZero = xZero & (y < 0.0009765625F && y > -0.0009765625F);
        float z = vector.z;
        return xyZero & (z < 0.0009765625F && z > -0.0009765625F);
    }

    /**
     * Writes the three components in x, y, z order; unlike setFields, each argument goes to the
     * field of the same name.
     */
    public static void assign(Vector3 target, float x, float y, float z, byte pad) {
        if (target == null) {
            target.setFields(x, x, x, pad);
        }
        try {
            target.x = x;
            target.y = y;
            target.z = z;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, new StringBuilder().append("tu.aw(").append(')').toString());
        }
    }

    /**
     * Same reciprocal-of-length scaling as unitize.
     */
    public final void normalizeInPlace() {
        float f = 1.0F / length((byte) -120);
        x *= f;
        y *= f;
        z *= f;
    }

    // Shared pool of recycled vectors; size and capacity are stored scaled.
    static final int poolCapacity;
    /**
     * Read only through multiplication by 234126465; a product of zero means empty, and the
     * pool-taking helpers then allocate instead.
     */
    public static int poolSize;

    /**
     * Same bounds as isZero, but tag must be below 1007694475. A larger tag throws
     * IllegalStateException, rethrown via wrapError, as soon as x or y is below the upper bound.
     */
    public final boolean isNearZero(int tag) {
        try {
            float x = this.x;
            boolean xNear;
            if (x < 0.0009765625F) {
                if (tag >= 1007694475) {
                    throw new IllegalStateException();
                }
                if (x > -0.0009765625F) {
                    if (tag >= 1007694475) {
                        throw new IllegalStateException();
                    }
                    xNear = true;
                } else {
                    xNear = false;
                }
            } else {
                xNear = false;
            }
            boolean xFlag = xNear;
            boolean xFlagCopy = xFlag;
            float y = this.y;
            boolean yNear;
            if (y < 0.0009765625F) {
                if (tag >= 1007694475) {
                    throw new IllegalStateException();
                }
                if (y > -0.0009765625F) {
                    if (tag >= 1007694475) {
                        throw new IllegalStateException();
                    }
                    yNear = true;
                } else {
                    yNear = false;
                }
            } else {
                yNear = false;
            }
            boolean yFlag = yNear;
            boolean xyNear = xFlagCopy & yFlag;
            float z = this.z;
            return xyNear & (z < 0.0009765625F && z > -0.0009765625F);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, new StringBuilder().append("tu.af(").append(')').toString());
        }
    }

    /**
     * Same "x, y, z" text as describe, with failures rethrown through wrapError.
     */
    @Override
    public String toString() {
        try {
            return new StringBuilder().append(x).append(", ").append(y).append(", ").append(z).toString();
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, new StringBuilder().append("tu.toString(").append(')').toString());
        }
    }

    /**
     * The normalized helper calls this to clear a vector it pops from the pool.
     */
    public final void reset(int tag) {
        try {
            z = 0.0F;
            y = 0.0F;
            x = 0.0F;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, new StringBuilder().append("tu.as(").append(')').toString());
        }
    }

    /**
     * Adds other componentwise; passing this doubles every component.
     */
    public final void addLocal(Vector3 other, byte pad) {
        try {
            x += other.x;
            y += other.y;
            z += other.z;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, new StringBuilder().append("tu.au(").append(')').toString());
        }
    }

    /**
     * Runs the transformPlanar matrix sequence on target instead of this, writing the result back
     * through assign.
     */
    public static void transform(Vector3 target, Matrix matrix, int tag) {
        if (target == null) {
            target.transformPlanar(matrix, tag);
        }
        try {
            Matrix rot = Matrix.create(target.x, target.y, target.z, 0.0F, (byte) -95);
            Matrix inv = Matrix.copy(matrix, (byte) 113);
            inv.invert(1622439229);
            Matrix cur = inv;
            Matrix prod = Matrix.multiply(cur, rot, 1840137986);
            prod.multiplyInPlace(matrix, -966950628);
            assign(target, prod.x, prod.y, prod.z, (byte) -4);
            rot.release(982835687);
            cur.release(982835687);
            prod.release(982835687);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, new StringBuilder().append("tu.ad(").append(')').toString());
        }
    }

    /**
     * Assigned (0, 1, 0) in the static block; BACK gets (0, 0, -1) and DOWN gets (0, -1, 0) there.
     */
    public static final Vector3 UP;

    /**
     * Builds the vector through AnimLoadThreadFactory.obtainVector rather than a constructor.
     */
    public static Vector3 of(float x, float y, float z) {
        return AnimLoadThreadFactory.obtainVector(x, y, z, (byte) 23);
    }

    /**
     * Static form of the dot product, routed through dot with its own short argument.
     */
    public static final float dotOf(Vector3 first, Vector3 second) {
        return first.dot(second, (short) -14170);
    }

    public static final float dotStatic(Vector3 first, Vector3 second) {
        return first.dot(second, (short) -23202);
    }

    public static final Vector3 BACK;

    public static final Vector3 DOWN;

    /**
     * Lock for every pool push and pop; its length, set once in the static block, bounds how many
     * vectors the pool can hold.
     */
    public static final Vector3[] pool;

    /**
     * Pops a pooled vector loaded with first, or a new copy of first when the pool is empty, then
     * crosses it with second. The cross runs after the lock is released, on a vector the pool no
     * longer counts, and the caller owns the result.
     */
    public static final Vector3 crossCached(Vector3 first, Vector3 second) {
        Vector3 v;
        synchronized (pool) {
            if (0 == poolSize * 234126465) {
                v = new Vector3(first);
            } else {
                // Steps the stored size back first, then loads and returns the slot at the new
                // scaled count, all inside one locked block.
                pool[(poolSize -= 1568129921) * 234126465].setFrom(first, -1645983469);
                v = pool[poolSize * 234126465];
            }
        }
        Vector3 w = v;
        w.crossWith(second, (byte) 6);
        return w;
    }

    /**
     * Same pop-or-allocate and cross as crossCached, returning first crossed with second.
     */
    public static final Vector3 crossCopy(Vector3 first, Vector3 second) {
        Vector3 v;
        synchronized (pool) {
            if (0 == poolSize * 234126465) {
                v = new Vector3(first);
            } else {
                pool[(poolSize -= 1568129921) * 234126465].setFrom(first, -1645983469);
                v = pool[poolSize * 234126465];
            }
        }
        Vector3 w = v;
        w.crossWith(second, (byte) 6);
        return w;
    }

    /**
     * Same pop-or-allocate and cross as crossCached.
     */
    public static final Vector3 crossPooled(Vector3 first, Vector3 second) {
        Vector3 v;
        synchronized (pool) {
            if (0 == poolSize * 234126465) {
                v = new Vector3(first);
            } else {
                pool[(poolSize -= 1568129921) * 234126465].setFrom(first, -1645983469);
                v = pool[poolSize * 234126465];
            }
        }
        Vector3 w = v;
        w.crossWith(second, (byte) 6);
        return w;
    }

    /**
     * Pooled or new copy of source multiplied by factor, leaving source untouched; for example,
     * (1, -2, 0.5) with factor 2 gives (2, -4, 1).
     */
    public static final Vector3 scaled(Vector3 source, float factor) {
        Vector3 v;
        synchronized (pool) {
            if (234126465 * poolSize == 0) {
                v = new Vector3(source);
            } else {
                pool[(poolSize -= 1568129921) * 234126465].setFrom(source, -1645983469);
                v = pool[234126465 * poolSize];
            }
        }
        Vector3 w = v;
        scale(w, factor, (byte) 0);
        return w;
    }

    /**
     * In-place multiply of target's components, with failures rethrown through wrapError.
     */
    public static void scale(Vector3 target, float factor, byte pad) {
        if (target == null) {
            target.scaleInPlace(factor, pad);
        }
        try {
            target.x *= factor;
            target.y *= factor;
            target.z *= factor;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, new StringBuilder().append("tu.am(").append(')').toString());
        }
    }

    /**
     * Same temporary-matrix sequence as transformInverse, writing the result into this.
     */
    public final void rotateInverse(Matrix matrix) {
        Matrix rot = Matrix.create(x, y, z, 0.0F, (byte) -6);
        Matrix inv = Matrix.copy(matrix, (byte) 39);
        inv.invert(1589513006);
        Matrix cur = inv;
        Matrix prod = Matrix.multiply(cur, rot, 1935290256);
        prod.multiplyInPlace(matrix, -966950628);
        assign(this, prod.x, prod.y, prod.z, (byte) -22);
        rot.release(982835687);
        cur.release(982835687);
        prod.release(982835687);
    }

    /**
     * Returns a pooled or new vector holding source scaled to unit length, leaving source as it
     * was; a zero-length source yields NaN components.
     */
    public static final Vector3 normalized(Vector3 source) {
        Vector3 v;
        synchronized (pool) {
            if (0 == poolSize * 234126465) {
                v = new Vector3();
            } else {
                // The popped vector is cleared first, though every field is overwritten just
                // below.
                pool[(poolSize -= 1568129921) * 234126465].reset(734044691);
                v = pool[poolSize * 234126465];
            }
        }
        Vector3 w = v;
        float f = 1.0F / source.length((byte) -56);
        w.x = source.x * f;
        w.y = f * source.y;
        w.z = f * source.z;
        return w;
    }

    /**
     * Forwards to normalize, so a zero vector becomes NaN here too.
     */
    public void normalizeSelf() {
        normalize(-1765521610);
    }

    /**
     * Adds dx, dy and dz to target's x, y and z in place.
     */
    public static void addComponents(Vector3 target, float dx, float dy, float dz) {
        if (target == null) {
            target.offset(dx, dx, dx);
        }
        target.x += dx;
        target.y += dy;
        target.z += dz;
    }

    /**
     * Adds other into target componentwise; passing the same vector twice doubles it.
     */
    public static void addTo(Vector3 target, Vector3 other) {
        if (target == null) {
            target.setZero();
            return;
        }
        target.x += other.x;
        target.y += other.y;
        target.z += other.z;
    }

    /**
     * Subtracts other from target componentwise; passing the same vector twice zeroes its finite
     * components.
     */
    public static void subtractFrom(Vector3 target, Vector3 other) {
        if (target == null) {
            target.putInPool();
            return;
        }
        target.x -= other.x;
        target.y -= other.y;
        target.z -= other.z;
    }

    /**
     * Same addition as addTo, with failures rethrown through wrapError.
     */
    public static void addInto(Vector3 target, Vector3 other, byte pad) {
        if (target == null) {
            target.addLocal(target, pad);
        }
        try {
            target.x += other.x;
            target.y += other.y;
            target.z += other.z;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, new StringBuilder().append("tu.au(").append(')').toString());
        }
    }

    /**
     * Same pop-or-allocate and cross as crossCached.
     */
    public static final Vector3 cross(Vector3 first, Vector3 second) {
        Vector3 v;
        synchronized (pool) {
            if (0 == poolSize * 234126465) {
                v = new Vector3(first);
            } else {
                pool[(poolSize -= 1568129921) * 234126465].setFrom(first, -1645983469);
                v = pool[poolSize * 234126465];
            }
        }
        Vector3 w = v;
        w.crossWith(second, (byte) 6);
        return w;
    }

    static {
        new Vector3(1.0F, 1.0F, 1.0F);
        new Vector3(1.0F, 0.0F, 0.0F);
        UP = new Vector3(0.0F, 1.0F, 0.0F);
        new Vector3(0.0F, 0.0F, 1.0F);
        new Vector3(1.0F, 0.0F, 0.0F);
        new Vector3(-1.0F, 0.0F, 0.0F);
        new Vector3(0.0F, 0.0F, 1.0F);
        BACK = new Vector3(0.0F, 0.0F, -1.0F);
        new Vector3(0.0F, 1.0F, 0.0F);
        DOWN = new Vector3(0.0F, -1.0F, 0.0F);
        // Pool starts empty; poolCapacity, set next, fixes the array length that every push is
        // checked against.
        poolSize = 0;
        poolCapacity = -1499398672;
        // The array length is the same product the push paths compare the scaled size against, so
        // pushes stop once the scaled size reaches it.
        pool = new Vector3[poolCapacity * -1471517665];
    }


    public static void validate(Range range, int lo, int hi) {
        if (range == null) {
            range.setRange(lo, lo);
        }
    }

    /**
     * Fetches the UiHelper from Clock, resolves tag, and opens the result with the current
     * Session, position and flag; failures are rethrown via wrapError.
     */
    static void draw(int tag, TilePosition position, boolean flag, int tag2) {
        try {
            UiHelper uiHelper = Clock.getUiHelper((byte) 1);
            uiHelper.open(uiHelper.resolve(tag, -269924304), Session.current(1174260226), position, flag, 773462580);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, new StringBuilder().append("tu.cr(").append(')').toString());
        }
    }

    /**
     * Sets the static ArchiveContext.archive, which is shared with every reader of that field; the
     * last call wins.
     */
    public static void setContext(Archive archive, int tag) {
        try {
            ArchiveContext.archive = archive;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, new StringBuilder().append("tu.ak(").append(')').toString());
        }
    }

    /**
     * Forwards to DefinitionLoader.load with a fixed tag, rethrowing failures via wrapError.
     */
    public static Definition loadDefinition(Descriptor descriptor, int tag) {
        try {
            return DefinitionLoader.load(descriptor, -1443232041);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, new StringBuilder().append("tu.ak(").append(')').toString());
        }
    }

    /**
     * Starts a script event (Entity3) from the component.
     */
    static Entity3 wrap(ComponentHolder source, int guard) {
        // A fresh Entity3 is built around source on each call.
        return new Entity3(source);
    }
}
