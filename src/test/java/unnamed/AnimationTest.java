/*
 * Tests how a sequence played by a server packet reaches an NPC and its host events, and how
 * frames, skeletal poses and keyframe curves advance over engine ticks. They also cover the
 * polynomial-root, vector, CRC and animation-state helpers those paths use. Each test runs against
 * a fresh client whose archives read the sample cache, with one NPC placed in a registered world
 * view. play() and advance() drive the packet handler and the views' update, so the tests observe
 * results only through the NPC's getters and the collected events.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import net.runelite.api.events.AnimationChanged;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AnimationTest {

    /**
     * A new empty folder per test, so archives written here never leak into other tests.
     */
    @TempDir
    File folder;
    /**
     * Receives every event the client reports, in order, so the tests can count and inspect them.
     */
    final List<Object> events = new ArrayList<>();
    final WorldViewManager views = new WorldViewManager();
    final Npc npc = new Npc(4);

    @BeforeEach
    void open() {
        // The client is built with this sink for its events; the archives below are then filled in
        // by index from the sample cache folders.
        new client(this.events::add);
        for (int i = 0; i < client.archives.length; i++) {
            client.archives[i] = new Archive(new File("src/main/cache", Integer.toString(i)));
        }
        SequenceLoader.archive = client.archives[2];
        // The NPC must be in a view that WorldViewManager.main can reach, or the packet handler
        // cannot find it.
        this.views.newView(3, 0, 0, 0, SpawnMode.DEFAULT).npcs.put(this.npc.index, this.npc);
        WorldViewManager.main = this.views;
        // Events go out at once by default; the first test switches deferral on to check the
        // pending flag instead.
        Canvas.deferAnimationEvents = false;
    }

    void play(int id) {
        // The last two bytes carry the sequence id, high byte first, so play(-1) sends both bytes
        // as 0xFF.
        ByteBuffer payload = new ByteBuffer(new byte[] {0, 3, 0, 4, (byte) (id >> 8), (byte) id});
        client.handlePacket(ServerPacket.PLAY_SEQUENCE, payload);
    }

    @Test
    void serverPlaysASequenceOnAnNpcAndTheHostIsTold() {
        this.play(1);
        assertEquals(1, this.npc.getAnimation());
        assertSame(this.npc, ((AnimationChanged) this.events.get(0)).getActor());
        // With deferral on, playing 2 still changes the animation but only sets bit 2 of
        // pendingEventFlags, so the event count stays at 1.
        Canvas.deferAnimationEvents = true;
        this.play(2);
        assertEquals(2, this.npc.getAnimation());
        assertEquals(2, this.npc.pendingEventFlags & 2);
        assertEquals(1, this.events.size());
        Canvas.deferAnimationEvents = false;
        // Playing -1 clears the animation and reports it immediately, which makes the second
        // event.
        this.play(-1);
        assertEquals(-1, this.npc.getAnimation());
        assertEquals(2, this.events.size());
    }

    @Test
    void framesAdvanceByTheirLengthsAndASequenceLoopsOrFinishes() throws Exception {
        File group = new File(this.folder, "9");
        group.mkdirs();
        byte[] frames = {1, 0, 2, 0, 2, 0, 3, 0, 0, 0, 1, 0, 0, 0, 2};
        Files.write(new File(group, "20").toPath(), concat(frames, new byte[] {2, 0, 2, 0}));
        Files.write(new File(group, "21").toPath(), concat(frames, new byte[] {0}));
        // Sequences now load from the temp folder, where files 20 and 21 share the same frame data
        // and differ only in their trailing bytes.
        SequenceLoader.archive = new Archive(this.folder);
        this.play(20);
        this.advance(3);
        assertEquals(List.of(1, 1, 0, 4), this.state());
        this.advance(3);
        assertEquals(List.of(0, 1, 1, TrackSeeker.FLAG_STEPPED | TrackSeeker.FLAG_LOOPED), this.state());
        this.play(21);
        // Clearing the frames before stepping makes the test reach the state the next assertion
        // expects.
        this.npc.animState.clearFrames();
        this.advance(3);
        assertEquals(List.of(1, 1, 0, TrackSeeker.FLAG_STEPPED | TrackSeeker.FLAG_EMPTY), this.state());
        this.advance(3);
        // After the last step of the non-looping sequence, the animation is reset to -1.
        assertEquals(15, this.npc.stepFlags);
        assertEquals(-1, this.npc.getAnimation());
    }

    /** One engine step of the world views that made this many ticks. */
    void advance(int ticks) {
        // Engine.ticks is set before update so that this single update advances by that many
        // ticks.
        Engine.ticks = ticks;
        this.views.update(0);
    }

    List<Integer> state() {
        return List.of(this.npc.getAnimationFrame(), this.npc.getAnimationSubFrame(), this.npc.getAnimationCycle(),
            this.npc.stepFlags);
    }

    static byte[] concat(byte[] a, byte[] b) {
        byte[] c = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    @Test
    void aSkeletalSequencePosesEachBoneFromItsKeysAndItsParent() throws Exception {
        this.play(1);
        // Skeletal data loads in the background, so the NPC is polled for at most five seconds
        // until posedAt becomes non-negative.
        for (long end = System.currentTimeMillis() + 5000; this.npc.posedAt < 0 && System.currentTimeMillis() < end; ) {
            this.npc.advance(0);
            Thread.sleep(10);
        }
        // A zero frame fraction keeps the pose exactly on the whole frame, so it can be compared
        // with closed-form values.
        Constants.frameFraction = 0;
        Matrix4[] poses = new Matrix4[2];
        for (int step = 0; step < 2; step++) {
            // Ticks accumulate: 2, then 2 + 3, which gives frames 2 and 5.
            this.advance(2 + step);
            int frame = this.npc.getAnimationFrame();
            assertEquals(new int[] {2, 5}[step], frame);
            AnimSkeleton[] bones = Animation2.loadCached(0x10000).skeleton.skeletonInfo.bones;
            Matrix4 pose = bones[1].getModelFrame(this.npc.renderer);
            // Bone 1 is expected to turn by pi/20 per frame, so frame 2 gives pi/10, and to
            // translate by (5·frame·sin, 5·frame·cos, 30).
            double angle = Math.PI / 20 * frame;
            float c = (float) Math.cos(angle);
            float s = (float) Math.sin(angle);
            assertArrayEquals(new float[] {c, -s, s, c, 5 * frame * s, 5 * frame * c, 30},
                new float[] {pose.m00, pose.m01, pose.m10, pose.m11, pose.translateX, pose.translateY, pose.translateZ},
                1e-3F);
            // A copy is stored so that the two steps' poses can be compared after the loop.
            poses[step] = new Matrix4(pose);
        }
        assertNotEquals(poses[0].toString(), poses[1].toString());
    }

    @Test
    void curvesWrapBeforeAndAfterTheirKeys() throws Exception {
        // Five curves of bone 0 (channel codes 1 to 5) with keys (0, 0) and (10, 10) on a straight
        // line, the wrap codes 0 to 4 on both sides; the sample's skeleton 0 copied as skeleton 2.
        java.nio.ByteBuffer data = java.nio.ByteBuffer.allocate(512).order(ByteOrder.BIG_ENDIAN);
        data.put((byte) 0).putShort((short) 2).putInt(0).putInt(0).putShort((short) 0).putInt(5);
        for (int wrap = 0; wrap < 5; wrap++) {
            data.putShort((short) 1).put((byte) 0).putShort((short) (wrap + 1)).putInt(2).putShort((short) 0);
            data.put((byte) wrap).put((byte) wrap).putShort((short) 0);
            for (int t = 0; t <= 10; t += 10) {
                data.putShort((short) t).putFloat(t).putFloat(1).putFloat(1).putFloat(1).putFloat(1);
            }
        }
        File file = new File(this.folder, "1/0");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), java.util.Arrays.copyOf(data.array(), data.position()));
        new File(this.folder, "2").mkdirs();
        Files.copy(new File("src/main/cache/1/0/0").toPath(), new File(this.folder, "2/0").toPath());
        Animation2 curves = Animation2.create(new Archive(this.folder), new Archive(this.folder), 0x10000);
        // Loading is asynchronous and this loop has no timeout, so a curve that never loads hangs
        // the test.
        while (!curves.isLoaded()) {
            Thread.sleep(5);
        }
        float[] before = new float[5];
        float[] after = new float[5];
        for (int wrap = 0; wrap < 5; wrap++) {
            before[wrap] = curves.evaluate(wrap, -3);
            after[wrap] = curves.evaluate(wrap, 13);
        }
        // At -3, outside keys 0 to 10, code 0 holds the end value 0, codes 1 and 3 extend the line
        // to -3, code 2 repeats over the period 10 to 7, and code 4 mirrors to 3.
        assertArrayEquals(new float[] {0, -3, 7, -3, 3}, before, 1e-4F);
        assertArrayEquals(new float[] {10, 13, 3, 13, 7}, after, 1e-4F);
        // Inside the key range, the straight line gives the time itself.
        assertEquals(4.5F, curves.evaluate(0, 4.5F), 1e-4F);
        assertEquals(0x10000, curves.getFileId(0));
    }

    @Test
    void rootsAndVectorMath() {
        float[] roots = new float[3];
        // The coefficients rise in degree, x² - x + 0.1875, whose sum of roots 1 and product
        // 0.1875 give 0.25 and 0.75.
        assertEquals(2, AnimLoadThreadFactory.findRoots(new float[] {0.1875F, -1, 1}, 2, 0, true, 1, true, roots, -914467756));
        assertArrayEquals(new float[] {0.25F, 0.75F}, java.util.Arrays.copyOf(roots, 2), 1e-5F);
        // Coefficients this close to zero make the search return -1 instead of a count.
        assertEquals(-1, AnimLoadThreadFactory.findRoots(new float[] {1e-9F, 0, 1e-9F}, 2, 0, true, 1, true, roots, -914467756));
        Vector3 x = new Vector3(1, 0, 0);
        Vector3 y = new Vector3(0, 2, 0);
        assertEquals(0, x.dot(y, (short) 0));
        assertEquals("0.0, 0.0, 2.0", Vector3.crossCached(x, y).toDisplayString());
        y.normalize(0);
        assertEquals("0.0, 1.0, 0.0", y.toDisplayString());
        Matrix quarterTurn = Matrix.acquire();
        quarterTurn.setAxisAngle(0, 0, 1, (float) (Math.PI / 2));
        // Rotating x by the quarter turn about z is expected to give (0, -1, 0), which matches the
        // first row of the 4x4 matrix built from the same rotation.
        x.rotate(quarterTurn);
        Matrix4 turn = new Matrix4();
        turn.set(quarterTurn);
        assertArrayEquals(new float[] {turn.m00, turn.m01, turn.m02}, new float[] {x.x, x.y, x.z}, 1e-6F);
        assertArrayEquals(new float[] {0, -1, 0}, new float[] {x.x, x.y, x.z}, 1e-6F);
    }

    @Test
    void crcIsTheStandardCrc32() {
        byte[] digits = "123456789".getBytes(StandardCharsets.US_ASCII);
        // 0xCBF43926 is the well-known CRC-32 check value for the ASCII digits 1 to 9.
        assertEquals(0xCBF43926, AnimationState.computeCrc(digits, 0, digits.length, (byte) 0));
    }

    @Test
    void anIdSetWithoutAReportStartsAtFrameZeroAndClears() {
        AnimationState state = new AnimationState();
        state.setAnimationId(1);
        assertEquals(1, state.getAnimationId());
        // Setting an id directly, with no report, leaves the state at frame 0.
        assertEquals(0, AnimationState.getFrame(state, 0));
        state.setAnimationId(-1);
        assertEquals(-1, state.getAnimationId());
    }
}
