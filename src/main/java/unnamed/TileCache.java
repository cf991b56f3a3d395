package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The location definitions, loaded from group 6 of the config archive on first use and kept.
 */
public class TileCache {

    static final Map<Integer, ConfigFlags> loaded = new HashMap<>();

    /** Location id's definition, or null where the cache has none. */
    static ConfigFlags get(int id, int guard) {
        ConfigFlags flags = loaded.get(id);
        if (flags == null) {
            byte[] data = ConfigHolder.primaryArchive.getFile(6, id, 0);
            if (data == null) {
                return null;
            }
            flags = new ConfigFlags(data);
            loaded.put(id, flags);
        }
        return flags;
    }
}
