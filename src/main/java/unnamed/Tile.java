/*
 * Holds a tile's encoded index, and a static set of redraw bits that the whole interface shares.
 */
package unnamed;

public class Tile {

    /** The tile's index, kept encoded. */
    int index;

    /** The interface parts waiting to be redrawn, one bit each. */
    static int dirtyFlags;

    /**
     * Marks the interface parts of flag (their bits) for redrawing.
     */
    static void markDirty(int flag, byte guard) {
        // OR only adds bits: markDirty(1) and then markDirty(4) leave 5, and nothing in this class
        // clears them.
        dirtyFlags |= flag;
    }
}
