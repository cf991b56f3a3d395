/*
 * Extracts the 10-bit source zone x from an instance template cell value.
 */
package unnamed;

/**
 * The source zone x of an instance template cell (TileGrid2). A cell's 26-bit value is
 * plane &lt;&lt; 24 | zoneX &lt;&lt; 14 | zoneY &lt;&lt; 3 | rotation &lt;&lt; 1: the plane, zone x (10 bits) and zone y
 * (11 bits) of the source zone whose tiles the cell shows, and its rotation in quarter turns.
 */
public class PackedX {

    static int unpackX(int value, int guard) {
        // For plane 1, zone x 5, zone y 7 and rotation 2 the cell is 16859196; shifting right 14
        // gives 1029, and masking 10 bits gives 5.
        return value >> 14 & 0x3FF;
    }
}
