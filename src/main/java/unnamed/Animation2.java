/*
 * Stores one skeletal animation as keyframe curves and samples them to build per-bone transform
 * matrices. Construction reads the header and skeleton on the calling thread, then hands the key
 * data to a shared thread pool through readData. Callers poll isReady, finishTasks, checkTasks or
 * finishLoading before sampling, because keyTimes, keyValues and the slot maps stay unset until
 * that task ends. Curves are stored flat: keyRanges gives each curve's slice of keys, wrapModes
 * its out-of-range behaviour, and channelMap or singleSlots map a target slot to curve number plus
 * one. evaluate finds a segment with updateKeyIndex and caches that segment's polynomial in
 * curveCoeffs and tangentData; the rotation, scale and translation appliers combine samples into a
 * pooled Matrix4. A second path, readTracks and initTracks, binds Track objects into trackSets and
 * altTrackSets, and the Checked, Static, To and Transform appliers sample those tracks instead of
 * curves.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Extends CacheNode so instances can sit in the static LinkedCache keyed by packedId; executor,
 * cpuThreads, the scratch arrays and the cache are static and shared by every instance.
 */
public class Animation2 extends CacheNode
{
    public static final int DEFAULT_SIZE = 80;
    /**
     * Per curve, the offset of its six-float block in tangentData, or -1 when the curve has no
     * tangent flag; readData hands out 0, 6, 12 and so on in the order flagged curves appear.
     */
    public int[] keyframeIndex;
    /**
     * Set in the static block to Math.ulp(1.0f); used as a margin when the Bezier time control
     * points are clamped.
     */
    public static final float epsilon;
    /**
     * Five floats per curve for its current segment. On the tangent path slots 0-3 are the time
     * cubic by ascending power of the parameter; otherwise slots 0-3 are a cubic in elapsed
     * frames, highest power first. Slot 4 is the segment start time in both cases.
     */
    public float[] curveCoeffs;
    /**
     * Shared pool for readData, flushSkeleton and track-loading chunks, built lazily by create,
     * createFromArchive and loadCached.
     */
    static ThreadPoolExecutor executor;
    /**
     * One slot per non-bone target, holding curve number plus one, so 0 means no curve drives it.
     */
    public int[] singleSlots;
    /**
     * Two ints per curve: its first key index and one past its last key, into keyTimes and into
     * keyValues divided by five.
     */
    public int[] keyRanges;
    public float[] keyValues;
    /**
     * Two codes per curve, the one used before the first key and then the one used after the last;
     * evaluate treats 0 as clamp and sends every other code to extrapolate.
     */
    public byte[] wrapModes;
    /**
     * Set from packedId in the constructor; read back by getFileId, the archive lookup and the
     * load-error log.
     */
    int fileId;
    /**
     * Thread count behind the pool size and the number of chunks readTracks and initTracks split
     * their bindings into.
     */
    static int cpuThreads;
    /**
     * Four coefficients handed to solveCubic; being static, each Bezier sample in evaluate
     * overwrites them.
     */
    public static final float[] cubicScratch;
    /**
     * Nine slots per bone, each holding curve number plus one, so 0 means the skeleton's value is
     * kept and evaluateChannel subtracts one.
     */
    public int[] channelMap;
    /**
     * Key times in frames, grouped per curve by keyRanges; the binary search in updateKeyIndex
     * assumes they ascend within each curve.
     */
    public short[] keyTimes;
    /**
     * Created in the static block with capacity 128; loadCached reads and fills it keyed by
     * packedId.
     */
    public static LinkedCache cache;
    /**
     * Six floats per tangent-flagged curve: slots 0-3 the value cubic by ascending power, slot 4
     * the segment end time, slot 5 set to 1 when time is linear in the parameter and 0 otherwise.
     */
    public float[] tangentData;
    /**
     * Read from the header and passed to the AnimSkeleton getters, which supply each axis that has
     * no curve or track.
     */
    int frameTime;
    /**
     * Set when a curve has type 4 or a track binding is TrackType.FLAGGED; isFlagged, isSpecial
     * and hasSpecial all return it.
     */
    boolean flagged;
    /**
     * Futures of the track-loading chunks; finished ones are removed by the readiness checks and
     * the list is set to null once none remain.
     */
    List pendingTasks;
    /**
     * Per curve, the key that starts the segment evaluated last, -1 until the first sample; it is
     * the only key for the cached coefficients.
     */
    public int[] lastKeyIndex;
    /**
     * Receives the roots found by solveCubic; evaluate zeroes it before each solve.
     */
    public static final float[] rootScratch;
    /**
     * Built in the constructor from the skeleton file whose id the animation header names;
     * readData needs its bone and single counts.
     */
    public Skeleton skeleton;
    /**
     * Future of the readData task; the readiness checks set it to null once they see it finished.
     */
    Future loadTask;
    static int instanceCount;
    
    
    /**
     * Submitted to the executor by the constructor, so the skeleton info flush runs off the
     * calling thread.
     */
    public void flushSkeleton() {
        this.skeleton.skeletonInfo.flush();
    }
    
    /**
     * Keeps lastKeyIndex[curve] on the key at or before time t within [start, end). It returns true
     * only when that index changed, which tells evaluate to rebuild the segment coefficients. t
     * must lie between the first and last key times, because the search reads neighbours at mid -
     * 1 and mid + 1.
     */
    public boolean updateKeyIndex(final int curve, final int time, final int start, final int end) {
        // Fast path: the cached key still holds when it is at or before time and the next key, if
        // any, is after time, so consecutive samples in one segment skip the search.
        int keyIndex = this.lastKeyIndex[curve];
        if (keyIndex >= 0 && this.keyTimes[keyIndex] <= time && (keyIndex + 1 >= end || this.keyTimes[keyIndex + 1] > time)) {
            return false;
        }
        if (end - start > 0) {
            int low = start;
            int high = end - 1;
            while (true) {
                // + binds tighter than >>, so this is (high + low) / 2; with keys at 0, 10, 20, 30
                // and time 15 the first mid is 1.
                final int mid = high + low >> 1;
                // time lies before mid's key; when it is also after the previous key, the segment
                // starts at mid - 1, otherwise the search moves left.
                if (time < this.keyTimes[mid]) {
                    if (time > this.keyTimes[mid - 1]) {
                        keyIndex = mid - 1;
                        break;
                    }
                    high = mid - 1;
                }
                else {
                    // In this branch time is at least mid's key, so this test is true only for an
                    // exact match, which makes mid the segment start.
                    if (time <= this.keyTimes[mid]) {
                        keyIndex = mid;
                        break;
                    }
                    // time is past mid's key; if it is before the next key, mid starts the
                    // segment. Keys 0, 10, 20, 30 with time 15 stop here with keyIndex 1.
                    if (time < this.keyTimes[mid + 1]) {
                        keyIndex = mid;
                        break;
                    }
                    low = mid + 1;
                }
                // The interval is exhausted; keyIndex keeps its earlier value, which is -1 on a
                // curve never sampled.
                if (low > high) {
                    break;
                }
            }
        }
        // Checked only when the JVM runs with assertions enabled.
        assert keyIndex != -1;
        // Reporting a change only when the index moves lets evaluate keep its coefficients for a
        // segment it has already prepared.
        if (keyIndex != this.lastKeyIndex[curve]) {
            this.lastKeyIndex[curve] = keyIndex;
            return true;
        }
        return false;
    }
    
