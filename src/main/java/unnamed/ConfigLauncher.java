/*
 * Keeps a cache of Lookups by config name in each launcher. A single static refresh empties every
 * launcher's cache at once, so each name is launched again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Launches configs by name: a name is launched once and its Lookup kept until the next refresh,
 * which ConfigDefinition.reset runs after the configuration changes.
 */
public class ConfigLauncher {

    /** Every launcher made, so that refresh reaches them all. */
    static final List<ConfigLauncher> launchers = new ArrayList<>();
    /**
     * Maps each name to the Lookup made for it since the last refresh; refresh clears it.
     */
    final Map<String, Lookup> launched = new HashMap<>();

    ConfigLauncher() {
        // The constructor registers the launcher, so every launcher ever made stays in the static
        // list and refresh reaches it.
        launchers.add(this);
    }

    /**
     * The name's Lookup if it was launched since the last refresh, else null.
     */
    Lookup lookup(String name, int guard) {
        return this.launched.get(name);
    }

    static Lookup launch(ConfigLauncher launcher, int count, int guard, int start, String name, int guard2) {
        // computeIfAbsent builds a Lookup from the name only on its first launch; later calls with
        // that name return the same Lookup, and the result depends on the name alone.
        return launcher.launched.computeIfAbsent(name, Lookup::new);
    }

    /**
     * Drops what every launcher launched, so each name is launched anew.
     */
    static void refresh(byte guard) {
        for (ConfigLauncher launcher : launchers) {
            launcher.launched.clear();
        }
    }
}
