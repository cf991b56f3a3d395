/*
 * Queues timed tile changes in a static list for other code to apply.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes to a scene's tiles for a span of game cycles: while a player is drawn as a location,
 * the location (id -1: none) takes the tile's place from the start cycle to the end cycle.
 */
public class TileRenderer {

    /** A change: the scene, level, tile, layer, the location id (-1 none), its rotation, type and
     * flags, what it carries, and the cycles it starts and ends. */
    record Change(SceneLoader scene, int level, int x, int y, int layer, int id, int rotation, int type,
                  int flags, Object extra, int startCycle, int endCycle) {
    }

    /**
     * Changes build up in the order they were added; nothing in this class removes them or checks
     * their cycles.
     */
    static final List<Change> pending = new ArrayList<>();

    static void render(SceneLoader scene, int level, int x, int y, int layer, int id, int rotation, int type,
                       int flags, Object extra, int startCycle, int endCycle, byte guard) {
        // render does no drawing: it packs its arguments into one Change and appends it.
        pending.add(new Change(scene, level, x, y, layer, id, rotation, type, flags, extra, startCycle, endCycle));
    }
}
