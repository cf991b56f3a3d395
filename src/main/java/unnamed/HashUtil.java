package unnamed;

/**
 * Lookups in tables indexed by tile.
 */
public class HashUtil {

    static int lookup(int[][] table, int x, int y, byte guard) {
        return table[x][y];
    }
}
