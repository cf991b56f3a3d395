/*
 * compare looks only at the key at keyIndex; position is a separate cursor that clear sets back to
 * zero.
 */
package unnamed;

/**
 * Compares sortable entries by one of their keys, and walks the keys by position.
 */
public class ComparatorUtil {

    int position;

    void clear() {
        this.position = 0;
    }

    /**
     * Orders a and b by their key at keyIndex, ascending; the caller turns the sign for a
     * descending sort.
     */
    static int compare(SortableEntry a, SortableEntry b, int keyIndex, boolean descending, byte guard) {
        // Integer.compare avoids the overflow of subtraction: keys MIN_VALUE and 1 still compare
        // as negative.
        return Integer.compare(a.keys[keyIndex], b.keys[keyIndex]);
    }
}
