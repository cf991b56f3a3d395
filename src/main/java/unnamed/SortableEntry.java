/*
 * Holds an entry's sort keys.
 */
package unnamed;

/**
 * An entry of the sortable table (EntryTable), with the keys it sorts by.
 */
public class SortableEntry {

    /** How many entries wait to be filled in. */
    static int pendingCount;

    /**
     * The keys start as an empty array, never null, so a new entry has no keys to sort by.
     */
    int[] keys = new int[0];
}
