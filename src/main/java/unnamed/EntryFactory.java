/*
 * Creates a sortable entry and grows the shared table by one slot to hold it.
 */
package unnamed;

import java.util.Arrays;

/**
 * Makes the entries of the sortable table.
 */
public class EntryFactory {

    /**
     * A new entry with no keys, appended to EntryTable.entries.
     */
    static SortableEntry create(byte guard) {
        SortableEntry entry = new SortableEntry();
        // The array is replaced on every call, so a reference held to the old array does not see
        // the new entry.
        EntryTable.entries = Arrays.copyOf(EntryTable.entries, EntryTable.entries.length + 1);
        EntryTable.entries[EntryTable.entries.length - 1] = entry;
        return entry;
    }
}
