/*
 * Checks how world views are created, listed, found by point and destroyed, and how the related
 * config lookups and entity queues behave. Each test gets a fresh client whose callbacks record
 * every posted event as text, and a new WorldViewManager installed as main with an active
 * top-level view. Packets then build two views: view 5 at 10,20 of size 8x8 holding npcs 7 and 8,
 * and view 6 at 40,40 of size 4x4. The listing helper reads the views back through the client's
 * top-level WorldView, so it shows what a host would see. The static draw callbacks are cleared
 * after every test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import net.runelite.api.WorldView;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WorldViewTest {

    /**
     * Posted events in order, as their text.
     */
    final List<String> events = new ArrayList<>();
    client game;
    WorldViewManager views;

    @BeforeEach
    void start() {
        this.game = new client(event -> this.events.add(String.valueOf(event)));
        // What the start does: the manager and its top-level view.
        this.views = WorldViewManager.main = new WorldViewManager();
        TaskExecutor.activeWorldView = this.views.createActiveView(0, 0, 0, 0);
        // The five shorts are id, x, y, width and height, as the listing shows.
        packet(ServerPacket.CREATE_WORLD_VIEW, "0005 000a 0014 0008 0008");
        packet(ServerPacket.CREATE_WORLD_VIEW, "0006 0028 0028 0004 0004");
        packet(ServerPacket.ADD_NPC, "0005 0007");
        packet(ServerPacket.ADD_NPC, "0005 0008");
    }

    @AfterEach
    void stop() {
        // Only one test sets draw callbacks, so the static is cleared and no later test reports to
        // them.
        client.drawCallbacks = null;
    }

    static void packet(ServerPacket kind, String hex) {
        client.handlePacket(kind, new ByteBuffer(HexFormat.of().parseHex(hex.replace(" ", ""))));
    }

    /**
     * Each view's text carries its id, position, size and npc count, so one string per view covers
     * them all.
     */
    List<String> listing() {
        List<String> list = new ArrayList<>();
        for (WorldView view : this.game.getTopLevelWorldView().worldViews()) {
            list.add(view.toString());
        }
        return list;
    }

    @Test
    void theServerCreatesViewsAndTheHostListsThem() {
        assertEquals(List.of("world view 5 at 10,20 size 8x8, 2 npcs", "world view 6 at 40,40 size 4x4, 0 npcs"), listing());
        // View 6 covers 40 to 43 each way, so 43,43 is its last tile; 10,27 is view 5's left
        // column and last row, since 20 + 8 - 1 = 27.
        assertSame(this.views.getView(6, (byte) 0), this.views.findViewAtPoint(43, 43));
        assertSame(this.views.getView(5, (byte) 0), this.views.findViewAtPoint(10, 27));
        // Right and bottom edges are outside; the top-level view is the fallback.
        assertSame(this.views.currentView(), this.views.findViewAtPoint(18, 20));
        // 44 is just past view 6's right edge, so the point falls back to view 0, the view made
        // active in start.
        assertSame(this.views.getView(0, (byte) 0), this.views.findViewAtPoint(44, 40));
    }

    @Test
    void createActiveViewTakesItsArgumentsInOrder() {
        // The arguments are id 9, width 3, height 4 and plane 1, and a view made this way sits at
        // 0,0.
        PlayerGroup view = this.views.createActiveView(9, 3, 4, 1);
        assertEquals("world view 9 at 0,0 size 3x4, 0 npcs", view.toString());
        assertEquals(1, view.plane);
        assertSame(view, this.views.getView(9, (byte) 0));
    }

    @Test
    void destroyingAViewPostsInOrderAndTheListingDropsIt() {
        // Giving view 5 a scene makes its unload post WorldViewUnloaded and call the draw
        // callbacks.
        this.views.getView(5, (byte) 0).scene = new Object();
        this.game.setDrawCallbacks(view -> this.events.add("despawnWorldView " + view));
        this.events.clear();
        // The npcs despawn first, then the view unloads and the draw callbacks hear of it, and its
        // world entity despawns last.
        packet(ServerPacket.DESTROY_WORLD_VIEW, "0005");
        assertEquals(List.of("NpcDespawned(npc=npc 7)", "NpcDespawned(npc=npc 8)",
            "WorldViewUnloaded(worldView=world view 5 at 10,20 size 8x8, 2 npcs)",
            "despawnWorldView world view 5 at 10,20 size 8x8, 2 npcs",
            "WorldEntityDespawned(worldEntity=world entity 5)"), this.events);
        assertEquals(List.of("world view 6 at 40,40 size 4x4, 0 npcs"), listing());
        assertNull(this.views.getView(5, (byte) 0));
    }

    @Test
    void aViewWithNoSceneUnloadsWithoutTheEventAndAnUnknownIdChangesNothing() {
        this.events.clear();
        // No view has id 9, so nothing is posted.
        packet(ServerPacket.DESTROY_WORLD_VIEW, "0009");
        assertEquals(List.of(), this.events);
        // View 6 has no npcs and no scene, so only its world entity's despawn is posted.
        packet(ServerPacket.DESTROY_WORLD_VIEW, "0006");
        assertEquals("[WorldEntityDespawned(worldEntity=world entity 6)]", this.events.toString());
        assertEquals(List.of("world view 5 at 10,20 size 8x8, 2 npcs"), listing());
    }

    @Test
    void configAndFlagSourceFallBackEachOnItsOwn() {
        WorldViewConfig config = new WorldViewConfig();
        FlagSource info = new FlagSource();
        // The config and info are stored under id 5; id 6 has neither, and each getter falls back
        // to its own DEFAULT.
        this.views.putConfig(5, config, info, (byte) 0);
        assertSame(config, this.views.getConfigAt(5));
        assertSame(info, this.views.getInfo(5, (byte) -1));
        assertSame(WorldViewConfig.DEFAULT, this.views.getConfigAt(6));
        assertSame(FlagSource.DEFAULT, this.views.getInfo(6, (byte) -1));
        // With only the info put back, the config falls back while the info is still found, so the
        // two are looked up separately.
        this.views.removeEntries(5);
        this.views.infos.put(5, info);
        assertSame(WorldViewConfig.DEFAULT, this.views.getConfigAt(5));
        assertSame(info, this.views.getInfoAt(5));
        // The config fallback becomes null, so an id with no config of its own now gives null.
        this.views.setFallbacks(null, info, (byte) 0);
        assertNull(this.views.getConfigOrFallback(6));
    }

    @Test
    void theEntityQueuesKeepOrderAndAResetClearsTheMatchingOnes() {
        EntityManager manager = new EntityManager();
        ComponentHolder source = new ComponentHolder(null, null);
        Entity3 first = Vector3.wrap(source, 0).withArgument("a", 0);
        Entity3 second = Vector3.wrap(source, 0);
        Entity3 active = Vector3.wrap(source, 0);
        Effect effect = new Effect();
        effect.arguments = "e";
        manager.addEntity(first, 0);
        manager.addEntity(second, 0);
        manager.addActive(active, 0);
        manager.addEffect(effect, (short) 0);
        // The reset clears the arguments of queued entities and effects and marks the source
        // inactive, yet every object stays in its queue.
        EntityManager.resetEntities(manager, (byte) 0);
        assertNull(first.arguments);
        assertFalse(source.active);
        assertNull(effect.arguments);
        // fetchEntry leaves the active entry in place, since pollActive still returns it below.
        assertSame(active, Tier.fetchEntry(manager));
        // Entities come out in the order they were added, and null once the queue is empty.
        assertSame(first, manager.pollEntity((byte) 0));
        assertSame(second, manager.pollEntity((byte) 0));
        assertNull(manager.pollEntity((byte) 0));
        assertSame(active, manager.pollActive((byte) 0));
        assertSame(effect, manager.pollEffect(0));
        // Nothing was put in the idle queue.
        assertNull(manager.pollIdle((byte) 0));
    }

    @Test
    void removeMarkedResetsOnlyEventsOfTheSourcesKind() {
        EntityManager manager = new EntityManager();
        ComponentHolder source = new ComponentHolder(null, null);
        // Only same shares the source's kind 1; other keeps its default kind and its argument.
        source.kind = 1;
        Entity3 same = Vector3.wrap(source, 0).withArgument("a", 0);
        same.kind = 1;
        Entity3 other = Vector3.wrap(source, 0).withArgument("b", 0);
        manager.addEntity(same, 0);
        manager.addEntity(other, 0);
        manager.removeMarked();
        assertNull(same.arguments);
        assertEquals("b", other.arguments);
    }

    @Test
    void theStartsExecutorGivesASeededRandomAndIsGoneAfterStop() {
        // The executor sits in the static client.taskExecutor, and stop clears both that field and
        // the executor's own executor field.
        TaskExecutor executor = client.taskExecutor = new TaskExecutor();
        assertNotNull(executor.getSecureRandom());
        this.game.stop();
        assertNull(executor.executor);
        assertNull(client.taskExecutor);
    }
}