    /**
     * Returns null when FloorUnderlay.isLoadable rejects the ids or the constructor throws; a
     * returned instance may still be reading its keys on the executor, so callers wait on isReady
     * or finishTasks.
     */
    public static Animation2 create(final Archive animArchive, final Archive skeletonArchive, final int packedId) {
        if (!FloorUnderlay.isLoadable(animArchive, skeletonArchive, packedId, 905749184)) {
            return null;
        }
        // The shared pool is built once, on the first call of any factory that finds it null.
        if (Animation2.executor == null) {
            Animation2.cpuThreads = Runtime.getRuntime().availableProcessors() * -958197953;
            Animation2.executor = new ThreadPoolExecutor(0, -1323278145 * Animation2.cpuThreads, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(Animation2.cpuThreads * 816171676 + 100), new AnimLoadThreadFactory());
        }
        // Any exception from reading the header or building the skeleton becomes a null return.
        try {
            return new Animation2(animArchive, skeletonArchive, packedId);
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    /**
     * Reads translation curves from slots 3-5 of boneId and writes them into the pose's
     * translation fields directly rather than multiplying, so whatever translation pose held is
     * replaced; drawFrame calls it after rotation and scale.
     */
    public void applyTranslationAt(final Matrix4 pose, final int boneId, final AnimSkeleton animSkeleton, final float time) {
        final float[] bonePosition = animSkeleton.getBonePosition(this.frameTime * 1323923203);
        float x = bonePosition[0];
        float y = bonePosition[1];
        float z = bonePosition[2];
        final int xChannel = this.channelMap[boneId * 9 + 3];
        final int yChannel = this.channelMap[boneId * 9 + 4];
        final int zChannel = this.channelMap[boneId * 9 + 5];
        // A zero slot means no curve drives this axis, so the skeleton's position for frameTime
        // stays.
        if (xChannel != 0) {
            x = this.evaluateChannel(xChannel, time);
        }
        if (yChannel != 0) {
            y = this.evaluateChannel(yChannel, time);
        }
        if (zChannel != 0) {
            z = this.evaluateChannel(zChannel, time);
        }
        pose.translateX = x;
        pose.translateY = y;
        pose.translateZ = z;
    }
    
    /**
     * Polls only the readData future; once it is done both loadTask and pendingTasks are set to
     * null, so later calls return true at once.
     */
    public boolean isReady(final int guard) {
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
    
    /**
     * Returns flagged; a RuntimeException is wrapped with a method tag by ExceptionHelper.
     */
    public boolean isFlagged(final byte guard) {
        try {
            return this.flagged;
        }
        catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "sp.ah(" + ')');
        }
    }
    
    
    /**
     * Value of curve outside its key range. before selects the pre-range code wrapModes[2 * curve];
     * otherwise the post-range code wrapModes[2 * curve + 1] applies. Code 1 extends linearly along the
     * end key's tangent, and 2 repeats the range. Code 3 repeats it shifted by (last value - first
     * value) per cycle, and 4 repeats it mirrored on alternate cycles. It is only reached with t
     * outside the range, so the inner evaluate call always lands inside it.
     */
    public float extrapolate(final int curve, final float time, final boolean before) {
        // Both codes and the key range are read up front; before picks which code governs the
        // rest.
        final byte preMode = this.wrapModes[curve * 2];
        final byte postMode = this.wrapModes[curve * 2 + 1];
        final int start = this.keyRanges[curve * 2];
        final int end = this.keyRanges[curve * 2 + 1];
        float value = 0.0f;
        Label_0813: {
            // An empty key range skips all cases and returns the initial 0.
            if (end - start != 0) {
                final float firstTime = this.keyTimes[start];
                final float lastTime = this.keyTimes[end - 1];
                final float duration = lastTime - firstTime;
                // A zero-length range, such as a single key, has no cycle to repeat, so the first
                // key's value is returned for every code.
                if (0.0f == duration) {
                    return this.keyValues[start * 5 + 0];
                }
                float spans;
                // spans counts spans from the nearer end key, offset is the offset into the current span
                // and cycle is the cycle number. After a range with first = 0 and last = 10, t = 23
                // gives spans = 1.3, offset = 3 and cycle = 2. Code 2 samples at 3, and code 3 adds 2 *
                // (last value - first value).
                if (time > lastTime) {
                    spans = (time - lastTime) / duration;
                }
                else {
                    spans = (time - firstTime) / duration;
                }
                // The cast truncates toward zero, so before the range a negative spans rounds up
                // and abs still yields a positive fraction: first = 0, last = 10 and t = -3 give
                // spans = -0.3, wholeSpans = 0, offset = 3 and cycle = 1.
                final float wholeSpans = (int)spans;
                float offset = Math.abs(spans - wholeSpans) * duration;
                final float cycle = Math.abs(wholeSpans + 1.0f);
                // halfCycle is cycle / 2 truncated, so cycle / 2 - halfCycle is 0.5 when cycle is
                // odd and 0 when it is even; code 4 uses this to alternate direction.
                final float halfCycle = (int)(cycle / 2.0f);
                if (before) {
                    // Before the range an odd cycle samples at firstTime + offset, mirrored about
                    // the first key, and an even one at lastTime - offset; first = 0, last = 10
                    // and t = -3 give cycle 1 and sample time 3.
                    if (preMode == 4) {
                        if (0.0f != (cycle / 2.0f - halfCycle)) {
                            offset += firstTime;
                        }
                        else {
                            offset = lastTime - offset;
                        }
                    }
                    else if (preMode != 2 && preMode != 3) {
                        if (preMode == 1) {
                            // Slope is the first key's incoming tangent value over its time; a key
                            // of value 5 with tangent (2, 4), sampled 3 frames early, gives 5 - 4
                            // * 3 / 2 = -1. A zero tangent time leaves the key value flat.
                            final float distance = firstTime - time;
                            final float tangentTime = this.keyValues[start * 5 + 1];
                            final float tangentValue = this.keyValues[start * 5 + 2];
                            value = this.keyValues[start * 5 + 0];
                            if (0.0f != tangentTime) {
                                value -= tangentValue * distance / tangentTime;
                                break Label_0813;
                            }
                            break Label_0813;
                        }
                    }
                    else {
                        // Counting back from the last key repeats the range: first = 0, last = 10
                        // and t = -3 give offset 3 and sample time 7.
                        offset = lastTime - offset;
                    }
                }
                else if (postMode == 4) {
                    // After the range, an odd cycle number samples mirrored: with first = 0, last
                    // = 10 and t = 13, cycle = 1 and the sample time is 7.
                    if (cycle / 2.0f - halfCycle != 0.0f) {
                        offset = lastTime - offset;
                    }
                    else {
                        offset += firstTime;
                    }
                }
                else if (postMode != 2 && postMode != 3) {
                    if (postMode == 1) {
                        // Slope comes from the last key's outgoing tangent in slots 3 and 4; value
                        // 5 with tangent (2, 4), sampled 3 frames late, gives 5 + 4 * 3 / 2 = 11.
                        final float distance = time - lastTime;
                        final float tangentTime = this.keyValues[(end - 1) * 5 + 3];
                        final float tangentValue = this.keyValues[(end - 1) * 5 + 4];
                        value = this.keyValues[(end - 1) * 5 + 0];
                        if (0.0f != tangentTime) {
                            value += tangentValue * distance / tangentTime;
                            break Label_0813;
                        }
                        break Label_0813;
                    }
                }
                else {
                    // Codes 2 and 3 after the range count forward from the first key.
                    offset += firstTime;
                }
                // This in-range call moves lastKeyIndex and the cached segment like a direct
                // sample would.
                final float sampled = this.evaluate(curve, offset);
                // Code 3 before the range shifts down by one range delta per cycle; with t = -3,
                // cycle is 1, so the sample at 7 has (last value - first value) subtracted once.
                if (before && preMode == 3) {
                    return sampled - cycle * (this.keyValues[(end - 1) * 5 + 0] - this.keyValues[start * 5 + 0]);
                }
                if (!before && postMode == 3) {
                    return sampled + (this.keyValues[(end - 1) * 5 + 0] - this.keyValues[start * 5 + 0]) * cycle;
                }
                return sampled;
            }
        }
        // Reached for an empty range, which gives 0, or after a code 1 linear extension.
        return value;
    }
    
    
    /**
     * channelMap stores curve number plus one, so this converts a nonzero slot back to the curve
     * index.
     */
    public float evaluateChannel(final int channel, final float time) {
        return this.evaluate(channel - 1, time);
    }
    
    /**
     * Same as drawFrame with DefinitionStore.EMPTY as the renderer.
     */
    public void drawWith(final int frame, final AnimSkeleton animSkeleton, final int boneId, final int guard, final byte unused) {
        this.drawFrame(DefinitionStore.EMPTY, frame, animSkeleton, boneId, guard);
    }
    
    
    /**
     * Reads only the header on the calling thread; keyRanges, keyTimes and the slot maps stay null
     * until the submitted readData finishes.
     */
    Animation2(final Archive animArchive, final Archive skeletonArchive, final int packedId) {
        this.fileId = packedId * 353943545;
        // Group and file come from the high and low 16 bits of the stored id, as in loadCached.
        final ByteBuffer buffer = new ByteBuffer(animArchive.getFile(this.fileId * 1575998025 >> 16 & 0xFFFF, this.fileId * 1575998025 & 0xFFFF, 584982574));
        // Skips a byte, then reads the skeleton's file id from bytes 1 and 2, as exists reads it.
        buffer.readUnsignedByte((byte)20);
        final int skeletonId = buffer.readUnsignedShortDefault();
        // The skeleton is built here, before readData is submitted, because readData sizes
        // channelMap and singleSlots from it.
        this.skeleton = new Skeleton(skeletonId, skeletonArchive.getFile(skeletonId, 0, 584982574));
        // The task continues from byte 3 of the same buffer, after the bytes consumed above.
        this.loadTask = Animation2.executor.submit(() -> this.readData(buffer));
        // This future is not kept, so no readiness check waits for the flush.
        Animation2.executor.submit(this::flushSkeleton);
        this.pendingTasks = Collections.emptyList();
    }
    
    
    /**
     * Two passes: the first reads each curve's header, records where its keys begin, maps it into
     * channelMap or singleSlots and skips its keys. The second allocates keyTimes, keyValues and
     * tangentData from the totals and reads the keys. Runs on the executor.
     */
    public void readData(final ByteBuffer buffer) {
        try {
            // Two header ints are skipped before frameTime.
            buffer.readInt();
            buffer.readInt();
            this.frameTime = buffer.readUnsignedShortDefault() * 1806707627;
            // Nine slots per bone, going by applyRotationAt, applyTranslationAt and applyScaleTo: 0-2
            // are rotation angles, 3-5 translation and 6-8 scale.
            this.channelMap = new int[this.skeleton.skeletonInfo.getBoneCount() * 9];
            // One slot per single target of the skeleton.
            this.singleSlots = new int[-1233104955 * this.skeleton.singleCount * 1];
            final int curveCount = buffer.readInt();
            final int[] keyStarts = new int[curveCount];
            this.keyRanges = new int[curveCount * 2];
            this.lastKeyIndex = new int[curveCount];
            // -1 means no segment yet, so the first evaluate of each curve fails the fast path,
            // searches and builds coefficients.
            Arrays.fill(this.lastKeyIndex, -1);
            this.keyframeIndex = new int[curveCount];
            this.curveCoeffs = new float[curveCount * 5];
            this.wrapModes = new byte[curveCount * 2];
            int keyCount = 0;
            int bezierCount = 0;
            for (int i = 0; i < curveCount; ++i) {
                // Per-curve header: type, target, channel code, key count, an ignored short, the
                // before and after wrap codes, then a tangent flag.
                final int type = buffer.readUnsignedShortDefault();
                final int target = buffer.readVarIntSimple();
                final int channelCode = buffer.readUnsignedShortDefault();
                final int curveKeys = buffer.readInt();
                buffer.readUnsignedShortDefault();
                this.wrapModes[i * 2] = buffer.readByteFinal();
                this.wrapModes[i * 2 + 1] = buffer.readByteFinal();
                final boolean hasTangents = buffer.readUnsignedShortDefault() != 0;
                final int[] tangentSlots = this.keyframeIndex;
                final int curve = i;
                int tangentSlot;
                if (hasTangents) {
                    // Flagged curves get consecutive six-float blocks: the third flagged curve
                    // gets offset 12.
                    tangentSlot = 6 * bezierCount++;
                }
                else {
                    tangentSlot = -1;
                }
                tangentSlots[curve] = tangentSlot;
                // Remembers where this curve's keys begin so the second pass can seek back.
                keyStarts[i] = buffer.positionValue();
                this.keyRanges[i * 2] = keyCount;
                this.keyRanges[i * 2 + 1] = keyCount + curveKeys;
                keyCount += curveKeys;
                // skip the key data for now; it is read in the second pass
                buffer.setPosition(buffer.positionValue() + 22 * curveKeys);
                int[] slots;
                int slotsPerTarget;
                // Type 1 curves drive bones with nine slots per target; every other type goes to
                // singleSlots with one slot per target.
                if (type == 1) {
                    slots = this.channelMap;
                    slotsPerTarget = 9;
                }
                else {
                    slots = this.singleSlots;
                    slotsPerTarget = 1;
                }
                final int index;
                // mapIndex folds the code to a slot; an index at or past slotsPerTarget is not
                // recorded, though the curve's keys are still read. For a single-slot target only
                // index 0 fits, from code 1, 10 or 16.
                if ((index = mapIndex(channelCode)) < slotsPerTarget) {
                    // Stores i + 1 so that 0 keeps meaning no curve.
                    slots[target * slotsPerTarget + index] = i + 1;
                }
                if (type == 4) {
                    this.flagged = true;
                }
            }
            this.tangentData = new float[6 * bezierCount];
            this.keyTimes = new short[keyCount];
            this.keyValues = new float[keyCount * 5];
            // Second pass: seeks to each curve's recorded start and fills its slice of keyTimes
            // and keyValues in order.
            for (int j = 0; j < curveCount; ++j) {
                buffer.setPosition(keyStarts[j]);
                int k = this.keyRanges[j * 2];
                final int end = this.keyRanges[j * 2 + 1];
                while (k < end) {
                    this.keyTimes[k] = (short)buffer.readSignedShortChecked(1156269875);
                    for (int l = 0; l < 5; ++l) {
                        this.keyValues[k * 5 + l] = buffer.readFloatPlain();
                    }
                    ++k;
                }
            }
        }
        catch (Exception ex) {
            // Logs with the file id and rethrows, so the future completes exceptionally; isDone
            // still becomes true, and readiness checks report the animation ready.
            client.logger.error("AnimMaya{}", Integer.valueOf(this.fileId * 1575998025), ex);
            throw ex;
        }
    }
    
    /**
     * Static accessor for frameTime; a RuntimeException is wrapped with a method tag.
     */
    public static int getFrameTime(final Animation2 animation, final int guard) {
        if (animation == null) {
            animation.getFileId(guard);
        }
        try {
            return animation.frameTime * 1323923203;
        }
        catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "sp.ae(" + ')');
        }
    }
    
    
    /**
     * Samples at frame plus Constants.frameFraction. It applies rotation, then scale, then
     * translation for boneId before passing the matrix to the renderer.
     */
    public void drawFrame(final DefinitionStore renderer, final int frame, final AnimSkeleton animSkeleton, final int boneId, final int guard) {
        // Adds Constants.frameFraction to the integer frame; frame 12 with 0.25 samples every
        // curve at 12.25.
        final float time = (float)frame + (float)Constants.frameFraction;
        // The pooled matrix is released only after the renderer has taken it.
        final Matrix4 pose = MatrixPool.acquire((byte)0);
        this.applyRotationAt(pose, boneId, animSkeleton, time);
        this.applyScaleTo(pose, boneId, animSkeleton, time);
        this.applyTranslationAt(pose, boneId, animSkeleton, time);
        renderer.setLayer(pose, boneId);
        pose.release(0);
    }
    
    /**
     * Static form of finishTasks: true once loadTask and every pending future are done; finished
     * futures are dropped on the way and both fields end as null.
     */
    public static boolean finishLoading(final Animation2 animation) {
        if (animation.loadTask == null && null == animation.pendingTasks) {
            return true;
        }
        if (null != animation.loadTask) {
            if (!animation.loadTask.isDone()) {
                return false;
            }
            animation.loadTask = null;
        }
        boolean done = true;
        // Removing a finished future shifts the rest left, so i steps back to examine the one now
        // at i.
        for (int i = 0; i < animation.pendingTasks.size(); ++i) {
            if (!((Future)animation.pendingTasks.get(i)).isDone()) {
                done = false;
            }
            else {
                animation.pendingTasks.remove(i);
                --i;
            }
        }
        // Any unfinished future leaves pendingTasks non-null, so the next call polls again.
        if (!done) {
            return false;
        }
        animation.pendingTasks = null;
        return true;
    }
    
    
    /**
     * Synchronized on the class, so two callers cannot both miss the cache and build the same id
     * here. Returns the cached instance, or null while the animation or its skeleton file is
     * unavailable, else builds, caches and returns a new one whose keys may still be loading.
     */
    public static synchronized Animation2 loadCached(final int packedId) {
        final Animation2 cached = (Animation2)Animation2.cache.get(packedId);
        if (cached != null) {
            return cached;
        }
        // Archives 22 and 1 serve as the animation and skeleton archives on this path.
        final Archive animArchive = client.archives[22];
        final Archive skeletonArchive = client.archives[1];
        // packedId packs the group in the high 16 bits and the file in the low 16: 327683 is group 5,
        // file 3.
        final byte[] data = animArchive.getFile(packedId >> 16 & 0xFFFF, packedId & 0xFFFF, 584982574);
        boolean available;
        if (data == null) {
            available = false;
        }
        else {
            // Bytes 1 and 2 of the animation file are the big-endian skeleton id: bytes 0x01 and
            // 0x2C give 300.
            available = (skeletonArchive.getFile((data[1] & 0xFF) << 8 | (data[2] & 0xFF), 0, 584982574) != null);
        }
        if (!available) {
            return null;
        }
        // Builds the shared pool here if no factory has yet.
        if (Animation2.executor == null) {
            Animation2.cpuThreads = Runtime.getRuntime().availableProcessors() * -958197953;
            Animation2.executor = new ThreadPoolExecutor(0, Animation2.cpuThreads * -1323278145, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(Animation2.cpuThreads * -1323278145 * 100 + 100), new AnimLoadThreadFactory());
        }
        // Unlike create, an exception from the constructor reaches the caller and nothing is
        // cached.
        final Animation2 animation = new Animation2(client.archives[22], client.archives[1], packedId);
        Animation2.cache.put(animation, packedId);
        return animation;
    }
    
    /**
     * Same as create: null when the ids are rejected or the constructor throws, otherwise a new
     * instance still loading on the executor.
     */
    public static Animation2 createFromArchive(final Archive animArchive, final Archive skeletonArchive, final int packedId) {
        if (!FloorUnderlay.isLoadable(animArchive, skeletonArchive, packedId, 1391950593)) {
            return null;
        }
        if (Animation2.executor == null) {
            Animation2.cpuThreads = Runtime.getRuntime().availableProcessors() * -958197953;
            Animation2.executor = new ThreadPoolExecutor(0, -1323278145 * Animation2.cpuThreads, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(Animation2.cpuThreads * 816171676 + 100), new AnimLoadThreadFactory());
        }
        try {
            return new Animation2(animArchive, skeletonArchive, packedId);
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    /**
     * True when the animation file exists and so does the skeleton file its bytes 1 and 2 name;
     * loadCached makes the same check inline.
     */
    static boolean exists(final Archive animArchive, final Archive skeletonArchive, final int packedId) {
        final byte[] data = animArchive.getFile(packedId >> 16 & 0xFFFF, packedId & 0xFFFF, -953192485);
        return null != data && null != skeletonArchive.getFile((data[1] & 0xFF) << 8 | (data[2] & 0xFF), 0, -1463284291);
    }
    
    /**
     * Same availability check as exists: the animation file and the skeleton file named by its
     * bytes 1 and 2 must both be present.
     */
    static boolean existsMasked(final Archive animArchive, final Archive skeletonArchive, final int packedId) {
        final byte[] data = animArchive.getFile(packedId >> 16 & 0xFFFF, packedId & 0xFFFF, -794431578);
        return null != data && null != skeletonArchive.getFile((data[1] & 0xFF) << 8 | (data[2] & 0xFF), 0, -2049613974);
    }
    
    /**
     * Samples curve at time t in frames. Before the first key or after the last, wrap code 0
     * holds that end key's value; any other code goes to extrapolate. Inside the range it finds
     * the segment with updateKeyIndex and rebuilds that segment's coefficients only when the
     * segment has changed. Repeated calls on one segment therefore reuse curveCoeffs and
     * tangentData. Each key is five floats: value, incoming tangent (time, value) and outgoing
     * tangent (time, value).
     */
    public float evaluate(final int curve, final float time) {
        final int start = this.keyRanges[curve * 2];
        final int end = this.keyRanges[curve * 2 + 1];
        final short firstTime = this.keyTimes[start];
        final short lastTime = this.keyTimes[end - 1];
        // Before the first key, code 0 clamps to the first key's value.
        if (time < firstTime) {
            return (this.wrapModes[curve * 2] == 0) ? this.keyValues[start * 5 + 0] : this.extrapolate(curve, time, true);
        }
        if (time > lastTime) {
            return (this.wrapModes[curve * 2 + 1] == 0) ? this.keyValues[(end - 1) * 5 + 0] : this.extrapolate(curve, time, false);
        }
        // time is cast to whole frames for the search, so samples at 10.2 and 10.7 share a segment
        // search with 10.
        final boolean keyChanged = this.updateKeyIndex(curve, (int)time, start, end);
        final int keyIndex = this.lastKeyIndex[curve];
        // -1 selects the cubic in elapsed frames; any other value selects the Bezier path with its
        // tangentData block.
        final int tangentSlot = this.keyframeIndex[curve];
        boolean hold = false;
        boolean jump = false;
        if (end - start > 0) {
            final float outTime = this.keyValues[keyIndex * 5 + 3];
            final float outValue = this.keyValues[keyIndex * 5 + 4];
            // An outgoing tangent of (0, 0) marks a stepped key whose value holds until the next
            // key.
            if (0.0f == outTime && 0.0f == outValue) {
                hold = true;
            }
            else if (Float.MAX_VALUE == outTime && Float.MAX_VALUE == outValue) {
                jump = true;
            }
            else if (keyIndex + 1 < end) {
                // The cache is keyed only by segment index, so anything that rewrites a curve's
                // keys must also reset its lastKeyIndex to -1 or stale coefficients are reused.
                if (keyChanged) {
                    final float startTime = this.keyTimes[keyIndex];
                    final float startValue = this.keyValues[keyIndex * 5 + 0];
                    // Bezier control points are placed a third of the way along each tangent: P1 =
                    // key + outgoing / 3 and P2 = next key - incoming / 3. keyValues[keyIndex * 5 + 6]
                    // is the next key's incoming time tangent, the same slot as (keyIndex + 1) * 5 + 1.
                    final float ctrl1Time = startTime + 0.33333334f * outTime;
                    float ctrl1Value = outValue * 0.33333334f + startValue;
                    final float endTime = this.keyTimes[keyIndex + 1];
                    final float endValue = this.keyValues[(keyIndex + 1) * 5 + 0];
                    final float ctrl2Time = endTime - 0.33333334f * this.keyValues[keyIndex * 5 + 6];
                    // (keyIndex + 1) * 5 + 2 is the next key's incoming value tangent.
                    float ctrl2Value = endValue - this.keyValues[(keyIndex + 1) * 5 + 2] * 0.33333334f;
                    if (tangentSlot != -1) {
                        final float duration = endTime - startTime;
                        if (duration != 0.0f) {
                            // Inner time control points are normalised to the segment, so 0 and 1
                            // are the two keys. For t0 = 10, t1 = 20 and P1 at 13.33, p1 = 1/3.
                            float p1 = (ctrl1Time - startTime) / duration;
                            float p2 = (ctrl2Time - startTime) / duration;
                            // Slot 5 marks the even-thirds case, where time is linear in the
                            // parameter and evaluate can use u directly instead of solving a
                            // cubic.
                            this.tangentData[tangentSlot + 5] = ((p1 == 0.33333334f && p2 == 0.6666667f) ? 1.0f : 0.0f);
                            final float origP1 = p1;
                            final float origP2 = p2;
                            // Keeps the inner points inside the segment: p1 no earlier than the
                            // start key and p2 no later than the end key.
                            if (p1 < 0.0f) {
                                p1 = 0.0f;
                            }
                            if (p2 > 1.0f) {
                                p2 = 1.0f;
                            }
                            if (p1 > 1.0f || p2 < -1.0f) {
                                float tail = 1.0f - p2;
                                if (tail < 0.0f) {
                                    tail = 0.0f;
                                }
                                // Bounds the inner time points so time stays monotonic in the
                                // parameter, giving exactly one parameter per time. With a = p1
                                // and b = 1 - p2, the test is a^2 + ab + b^2 - 2a - 2b + 1 > 0.
                                if ((p1 > 1.0f || tail > 1.0f) && 1.0f + p1 * (p1 - 2.0f + tail) + (tail - 2.0f) * tail + Animation2.epsilon > 0.0f) {
                                    // Below 4/3 the bound is met by keeping tail between the two
                                    // roots of the quadratic in tail for this p1; at p1 = 1.2
                                    // those roots are about 0.054 and 0.746. From 4/3 on, where
                                    // the roots meet at 1/3, both points are pinned just inside
                                    // that double root.
                                    if (Animation2.epsilon + p1 < 1.3333334f) {
                                        final float p = p1 - 2.0f;
                                        final float q = p1 - 1.0f;
                                        final float root = (float)Math.sqrt(p * p - q * 4.0f * q);
                                        final float upper = (-p + root) * 0.5f;
                                        // tail above the upper root is pulled just below it;
                                        // otherwise tail below the lower root is raised just above
                                        // it.
                                        if (tail + Animation2.epsilon > upper) {
                                            tail = upper - Animation2.epsilon;
                                        }
                                        else {
                                            final float lower = 0.5f * (-p - root);
                                            if (tail < lower + Animation2.epsilon) {
                                                tail = lower + Animation2.epsilon;
                                            }
                                        }
                                    }
                                    else {
                                        p1 = 1.3333334f - Animation2.epsilon;
                                        tail = 0.33333334f - Animation2.epsilon;
                                    }
                                }
                                // p2 is rebuilt from the adjusted tail.
                                p2 = 1.0f - tail;
                            }
                            // When a time control point moved, its value offset is scaled by the
                            // same ratio so the tangent keeps its slope: halving p1 halves
                            // ctrl1Value - startValue.
                            if (p1 != origP1 && origP1 != 0.0f) {
                                ctrl1Value = startValue + (ctrl1Value - startValue) * p1 / origP1;
                            }
                            if (p2 != origP2 && origP2 != 0.0f) {
                                // The same scaling for the second control point, measured back
                                // from the end key.
                                ctrl2Value = endValue - (endValue - ctrl2Value) * (1.0f - p2) / (1.0f - origP2);
                            }
                            this.curveCoeffs[curve * 5 + 4] = startTime;
                            this.tangentData[tangentSlot + 4] = endTime;
                            // Expands the time curve through 0, p1, p2, 1 into ascending powers of
                            // s: 3p1 s + 3(p2 - 2p1) s^2 + (1 - 3p2 + 3p1) s^3. With p1 = 1/3 and
                            // p2 = 2/3 this reduces to s.
                            final float timeStep0 = p1 - 0.0f;
                            final float timeStep1 = p2 - p1;
                            final float timeStep2 = 1.0f - p2;
                            final float timeBend = timeStep1 - timeStep0;
                            this.curveCoeffs[curve * 5 + 3] = timeStep2 - timeStep1 - timeBend;
                            this.curveCoeffs[curve * 5 + 2] = timeBend + timeBend + timeBend;
                            this.curveCoeffs[curve * 5 + 1] = timeStep0 + timeStep0 + timeStep0;
                            this.curveCoeffs[curve * 5 + 0] = 0.0f;
                            // The same expansion for the value control points, with the start
                            // value as the constant term.
                            final float valueStep0 = ctrl1Value - startValue;
                            final float valueStep1 = ctrl2Value - ctrl1Value;
                            final float valueStep2 = endValue - ctrl2Value;
                            final float valueBend = valueStep1 - valueStep0;
                            this.tangentData[tangentSlot + 3] = valueStep2 - valueStep1 - valueBend;
                            this.tangentData[tangentSlot + 2] = valueBend + valueBend + valueBend;
                            this.tangentData[tangentSlot + 1] = valueStep0 + valueStep0 + valueStep0;
                            this.tangentData[tangentSlot + 0] = startValue;
                        }
                    }
                    else {
                        // Without a tangent block the segment is the cubic in elapsed frames that
                        // matches value and slope at both keys. Keys (0, 0) and (10, 10) with
                        // slopes 1 and 1 give coefficients 0, 0, 1, 0, a straight line.
                        this.curveCoeffs[curve * 5 + 4] = startTime;
                        final float duration = endTime - startTime;
                        final float delta = endValue - startValue;
                        final float ctrl1Span = ctrl1Time - startTime;
                        float startSlope = 0.0f;
                        float endSlope = 0.0f;
                        if (ctrl1Span != 0.0f) {
                            // Unclamped control points sit a third along each tangent, so this
                            // slope equals tangent value over tangent time.
                            startSlope = (ctrl1Value - startValue) / ctrl1Span;
                        }
                        final float ctrl2Span = endTime - ctrl2Time;
                        if (ctrl2Span != 0.0f) {
                            endSlope = (endValue - ctrl2Value) / ctrl2Span;
                        }
                        final float invDurationSq = 1.0f / (duration * duration);
                        final float startRise = duration * startSlope;
                        final float endRise = duration * endSlope;
                        this.curveCoeffs[curve * 5 + 0] = invDurationSq * (startRise + endRise - delta - delta) / duration;
                        this.curveCoeffs[curve * 5 + 1] = (delta + delta + delta - startRise - startRise - endRise) * invDurationSq;
                        this.curveCoeffs[curve * 5 + 2] = startSlope;
                        this.curveCoeffs[curve * 5 + 3] = startValue;
                    }
                }
            }
            else {
                // The last key of the range has no next key, so it holds its value.
                hold = true;
            }
        }
        else {
            return 0.0f;
        }
        if (hold) {
            return this.keyValues[keyIndex * 5 + 0];
        }
        if (jump) {
            // A jump returns this key's value only at its exact time or when it is the last key;
            // keys at 10 and 20 sampled at 10.5 return the second key's value.
            return (this.keyTimes[keyIndex] == time || keyIndex + 1 >= end) ? this.keyValues[keyIndex * 5 + 0] : this.keyValues[(keyIndex + 1) * 5 + 0];
        }
        if (tangentSlot != -1) {
            float u;
            // u maps time linearly onto the segment, so keys at 10 and 20 with t = 13 give u =
            // 0.3; the two end times are set to exactly 0 and 1.
            if (this.curveCoeffs[curve * 5 + 4] == time) {
                u = 0.0f;
            }
            else if (time == this.tangentData[tangentSlot + 4]) {
                u = 1.0f;
            }
            else {
                u = (time - this.curveCoeffs[curve * 5 + 4]) / (this.tangentData[tangentSlot + 4] - this.curveCoeffs[curve * 5 + 4]);
            }
            float s = 0.0f;
            // Even thirds: time is linear in s, so s equals u without root finding.
            if (this.tangentData[tangentSlot + 5] != 0.0f) {
                s = u;
                return s * (this.tangentData[tangentSlot + 1] + (s * this.tangentData[tangentSlot + 3] + this.tangentData[tangentSlot + 2]) * s) + this.tangentData[tangentSlot + 0];
            }
            Animation2.cubicScratch[3] = this.curveCoeffs[curve * 5 + 3];
            Animation2.cubicScratch[2] = this.curveCoeffs[curve * 5 + 2];
            Animation2.cubicScratch[1] = this.curveCoeffs[curve * 5 + 1];
            // Solving time(s) = u means subtracting u from the constant term and finding a root of
            // the cubic in [0, 1].
            Animation2.cubicScratch[0] = this.curveCoeffs[curve * 5 + 0] - u;
            Arrays.fill(Animation2.rootScratch, 0.0f);
            // Only a single reported root is used; any other count leaves s at 0, which yields the
            // segment's start value.
            if (solveCubic(Animation2.cubicScratch, 3, 0.0f, true, 1.0f, true, Animation2.rootScratch) == 1) {
                s = Animation2.rootScratch[0];
                return s * (this.tangentData[tangentSlot + 1] + (s * this.tangentData[tangentSlot + 3] + this.tangentData[tangentSlot + 2]) * s) + this.tangentData[tangentSlot + 0];
            }
            s = 0.0f;
            return s * (this.tangentData[tangentSlot + 1] + (s * this.tangentData[tangentSlot + 3] + this.tangentData[tangentSlot + 2]) * s) + this.tangentData[tangentSlot + 0];
        }
        else {
            // Elapsed frames since the segment start, put through the cubic by Horner's rule.
            final float elapsed = time - this.curveCoeffs[curve * 5 + 4];
            return this.curveCoeffs[curve * 5 + 3] + elapsed * (this.curveCoeffs[curve * 5 + 2] + (this.curveCoeffs[curve * 5 + 1] + elapsed * this.curveCoeffs[curve * 5 + 0]) * elapsed);
        }
    }
    
    /**
     * Same availability check as exists and existsMasked.
     */
    static boolean existsAt(final Archive animArchive, final Archive skeletonArchive, final int packedId) {
        final byte[] data = animArchive.getFile(packedId >> 16 & 0xFFFF, packedId & 0xFFFF, -763835459);
        return null != data && null != skeletonArchive.getFile((data[1] & 0xFF) << 8 | (data[2] & 0xFF), 0, -2049212336);
    }
    
    
    /**
     * Delegates to the shared root finder. evaluate passes degree 3 and the interval [0, 1], and
     * reads the roots written to roots.
     */
    public static int solveCubic(final float[] coefficients, final int degree, final float min, final boolean includeMin, final float max, final boolean includeMax, final float[] roots) {
        return AnimLoadThreadFactory.findRoots(coefficients, degree, min, includeMin, max, includeMax, roots, -914467756);
    }
    
    /**
     * True once loadTask and every pending future are done; finished futures are dropped as they
     * are found, and both fields end as null.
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
        boolean done = true;
        for (int i = 0; i < this.pendingTasks.size(); ++i) {
            if (!((Future)this.pendingTasks.get(i)).isDone()) {
                done = false;
            }
            else {
                this.pendingTasks.remove(i);
                --i;
            }
        }
        if (!done) {
            return false;
        }
        this.pendingTasks = null;
        return true;
    }
    
    /**
     * Same polling as finishTasks: clears loadTask when done, drops finished futures, and sets
     * pendingTasks to null only when all are done.
     */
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
        boolean done = true;
        for (int i = 0; i < this.pendingTasks.size(); ++i) {
            if (!((Future)this.pendingTasks.get(i)).isDone()) {
                done = false;
            }
            else {
                this.pendingTasks.remove(i);
                --i;
            }
        }
        if (!done) {
            return false;
        }
        this.pendingTasks = null;
        return true;
    }
    
    /**
     * Returns the same flag as isFlagged.
     */
    public boolean isSpecial() {
        return this.flagged;
    }
    
    /**
     * Returns the same flag as isFlagged.
     */
    public boolean hasSpecial() {
        return this.flagged;
    }
    
    /**
     * Channels 0-2 of boneId are rotation angles, and any missing channel falls back to the
     * skeleton's value for this frame. The rotation is composed Z, then X, then Y; since rotations
     * don't commute, reordering changes the result.
     */
    public void applyRotationAt(final Matrix4 pose, final int boneId, final AnimSkeleton animSkeleton, final float time) {
        final float[] boneAxisValue = animSkeleton.getBoneAxisValue(this.frameTime * 1323923203);
        float xAngle = boneAxisValue[0];
        float yAngle = boneAxisValue[1];
        float zAngle = boneAxisValue[2];
        final int xChannel = this.channelMap[boneId * 9 + 0];
        final int yChannel = this.channelMap[boneId * 9 + 1];
        final int zChannel = this.channelMap[boneId * 9 + 2];
        if (xChannel != 0) {
            xAngle = this.evaluateChannel(xChannel, time);
        }
        if (yChannel != 0) {
            yAngle = this.evaluateChannel(yChannel, time);
        }
        if (zChannel != 0) {
            zAngle = this.evaluateChannel(zChannel, time);
        }
        // rotation accumulates the product while axisRotation is rebuilt for each axis in turn.
        final Matrix rotation = Matrix.acquire();
        final Matrix axisRotation = Matrix.acquire();
        axisRotation.setAxisAngle(0.0f, 0.0f, 1.0f, zAngle);
        rotation.multiplyInPlace(axisRotation, -966950628);
        axisRotation.setAxisAngle(1.0f, 0.0f, 0.0f, xAngle);
        rotation.multiplyInPlace(axisRotation, -966950628);
        axisRotation.setAxisAngle(0.0f, 1.0f, 0.0f, yAngle);
        rotation.multiplyInPlace(axisRotation, -966950628);
        // The product is copied into a pooled Matrix4 so pose can be multiplied by it; all three
        // pooled matrices are released afterwards.
        final Matrix4 transform = MatrixPool.acquire((byte)0);
        transform.set(rotation);
        pose.multiply(transform, 0);
        transform.release(0);
        rotation.release(982835687);
        axisRotation.release(982835687);
    }
    
    
    
    
    
    
    
    /**
     * Folds a channel code to a slot index: 1-9 map to 0-8, 10-15 to 0-5, and 16 to 0, so code 5
     * gives 4 and code 12 gives 2; 0 gives -1, as do codes outside 0-16.
     */
    public static int mapIndex(final int code) {
        if (code >= 0 && code <= 9) {
            return code - 1;
        }
        if (code >= 10 && code <= 15) {
            return code - 10;
        }
        if (code == 16) {
            return 0;
        }
        return -1;
    }
    
    /**
     * Scale curves come from slots 6-8, falling back per axis to the skeleton's spans for
     * frameTime, and are multiplied into pose as a scale matrix.
     */
    public void applyScaleTo(final Matrix4 pose, final int boneId, final AnimSkeleton animSkeleton, final float time) {
        final float[] boneSpans = animSkeleton.getBoneSpans(this.frameTime * 1323923203);
        float xScale = boneSpans[0];
        float yScale = boneSpans[1];
        float zScale = boneSpans[2];
        final int xChannel = this.channelMap[boneId * 9 + 6];
        final int yChannel = this.channelMap[boneId * 9 + 7];
        final int zChannel = this.channelMap[boneId * 9 + 8];
        // A zero slot keeps the skeleton's span for this axis.
        if (xChannel != 0) {
            xScale = this.evaluateChannel(xChannel, time);
        }
        if (yChannel != 0) {
            yScale = this.evaluateChannel(yChannel, time);
        }
        if (zChannel != 0) {
            zScale = this.evaluateChannel(zChannel, time);
        }
        final Matrix4 scale = MatrixPool.acquire((byte)0);
        scale.setScaleXYZ(xScale, yScale, zScale);
        pose.multiply(scale, 0);
        scale.release(0);
    }
    
    
    /**
     * Delegates to isReady, so it too polls only loadTask.
     */
    public boolean isLoaded() {
        return this.isReady(-2079036724);
    }
    
    /**
     * Returns the id used for this animation's archive lookup and its load-error log.
     */
    public int getFileId(final int guard) {
        try {
            return this.fileId * 1575998025;
        }
        catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "sp.ae(" + ')');
        }
    }
    
    static {
        // ulp(1.0f) is the float spacing just above 1, so adding it keeps clamped control points
        // strictly inside the monotonic bound.
        epsilon = Math.ulp(1.0f);
        cubicScratch = new float[4];
        rootScratch = new float[5];
        // At most 128 entries, keyed by packedId through loadCached.
        Animation2.cache = new LinkedCache(128);
    }


    /**
     * Per bone, a row of Tracks indexed by slot; the appliers read 0-2 as rotation, 3-5 as
     * translation and 6-8 as scale. Rows exist only for bones with a BONE binding.
     */
    Track[][] trackSets;
    /**
     * Per non-bone target, a row allocated when a binding of another TrackType names that target.
     */
    public Track[][] altTrackSets;

    /**
     * Reads track bindings from buffer: each gets a type, target, wrap mode and a Track loaded
     * from the stream, and its target's row is allocated. It then submits LoadTask chunks over the
     * bindings and adds their futures to pendingTasks. This method does not store Tracks into the
     * rows.
     */
    void readTracks(final ByteBuffer buffer, final int unused, final int guard) {
        try {
            ByteBuffer.readUnsignedShortInternal(buffer, 1032280401);
            ByteBuffer.readUnsignedShortInternal(buffer, 1895659501);
            // Header: two shorts skipped, a one-byte frameTime, then the binding count.
            this.frameTime = buffer.readUnsignedByte((byte)(-66)) * 1806707627;
            final int bindingCount = ByteBuffer.readUnsignedShortInternal(buffer, 1940020458);
            this.trackSets = new Track[this.skeleton.skeletonInfo.getBoneCount()][];
            this.altTrackSets = new Track[-1233104955 * this.skeleton.singleCount][];
            final TrackBinding[] trackBindings = new TrackBinding[bindingCount];
            for (int i = 0; i < bindingCount; ++i) {
                if (guard <= -358456440) {
                    throw new IllegalStateException();
                }
                // A lookup result of null makes the binding DEFAULT.
                TrackType trackType = (TrackType)EnumLookup.find(new TrackType[] { TrackType.DEFAULT, TrackType.BONE, TrackType.OTHER, TrackType.EXTRA, TrackType.FLAGGED, TrackType.AUXILIARY }, buffer.readUnsignedByte((byte)56), 1328971916);
                if (null == trackType) {
                    if (guard <= -358456440) {
                        throw new IllegalStateException();
                    }
                    trackType = TrackType.DEFAULT;
                }
                final int target = ByteBuffer.readVarInt(buffer, (byte)80);
                final WrapMode wrapMode = WrapLookup.find(buffer.readUnsignedByte((byte)(-14)), 1436740566);
                final Track track = new Track();
                // track.load consumes the track's own bytes, so bindings must be read strictly in
                // order.
                track.load(buffer, unused, 1421482125);
                trackBindings[i] = new TrackBinding(this, track, trackType, wrapMode, target);
                final int slotCount = trackType.getSlotCount(1704790859);
                Track[][] rows;
                // BONE bindings index trackSets by target; every other type indexes altTrackSets.
                if (TrackType.BONE == trackType) {
                    if (guard <= -358456440) {
                        throw new IllegalStateException();
                    }
                    rows = this.trackSets;
                }
                else {
                    rows = this.altTrackSets;
                }
                // The first binding for a target allocates its row, so the row length comes from
                // that binding's slot count.
                if (null == rows[target]) {
                    if (guard <= -358456440) {
                        throw new IllegalStateException();
                    }
                    rows[target] = new Track[slotCount];
                }
                if (TrackType.FLAGGED == trackType) {
                    if (guard <= -358456440) {
                        throw new IllegalStateException();
                    }
                    this.flagged = true;
                }
            }
            // Splits bindingCount bindings over the thread count, with the first bindingCount % threads chunks one
            // larger. 10 bindings on 4 threads give the ranges 0-3, 3-6, 6-8 and 8-10.
            int loadChunkSize = bindingCount / (-1323278145 * Animation2.cpuThreads);
            int remainder = bindingCount % (-1323278145 * Animation2.cpuThreads);
            int loadStart = 0;
            for (int j = 0; j < -1323278145 * Animation2.cpuThreads; ++j) {
                if (guard <= -358456440) {
                    break;
                }
                final int chunkStart = loadStart;
                final int nextStart = loadStart + loadChunkSize;
                loadStart = nextStart;
                if (remainder > 0) {
                    if (guard <= -358456440) {
                        throw new IllegalStateException();
                    }
                    loadStart = nextStart + 1;
                    --remainder;
                }
                // With fewer bindings than threads, later chunks are empty and the loop stops: 2
                // bindings on 4 threads give only 0-1 and 1-2.
                if (loadStart == chunkStart) {
                    break;
                }
                // Each LoadTask covers the half-open range from chunkStart to loadStart of
                // trackBindings.
                this.pendingTasks.add(Animation2.executor.submit(new LoadTask(this, chunkStart, loadStart, trackBindings)));
            }
        }
        catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "sp.az(" + ')');
        }
    }

    /**
     * Static form of applyTransforms: rotation, scale, then translation from trackSets at frame,
     * with the pose handed to animSkeleton.updateRootFrame before release.
     */
    public static void renderNode(final Animation2 animation, final int frame, final AnimSkeleton animSkeleton, final int boneId, final int guard) {
        if (animation == null) {
            animation.finishTasks();
        }
        final Matrix4 pose = MatrixPool.acquire((byte)36);
        animation.applyRotationChecked(pose, boneId, animSkeleton, frame, -1717997800);
        animation.applyScale(pose, boneId, animSkeleton, frame, (byte)63);
        animation.applyTranslationChecked(pose, boneId, animSkeleton, frame, (byte)(-116));
        animSkeleton.updateRootFrame(pose, 1375559785);
        pose.release(-1445350389);
    }

    /**
     * Static counterpart of readTracks, with the same stream layout, row allocation and chunking.
     */
    public static void initTracks(final Animation2 animation, final ByteBuffer buffer, final int unused) {
        if (animation == null) {
            animation.flushSkeleton();
        }
        ByteBuffer.readUnsignedShortInternal(buffer, 1320964351);
        ByteBuffer.readUnsignedShortInternal(buffer, 2005425595);
        // Header: two shorts skipped, a one-byte frameTime, then the binding count.
        animation.frameTime = buffer.readUnsignedByte((byte)33) * 1806707627;
        final int bindingCount = ByteBuffer.readUnsignedShortInternal(buffer, 1677986768);
        animation.trackSets = new Track[animation.skeleton.skeletonInfo.getBoneCount()][];
        animation.altTrackSets = new Track[-1233104955 * animation.skeleton.singleCount][];
        final TrackBinding[] trackBindings = new TrackBinding[bindingCount];
        for (int i = 0; i < bindingCount; ++i) {
            TrackType trackType = (TrackType)EnumLookup.find(new TrackType[] { TrackType.DEFAULT, TrackType.BONE, TrackType.OTHER, TrackType.EXTRA, TrackType.FLAGGED, TrackType.AUXILIARY }, buffer.readUnsignedByte((byte)(-28)), 88468100);
            if (null == trackType) {
                trackType = TrackType.DEFAULT;
            }
            final int target = ByteBuffer.readVarInt(buffer, (byte)68);
            final WrapMode wrapMode = WrapLookup.find(buffer.readUnsignedByte((byte)(-41)), 1762870718);
            final Track track = new Track();
            track.load(buffer, unused, 1886548136);
            trackBindings[i] = new TrackBinding(animation, track, trackType, wrapMode, target);
            final int slotCount = trackType.getSlotCount(2108888139);
            Track[][] rows;
            if (TrackType.BONE == trackType) {
                rows = animation.trackSets;
            }
            else {
                rows = animation.altTrackSets;
            }
            // The first binding for a target sizes its row from that binding's TrackType.
            if (null == rows[target]) {
                rows[target] = new Track[slotCount];
            }
            if (TrackType.FLAGGED == trackType) {
                animation.flagged = true;
            }
        }
        // Same chunking as readTracks: the first bindingCount % threads chunks get one extra binding.
        int loadChunkSize = bindingCount / (-1323278145 * Animation2.cpuThreads);
        int remainder = bindingCount % (-1323278145 * Animation2.cpuThreads);
        int loadStart = 0;
        for (int j = 0; j < -1323278145 * Animation2.cpuThreads; ++j) {
            final int chunkStart = loadStart;
            final int nextStart = loadStart + loadChunkSize;
            loadStart = nextStart;
            if (remainder > 0) {
                loadStart = nextStart + 1;
                --remainder;
            }
            if (loadStart == chunkStart) {
                break;
            }
            // Each chunk's future is added to pendingTasks for the readiness checks to poll.
            animation.pendingTasks.add(Animation2.executor.submit(new LoadTask(animation, chunkStart, loadStart, trackBindings)));
        }
    }

   /**
     * Track slots 0-2 of boneId are rotation angles about X, Y and Z. A missing set or track keeps
     * the skeleton's value. The pooled matrices are released after the product is applied.
     */
    void applyRotationChecked(final Matrix4 pose, final int boneId, final AnimSkeleton animSkeleton, final int frame, final int guard) {
        try {
            final float[] boneAxes = animSkeleton.getBoneAxes(this.frameTime * 1323923203, -93679380);
            float xAngle = boneAxes[0];
            float yAngle = boneAxes[1];
            float zAngle = boneAxes[2];
            if (null != this.trackSets[boneId]) {
                if (guard == -691370452) {
                    throw new IllegalStateException();
                }
                final Track xTrack = this.trackSets[boneId][0];
                final Track yTrack = this.trackSets[boneId][1];
                final Track zTrack = this.trackSets[boneId][2];
                if (xTrack != null) {
                    if (guard == -691370452) {
                        throw new IllegalStateException();
                    }
                    xAngle = Track.sample(xTrack, frame, 1037730495);
                }
                if (yTrack != null) {
                    if (guard == -691370452) {
                        throw new IllegalStateException();
                    }
                    yAngle = Track.sample(yTrack, frame, 1037730495);
                }
                if (zTrack != null) {
                    if (guard == -691370452) {
                        throw new IllegalStateException();
                    }
                    zAngle = Track.sample(zTrack, frame, 1037730495);
                }
            }
            // Each axis gets its own pooled matrix here, unlike applyRotationAt, which reuses one.
            final Matrix xRotation = Matrix.acquire();
            xRotation.setAxisAngle(1.0f, 0.0f, 0.0f, xAngle);
            final Matrix yRotation = Matrix.acquire();
            yRotation.setAxisAngle(0.0f, 1.0f, 0.0f, yAngle);
            final Matrix zRotation = Matrix.acquire();
            zRotation.setAxisAngle(0.0f, 0.0f, 1.0f, zAngle);
            final Matrix rotation = Matrix.acquire();
            // The product is built Z, then X, then Y, matching applyRotationAt.
            rotation.multiplyInPlace(zRotation, -966950628);
            rotation.multiplyInPlace(xRotation, -966950628);
            rotation.multiplyInPlace(yRotation, -966950628);
            final Matrix4 transform = MatrixPool.acquire((byte)(-33));
            transform.set(rotation);
            pose.multiply(transform, -1690079226);
            // All five pooled matrices are released only after pose.multiply has consumed the
            // product.
            xRotation.release(982835687);
            yRotation.release(982835687);
            zRotation.release(982835687);
            rotation.release(982835687);
            transform.release(1365861658);
        }
        catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "sp.ay(" + ')');
        }
    }

   /**
     * Rotation, scale, then the x, y, z slots for boneId at frame, after which the result goes
     * to updateRootFrame.
     */
    public void applyTransforms(final int frame, final AnimSkeleton animSkeleton, final int boneId, final int guard) {
        final Matrix4 pose = MatrixPool.acquire((byte)51);
        this.applyRotationChecked(pose, boneId, animSkeleton, frame, -1032231411);
        this.applyScale(pose, boneId, animSkeleton, frame, (byte)91);
        this.applyTranslationChecked(pose, boneId, animSkeleton, frame, (byte)(-19));
        animSkeleton.updateRootFrame(pose, 1790887846);
        pose.release(-1403722540);
    }

    /**
     * Static form of applyScale: track slots 6-8 per axis, else the skeleton's spans for
     * frameTime, multiplied into pose as a scale matrix.
     */
    public static void applyScaleStatic(final Animation2 animation, final Matrix4 pose, final int boneId, final AnimSkeleton animSkeleton, final int frame) {
        final float[] boneSpansStatic = AnimSkeleton.getBoneSpansStatic(animSkeleton, 1323923203 * animation.frameTime, -1750626207);
        float xScale = boneSpansStatic[0];
        float yScale = boneSpansStatic[1];
        float zScale = boneSpansStatic[2];
        // A bone without a row keeps all three skeleton values.
        if (animation.trackSets[boneId] != null) {
            final Track xTrack = animation.trackSets[boneId][6];
            final Track yTrack = animation.trackSets[boneId][7];
            final Track zTrack = animation.trackSets[boneId][8];
            if (xTrack != null) {
                xScale = Track.sample(xTrack, frame, 1037730495);
            }
            if (null != yTrack) {
                yScale = Track.sample(yTrack, frame, 1037730495);
            }
            if (null != zTrack) {
                zScale = Track.sample(zTrack, frame, 1037730495);
            }
        }
        final Matrix4 scale = MatrixPool.acquire((byte)64);
        scale.setScaleXYZ(xScale, yScale, zScale);
        pose.multiply(scale, -1864846445);
        scale.release(-2068736555);
    }

    /**
     * Static form of applyTranslationTo: slots 3-5 overwrite the pose's translation fields, and
     * missing axes keep the skeleton's raw position.
     */
    public static void applyTranslationStatic(final Animation2 animation, final Matrix4 pose, final int boneId, final AnimSkeleton animSkeleton, final int frame) {
        final float[] bonePositionRaw = animSkeleton.getBonePositionRaw(animation.frameTime * 1323923203, 1498573967);
        float x = bonePositionRaw[0];
        float y = bonePositionRaw[1];
        float z = bonePositionRaw[2];
        if (animation.trackSets[boneId] != null) {
            final Track xTrack = animation.trackSets[boneId][3];
            final Track yTrack = animation.trackSets[boneId][4];
            final Track zTrack = animation.trackSets[boneId][5];
            if (xTrack != null) {
                x = Track.sample(xTrack, frame, 1037730495);
            }
            if (null != yTrack) {
                y = Track.sample(yTrack, frame, 1037730495);
            }
            if (zTrack != null) {
                z = Track.sample(zTrack, frame, 1037730495);
            }
        }
        pose.translateX = x;
        pose.translateY = y;
        pose.translateZ = z;
    }

    /**
     * Track-based counterpart of applyTranslationAt at integer frames; translation is set on pose,
     * not multiplied in, so it comes after rotation and scale in the draw methods.
     */
    void applyTranslationChecked(final Matrix4 pose, final int boneId, final AnimSkeleton animSkeleton, final int frame, final byte guard) {
        try {
            final float[] bonePositionRaw = animSkeleton.getBonePositionRaw(this.frameTime * 1323923203, 1498573967);
            float x = bonePositionRaw[0];
            float y = bonePositionRaw[1];
            float z = bonePositionRaw[2];
            if (this.trackSets[boneId] != null) {
                if (guard >= 0) {
                    throw new IllegalStateException();
                }
                final Track xTrack = this.trackSets[boneId][3];
                final Track yTrack = this.trackSets[boneId][4];
                final Track zTrack = this.trackSets[boneId][5];
                if (xTrack != null) {
                    if (guard >= 0) {
                        return;
                    }
                    x = Track.sample(xTrack, frame, 1037730495);
                }
                if (null != yTrack) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    y = Track.sample(yTrack, frame, 1037730495);
                }
                if (zTrack != null) {
                    if (guard >= 0) {
                        return;
                    }
                    z = Track.sample(zTrack, frame, 1037730495);
                }
            }
            pose.translateX = x;
            pose.translateY = y;
            pose.translateZ = z;
        }
        catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "sp.as(" + ')');
        }
    }

    /**
     * Unwrapped form of applyTranslationChecked: slots 3-5 of boneId or the skeleton's raw
     * position replace the pose translation.
     */
    void applyTranslationTo(final Matrix4 pose, final int boneId, final AnimSkeleton animSkeleton, final int frame) {
        final float[] bonePositionRaw = animSkeleton.getBonePositionRaw(this.frameTime * 1323923203, 1498573967);
        float x = bonePositionRaw[0];
        float y = bonePositionRaw[1];
        float z = bonePositionRaw[2];
        if (this.trackSets[boneId] != null) {
            final Track xTrack = this.trackSets[boneId][3];
            final Track yTrack = this.trackSets[boneId][4];
            final Track zTrack = this.trackSets[boneId][5];
            if (xTrack != null) {
                x = Track.sample(xTrack, frame, 1037730495);
            }
            if (null != yTrack) {
                y = Track.sample(yTrack, frame, 1037730495);
            }
            if (zTrack != null) {
                z = Track.sample(zTrack, frame, 1037730495);
            }
        }
        pose.translateX = x;
        pose.translateY = y;
        pose.translateZ = z;
    }

    /**
     * Same sequence as applyTransforms: rotation, scale, translation, then updateRootFrame and
     * release.
     */
    public void drawLayer(final int frame, final AnimSkeleton animSkeleton, final int boneId, final int guard) {
        final Matrix4 pose = MatrixPool.acquire((byte)(-5));
        this.applyRotationChecked(pose, boneId, animSkeleton, frame, 226057058);
        this.applyScale(pose, boneId, animSkeleton, frame, (byte)(-81));
        this.applyTranslationChecked(pose, boneId, animSkeleton, frame, (byte)(-74));
        animSkeleton.updateRootFrame(pose, 1457116835);
        pose.release(2108369218);
    }

    /**
     * Same sequence as applyTransforms: rotation, scale, translation, then updateRootFrame and
     * release.
     */
    public void drawOverlay(final int frame, final AnimSkeleton animSkeleton, final int boneId, final int guard) {
        final Matrix4 pose = MatrixPool.acquire((byte)9);
        this.applyRotationChecked(pose, boneId, animSkeleton, frame, -1478405782);
        this.applyScale(pose, boneId, animSkeleton, frame, (byte)12);
        this.applyTranslationChecked(pose, boneId, animSkeleton, frame, (byte)(-78));
        animSkeleton.updateRootFrame(pose, 1955091305);
        pose.release(-315188745);
    }

    /**
     * Same sequence as applyTransforms: rotation, scale, translation, then updateRootFrame and
     * release.
     */
    public void drawBase(final int frame, final AnimSkeleton animSkeleton, final int boneId, final int guard) {
        final Matrix4 pose = MatrixPool.acquire((byte)47);
        this.applyRotationChecked(pose, boneId, animSkeleton, frame, 1143395266);
        this.applyScale(pose, boneId, animSkeleton, frame, (byte)(-14));
        this.applyTranslationChecked(pose, boneId, animSkeleton, frame, (byte)(-108));
        animSkeleton.updateRootFrame(pose, 2083707590);
        pose.release(-1843434662);
    }

    /**
     * Unwrapped form of applyRotationChecked, with the same Z, X, Y product and the same fallback
     * to the skeleton's axes.
     */
    void applyRotationTransform(final Matrix4 pose, final int boneId, final AnimSkeleton animSkeleton, final int frame) {
        final float[] boneAxes = animSkeleton.getBoneAxes(this.frameTime * 1323923203, 1355936172);
        float xAngle = boneAxes[0];
        float yAngle = boneAxes[1];
        float zAngle = boneAxes[2];
        if (null != this.trackSets[boneId]) {
            final Track xTrack = this.trackSets[boneId][0];
            final Track yTrack = this.trackSets[boneId][1];
            final Track zTrack = this.trackSets[boneId][2];
            if (xTrack != null) {
                xAngle = Track.sample(xTrack, frame, 1037730495);
            }
            if (yTrack != null) {
                yAngle = Track.sample(yTrack, frame, 1037730495);
            }
            if (zTrack != null) {
                zAngle = Track.sample(zTrack, frame, 1037730495);
            }
        }
        final Matrix xRotation = Matrix.acquire();
        xRotation.setAxisAngle(1.0f, 0.0f, 0.0f, xAngle);
        final Matrix yRotation = Matrix.acquire();
        yRotation.setAxisAngle(0.0f, 1.0f, 0.0f, yAngle);
        final Matrix zRotation = Matrix.acquire();
        zRotation.setAxisAngle(0.0f, 0.0f, 1.0f, zAngle);
        final Matrix rotation = Matrix.acquire();
        rotation.multiplyInPlace(zRotation, -966950628);
        rotation.multiplyInPlace(xRotation, -966950628);
        rotation.multiplyInPlace(yRotation, -966950628);
        final Matrix4 transform = MatrixPool.acquire((byte)(-46));
        transform.set(rotation);
        pose.multiply(transform, -1169659103);
        xRotation.release(982835687);
        yRotation.release(982835687);
        zRotation.release(982835687);
        rotation.release(982835687);
        transform.release(-1611847112);
    }

    /**
     * Track slots 6-8 of boneId scale pose, with each missing axis falling back to the skeleton's
     * spans for frameTime.
     */
    void applyScale(final Matrix4 pose, final int boneId, final AnimSkeleton animSkeleton, final int frame, final byte guard) {
        try {
            final float[] boneSpansStatic = AnimSkeleton.getBoneSpansStatic(animSkeleton, 1323923203 * this.frameTime, -1707389238);
            float xScale = boneSpansStatic[0];
            float yScale = boneSpansStatic[1];
            float zScale = boneSpansStatic[2];
            if (this.trackSets[boneId] != null) {
                if (guard == 0) {
                    throw new IllegalStateException();
                }
                final Track xTrack = this.trackSets[boneId][6];
                final Track yTrack = this.trackSets[boneId][7];
                final Track zTrack = this.trackSets[boneId][8];
                if (xTrack != null) {
                    if (guard == 0) {
                        throw new IllegalStateException();
                    }
                    xScale = Track.sample(xTrack, frame, 1037730495);
                }
                if (null != yTrack) {
                    yScale = Track.sample(yTrack, frame, 1037730495);
                }
                if (null != zTrack) {
                    if (guard == 0) {
                        throw new IllegalStateException();
                    }
                    zScale = Track.sample(zTrack, frame, 1037730495);
                }
            }
            final Matrix4 scale = MatrixPool.acquire((byte)10);
            scale.setScaleXYZ(xScale, yScale, zScale);
            pose.multiply(scale, -789459167);
            scale.release(825263936);
        }
        catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "sp.ar(" + ')');
        }
    }

    /**
     * True only when PendingQueue.entries is non-empty and its first entry matches id; later
     * entries are not examined.
     */
    public static boolean hasMatch(final int id, final byte guard) {
        try {
            if (!PendingQueue.entries.isEmpty()) {
                if (guard != 12) {
                    throw new IllegalStateException();
                }
                final Cache head = (Cache)PendingQueue.entries.get(0);
                if (head != null) {
                    if (guard != 12) {
                        throw new IllegalStateException();
                    }
                    if (id == head.key * -2020637421) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "sp.ah(" + ')');
        }
    }
}
