package unnamed;

import java.util.concurrent.Future;

/**
 * Excerpt of Animation2: the track-based loading and posing path (Track, TrackType,
 * TrackBinding, LoadTask, WrapMode, WrapLookup; Track is the curve class AmbientSoundSource of the
 * sound code also uses) and hasMatch (PendingQueue, Cache), not yet in the build. They move back
 * into Animation2.java when those come in.
 */
public class Animation2 {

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
            this.trackSets = new Track[this.skeleton.getSetCount((byte)(-90)).getSize(1768035152)][];
            this.altTrackSets = new Track[this.skeleton.getAltCount(-1950750840)][];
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
        animation2.trackSets = new Track[animation2.skeleton.getSetCount((byte)7).getSize(1514443757)][];
        animation2.altTrackSets = new Track[animation2.skeleton.getAltCount(383214187)][];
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
            final Matrix acquire = MatrixFactory.create((byte)124);
            acquire.setRotation(1.0f, 0.0f, 0.0f, n2, -2056415975);
            final Matrix acquire2 = MatrixFactory.create((byte)126);
            acquire2.setRotation(0.0f, 1.0f, 0.0f, n3, -2086072701);
            final Matrix acquire3 = MatrixFactory.create((byte)29);
            acquire3.setRotation(0.0f, 0.0f, 1.0f, n4, -1573034062);
            final Matrix acquire4 = MatrixFactory.create((byte)78);
            // The product is built Z, then X, then Y, matching applyPosition.
            acquire4.multiply(acquire3, -966950628);
            acquire4.multiply(acquire, -966950628);
            acquire4.multiply(acquire2, -966950628);
            final Matrix4 acquire5 = MatrixPool.acquire((byte)(-33));
            acquire5.multiplyRotation(acquire4, (byte)3);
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
        Matrix4.setScale(acquire, n3, n4, n5, 1637622469);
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
        matrix4.x = n3;
        matrix4.y = n4;
        matrix4.z = n5;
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
            matrix4.x = n3;
            matrix4.y = n4;
            matrix4.z = n5;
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
        matrix4.x = n3;
        matrix4.y = n4;
        matrix4.z = n5;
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
        final Matrix acquire = MatrixFactory.create((byte)104);
        acquire.setRotation(1.0f, 0.0f, 0.0f, n3, -1635346275);
        final Matrix acquire2 = MatrixFactory.create((byte)105);
        acquire2.setRotation(0.0f, 1.0f, 0.0f, n4, -2042635028);
        final Matrix acquire3 = MatrixFactory.create((byte)37);
        acquire3.setRotation(0.0f, 0.0f, 1.0f, n5, -1446464809);
        final Matrix acquire4 = MatrixFactory.create((byte)82);
        acquire4.multiply(acquire3, -966950628);
        acquire4.multiply(acquire, -966950628);
        acquire4.multiply(acquire2, -966950628);
        final Matrix4 acquire5 = MatrixPool.acquire((byte)(-46));
        acquire5.multiplyRotation(acquire4, (byte)3);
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
            Matrix4.setScale(acquire, n2, n3, n4, 1700966132);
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
