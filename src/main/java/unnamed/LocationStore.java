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
        return this.component == holder;
    }
}
