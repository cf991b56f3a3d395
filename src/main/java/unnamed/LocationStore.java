/*
 * Three separate stores: component is a single linked holder, byId a map for direct lookups by id,
 * and entities a 16-bucket HashTable.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The interface's components: component is the one linked to a location; byId holds them by id
 * (getLocation), and entities the interfaces opened inside a component (WorldEntity: the opened
 * interface's group, filed under the component's id).
 */
public class LocationStore {

    ComponentHolder component;
    final Map<Integer, ComponentHolder> byId = new HashMap<>();
    final HashTable entities = new HashTable(16);

    ComponentHolder getLocation(int id, byte guard) {
        return this.byId.get(id);
    }

    boolean contains(ComponentHolder holder) {
        // Compares by identity, so only the very object linked counts, not an equal one.
        return this.component == holder;
    }

    /**
     * The component with that id among the linked component's interface, or null.
     */
    ComponentHolder find(int id, int parentId, int guard) {
        ComponentHolder[] entries = this.component == null ? null : this.component.entries;
        // Null when nothing is linked, when it has no entries, or when id is negative or past the
        // end; e.g. with 4 entries, id 4 gives null.
        return entries == null || id < 0 || id >= entries.length ? null : entries[id];
    }
}
