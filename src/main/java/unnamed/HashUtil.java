/*
 * lookup reads table[x][y] directly; hashOf keeps an id's low byte, e.g. 0x1234 gives 0x34.
 */
package unnamed;

/**
 * Lookups in tables indexed by tile.
 */
public class HashUtil {

    static int lookup(int[][] table, int x, int y, byte guard) {
        return table[x][y];
    }

    /**
     * The place of a record id within its group (KeyHasher.hashKey): its low 8 bits.
     */
    static int hashOf(int id, int guard) {
        return id & 0xff;
    }
}
