/*
 * Works out bucket counts for new hash tables.
 */
package unnamed;

/**
 * Sizes for new HashTables.
 */
final class ValueFactory {

    private ValueFactory() {
    }

    /**
     * The bucket count for a table of count values: the smallest power of two not below count,
     * and at least 1.
     */
    static int tableSizeFor(int count, int guard) {
        // For count 5, highestOneBit(4) is 4, shifted to 8; count 8 also gives 8, and 0 or less
        // gives 1.
        return count <= 1 ? 1 : Integer.highestOneBit(count - 1) << 1;
    }
}
