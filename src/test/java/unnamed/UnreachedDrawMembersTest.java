/*
 * Checks members that take their data from cache archives or hand-built byte records. Setup
 * constructs a client, loads every cache archive from src/main/cache, and installs a new
 * WorldViewManager both as the main one and as the source of the active view. The tests encode
 * Track records with track and read them back with load. They also cover track bindings in
 * Animation2, MultiIndex loading and waiting, tracked NPC slots, height smoothing and the height
 * graph, an update pass over a view's scene objects, and model drawing and bounds.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Curve, track, drawing and tracked-NPC members that no job of the running program reaches yet,
 * through the classes they reach.
 */
class UnreachedDrawMembersTest {

    @TempDir
    File folder;
    WorldViewManager views;

    @BeforeEach
    void start() {
        new client(event -> { });
        for (int i = 0; i < client.archives.length; i++) {
            client.archives[i] = new Archive(new File("src/main/cache", Integer.toString(i)));
        }
        this.views = WorldViewManager.main = new WorldViewManager();
        TaskExecutor.activeWorldView = this.views.createActiveView(0, 0, 0, 0);
    }

    /** A track record: key count, extrapolation before and after, Bezier flag, then the keys
     * (time, value, incoming tangent time and value, outgoing tangent time and value). */
    static byte[] track(int before, int after, int bezier, float[]... keys) {
        // The record has a 5-byte header and 22 bytes per key: a 2-byte time and five 4-byte
        // floats. A key's time is cut to a short.
        java.nio.ByteBuffer out = java.nio.ByteBuffer.allocate(5 + keys.length * 22);
        out.putShort((short) keys.length).put((byte) before).put((byte) after).put((byte) bezier);
        for (float[] key : keys) {
            out.putShort((short) key[0]);
            for (int i = 1; i < 6; i++) {
                out.putFloat(key[i]);
            }
        }
        return out.array();
    }

    static Track load(byte[] record) {
        Track track = new Track();
        track.load(new ByteBuffer(record), 0, 0);
        return track;
    }

    @Test
    void aTrackFollowsItsSegmentsAndExtrapolatesPastItsKeys() {
        // The line v = t from 0 to 10, held before and repeated after.
        float[] first = {0, 0, 3, 3, 3, 3};
        float[] last = {10, 10, 3, 3, 3, 3};
        Track hermite = load(track(0, 2, 0, first, last));
        // Tangents of 3 over 3 make the segment the line v = t. Before mode 0 holds the first
        // value, so -4 gives 0. After mode 2 repeats, so 23 samples as 3.
        assertEquals(5.0F, Track.sample(hermite, 5, 0), 1e-4);
        assertEquals(0.0F, Track.sample(hermite, -4, 0), 1e-4);
        assertEquals(3.0F, Track.sample(hermite, 23, 0), 1e-4);
        // The same line as a Bezier with control times at thirds, extended along its tangents,
        // repeated with offset and mirrored.
        assertEquals(5.0F, Track.sample(load(track(1, 3, 1, first, last)), 5, 0), 1e-4);
        // Before mode 1 follows the tangent out to -4. After mode 3 repeats with an offset of one
        // span per period, so 23 gives 3 + 2 * 10.
        assertEquals(-4.0F, Track.sample(load(track(1, 3, 1, first, last)), -4, 0), 1e-4);
        assertEquals(23.0F, Track.sample(load(track(1, 3, 1, first, last)), 23, 0), 1e-4);
        // Mode 4 mirrors, so time 13 reads as 10 - 3 = 7.
        assertEquals(7.0F, Track.sample(load(track(4, 4, 1, first, last)), 13, 0), 1e-4);
        // A Bezier whose first control point lies past the segment is pulled back inside it and
        // still runs from the first value to the last.
        Track pulled = load(track(0, 0, 1, new float[] {0, 0, 0, 0, 30, 0}, new float[] {10, 10, 3, 3, 0, 0}));
        float mid = Track.sample(pulled, 5, 0);
        assertTrue(mid > 0 && mid < 10, "" + mid);
        assertEquals(10.0F, Track.sample(pulled, 10, 0), 1e-4);
        // A stepped segment jumps to the next key's value after its start.
        Track stepped = load(track(0, 0, 0, new float[] {0, 1, 0, 0, Float.MAX_VALUE, Float.MAX_VALUE}, new float[] {10, 8, 0, 0, 0, 0}));
        // The first key's outgoing tangent of Float.MAX_VALUE marks this segment as stepped.
        assertEquals(1.0F, Track.sample(stepped, 0, 0));
        assertEquals(8.0F, Track.sample(stepped, 4, 0));
        // evaluateCurve throws on this stepped track.
        assertThrows(RuntimeException.class, () -> AmbientSoundSource.evaluateCurve(stepped, 4, 0));
    }

