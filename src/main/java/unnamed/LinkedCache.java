/*
 * Backed by a LinkedHashMap in access order: get as well as put marks an entry as used, and
 * removeEldestEntry drops the one used longest ago once size passes capacity.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps up to capacity objects by id; the one used longest ago goes first when a put overflows it.
 */
public class LinkedCache {

    final Map<Long, Object> entries;

    public LinkedCache(int capacity) {
        this.entries = new LinkedHashMap<Long, Object>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Long, Object> eldest) {
                // Checked after each insert; with capacity 2, putting a third id removes whichever
                // of the first two was used longest ago.
                return this.size() > capacity;
            }
        };
    }

    public Object get(long id) {
        return this.entries.get(id);
    }

    public void put(Object value, long id) {
        this.entries.put(id, value);
    }

    public void clear() {
        this.entries.clear();
    }
}
