/*
 * Holds no state; each compare call is passed, with the comparator itself, to
 * ValueTableHelper.compareEntriesByFloatDesc.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders map entries by their Float values, largest first.
 */
final class FloatComparator implements Comparator<Map.Entry> {

    @Override
    public int compare(Map.Entry a, Map.Entry b) {
        return ValueTableHelper.compareEntriesByFloatDesc(this, a, b);
    }
}