    @Test
    void trackBindingsLoadOnThePoolAndPoseABone() throws Exception {
        Animation2 animation = Animation2.create(client.archives[22], client.archives[1], 0x10000);
        while (!animation.finishTasks()) {
            Thread.sleep(5);
        }
        // Clearing the task list means the loop below waits only for what initTracks queues.
        animation.pendingTasks = new ArrayList<>();
        byte[] line = track(0, 0, 0, new float[] {0, 0, 0, 0, 3, 3}, new float[] {10, 10, 3, 3, 0, 0});
        // The record holds 7 header bytes, then 3 bytes of binding fields, then the track.
        java.nio.ByteBuffer bytes = java.nio.ByteBuffer.allocate(7 + 3 + line.length);
        // u16, u16, u8 base pose, u16 binding count; per binding u8 type, index (a smart: 0x40 is
        // 0), u8 channel code, the track.
        bytes.putShort((short) 0).putShort((short) 0).put((byte) 0).putShort((short) 1);
        bytes.put((byte) 1).put((byte) 0x40).put((byte) 4).put(line);
        Animation2.initTracks(animation, new ByteBuffer(bytes.array()), 0);
        while (!animation.finishTasks()) {
            Thread.sleep(5);
        }
        AnimSkeleton bone = animation.skeleton.skeletonInfo.bones[0];
        Matrix4 matrix = new Matrix4();
        // The binding with channel code 4 moves x along v = t, so time 5 gives 5. y keeps the
        // bone's own raw position.
        animation.applyTranslationTo(matrix, 0, bone, 5);
        assertEquals(5.0F, matrix.translateX, 1e-4);
        assertEquals(bone.getBonePositionRaw(0, 1498573967)[1], matrix.translateY);
    }

    @Test
    void multiIndexesAreReadFromTheirArchiveAndMissingOnesWait() throws Exception {
        // Multi index 5: group 0, file 6 of archive 9; an index of no slots.
        new File(this.folder, "0").mkdirs();
        Files.write(new File(this.folder, "0/6").toPath(), new byte[4]);
        DefinitionType.ENTRY = new Archive(this.folder);
        MultiIndex index = MultiIndex.forId(5);
        assertTrue(index.isLoaded());
        // forId caches its result, while forIndex builds a new index on every call.
        assertSame(index, MultiIndex.forId(5));
        assertNotSame(MultiIndex.forIndex(5), MultiIndex.forIndex(5));
        PendingQueue.entries.clear();
        assertNull(MultiIndex.forId(7));
        assertNull(MultiIndex.forIndex(7));
        assertNull(MultiIndex.forIndex(7));
        // Index 7 was missed three times but left only one pending entry.
        assertEquals(1, PendingQueue.entries.size());
        // hasMatch is true only while an id is still waiting: 7 is waiting here, and 5 is already
        // loaded.
        assertTrue(Animation2.hasMatch(7, (byte) 12));
        assertFalse(Animation2.hasMatch(5, (byte) 12));
        // Index 7 reads file 8, following the same pattern as index 5 reading file 6. Once the
        // file exists the index loads and stops waiting.
        Files.write(new File(this.folder, "0/8").toPath(), new byte[4]);
        assertNotNull(MultiIndex.forIndex(7));
        assertFalse(Animation2.hasMatch(7, (byte) 12));
    }

    @Test
    void trackedNpcsAreRefreshedCountedAndLookedUp() {
        PlayerGroup view = this.views.currentView();
        Npc npc = new Npc(9);
        view.npcs.put(npc.index, npc);
        client.trackedIndices.indices = new int[] {3, 9};
        // The count and the ignored index are stored under their multipliers: a count of 2 and
        // index 9.
        client.trackedIndices.count = 2 * -9684059;
        client.ignoredIndex = 9 * 533563361;
        SlotTable.refreshNearby(0);
        SlotTable.refreshNearby(0);
        assertEquals(2, SlotTable.getSelectedCount(0));
        // The entry returned is NPC 9, at position 1 of the tracked indices {3, 9}.
        Widget entry = SlotTable.getLocalPlayer((byte) 0);
        assertEquals(1, entry.position);
        assertSame(npc, entry.npc);
        // With the ignored index moved to 4, the lookup finds nothing and the count drops to 0.
        client.ignoredIndex = 4 * 533563361;
        assertNull(SlotTable.getLocalPlayer((byte) 0));
        assertEquals(0, SlotTable.getSelectedCount(0));
        // Script op 7108 pushes the client flag.
        client.clientFlag = true;
        RegionTileMap.nextMapId = 0;
        assertEquals(1, SlotTable.handleCode(7108, null, false, 1816840962));
        assertEquals(1, OpTable.values[0]);
        // 7108 returns 1 and 7109 returns 2, as asserted.
        assertEquals(2, SlotTable.handleCode(7109, null, false, 1816840962));
        // The tracked count is shared static state, so it is cleared for other tests.
        client.trackedIndices.count = 0;
    }

