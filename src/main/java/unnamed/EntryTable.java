/*
 * Holds the shared array of sortable entries, which starts empty and is replaced whenever it
 * grows.
 */
package unnamed;

/**
 * The table of sortable entries that TaskExecutor.quickSortEntries sorts in place.
 */
public class EntryTable {

    static SortableEntry[] entries = new SortableEntry[0];
}
