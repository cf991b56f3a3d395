/*
 * prepare grows tables by id, and evaluate pulls one bit field out of data using a {index, lowest
 * bit, highest bit} triple from sources.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What NamedNodes belong to. It holds tables (one per id) of the value ranges kept for each
 * value, and the sources that compute a value from data: a source is a bit field of one data
 * entry (its index, lowest and highest bit).
 */
public class Group {

    final List<HashMap<Integer, ArrayList<ValueRange>>> tables = new ArrayList<>();
    final List<int[]> sources = new ArrayList<>();

    /**
     * Makes sure the group has a table for id.
     */
    void prepare(int id, int unused, int[] data, int guard) {
        // Appends empty maps until index id exists; an id already covered adds nothing.
        while (this.tables.size() <= id) {
            this.tables.add(new HashMap<>());
        }
    }

    /**
     * The value of the source: its bits of its data entry.
     */
    int evaluate(int sourceId, int[] data, int guard) {
        int[] source = this.sources.get(sourceId);
        int width = source[2] - source[1] + 1;
        // A width of 32 gets mask -1 because 1 << 32 is 1 in Java; e.g. bits 4 to 7 give width 4
        // and mask 15, so data 0xAB yields 0xA.
        int mask = width >= 32 ? -1 : (1 << width) - 1;
        return data[source[0]] >>> source[1] & mask;
    }
}
