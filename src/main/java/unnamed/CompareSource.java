/*
 * Hands each comparison to ComparatorUtil2.compareByValue, passing itself along.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders CompareItems by their data's order.
 */
final class CompareSource implements Comparator<CompareItem> {

    @Override
    public int compare(CompareItem a, CompareItem b) {
        return ComparatorUtil2.compareByValue(this, a, b);
    }
}
