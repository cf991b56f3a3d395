/*
 * Orders CompareItem objects by the keys that CompareItem.getKey returns, using compareTo on those
 * keys. The raw-typed compare, compareEntries and compareNodes all cast both arguments and
 * delegate to compareWithSlot, so a non-CompareItem argument throws ClassCastException. compare,
 * equals and compareWithSlot pass any RuntimeException to ExceptionHelper.wrapError along with a
 * short tag and throw the result. The equality helpers all fall back to Object identity.
 */
package unnamed;

import java.util.Comparator;

final class KeyComparator implements Comparator {

    public static int hashOf(HashableItem item) {
        // The product wraps on int overflow, so the result can be negative even when hashValue is
        // positive.
        return 1727918519 * item.hashValue;
    }

    static final String sessionIdKey = "JX_SESSION_ID";
    static final int CACHE_DEPTH = 3;
    static final int MAX_RETRIES = 8;

    /**
     * This and the other compare helpers differ only in the second argument they pass to getKey.
     * Each returns negative, zero or positive as the first key sorts before, equal to or after the
     * second.
     */
    int compareIds(CompareItem first, CompareItem second) {
        return CompareItem.getKey(first, -1153614698).compareTo(CompareItem.getKey(second, -1977237832));
    }

    /**
     * The third argument is ignored, and the order comes only from the two keys.
     */
    int compareWithSlot(CompareItem first, CompareItem second, int unused) {
        try {
            return CompareItem.getKey(first, -1831942091).compareTo(CompareItem.getKey(second, -1882616510));
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "nw.ak(" + ')');
        }
    }

    @Override
    public int compare(Object first, Object second) {
        try {
            // The cast happens inside the try, so a ClassCastException on a wrong argument type is
            // wrapped too.
            return this.compareWithSlot((CompareItem) first, (CompareItem) second, -1371272090);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "nw.compare(" + ')');
        }
    }

    @Override
    public boolean equals(Object other) {
        try {
            // Object.equals, so two comparators are equal only when they are the same instance.
            return super.equals(other);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "nw.equals(" + ')');
        }
    }

    public int compareEntries(Object first, Object second) {
        return this.compareWithSlot((CompareItem) first, (CompareItem) second, -1371272090);
    }

    public static boolean equalsDefault(KeyComparator comparator, Object other) {
        if(comparator == null) {
            comparator.compare(other, other);
        }
        // Returns identity equality by way of superEquals, which skips the exception wrapping.
        return comparator.superEquals(other);
    }

    public int compareNodes(Object first, Object second) {
        return this.compareWithSlot((CompareItem) first, (CompareItem) second, -1371272090);
    }

    public boolean isSameAs(Object other) {
        return super.equals(other);
    }

    int compareLabels(CompareItem first, CompareItem second) {
        return CompareItem.getKey(first, -1187213681).compareTo(CompareItem.getKey(second, -2026244468));
    }

    public boolean matchesObject(Object other) {
        return super.equals(other);
    }

    int compareNames(CompareItem first, CompareItem second) {
        return CompareItem.getKey(first, -1432631896).compareTo(CompareItem.getKey(second, -1628469181));
    }

    int compareTitles(CompareItem first, CompareItem second) {
        return CompareItem.getKey(first, -1365224266).compareTo(CompareItem.getKey(second, -1807905021));
    }

    // Object.equals without the exception wrapping of the override above
    private boolean superEquals(Object other) {
        return super.equals(other);
    }
}
