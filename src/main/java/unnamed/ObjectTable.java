/*
 * Files entries in a HashMap under one combined int key and mirrors them in a list whose order
 * records when each was last updated.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entries filed by a key of two parts, high in the upper 16 bits plus low, and kept in a list
 * ordered from the least to the most recently updated.
 */
public class ObjectTable {

    final Map<Integer, TableEntry> entryMap = new HashMap<>();
    final List<TableEntry> entryList = new ArrayList<>();

    /**
     * Files an entry under the key (a new one if there is none) and moves it to the end of the
     * list.
     */
    void update(int high, int low) {
        // The key is (high << 16) + low: high 2 and low 5 give 131077. low is added without a
        // mask, so a low above 65535 or below 0 carries into high's bits.
        TableEntry entry = this.entryMap.computeIfAbsent(low + (high << 16), key -> new TableEntry());
        // Removing before adding keeps each entry in the list once, moved to the end.
        this.entryList.remove(entry);
        this.entryList.add(entry);
    }
}