    @Test
    void aViewsHeightsAreSmoothedAndItsGraphDrawn() {
        PlayerGroup view = this.views.currentView();
        view.tiles = new int[4][4][4];
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                // Each height is 10x + y, so a copied value shows which tile it came from.
                view.tiles[0][x][y] = 10 * x + y;
            }
        }
        MapUtil.smoothTileHeights(view, 1, 1, 1, 0, (byte) 0);
        // Column 1 takes its left neighbour; column 2 would take its right one but stops at the
        // view's width (0 here: the view covers no rectangle), and the row copies come last.
        assertEquals(10, view.tiles[0][1][1]);
        assertEquals(127, WorldController.hslUpdateFlags[0][2][1]);
        // Two samples from offset 0. Only levelHeights entries 15 and 47 are set, which are the
        // two the comment below works from.
        Events.tileCount = 2;
        Events.sampleStart = 0;
        RenderEngine.levelHeights = new int[64];
        RenderEngine.levelHeights[15] = 100;
        RenderEngine.levelHeights[47] = 40;
        MapUtil.applyBrightness(3, 2, 0);
        // 100 * (15 * 3 + 600) / 2 and 40 * (47 * 3 + 600) / 2 pixels high: clipped to 334.
        ViewRenderer renderer = view.renderer;
        // At row 800 + 333, column 500 is filled white, and the last column of the 501-pixel span
        // is left 0.
        assertEquals(0xffffff, renderer.pixels[(800 + 333) * renderer.width + 500]);
        assertEquals(0, renderer.pixels[(800 + 333) * renderer.width + 500 + 501 - 1]);
    }

    @Test
    void anUpdatePassListsAViewsObjectsAndTheirSpotAnimations() {
        PlayerGroup view = this.views.newView(2, 8, 8, 0, SpawnMode.DEFAULT);
        view.tiles = new int[4][8][8];
        view.tiles[0][3][3] = 50;
        SceneObject object = new SceneObject();
        object.definition = new ObjectDefinition();
        object.entity = new SceneEntity();
        object.entity.model = new Model();
        object.entity.model.vertexX = object.entity.model.vertexY = object.entity.model.vertexZ = new float[0];
        object.entity.fixed = true;
        // The object is centred on tile 3,3, where the tile height is 50. Its coordinates and
        // spot-animation count are stored under their multipliers.
        object.worldX = (3 * 128 + 64) * 1315745735;
        object.worldY = (3 * 128 + 64) * 153690937;
        object.height = 20;
        ModelStore.archive = SequenceLoader.archive = client.archives[2];
        SpotAnimEntity spot = new SpotAnimEntity(1, 0, 0, null);
        object.spotAnims.add(spot);
        object.spotAnimCount = 1 * 1187558811;
        view.sceneObjects.entries.put(11, object);
        view.entityIds.ids.add(11);
        client.renderSeed = 1 * 558488363;
        client.gameCycle = 0;
        ProtocolHelper.updateEntities(view, SceneLayer.MAIN, 0);
        ProtocolHelper.updateEntities(view, SceneLayer.GROUND, 0);
        // The two passes list two entries: first the object, drawn at height 30, then its spot
        // animation.
        assertEquals(2, view.spotRenderer.entries.size());
        SpotRenderer.Entry drawn = view.spotRenderer.entries.get(0);
        assertSame(object, drawn.drawn);
        assertEquals(30, drawn.height);
        assertSame(spot, view.spotRenderer.entries.get(1).drawn);
        assertNotNull(object.builtModel);
        // A fixed one-tile object is drawn once per draw pass on its tile.
        ProtocolHelper.updateEntities(view, SceneLayer.MAIN, 0);
        assertEquals(2, view.spotRenderer.entries.size());
    }

    @Test
    void aModelIsDrawnOnlyInAnActiveDrawContextAndBoundsTestSpheres() {
        Model model = new Model();
        model.vertexCount = 1;
        model.vertexX = new float[] {0};
        model.vertexY = new float[] {0};
        model.vertexZ = new float[] {0};
        RenderContext.current = null;
        // With no current RenderContext, nothing is drawn.
        assertFalse(AnimationState.drawAnimated(model, 0, 0, 100, 0, 0, 0, 0, 256, 50, 50, 1, 0));
        RenderContext.current = new DrawContext();
        RenderContext.current.beginDraw(this.views.currentView(), 0, 0, false, 0);
        assertTrue(AnimationState.drawAnimated(model, 10, 0, 100, 0, 0, 0, 0, 256, 50, 50, 1, 0));
        assertEquals(75, ModelRenderer.screenX[0]);
        // The same vertex at z -100 instead of 100 is not drawn.
        assertFalse(AnimationState.drawAnimated(model, 10, 0, -100, 0, 0, 0, 0, 256, 50, 50, 1, 0));
        RenderContext.current = null;
        Projection projection = new Projection();
        projection.clipBounds = new int[] {0, 0, 0, 10, 10, 10};
        // Inside a clip box from 0 to 10 on every axis, with the other arguments at 5, 5 and 2, a
        // value of 12 passes and 13 fails.
        assertTrue(SpotAnimEntity.checkBounds(projection, 12, 5, 5, 2));
        assertFalse(SpotAnimEntity.checkBounds(projection, 13, 5, 5, 2));
        CacheSegments segments = new CacheSegments(null);
        segments.archive = client.archives[2];
        // Archive 2 of the cache is ready, but an archive over an empty folder is not.
        assertTrue(AnimationState.isReady2(segments));
        segments.archive = new Archive(new File(this.folder, "none"));
        assertFalse(AnimationState.isReady2(segments));
    }
}
