/*
 * A reusable cursor over a list that someone else owns.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Walks the spot animations of one scene object (client.spotAnimList): addNode takes the object's
 * list, first and next walk it, null after the last.
 */
final class SpotAnimList {

    List<SpotAnimEntity> nodes = Collections.emptyList();
    /**
     * The index of the next node that next will return.
     */
    int cursor;

    void addNode(List<SpotAnimEntity> nodes) {
        // The list is held, not copied, so changes made to it later show up in the walk.
        this.nodes = nodes;
        this.cursor = 0;
    }

    SpotAnimEntity first() {
        this.cursor = 0;
        return this.next();
    }

    SpotAnimEntity next() {
        // Once the cursor passes the end, every later call returns null until first or addNode
        // resets it.
        return this.cursor < this.nodes.size() ? this.nodes.get(this.cursor++) : null;
    }
}
