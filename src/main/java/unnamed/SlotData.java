/*
 * A registry of slot definitions, shared through one static map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A slot's definition, by id: the footprint something placed in it takes, if it has one. A slot
 * asked for before it is defined is made empty and kept.
 */
public class SlotData {

    static final Map<Integer, SlotData> slots = new HashMap<>();
    Footprint footprint;

    static SlotData get(int id, int guard) {
        // computeIfAbsent stores a new SlotData with a null footprint for an unknown id. Repeated
        // calls therefore return the same object, and every id ever asked for stays in the map.
        return slots.computeIfAbsent(id, key -> new SlotData());
    }

    Footprint getFootprint(boolean unused, int guard) {
        return this.footprint;
    }
}
