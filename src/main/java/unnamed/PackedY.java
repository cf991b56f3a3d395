/*
 * Extracts the 11-bit source zone y from a template cell value.
 */
package unnamed;

/**
 * The source zone y of an instance template cell (TileGrid2); PackedX gives the cell layout.
 */
public class PackedY {

    static int unpackY(int value, byte guard) {
        // With the example cell 16859196, shifting right 3 and masking 11 bits gives 7.
        return value >> 3 & 0x7FF;
    }
}
