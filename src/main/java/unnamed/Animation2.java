package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Animation2 extends CacheNode
{
    public static final int DEFAULT_SIZE = 80;
    public int[] keyframeIndex;
    public static final float epsilon;
    public float[] curveCoeffs;
    static ThreadPoolExecutor executor;
    public int[] singleSlots;
    public int[] keyRanges;
    public float[] keyValues;
    public byte[] wrapModes;
    int fileId;
    static int cpuThreads;
    public static final float[] cubicScratch;
    public int[] channelMap;
    public short[] keyTimes;
    public static LinkedCache cache;
    public float[] tangentData;
    int frameTime;
    boolean flagged;
    List pendingTasks;
    public int[] lastKeyIndex;
    public static final float[] rootScratch;
    public Skeleton skeleton;
    Future loadTask;
    static int instanceCount;
    
    
    public void flushSkeleton() {
        this.skeleton.skeletonInfo.flush();
    }
    
    /**
     * Keeps lastKeyIndex[n] on the key at or before time t within [start, end). It returns true
     * only when that index changed, which tells evaluate to rebuild the segment coefficients. t
     * must lie between the first and last key times, because the search reads neighbours at mid -
     * 1 and mid + 1.
     */
    public boolean updateKeyIndex(final int n, final int n2, final int n3, final int n4) {
        int lastKeyIndex = this.lastKeyIndex[n];
        // The cached key still brackets t: its time is at or before t, and the next key, if there
        // is one, is later.
        if (lastKeyIndex >= 0 && this.keyTimes[lastKeyIndex] <= n2 && (lastKeyIndex + 1 >= n4 || this.keyTimes[lastKeyIndex + 1] > n2)) {
            return false;
        }
        if (n4 - n3 > 0) {
            int n5 = n3;
            int n6 = n4 - 1;
            while (true) {
                // Binary search for the key whose time is the last one at or before t. With equal
                // key times it stops at whichever matching key it lands on.
                final int n7 = n6 + n5 >> 1;
                if (n2 < this.keyTimes[n7]) {
                    if (n2 > this.keyTimes[n7 - 1]) {
                        lastKeyIndex = n7 - 1;
                        break;
                    }
                    n6 = n7 - 1;
                }
                else {
                    if (n2 <= this.keyTimes[n7]) {
                        lastKeyIndex = n7;
                        break;
                    }
                    if (n2 < this.keyTimes[n7 + 1]) {
                        lastKeyIndex = n7;
                        break;
                    }
                    n5 = n7 + 1;
                }
                if (n5 > n6) {
                    break;
                }
            }
        }
        // Checked only with assertions enabled. An empty range with no cached key reaches this
        // point still at -1.
        assert lastKeyIndex != -1;
        if (lastKeyIndex != this.lastKeyIndex[n]) {
            this.lastKeyIndex[n] = lastKeyIndex;
            return true;
        }
        return false;
    }
    
    /**
     * Returns null when either file is missing or construction throws. A returned animation may
     * still be loading.
     */
    public static Animation2 create(final Archive archive, final Archive archive2, final int n) {
        if (!FloorUnderlay.isLoadable(archive, archive2, n, 905749184)) {
            return null;
        }
        // The pool is created once, on first use, and shared by all animations. It has no core
        // threads, so idle workers exit. Its queue is bounded, so submitting past capacity throws
        // RejectedExecutionException.
        if (Animation2.executor == null) {
            Animation2.cpuThreads = Runtime.getRuntime().availableProcessors() * -958197953;
            Animation2.executor = new ThreadPoolExecutor(0, -1323278145 * Animation2.cpuThreads, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(Animation2.cpuThreads * 816171676 + 100), new AnimLoadThreadFactory());
        }
        try {
            return new Animation2(archive, archive2, n);
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    /**
     * Channels 3-5 are assigned straight into x, y and z rather than multiplied in. Missing
     * channels keep the skeleton's value.
     */
    public void applyTransform(final Matrix4 matrix4, final int n, final AnimSkeleton animSkeleton, final float n2) {
        final float[] bonePosition = animSkeleton.getBonePosition(this.frameTime * 1323923203);
        float n3 = bonePosition[0];
        float n4 = bonePosition[1];
        float n5 = bonePosition[2];
        final int n6 = this.channelMap[n * 9 + 3];
        final int n7 = this.channelMap[n * 9 + 4];
        final int n8 = this.channelMap[n * 9 + 5];
        if (n6 != 0) {
            n3 = this.evaluateChannel(n6, n2);
        }
        if (n7 != 0) {
            n4 = this.evaluateChannel(n7, n2);
        }
        if (n8 != 0) {
            n5 = this.evaluateChannel(n8, n2);
        }
        matrix4.translateX = n3;
        matrix4.translateY = n4;
        matrix4.translateZ = n5;
    }
    
    /**
     * Waits only on loadTask. Once that is done, pendingTasks is dropped whether or not those
     * tasks have finished.
     */
    public boolean isReady(final int n) {
        if (this.loadTask == null) {
            return true;
        }
        if (this.loadTask.isDone()) {
            this.loadTask = null;
            this.pendingTasks = null;
            return true;
        }
        return false;
    }
    
    public boolean isFlagged(final byte b) {
        try {
            return this.flagged;
        }
        catch (RuntimeException ex) {
            throw ExceptionHelper.wrapError(ex, "sp.ah(" + ')');
        }
    }
    
    
    /**
     * Value of curve n outside its key range. before selects the pre-range code wrapModes[2n];
     * otherwise the post-range code wrapModes[2n + 1] applies. Code 1 extends linearly along the
     * end key's tangent, and 2 repeats the range. Code 3 repeats it shifted by (last value - first
     * value) per cycle, and 4 repeats it mirrored on alternate cycles. It is only reached with t
     * outside the range, so the inner evaluate call always lands inside it.
     */
    public float extrapolate(final int n, final float n2, final boolean b) {
        final byte b2 = this.wrapModes[n * 2];
        final byte b3 = this.wrapModes[n * 2 + 1];
        final int n3 = this.keyRanges[n * 2];
        final int n4 = this.keyRanges[n * 2 + 1];
        float n5 = 0.0f;
        Label_0813: {
            if (n4 - n3 != 0) {
                final float n6 = this.keyTimes[n3];
                final float n7 = this.keyTimes[n4 - 1];
                final float n8 = n7 - n6;
                // When all keys share one time there is no span to repeat, so the first key's
                // value is returned.
                if (0.0f == n8) {
                    return this.keyValues[n3 * 5 + 0];
                }
                float n9;
                // n9 counts spans from the nearer end key, n11 is the offset into the current span
                // and n12 is the cycle number. After a range with first = 0 and last = 10, t = 23
                // gives n9 = 1.3, n11 = 3 and n12 = 2. Code 2 samples at 3, and code 3 adds 2 *
                // (last value - first value).
                if (n2 > n7) {
                    n9 = (n2 - n7) / n8;
                }
                else {
                    n9 = (n2 - n6) / n8;
                }
                final float n10 = (int)n9;
                float n11 = Math.abs(n9 - n10) * n8;
                final float n12 = Math.abs(n10 + 1.0f);
                final float n13 = (int)(n12 / 2.0f);
                if (b) {
                    if (b2 == 4) {
                        // Before the range, an even cycle number samples mirrored back from the
                        // last key.
                        if (0.0f != (n12 / 2.0f - n13)) {
                            n11 += n6;
                        }
                        else {
                            n11 = n7 - n11;
                        }
                    }
                    else if (b2 != 2 && b2 != 3) {
                        if (b2 == 1) {
                            // Extends back from the first key along its incoming tangent's slope
                            // (value over time). A zero time component holds the first key's
                            // value.
                            final float n14 = n6 - n2;
                            final float n15 = this.keyValues[n3 * 5 + 1];
                            final float n16 = this.keyValues[n3 * 5 + 2];
                            n5 = this.keyValues[n3 * 5 + 0];
                            if (0.0f != n15) {
                                n5 -= n16 * n14 / n15;
                                break Label_0813;
                            }
                            break Label_0813;
                        }
                    }
                    else {
                        n11 = n7 - n11;
                    }
                }
                else if (b3 == 4) {
                    // After the range, an odd cycle number samples mirrored: with first = 0, last
                    // = 10 and t = 13, n12 = 1 and the sample time is 7.
                    if (n12 / 2.0f - n13 != 0.0f) {
                        n11 = n7 - n11;
                    }
                    else {
                        n11 += n6;
                    }
                }
                else if (b3 != 2 && b3 != 3) {
                    if (b3 == 1) {
                        // Extends forward from the last key along its outgoing tangent's slope. A
                        // zero time component holds the last key's value.
                        final float n17 = n2 - n7;
                        final float n18 = this.keyValues[(n4 - 1) * 5 + 3];
                        final float n19 = this.keyValues[(n4 - 1) * 5 + 4];
                        n5 = this.keyValues[(n4 - 1) * 5 + 0];
                        if (0.0f != n18) {
                            n5 += n19 * n17 / n18;
                            break Label_0813;
                        }
                        break Label_0813;
                    }
                }
                else {
                    n11 += n6;
                }
                final float evaluate = this.evaluate(n, n11);
                if (b && b2 == 3) {
                    return evaluate - n12 * (this.keyValues[(n4 - 1) * 5 + 0] - this.keyValues[n3 * 5 + 0]);
                }
                if (!b && b3 == 3) {
                    return evaluate + (this.keyValues[(n4 - 1) * 5 + 0] - this.keyValues[n3 * 5 + 0]) * n12;
                }
                return evaluate;
            }
        }
        return n5;
    }
    
    
    /**
     * Slot values are the curve index plus 1, so pass only non-zero ones.
     */
    public float evaluateChannel(final int n, final float n2) {
        return this.evaluate(n - 1, n2);
    }
    
    public void drawWith(final int n, final AnimSkeleton animSkeleton, final int n2, final int n3, final byte b) {
        this.drawFrame(DefinitionStore.EMPTY, n, animSkeleton, n2, n3);
    }
    
    
    /**
     * The skeleton is built on the calling thread, and the key data is read in the background,
     * tracked by loadTask. The flushSkeleton task is not tracked, so readiness checks do not wait
     * for it.
     */
    Animation2(final Archive archive, final Archive archive2, final int n) {
        this.fileId = n * 353943545;
        final ByteBuffer net = new ByteBuffer(archive.getFile(this.fileId * 1575998025 >> 16 & 0xFFFF, this.fileId * 1575998025 & 0xFFFF, 584982574));
        // Skips a short, then reads the skeleton's file id.
        net.readUnsignedShortDefault();
        final int int1 = net.readInt();
        this.skeleton = new Skeleton(int1, archive2.getFile(int1, 0, 584982574));
        this.loadTask = Animation2.executor.submit(() -> this.readData(net));
        Animation2.executor.submit(this::flushSkeleton);
        // Stays empty until track loading replaces it. Collections.emptyList() is immutable, so
        // add throws on it.
        this.pendingTasks = Collections.emptyList();
    }
    
    
    /**
     * Runs on the executor. Pass one reads each curve header and skips its keys to learn the total
     * key count. Pass two seeks back and fills keyTimes and keyValues, which can only be sized
     * after pass one. Any failure is logged with the file id and rethrown, so it surfaces through
     * loadTask.
     */
    public void readData(final ByteBuffer net) {
        try {
            net.readInt();
            net.readInt();
            this.frameTime = net.readUnsignedShortDefault() * 1806707627;
            // Nine slots per bone, going by applyPosition, applyTransform and applyScaleTo: 0-2
            // are rotation angles, 3-5 translation and 6-8 scale.
            this.channelMap = new int[this.skeleton.skeletonInfo.getBoneCount() * 9];
            this.singleSlots = new int[-1233104955 * this.skeleton.singleCount * 1];
            final int int1 = net.readInt();
            final int[] array = new int[int1];
            this.keyRanges = new int[int1 * 2];
            this.lastKeyIndex = new int[int1];
            // -1 means no cached key, so the first evaluate of each curve always builds its
            // coefficients.
            Arrays.fill(this.lastKeyIndex, -1);
            this.keyframeIndex = new int[int1];
            this.curveCoeffs = new float[int1 * 5];
            this.wrapModes = new byte[int1 * 2];
            int n = 0;
            int n2 = 0;
            for (int i = 0; i < int1; ++i) {
                final int unsignedShort = net.readUnsignedShortDefault();
                final int varInt = net.readVarIntSimple();
                final int unsignedShort2 = net.readUnsignedShortDefault();
                final int int2 = net.readInt();
                net.readUnsignedShortDefault();
                this.wrapModes[i * 2] = net.readByteFinal();
                this.wrapModes[i * 2 + 1] = net.readByteFinal();
                final boolean b = net.readUnsignedShortDefault() != 0;
                final int[] keyframeIndex = this.keyframeIndex;
                final int n3 = i;
                int n4;
                // Only curves with a non-zero flag get six tangentData floats, assigned in read
                // order: the first such curve at 0, the next at 6.
                if (b) {
                    n4 = 6 * n2++;
                }
                else {
                    n4 = -1;
                }
                keyframeIndex[n3] = n4;
                // Marks where this curve's keys start so pass two can seek back. Each key is 22
                // bytes, a 2-byte time plus five 4-byte floats, so a curve with 3 keys is skipped
                // as 66 bytes.
                array[i] = net.positionValue();
                // keyRanges holds [start, end) into the flat key arrays. Curves with 3 and 2 keys
                // get [0, 3) and [3, 5).
                this.keyRanges[i * 2] = n;
                this.keyRanges[i * 2 + 1] = n + int2;
                n += int2;
                // skip the key data for now; it is read in the second pass
                net.setPosition(net.positionValue() + 22 * int2);
                int[] array2;
                int n6;
                // Header type 1 targets the nine per-bone slots of channelMap; every other type
                // uses one slot in singleSlots. The stored value is the curve index plus 1, so 0
                // means no curve, and evaluateChannel subtracts the 1 again.
                if (unsignedShort == 1) {
                    array2 = this.channelMap;
                    n6 = 9;
                }
                else {
                    array2 = this.singleSlots;
                    n6 = 1;
                }
                final int index;
                // Channel codes whose mapped index is not below the slot count are dropped.
                if ((index = mapIndex(unsignedShort2)) < n6) {
                    array2[varInt * n6 + index] = i + 1;
                }
                // Type 4 marks the animation as flagged, which isFlagged, isSpecial and hasSpecial
                // report.
                if (unsignedShort == 4) {
                    this.flagged = true;
                }
            }
            this.tangentData = new float[6 * n2];
            this.keyTimes = new short[n];
            this.keyValues = new float[n * 5];
            for (int j = 0; j < int1; ++j) {
                net.setPosition(array[j]);
                int k = this.keyRanges[j * 2];
                final int n8 = this.keyRanges[j * 2 + 1];
                while (k < n8) {
                    this.keyTimes[k] = (short)net.readSignedShortChecked(1156269875);
                    for (int l = 0; l < 5; ++l) {
                        this.keyValues[k * 5 + l] = net.readFloatPlain();
                    }
                    ++k;
                }
            }
        }
        catch (Exception ex) {
            client.logger.error("AnimMaya{}", Integer.valueOf(this.fileId * 1575998025), ex);
            throw ex;
        }
    }
    
    public static int getFrameTime(final Animation2 animation2, final int dummy0) {
        if (animation2 == null) {
            animation2.getFileId(dummy0);
        }
        try {
            return animation2.frameTime * 1323923203;
        }
        catch (RuntimeException ex) {
            throw ExceptionHelper.wrapError(ex, "sp.ae(" + ')');
        }
    }
    
    
    /**
     * Samples at frame n plus Constants.frameFraction. It applies rotation, then scale, then
     * translation for bone n2 before passing the matrix to the renderer.
     */
    public void drawFrame(final DefinitionStore renderer, final int n, final AnimSkeleton animSkeleton, final int n2, final int n3) {
        final float n4 = (float)n + (float)Constants.frameFraction;
        final Matrix4 create = MatrixPool.acquire((byte)0);
        this.applyPosition(create, n2, animSkeleton, n4);
        this.applyScaleTo(create, n2, animSkeleton, n4);
        this.applyTransform(create, n2, animSkeleton, n4);
        renderer.setLayer(create, n2);
        create.release(0);
    }
    
    public static boolean finishLoading(final Animation2 animation2) {
        if (animation2.loadTask == null && null == animation2.pendingTasks) {
            return true;
        }
        if (null != animation2.loadTask) {
            if (!animation2.loadTask.isDone()) {
                return false;
            }
            animation2.loadTask = null;
        }
        boolean b = true;
        for (int i = 0; i < animation2.pendingTasks.size(); ++i) {
            if (!((Future)animation2.pendingTasks.get(i)).isDone()) {
                b = false;
            }
            else {
                animation2.pendingTasks.remove(i);
                --i;
            }
        }
        if (!b) {
            return false;
        }
        animation2.pendingTasks = null;
        return true;
    }
    
    
    /**
     * Returns the cached instance, or builds one from archives 22 and 1. A new instance is cached
     * at once, before its background load finishes, so callers must poll isReady or finishTasks
     * before sampling. Unlike create, construction errors propagate.
     */
    public static synchronized Animation2 loadCached(final int n) {
        final Animation2 animation2 = (Animation2)Animation2.cache.get(n);
        if (animation2 != null) {
            return animation2;
        }
        final Archive archive = client.archives[22];
        final Archive archive2 = client.archives[1];
        // n packs the group in the high 16 bits and the file in the low 16: 327683 is group 5,
        // file 3.
        final byte[] data = archive.getFile(n >> 16 & 0xFFFF, n & 0xFFFF, 584982574);
        boolean b;
        if (data == null) {
            b = false;
        }
        else {
            // Bytes 1 and 2 of the data give the skeleton file id, big-endian: 0x01 and 0x2C give
            // 300.
            b = (archive2.getFile((data[1] & 0xFF) << 8 | (data[2] & 0xFF), 0, 584982574) != null);
        }
        if (!b) {
            return null;
        }
        if (Animation2.executor == null) {
            Animation2.cpuThreads = Runtime.getRuntime().availableProcessors() * -958197953;
            Animation2.executor = new ThreadPoolExecutor(0, Animation2.cpuThreads * -1323278145, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(Animation2.cpuThreads * -1323278145 * 100 + 100), new AnimLoadThreadFactory());
        }
        final Animation2 animation3 = new Animation2(client.archives[22], client.archives[1], n);
        Animation2.cache.put(animation3, n);
        return animation3;
    }
    
    public static Animation2 createFromArchive(final Archive archive, final Archive archive2, final int n) {
        if (!FloorUnderlay.isLoadable(archive, archive2, n, 1391950593)) {
            return null;
        }
        if (Animation2.executor == null) {
            Animation2.cpuThreads = Runtime.getRuntime().availableProcessors() * -958197953;
            Animation2.executor = new ThreadPoolExecutor(0, -1323278145 * Animation2.cpuThreads, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(Animation2.cpuThreads * 816171676 + 100), new AnimLoadThreadFactory());
        }
        try {
            return new Animation2(archive, archive2, n);
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    /**
     * Same availability test as loadCached, on archives supplied by the caller.
     */
    static boolean exists(final Archive archive, final Archive archive2, final int n) {
        final byte[] data = archive.getFile(n >> 16 & 0xFFFF, n & 0xFFFF, -953192485);
        return null != data && null != archive2.getFile((data[1] & 0xFF) << 8 | (data[2] & 0xFF), 0, -1463284291);
    }
    
    static boolean existsMasked(final Archive archive, final Archive archive2, final int n) {
        final byte[] data = archive.getFile(n >> 16 & 0xFFFF, n & 0xFFFF, -794431578);
        return null != data && null != archive2.getFile((data[1] & 0xFF) << 8 | (data[2] & 0xFF), 0, -2049613974);
    }
    
    /**
     * Samples curve n at time t in frames. Before the first key or after the last, wrap code 0
     * holds that end key's value; any other code goes to extrapolate. Inside the range it finds
     * the segment with updateKeyIndex and rebuilds that segment's coefficients only when the
     * segment has changed. Repeated calls on one segment therefore reuse curveCoeffs and
     * tangentData. Each key is five floats: value, incoming tangent (time, value) and outgoing
     * tangent (time, value).
     */
    public float evaluate(final int n, final float n2) {
        final int n3 = this.keyRanges[n * 2];
        final int n4 = this.keyRanges[n * 2 + 1];
        final short n5 = this.keyTimes[n3];
        final short n6 = this.keyTimes[n4 - 1];
        if (n2 < n5) {
            return (this.wrapModes[n * 2] == 0) ? this.keyValues[n3 * 5 + 0] : this.extrapolate(n, n2, true);
        }
        if (n2 > n6) {
            return (this.wrapModes[n * 2 + 1] == 0) ? this.keyValues[(n4 - 1) * 5 + 0] : this.extrapolate(n, n2, false);
        }
        // The key search uses the truncated frame number, while the interpolation below uses the
        // full fractional time.
        final boolean updateKeyIndex = this.updateKeyIndex(n, (int)n2, n3, n4);
        final int n7 = this.lastKeyIndex[n];
        final int n8 = this.keyframeIndex[n];
        boolean b = false;
        boolean b2 = false;
        if (n4 - n3 > 0) {
            final float n9 = this.keyValues[n7 * 5 + 3];
            final float n10 = this.keyValues[n7 * 5 + 4];
            // An outgoing tangent of (0, 0) holds this key's value for the whole segment.
            // (MAX_VALUE, MAX_VALUE) jumps to the next key's value. The last key of the range also
            // just holds.
            if (0.0f == n9 && 0.0f == n10) {
                b = true;
            }
            else if (Float.MAX_VALUE == n9 && Float.MAX_VALUE == n10) {
                b2 = true;
            }
            else if (n7 + 1 < n4) {
                if (updateKeyIndex) {
                    final float n11 = this.keyTimes[n7];
                    final float n12 = this.keyValues[n7 * 5 + 0];
                    // Bezier control points are placed a third of the way along each tangent: P1 =
                    // key + outgoing / 3 and P2 = next key - incoming / 3. keyValues[n7 * 5 + 6]
                    // is the next key's incoming time tangent, the same slot as (n7 + 1) * 5 + 1.
                    final float n13 = n11 + 0.33333334f * n9;
                    float n14 = n10 * 0.33333334f + n12;
                    final float n15 = this.keyTimes[n7 + 1];
                    final float n16 = this.keyValues[(n7 + 1) * 5 + 0];
                    final float n17 = n15 - 0.33333334f * this.keyValues[n7 * 5 + 6];
                    float n18 = n16 - this.keyValues[(n7 + 1) * 5 + 2] * 0.33333334f;
                    // Curves given a tangentData slot solve a 2D Bezier in time. All others use a
                    // Hermite cubic in value only.
                    if (n8 != -1) {
                        final float n19 = n15 - n11;
                        if (n19 != 0.0f) {
                            // Inner time control points are normalised to the segment, so 0 and 1
                            // are the two keys. For t0 = 10, t1 = 20 and P1 at 13.33, n20 = 1/3.
                            float n20 = (n13 - n11) / n19;
                            float n21 = (n17 - n11) / n19;
                            // The flag is 1 when the inner points sit exactly at 1/3 and 2/3. Then
                            // time is linear in the Bezier parameter and the root search is
                            // skipped.
                            this.tangentData[n8 + 5] = ((n20 == 0.33333334f && n21 == 0.6666667f) ? 1.0f : 0.0f);
                            final float n22 = n20;
                            final float n23 = n21;
                            if (n20 < 0.0f) {
                                n20 = 0.0f;
                            }
                            if (n21 > 1.0f) {
                                n21 = 1.0f;
                            }
                            if (n20 > 1.0f || n21 < -1.0f) {
                                float n24 = 1.0f - n21;
                                if (n24 < 0.0f) {
                                    n24 = 0.0f;
                                }
                                // Bounds the inner time points so time stays monotonic in the
                                // parameter, giving exactly one parameter per time. With a = n20
                                // and b = 1 - n21, the test is a^2 + ab + b^2 - 2a - 2b + 1 > 0.
                                if ((n20 > 1.0f || n24 > 1.0f) && 1.0f + n20 * (n20 - 2.0f + n24) + (n24 - 2.0f) * n24 + Animation2.epsilon > 0.0f) {
                                    // For a below 4/3, b is pulled just inside the roots of b^2 +
                                    // (a - 2)b + (a - 1)^2 = 0, by one epsilon. Otherwise both
                                    // points are pinned just under 4/3 and 1/3.
                                    if (Animation2.epsilon + n20 < 1.3333334f) {
                                        final float n25 = n20 - 2.0f;
                                        final float n26 = n20 - 1.0f;
                                        final float sqrt = (float)Math.sqrt(n25 * n25 - n26 * 4.0f * n26);
                                        final float n27 = (-n25 + sqrt) * 0.5f;
                                        if (n24 + Animation2.epsilon > n27) {
                                            n24 = n27 - Animation2.epsilon;
                                        }
                                        else {
                                            final float n28 = 0.5f * (-n25 - sqrt);
                                            if (n24 < n28 + Animation2.epsilon) {
                                                n24 = n28 + Animation2.epsilon;
                                            }
                                        }
                                    }
                                    else {
                                        n20 = 1.3333334f - Animation2.epsilon;
                                        n24 = 0.33333334f - Animation2.epsilon;
                                    }
                                }
                                n21 = 1.0f - n24;
                            }
                            // If clamping moved a time point, its value offset is scaled by the
                            // same ratio so the tangent keeps its direction. A zero original
                            // offset is left as is to avoid dividing by zero.
                            if (n20 != n22 && n22 != 0.0f) {
                                n14 = n12 + (n14 - n12) * n20 / n22;
                            }
                            if (n21 != n23 && n23 != 0.0f) {
                                n18 = n16 - (n16 - n18) * (1.0f - n21) / (1.0f - n23);
                            }
                            this.curveCoeffs[n * 5 + 4] = n11;
                            this.tangentData[n8 + 4] = n15;
                            // Power-basis form of the Bezier with time points 0, p1, p2, 1, lowest
                            // power first: x(s) = 3p1 s + 3(p2 - 2p1) s^2 + (1 + 3p1 - 3p2) s^3.
                            // The value coefficients go into tangentData the same way, with v0 as
                            // the constant term. curveCoeffs[4] and tangentData[4] hold the
                            // segment's start and end times.
                            final float n29 = n20 - 0.0f;
                            final float n30 = n21 - n20;
                            final float n31 = 1.0f - n21;
                            final float n32 = n30 - n29;
                            this.curveCoeffs[n * 5 + 3] = n31 - n30 - n32;
                            this.curveCoeffs[n * 5 + 2] = n32 + n32 + n32;
                            this.curveCoeffs[n * 5 + 1] = n29 + n29 + n29;
                            this.curveCoeffs[n * 5 + 0] = 0.0f;
                            final float n33 = n14 - n12;
                            final float n34 = n18 - n14;
                            final float n35 = n16 - n18;
                            final float n36 = n34 - n33;
                            this.tangentData[n8 + 3] = n35 - n34 - n36;
                            this.tangentData[n8 + 2] = n36 + n36 + n36;
                            this.tangentData[n8 + 1] = n33 + n33 + n33;
                            this.tangentData[n8 + 0] = n12;
                        }
                    }
                    else {
                        // Hermite cubic in (t - t0), stored highest power first, the reverse of
                        // the Bezier layout. The slots are [0] cubic, [1] quadratic, [2] start
                        // slope, [3] start value and [4] start time. Slopes come from the control
                        // points, and a tangent of zero time length gives slope 0.
                        this.curveCoeffs[n * 5 + 4] = n11;
                        final float n37 = n15 - n11;
                        final float n38 = n16 - n12;
                        final float n39 = n13 - n11;
                        float n40 = 0.0f;
                        float n41 = 0.0f;
                        if (n39 != 0.0f) {
                            n40 = (n14 - n12) / n39;
                        }
                        final float n42 = n15 - n17;
                        if (n42 != 0.0f) {
                            n41 = (n16 - n18) / n42;
                        }
                        // With d = t1 - t0 and delta = v1 - v0: a = (m0 d + m1 d - 2 delta) / d^3
                        // and b = (3 delta - 2 m0 d - m1 d) / d^2. For t0 = 0, t1 = 10, v0 = 0, v1
                        // = 10 and m0 = m1 = 1, both are 0 and the curve is the line v = t.
                        final float n43 = 1.0f / (n37 * n37);
                        final float n44 = n37 * n40;
                        final float n45 = n37 * n41;
                        this.curveCoeffs[n * 5 + 0] = n43 * (n44 + n45 - n38 - n38) / n37;
                        this.curveCoeffs[n * 5 + 1] = (n38 + n38 + n38 - n44 - n44 - n45) * n43;
                        this.curveCoeffs[n * 5 + 2] = n40;
                        this.curveCoeffs[n * 5 + 3] = n12;
                    }
                }
            }
            else {
                b = true;
            }
        }
        else {
            return 0.0f;
        }
        if (b) {
            return this.keyValues[n7 * 5 + 0];
        }
        if (b2) {
            return (this.keyTimes[n7] == n2 || n7 + 1 >= n4) ? this.keyValues[n7 * 5 + 0] : this.keyValues[(n7 + 1) * 5 + 0];
        }
        if (n8 != -1) {
            float n45;
            // u is t normalised to the segment, and exact end times map to 0 and 1 without
            // rounding. For t0 = 10, t1 = 20 and t = 15, u = 0.5.
            if (this.curveCoeffs[n * 5 + 4] == n2) {
                n45 = 0.0f;
            }
            else if (n2 == this.tangentData[n8 + 4]) {
                n45 = 1.0f;
            }
            else {
                n45 = (n2 - this.curveCoeffs[n * 5 + 4]) / (this.tangentData[n8 + 4] - this.curveCoeffs[n * 5 + 4]);
            }
            float n46 = 0.0f;
            if (this.tangentData[n8 + 5] != 0.0f) {
                n46 = n45;
                return n46 * (this.tangentData[n8 + 1] + (n46 * this.tangentData[n8 + 3] + this.tangentData[n8 + 2]) * n46) + this.tangentData[n8 + 0];
            }
            // Solves x(s) - u = 0 for s in [0, 1]. cubicScratch and rootScratch are static and
            // shared by every instance, so evaluate must not run on two threads at once.
            Animation2.cubicScratch[3] = this.curveCoeffs[n * 5 + 3];
            Animation2.cubicScratch[2] = this.curveCoeffs[n * 5 + 2];
            Animation2.cubicScratch[1] = this.curveCoeffs[n * 5 + 1];
            Animation2.cubicScratch[0] = this.curveCoeffs[n * 5 + 0] - n45;
            Arrays.fill(Animation2.rootScratch, 0.0f);
            // Only a single root is used. Any other root count falls back to s = 0, which gives
            // the segment's start value.
            if (solveCubic(Animation2.cubicScratch, 3, 0.0f, true, 1.0f, true, Animation2.rootScratch) == 1) {
                n46 = Animation2.rootScratch[0];
                return n46 * (this.tangentData[n8 + 1] + (n46 * this.tangentData[n8 + 3] + this.tangentData[n8 + 2]) * n46) + this.tangentData[n8 + 0];
            }
            n46 = 0.0f;
            return n46 * (this.tangentData[n8 + 1] + (n46 * this.tangentData[n8 + 3] + this.tangentData[n8 + 2]) * n46) + this.tangentData[n8 + 0];
        }
        else {
            // Horner evaluation of the Hermite form: v0 + s(m0 + s(b + s a)).
            final float n47 = n2 - this.curveCoeffs[n * 5 + 4];
            return this.curveCoeffs[n * 5 + 3] + n47 * (this.curveCoeffs[n * 5 + 2] + (this.curveCoeffs[n * 5 + 1] + n47 * this.curveCoeffs[n * 5 + 0]) * n47);
        }
    }
    
    static boolean existsAt(final Archive archive, final Archive archive2, final int n) {
        final byte[] data = archive.getFile(n >> 16 & 0xFFFF, n & 0xFFFF, -763835459);
        return null != data && null != archive2.getFile((data[1] & 0xFF) << 8 | (data[2] & 0xFF), 0, -2049212336);
    }
    
    
    /**
     * Delegates to the shared root finder. evaluate passes degree 3 and the interval [0, 1], and
     * reads the roots written to array2.
     */
    public static int solveCubic(final float[] array, final int n, final float n2, final boolean b, final float n3, final boolean b2, final float[] array2) {
        return AnimLoadThreadFactory.findRoots(array, n, n2, b, n3, b2, array2, -914467756);
    }
    
    /**
     * True once loadTask and every pending track load have finished. Finished futures are removed
     * as they are seen, even when the call returns false, so later polls scan fewer. Both fields
     * are nulled on completion so the next call returns at once.
     */
    public boolean finishTasks() {
        if (this.loadTask == null && null == this.pendingTasks) {
            return true;
        }
        if (null != this.loadTask) {
            if (!this.loadTask.isDone()) {
                return false;
            }
            this.loadTask = null;
        }
        boolean b = true;
        for (int i = 0; i < this.pendingTasks.size(); ++i) {
            if (!((Future)this.pendingTasks.get(i)).isDone()) {
                b = false;
            }
            else {
                // Steps back so the element shifted into slot i is not skipped.
                this.pendingTasks.remove(i);
                --i;
            }
        }
        if (!b) {
            return false;
        }
        this.pendingTasks = null;
        return true;
    }
    
    public boolean checkTasks() {
        if (this.loadTask == null && null == this.pendingTasks) {
            return true;
        }
        if (null != this.loadTask) {
            if (!this.loadTask.isDone()) {
                return false;
            }
            this.loadTask = null;
        }
        boolean b = true;
        for (int i = 0; i < this.pendingTasks.size(); ++i) {
            if (!((Future)this.pendingTasks.get(i)).isDone()) {
                b = false;
            }
            else {
                this.pendingTasks.remove(i);
                --i;
            }
        }
        if (!b) {
            return false;
        }
        this.pendingTasks = null;
        return true;
    }
    
    public boolean isSpecial() {
        return this.flagged;
    }
    
    public boolean hasSpecial() {
        return this.flagged;
    }
    
    /**
     * Channels 0-2 of bone n are rotation angles, and any missing channel falls back to the
     * skeleton's value for this frame. The rotation is composed Z, then X, then Y; since rotations
     * don't commute, reordering changes the result.
     */
    public void applyPosition(final Matrix4 matrix4, final int n, final AnimSkeleton animSkeleton, final float n2) {
        final float[] boneAxisValue = animSkeleton.getBoneAxisValue(this.frameTime * 1323923203);
        float n3 = boneAxisValue[0];
        float n4 = boneAxisValue[1];
        float n5 = boneAxisValue[2];
        final int n6 = this.channelMap[n * 9 + 0];
        final int n7 = this.channelMap[n * 9 + 1];
        final int n8 = this.channelMap[n * 9 + 2];
        if (n6 != 0) {
            n3 = this.evaluateChannel(n6, n2);
        }
        if (n7 != 0) {
            n4 = this.evaluateChannel(n7, n2);
        }
        if (n8 != 0) {
            n5 = this.evaluateChannel(n8, n2);
        }
        final Matrix acquire = Matrix.acquire();
        final Matrix acquire2 = Matrix.acquire();
        acquire2.setAxisAngle(0.0f, 0.0f, 1.0f, n5);
        acquire.multiplyInPlace(acquire2, -966950628);
        acquire2.setAxisAngle(1.0f, 0.0f, 0.0f, n3);
        acquire.multiplyInPlace(acquire2, -966950628);
        acquire2.setAxisAngle(0.0f, 1.0f, 0.0f, n4);
        acquire.multiplyInPlace(acquire2, -966950628);
        final Matrix4 create = MatrixPool.acquire((byte)0);
        create.set(acquire);
        matrix4.multiply(create, 0);
        create.release(0);
        acquire.release(982835687);
        acquire2.release(982835687);
    }
    
    
    
    
    
    
    
    /**
     * Channel code to slot: 1-9 give 0-8, 10-15 give 0-5 and 16 gives 0. Every other code,
     * including 0, gives -1.
     */
    public static int mapIndex(final int n) {
        if (n >= 0 && n <= 9) {
            return n - 1;
        }
        if (n >= 10 && n <= 15) {
            return n - 10;
        }
        if (n == 16) {
            return 0;
        }
        return -1;
    }
    
    /**
     * Channels 6-8 are per-axis scale, with the skeleton's value where a channel is missing.
     */
    public void applyScaleTo(final Matrix4 matrix4, final int n, final AnimSkeleton animSkeleton, final float n2) {
        final float[] boneSpans = animSkeleton.getBoneSpans(this.frameTime * 1323923203);
        float n3 = boneSpans[0];
        float n4 = boneSpans[1];
        float n5 = boneSpans[2];
        final int n6 = this.channelMap[n * 9 + 6];
        final int n7 = this.channelMap[n * 9 + 7];
        final int n8 = this.channelMap[n * 9 + 8];
        if (n6 != 0) {
            n3 = this.evaluateChannel(n6, n2);
        }
        if (n7 != 0) {
            n4 = this.evaluateChannel(n7, n2);
        }
        if (n8 != 0) {
            n5 = this.evaluateChannel(n8, n2);
        }
        final Matrix4 create = MatrixPool.acquire((byte)0);
        create.setScaleXYZ(n3, n4, n5);
        matrix4.multiply(create, 0);
        create.release(0);
    }
    
    
    public boolean isLoaded() {
        return this.isReady(-2079036724);
    }
    
    public int getFileId(final int dummy) {
        try {
            return this.fileId * 1575998025;
        }
        catch (RuntimeException ex) {
            throw ExceptionHelper.wrapError(ex, "sp.ae(" + ')');
        }
    }
    
    static {
        // ulp(1.0f) is 2^-23, about 1.19e-7. It is the margin that keeps Bezier control points off
        // the monotonicity boundary.
        epsilon = Math.ulp(1.0f);
        // Four coefficients of a cubic, lowest power first, as evaluate fills them.
        cubicScratch = new float[4];
        rootScratch = new float[5];
        Animation2.cache = new LinkedCache(128);
    }


    Track[][] trackSets;
    public Track[][] altTrackSets;

   /**
     * Reads the bindings header and sorts each binding into trackSets (BONE) or altTrackSets (any
     * other type) at its index. It then queues LoadTasks that load the bindings in parallel.
     */
    void readTracks(final ByteBuffer net, final int dummy0, final int dummy1) {
        try {
            ByteBuffer.readUnsignedShortInternal(net, 1032280401);
            ByteBuffer.readUnsignedShortInternal(net, 1895659501);
            this.frameTime = net.readUnsignedByte((byte)(-66)) * 1806707627;
            final int n = ByteBuffer.readUnsignedShortInternal(net, 1940020458);
            this.trackSets = new Track[this.skeleton.skeletonInfo.getBoneCount()][];
            this.altTrackSets = new Track[-1233104955 * this.skeleton.singleCount][];
            final TrackBinding[] trackBindings = new TrackBinding[n];
            for (int i = 0; i < n; ++i) {
                if (dummy1 <= -358456440) {
                    throw new IllegalStateException();
                }
                // Unknown type bytes fall back to DEFAULT.
                TrackType trackType = (TrackType)EnumLookup.find(new TrackType[] { TrackType.DEFAULT, TrackType.BONE, TrackType.OTHER, TrackType.EXTRA, TrackType.FLAGGED, TrackType.AUXILIARY }, net.readUnsignedByte((byte)56), 1328971916);
                if (null == trackType) {
                    if (dummy1 <= -358456440) {
                        throw new IllegalStateException();
                    }
                    trackType = TrackType.DEFAULT;
                }
                final int smallInt = ByteBuffer.readVarInt(net, (byte)80);
                final WrapMode wrapMode = WrapLookup.find(net.readUnsignedByte((byte)(-14)), 1436740566);
                final Track track = new Track();
                track.load(net, dummy0, 1421482125);
                trackBindings[i] = new TrackBinding(this, track, trackType, wrapMode, smallInt);
                final int getSlotCount = trackType.getSlotCount(1704790859);
                Track[][] array;
                if (TrackType.BONE == trackType) {
                    if (dummy1 <= -358456440) {
                        throw new IllegalStateException();
                    }
                    array = this.trackSets;
                }
                else {
                    array = this.altTrackSets;
                }
                // A row is created on first use, sized by that binding's type. Later bindings with
                // the same index reuse it even when their type's slot count differs.
                if (null == array[smallInt]) {
                    if (dummy1 <= -358456440) {
                        throw new IllegalStateException();
                    }
                    array[smallInt] = new Track[getSlotCount];
                }
                if (TrackType.FLAGGED == trackType) {
                    if (dummy1 <= -358456440) {
                        throw new IllegalStateException();
                    }
                    this.flagged = true;
                }
            }
            // Splits n bindings over the thread count, with the first n % threads chunks one
            // larger. 10 bindings on 4 threads give the ranges 0-3, 3-6, 6-8 and 8-10.
            int loadChunkSize = n / (-1323278145 * Animation2.cpuThreads);
            int n2 = n % (-1323278145 * Animation2.cpuThreads);
            int loadStart = 0;
            for (int j = 0; j < -1323278145 * Animation2.cpuThreads; ++j) {
                if (dummy1 <= -358456440) {
                    break;
                }
                final int loadStart2 = loadStart;
                final int n3 = loadStart + loadChunkSize;
                loadStart = n3;
                if (n2 > 0) {
                    if (dummy1 <= -358456440) {
                        throw new IllegalStateException();
                    }
                    loadStart = n3 + 1;
                    --n2;
                }
                // With fewer bindings than threads, this stops at the first empty chunk instead of
                // submitting empty tasks.
                if (loadStart == loadStart2) {
                    break;
                }
                // pendingTasks must be a mutable list here; the list the constructor installs
                // rejects add.
                this.pendingTasks.add(Animation2.executor.submit(new LoadTask(this, loadStart2, loadStart, trackBindings)));
            }
        }
        catch (RuntimeException ex) {
            throw ExceptionHelper.wrapError(ex, "sp.az(" + ')');
        }
    }

    public static void renderNode(final Animation2 animation2, final int n, final AnimSkeleton animSkeleton, final int n2, final int n3) {
        if (animation2 == null) {
            animation2.finishTasks();
        }
        final Matrix4 acquire = MatrixPool.acquire((byte)36);
        animation2.applyTranslation(acquire, n2, animSkeleton, n, -1717997800);
        animation2.applyScale(acquire, n2, animSkeleton, n, (byte)63);
        animation2.applyRotation(acquire, n2, animSkeleton, n, (byte)(-116));
        animSkeleton.updateRootFrame(acquire, 1375559785);
        acquire.release(-1445350389);
    }

   /**
     * Static form of readTracks, applied to the given animation.
     */
    public static void initTracks(final Animation2 animation2, final ByteBuffer net, final int dummy0) {
        if (animation2 == null) {
            animation2.flushSkeleton();
        }
        ByteBuffer.readUnsignedShortInternal(net, 1320964351);
        ByteBuffer.readUnsignedShortInternal(net, 2005425595);
        animation2.frameTime = net.readUnsignedByte((byte)33) * 1806707627;
        final int n = ByteBuffer.readUnsignedShortInternal(net, 1677986768);
        animation2.trackSets = new Track[animation2.skeleton.skeletonInfo.getBoneCount()][];
        animation2.altTrackSets = new Track[-1233104955 * animation2.skeleton.singleCount][];
        final TrackBinding[] trackBindings = new TrackBinding[n];
        for (int i = 0; i < n; ++i) {
            TrackType trackType = (TrackType)EnumLookup.find(new TrackType[] { TrackType.DEFAULT, TrackType.BONE, TrackType.OTHER, TrackType.EXTRA, TrackType.FLAGGED, TrackType.AUXILIARY }, net.readUnsignedByte((byte)(-28)), 88468100);
            if (null == trackType) {
                trackType = TrackType.DEFAULT;
            }
            final int smallInt = ByteBuffer.readVarInt(net, (byte)68);
            final WrapMode wrapMode = WrapLookup.find(net.readUnsignedByte((byte)(-41)), 1762870718);
            final Track track = new Track();
            track.load(net, dummy0, 1886548136);
            trackBindings[i] = new TrackBinding(animation2, track, trackType, wrapMode, smallInt);
            final int getSlotCount = trackType.getSlotCount(2108888139);
            Track[][] array;
            if (TrackType.BONE == trackType) {
                array = animation2.trackSets;
            }
            else {
                array = animation2.altTrackSets;
            }
            if (null == array[smallInt]) {
                array[smallInt] = new Track[getSlotCount];
            }
            if (TrackType.FLAGGED == trackType) {
                animation2.flagged = true;
            }
        }
        // Same chunking as readTracks: the first n % threads chunks get one extra binding.
        int loadChunkSize = n / (-1323278145 * Animation2.cpuThreads);
        int n2 = n % (-1323278145 * Animation2.cpuThreads);
        int loadStart = 0;
        for (int j = 0; j < -1323278145 * Animation2.cpuThreads; ++j) {
            final int loadStart2 = loadStart;
            final int n3 = loadStart + loadChunkSize;
            loadStart = n3;
            if (n2 > 0) {
                loadStart = n3 + 1;
                --n2;
            }
            if (loadStart == loadStart2) {
                break;
            }
            animation2.pendingTasks.add(Animation2.executor.submit(new LoadTask(animation2, loadStart2, loadStart, trackBindings)));
        }
    }

   /**
     * Track slots 0-2 of bone n are rotation angles about X, Y and Z. A missing set or track keeps
     * the skeleton's value. The pooled matrices are released after the product is applied.
     */
    void applyTranslation(final Matrix4 matrix4, final int n, final AnimSkeleton animSkeleton, final int dummy, final int dummy0) {
        try {
            final float[] boneAxes = animSkeleton.getBoneAxes(this.frameTime * 1323923203, -93679380);
            float n2 = boneAxes[0];
            float n3 = boneAxes[1];
            float n4 = boneAxes[2];
            if (null != this.trackSets[n]) {
                if (dummy0 == -691370452) {
                    throw new IllegalStateException();
                }
                final Track track = this.trackSets[n][0];
                final Track track2 = this.trackSets[n][1];
                final Track track3 = this.trackSets[n][2];
                if (track != null) {
                    if (dummy0 == -691370452) {
                        throw new IllegalStateException();
                    }
                    n2 = Track.sample(track, dummy, 1037730495);
                }
                if (track2 != null) {
                    if (dummy0 == -691370452) {
                        throw new IllegalStateException();
                    }
                    n3 = Track.sample(track2, dummy, 1037730495);
                }
                if (track3 != null) {
                    if (dummy0 == -691370452) {
                        throw new IllegalStateException();
                    }
                    n4 = Track.sample(track3, dummy, 1037730495);
                }
            }
            final Matrix acquire = Matrix.acquire();
            acquire.setAxisAngle(1.0f, 0.0f, 0.0f, n2);
            final Matrix acquire2 = Matrix.acquire();
            acquire2.setAxisAngle(0.0f, 1.0f, 0.0f, n3);
            final Matrix acquire3 = Matrix.acquire();
            acquire3.setAxisAngle(0.0f, 0.0f, 1.0f, n4);
            final Matrix acquire4 = Matrix.acquire();
            // The product is built Z, then X, then Y, matching applyPosition.
            acquire4.multiplyInPlace(acquire3, -966950628);
            acquire4.multiplyInPlace(acquire, -966950628);
            acquire4.multiplyInPlace(acquire2, -966950628);
            final Matrix4 acquire5 = MatrixPool.acquire((byte)(-33));
            acquire5.set(acquire4);
            matrix4.multiply(acquire5, -1690079226);
            acquire.release(982835687);
            acquire2.release(982835687);
            acquire3.release(982835687);
            acquire4.release(982835687);
            acquire5.release(1365861658);
        }
        catch (RuntimeException ex) {
            throw ExceptionHelper.wrapError(ex, "sp.ay(" + ')');
        }
    }

   /**
     * Rotation, scale, then the x, y, z slots for bone n2 at frame n, after which the result goes
     * to updateRootFrame.
     */
    public void applyTransforms(final int n, final AnimSkeleton animSkeleton, final int n2, final int n3) {
        final Matrix4 acquire = MatrixPool.acquire((byte)51);
        this.applyTranslation(acquire, n2, animSkeleton, n, -1032231411);
        this.applyScale(acquire, n2, animSkeleton, n, (byte)91);
        this.applyRotation(acquire, n2, animSkeleton, n, (byte)(-19));
        animSkeleton.updateRootFrame(acquire, 1790887846);
        acquire.release(-1403722540);
    }

    public static void applyScaleStatic(final Animation2 animation2, final Matrix4 matrix4, final int n, final AnimSkeleton animSkeleton, final int n2) {
        final float[] boneSpansStatic = AnimSkeleton.getBoneSpansStatic(animSkeleton, 1323923203 * animation2.frameTime, -1750626207);
        float n3 = boneSpansStatic[0];
        float n4 = boneSpansStatic[1];
        float n5 = boneSpansStatic[2];
        if (animation2.trackSets[n] != null) {
            final Track track = animation2.trackSets[n][6];
            final Track track2 = animation2.trackSets[n][7];
            final Track track3 = animation2.trackSets[n][8];
            if (track != null) {
                n3 = Track.sample(track, n2, 1037730495);
            }
            if (null != track2) {
                n4 = Track.sample(track2, n2, 1037730495);
            }
            if (null != track3) {
                n5 = Track.sample(track3, n2, 1037730495);
            }
        }
        final Matrix4 acquire = MatrixPool.acquire((byte)64);
        acquire.setScaleXYZ(n3, n4, n5);
        matrix4.multiply(acquire, -1864846445);
        acquire.release(-2068736555);
    }

    public static void applyRotationStatic(final Animation2 animation2, final Matrix4 matrix4, final int n, final AnimSkeleton animSkeleton, final int n2) {
        final float[] bonePositionRaw = animSkeleton.getBonePositionRaw(animation2.frameTime * 1323923203, 1498573967);
        float n3 = bonePositionRaw[0];
        float n4 = bonePositionRaw[1];
        float n5 = bonePositionRaw[2];
        if (animation2.trackSets[n] != null) {
            final Track track = animation2.trackSets[n][3];
            final Track track2 = animation2.trackSets[n][4];
            final Track track3 = animation2.trackSets[n][5];
            if (track != null) {
                n3 = Track.sample(track, n2, 1037730495);
            }
            if (null != track2) {
                n4 = Track.sample(track2, n2, 1037730495);
            }
            if (track3 != null) {
                n5 = Track.sample(track3, n2, 1037730495);
            }
        }
        matrix4.translateX = n3;
        matrix4.translateY = n4;
        matrix4.translateZ = n5;
    }

   /**
     * Track slots 3-5 are assigned directly as x, y and z.
     */
    void applyRotation(final Matrix4 matrix4, final int n, final AnimSkeleton animSkeleton, final int n2, final byte b) {
        try {
            final float[] bonePositionRaw = animSkeleton.getBonePositionRaw(this.frameTime * 1323923203, 1498573967);
            float n3 = bonePositionRaw[0];
            float n4 = bonePositionRaw[1];
            float n5 = bonePositionRaw[2];
            if (this.trackSets[n] != null) {
                if (b >= 0) {
                    throw new IllegalStateException();
                }
                final Track track = this.trackSets[n][3];
                final Track track2 = this.trackSets[n][4];
                final Track track3 = this.trackSets[n][5];
                if (track != null) {
                    if (b >= 0) {
                        return;
                    }
                    n3 = Track.sample(track, n2, 1037730495);
                }
                if (null != track2) {
                    if (b >= 0) {
                        throw new IllegalStateException();
                    }
                    n4 = Track.sample(track2, n2, 1037730495);
                }
                if (track3 != null) {
                    if (b >= 0) {
                        return;
                    }
                    n5 = Track.sample(track3, n2, 1037730495);
                }
            }
            matrix4.translateX = n3;
            matrix4.translateY = n4;
            matrix4.translateZ = n5;
        }
        catch (RuntimeException ex) {
            throw ExceptionHelper.wrapError(ex, "sp.as(" + ')');
        }
    }

    void applyRotationTo(final Matrix4 matrix4, final int n, final AnimSkeleton animSkeleton, final int n2) {
        final float[] bonePositionRaw = animSkeleton.getBonePositionRaw(this.frameTime * 1323923203, 1498573967);
        float n3 = bonePositionRaw[0];
        float n4 = bonePositionRaw[1];
        float n5 = bonePositionRaw[2];
        if (this.trackSets[n] != null) {
            final Track track = this.trackSets[n][3];
            final Track track2 = this.trackSets[n][4];
            final Track track3 = this.trackSets[n][5];
            if (track != null) {
                n3 = Track.sample(track, n2, 1037730495);
            }
            if (null != track2) {
                n4 = Track.sample(track2, n2, 1037730495);
            }
            if (track3 != null) {
                n5 = Track.sample(track3, n2, 1037730495);
            }
        }
        matrix4.translateX = n3;
        matrix4.translateY = n4;
        matrix4.translateZ = n5;
    }

    public void drawLayer(final int n, final AnimSkeleton animSkeleton, final int n2, final int n3) {
        final Matrix4 acquire = MatrixPool.acquire((byte)(-5));
        this.applyTranslation(acquire, n2, animSkeleton, n, 226057058);
        this.applyScale(acquire, n2, animSkeleton, n, (byte)(-81));
        this.applyRotation(acquire, n2, animSkeleton, n, (byte)(-74));
        animSkeleton.updateRootFrame(acquire, 1457116835);
        acquire.release(2108369218);
    }

    public void drawOverlay(final int n, final AnimSkeleton animSkeleton, final int n2, final int n3) {
        final Matrix4 acquire = MatrixPool.acquire((byte)9);
        this.applyTranslation(acquire, n2, animSkeleton, n, -1478405782);
        this.applyScale(acquire, n2, animSkeleton, n, (byte)12);
        this.applyRotation(acquire, n2, animSkeleton, n, (byte)(-78));
        animSkeleton.updateRootFrame(acquire, 1955091305);
        acquire.release(-315188745);
    }

    public void drawBase(final int n, final AnimSkeleton animSkeleton, final int n2, final int n3) {
        final Matrix4 acquire = MatrixPool.acquire((byte)47);
        this.applyTranslation(acquire, n2, animSkeleton, n, 1143395266);
        this.applyScale(acquire, n2, animSkeleton, n, (byte)(-14));
        this.applyRotation(acquire, n2, animSkeleton, n, (byte)(-108));
        animSkeleton.updateRootFrame(acquire, 2083707590);
        acquire.release(-1843434662);
    }

    void applyRotationTransform(final Matrix4 matrix4, final int n, final AnimSkeleton animSkeleton, final int n2) {
        final float[] boneAxes = animSkeleton.getBoneAxes(this.frameTime * 1323923203, 1355936172);
        float n3 = boneAxes[0];
        float n4 = boneAxes[1];
        float n5 = boneAxes[2];
        if (null != this.trackSets[n]) {
            final Track track = this.trackSets[n][0];
            final Track track2 = this.trackSets[n][1];
            final Track track3 = this.trackSets[n][2];
            if (track != null) {
                n3 = Track.sample(track, n2, 1037730495);
            }
            if (track2 != null) {
                n4 = Track.sample(track2, n2, 1037730495);
            }
            if (track3 != null) {
                n5 = Track.sample(track3, n2, 1037730495);
            }
        }
        final Matrix acquire = Matrix.acquire();
        acquire.setAxisAngle(1.0f, 0.0f, 0.0f, n3);
        final Matrix acquire2 = Matrix.acquire();
        acquire2.setAxisAngle(0.0f, 1.0f, 0.0f, n4);
        final Matrix acquire3 = Matrix.acquire();
        acquire3.setAxisAngle(0.0f, 0.0f, 1.0f, n5);
        final Matrix acquire4 = Matrix.acquire();
        acquire4.multiplyInPlace(acquire3, -966950628);
        acquire4.multiplyInPlace(acquire, -966950628);
        acquire4.multiplyInPlace(acquire2, -966950628);
        final Matrix4 acquire5 = MatrixPool.acquire((byte)(-46));
        acquire5.set(acquire4);
        matrix4.multiply(acquire5, -1169659103);
        acquire.release(982835687);
        acquire2.release(982835687);
        acquire3.release(982835687);
        acquire4.release(982835687);
        acquire5.release(-1611847112);
    }

   /**
     * Track slots 6-8 are per-axis scale.
     */
    void applyScale(final Matrix4 matrix4, final int n, final AnimSkeleton animSkeleton, final int dummy, final byte b) {
        try {
            final float[] boneSpansStatic = AnimSkeleton.getBoneSpansStatic(animSkeleton, 1323923203 * this.frameTime, -1707389238);
            float n2 = boneSpansStatic[0];
            float n3 = boneSpansStatic[1];
            float n4 = boneSpansStatic[2];
            if (this.trackSets[n] != null) {
                if (b == 0) {
                    throw new IllegalStateException();
                }
                final Track track = this.trackSets[n][6];
                final Track track2 = this.trackSets[n][7];
                final Track track3 = this.trackSets[n][8];
                if (track != null) {
                    if (b == 0) {
                        throw new IllegalStateException();
                    }
                    n2 = Track.sample(track, dummy, 1037730495);
                }
                if (null != track2) {
                    n3 = Track.sample(track2, dummy, 1037730495);
                }
                if (null != track3) {
                    if (b == 0) {
                        throw new IllegalStateException();
                    }
                    n4 = Track.sample(track3, dummy, 1037730495);
                }
            }
            final Matrix4 acquire = MatrixPool.acquire((byte)10);
            acquire.setScaleXYZ(n2, n3, n4);
            matrix4.multiply(acquire, -789459167);
            acquire.release(825263936);
        }
        catch (RuntimeException ex) {
            throw ExceptionHelper.wrapError(ex, "sp.ar(" + ')');
        }
    }

   /**
     * Only the head of PendingQueue.entries is compared. An empty queue or a null head gives
     * false.
     */
    public static boolean hasMatch(final int n, final byte b) {
        try {
            if (!PendingQueue.entries.isEmpty()) {
                if (b != 12) {
                    throw new IllegalStateException();
                }
                final Cache cache = (Cache)PendingQueue.entries.get(0);
                if (cache != null) {
                    if (b != 12) {
                        throw new IllegalStateException();
                    }
                    if (n == cache.key * -2020637421) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        catch (RuntimeException ex) {
            throw ExceptionHelper.wrapError(ex, "sp.ah(" + ')');
        }
    }
}
