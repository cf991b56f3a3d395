/*
 * Wraps the list of queued sound effects with index access, keeping the order they were added in.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The queued sound effects, in the order they came.
 */
public class EffectList {

    final List<EffectEntry> entries = new ArrayList<>();

    int size(int guard) {
        return this.entries.size();
    }

    EffectEntry get(int index, int guard) {
        return this.entries.get(index);
    }

    void remove(int index, byte guard) {
        // Removing an entry shifts every later entry down by one, so the next entry takes over
        // this index.
        this.entries.remove(index);
    }
}
