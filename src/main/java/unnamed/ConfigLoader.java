/*
 * Holds the encoded config definition count, and packs a placed entity's draw-order fields into
 * one long key.
 */
package unnamed;

/**
 * The number of config definitions the config archive holds, kept encoded.
 */
public class ConfigLoader {

    static int definitionCount;

    /**
     * The key a draw list orders a placed entity by: its tile x and y (7 bits each), its type (2
     * bits) and kind (3 bits), whether it can move (1 bit), its seed (32 bits) and the world
     * view's id (12 bits), low to high.
     */
    static long computeTimeStamp(int x, int y, int type, int kind, boolean moves, int seed, int view, byte guard) {
        // Each field is masked before it is shifted, so an out-of-range value cannot spill into
        // its neighbour; e.g. x = 130 keeps 2, and y = 3 becomes 3 << 7 = 384, giving 386.
        return (x & 0x7fL) | (y & 0x7fL) << 7 | (type & 0x3L) << 14 | (kind & 0x7L) << 16 | (moves ? 1L << 19 : 0L)
            | (seed & 0xffffffffL) << 20 | (view & 0xfffL) << 52;
    }
}
