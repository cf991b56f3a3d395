/*
 * Backed by a HashMap, so indices need not be contiguous, and an index with no entry reads as
 * null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Scene entries by their index: a world view's scene objects (PlayerGroup.sceneObjects), the
 * target of a click action (ItemSlot.dispatchOp).
 */
public class LookupTable {

    final Map<Integer, SceneObject> entries = new HashMap<>();

    /**
     * The entry at index, or null.
     */
    SceneObject get(int index) {
        return this.entries.get(index);
    }
}
