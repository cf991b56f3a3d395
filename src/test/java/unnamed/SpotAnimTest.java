/*
 * Drives spot animations through the client and checks their frames, finishing and posed vertices.
 * Setup loads every cache archive from src/main/cache, registers one NPC in a new world view and
 * waits for sequence 2's keyframes. Each test then feeds a server packet or builds a
 * SpotAnimEntity directly, and advances time with step. The client posts events into the events
 * list, and open resets the statics a test may have changed: WorldViewManager.main,
 * RenderContext.current, the visibility filter, the game cycle and frameFraction. vertex1At gives
 * a closed form for the expected pose of one vertex, so posed models can be checked against exact
 * numbers.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import net.runelite.api.events.GraphicsObjectCreated;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpotAnimTest {

    @TempDir
    File folder;
    /**
     * Receives every event the client posts, through the listener passed at construction; the
     * packet tests read entry 0 as the GraphicsObjectCreated for the object they just sent.
     */
    final List<Object> events = new ArrayList<>();
    final WorldViewManager views = new WorldViewManager();
    /**
     * Index 4 is the key under which open files this NPC in the view's npcs map, and the SPOT_ANIM
     * packet in the third test reaches it through that map.
     */
    final Npc npc = new Npc(4);
    PlayerGroup view;

    @BeforeEach
    void open() throws Exception {
        // Only the constructor's effects matter here; the instance is not kept.
        new client(this.events::add);
        for (int i = 0; i < client.archives.length; i++) {
            client.archives[i] = new Archive(new File("src/main/cache", Integer.toString(i)));
        }
        // Sequences and models are both read from archive 2, which is why the same sample sequence
        // serves every test.
        SequenceLoader.archive = client.archives[2];
        ModelStore.archive = client.archives[2];
        this.view = this.views.newView(3, 0, 0, 0, SpawnMode.DEFAULT);
        this.view.npcs.put(this.npc.index, this.npc);
        WorldViewManager.main = this.views;
        RenderContext.current = new DrawContext();
        // These three statics are changed by individual tests (a filter, a fractional frame,
        // cycles advanced by step), so they are reset for each test.
        client.visibilityFilter = null;
        client.gameCycle = 0;
        Constants.frameFraction = 0;
        // Sequence 2 (the sample spot animation's) is skeletal: wait for its keyframes.
        for (long end = System.currentTimeMillis() + 5000; !SequenceLoader.load(2, 0).isLoaded((byte) 0)
                && System.currentTimeMillis() < end; ) {
            // Polls every 10 ms for at most 5 seconds. If the keyframes never arrive the loop
            // simply ends, and the pose assertions fail instead of the setup.
            Thread.sleep(10);
        }
    }

    /** One engine step of the world views that made this many ticks. */
    void step(int ticks) {
        // Advances the stored game cycle by the tick count, using the two multipliers that field
        // is kept under, and then updates every view. step(0) still runs one update pass, which is
        // how a finished object gets removed without time passing.
        Engine.ticks = ticks;
        client.gameCycle = (client.gameCycle * -1675823537 + ticks) * -146120529;
        this.views.update(0);
    }

    /** Model 2's vertex 1 (bone 0's, at 100, 0, 0) posed at this time: turned about z. */
    static float[] vertex1At(double time) {
        // One full turn per 500 frames. At time 5 the angle is about 0.0628 rad, which puts the
        // vertex near (99.80, -6.28).
        double angle = 2 * Math.PI / 500 * time;
        return new float[] {(float) (100 * Math.cos(angle)), (float) (-100 * Math.sin(angle))};
    }

    static float[] vertex1(Model model) {
        return new float[] {model.vertexX[1], model.vertexY[1]};
    }

    @Test
    void theServerCreatesAGraphicsObjectThatPlaysItsSequenceToTheEnd() {
        // The created object reports id 1, tile 2,5 centred to 2*128+64 and 5*128+64, height 0 and
        // start cycle 2, which are exactly the values listed in the next assertion.
        client.handlePacket(ServerPacket.GRAPHICS_OBJECT, new ByteBuffer(new byte[] {0, 3, 0, 1, 0, 0, 2, 0, 5, 0, 0, 0, 2}));
        SpotAnimation object = (SpotAnimation) ((GraphicsObjectCreated) this.events.get(0)).getGraphicsObject();
        assertEquals(List.of(object), this.view.graphicsObjects);
        assertEquals(List.of(1, 2 * 128 + 64, 5 * 128 + 64, 0, 2), List.of(object.getId(), object.getLocX(), object.getLocY(),
            object.getZ(), object.getStartCycle()));
        this.step(1);
        assertEquals(0, object.getAnimationFrame());
        this.step(5);
        assertEquals(5, object.getAnimationFrame());
        assertArrayEquals(vertex1At(5), vertex1(object.getModelWithOffset(0)), 1e-2F);
        // After 1 + 5 + 494 = 500 ticks the object is on frame 499, the last of the 500-frame
        // turn. One more tick finishes it, and that same update drops it from the view's list.
        this.step(494);
        assertEquals(499, object.getAnimationFrame());
        assertFalse(object.finished());
        this.step(1);
        assertTrue(object.finished());
        assertEquals(List.of(), this.view.graphicsObjects);
    }

    @Test
    void aGraphicsObjectSetFinishedLeavesItsViewAtTheNextStep() {
        client.handlePacket(ServerPacket.GRAPHICS_OBJECT, new ByteBuffer(new byte[] {0, 3, 0, 1, 0, 0, 2, 0, 5, 0, 0, 0, 0}));
        SpotAnimation object = this.view.graphicsObjects.get(0);
        // Finishing by hand reports frame -1 straight away, while the object still stays in the
        // list until the next update.
        object.setFinished(true);
        assertTrue(object.finished());
        assertEquals(-1, object.getAnimationFrame());
        this.step(0);
        assertEquals(List.of(), this.view.graphicsObjects);
    }

    @Test
    void theServerSetsASpotAnimationOnAnNpcWhoseModelIsOffsetByItsHeight() {
        client.handlePacket(ServerPacket.SPOT_ANIM, new ByteBuffer(new byte[] {0, 3, 0, 4, 0, 1, 0, 10, 0, 3}));
        SpotAnimEntity spot = this.npc.spotAnim;
        assertEquals(List.of(1, 10, 3, 0), List.of(spot.getId(), spot.getHeight(), spot.getStartCycle(), spot.getFrame()));
        // At cycle 0 the spot animation's start cycle 3 has not been reached yet, so there is no
        // model to draw.
        assertEquals(null, spot.getModelWithOffset(0));
        this.step(2);
        assertEquals(0, spot.getFrame());
        this.step(2);
        assertEquals(2, spot.getFrame());
        spot.setHeight(40);
        spot.setFrame(100);
        // The offset model must equal model 1's definition posed at frame 100, with every y
        // lowered by the height 40 and every x unchanged.
        Model model = spot.getModelWithOffset(0);
        Model posed = ModelStore.getDefinition(1, 0).getModel(100, 0);
        for (int v = 0; v < posed.vertexCount; v++) {
            assertEquals(posed.vertexY[v] - 40, model.vertexY[v], 1e-3F);
            assertEquals(posed.vertexX[v], model.vertexX[v], 1e-3F);
        }
        assertArrayEquals(vertex1At(100), vertex1(posed), 1e-2F);
    }

    @Test
    void theVisibilityFilterDrawsTheSequencesItAcceptsBetweenFrames() {
        this.npc.spotAnim = new SpotAnimEntity(1, 0, 0, this.npc);
        this.npc.spotAnim.setFrame(10);
        this.npc.spotAnim.setCycle(0);
        Constants.frameFraction = 0.5;
        assertArrayEquals(vertex1At(10), vertex1(this.npc.spotAnim.getModelWithOffset(0)), 1e-2F);
        // This filter rejects sequence 2, so frameFraction 0.5 is ignored and the whole frame 10
        // is drawn, just as with no filter at all.
        client.visibilityFilter = id -> id != 2;
        assertArrayEquals(vertex1At(10), vertex1(this.npc.spotAnim.getModelWithOffset(0)), 1e-2F);
        // This filter accepts sequence 2, so the pose falls halfway between frames 10 and 11.
        client.visibilityFilter = id -> id != 5;
        assertArrayEquals(vertex1At(10.5), vertex1(this.npc.spotAnim.getModelWithOffset(0)), 1e-2F);
        // The packed frame lasts only for the call.
        assertEquals(10, this.npc.spotAnim.getFrame());
    }

    @Test
    void eachEngineStepAdvancesTheGameCycleAndTellsTheTickListener() {
        List<Double> told = new ArrayList<>();
        // Engine.current needs a platform, preferences and audio in place before it can step, so
        // these are set up first; told collects each time step that is passed to the tick
        // listener.
        Platform.current = new Platform(this.folder);
        WorldViewManager.preferences = ClientPreferences.loadPreferences();
        AudioManager.start();
        Engine.current = new Engine(told::add);
        Engine.tickTime = 0;
        ClientState.activeInterface = null;
        client.handlePacket(ServerPacket.GRAPHICS_OBJECT, new ByteBuffer(new byte[] {0, 3, 0, 1, 0, 0, 2, 0, 5, 0, 0, 0, 0}));
        SpotAnimEntity.updateAll(0.05);
        SpotAnimEntity.updateAll(0.05);
        assertEquals(List.of(0.05, 0.05), told);
        // The cycle field is read back through its multiplier: two updates of 0.05 leave it at 5,
        // with no fraction left over.
        assertEquals(5, client.gameCycle * -1675823537);
        assertEquals(0.0, Constants.frameFraction, 1e-9);
        assertEquals(5, this.view.graphicsObjects.get(0).getAnimationFrame());
    }

    @Test
    void aSpotAnimationTurnsWithAnNpcFacingHalfATurn() {
        // Orientation 8192 (half a turn, as the test's name puts it) mirrors the model, so vertex
        // 1's x comes out negated.
        this.npc.orientation = 8192;
        this.npc.spotAnim = new SpotAnimEntity(1, 0, 0, this.npc);
        this.npc.spotAnim.setFrame(10);
        this.npc.spotAnim.setCycle(0);
        assertEquals(-vertex1At(10)[0], this.npc.spotAnim.getModelWithOffset(0).vertexX[1], 1e-2F);
    }
}
