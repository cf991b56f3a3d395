/*
 * Collects draw entries for one pass in a growing list. Scene objects go in through addSpotObject,
 * which enforces CAPACITY. Spot animations go in through updateSpotObject. Each entry records what
 * is drawn with its level, place, height, slot and order key.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A world view's draw list for one pass: the scene objects and the spot animations on them, each
 * with its level, place (local units), height and the key that orders the draw (-1 for a spot
 * animation not yet loaded). It holds at most CAPACITY entries.
 */
final class SpotRenderer {

    /**
     * The limit addSpotObject checks before adding a scene object.
     */
    static final int CAPACITY = 5000;

    /** One entry: what is drawn (a SceneObject or a SpotAnimEntity) and where. */
    static final class Entry {
        final int level;
        final int x;
        final int y;
        final int height;
        final int size;
        /**
         * Typed as Object because it holds either a SceneObject or a SpotAnimEntity, so readers
         * must test its type.
         */
        final Object drawn;
        final int slot;
        final long key;

        Entry(int level, int x, int y, int height, int size, Object drawn, int slot, long key) {
            this.level = level;
            this.x = x;
            this.y = y;
            this.height = height;
            this.size = size;
            this.drawn = drawn;
            this.slot = slot;
            this.key = key;
        }
    }

    /**
     * Entries stay in the order they were added; nothing here sorts them by key.
     */
    final List<Entry> entries = new ArrayList<>();

    /**
     * Adds a scene object of that bounding size; false (and nothing added) when the list is full.
     */
    boolean addSpotObject(int level, int x, int y, int height, int size, SceneObject object, int slot, long key, Object extra) {
        // Example: with 5000 entries already held, a call returns false and the list is left
        // unchanged.
        if (this.entries.size() >= CAPACITY) {
            return false;
        }
        this.entries.add(new Entry(level, x, y, height, size, object, slot, key));
        return true;
    }

    /**
     * Adds a spot animation on the scene object at that place.
     */
    void updateSpotObject(int level, int x, int y, int height, SpotAnimEntity spotAnim, int slot, long key) {
        // Spot animations skip the CAPACITY check, so this always adds an entry. Its size is 0
        // because a spot animation has no bounding size.
        this.entries.add(new Entry(level, x, y, height, 0, spotAnim, slot, key));
    }
}
