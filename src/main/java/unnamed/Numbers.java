/*
 * Masks to the low 16 bits, so any int, not only a 16-bit one, maps into 0 to 65535.
 */
package unnamed;

/**
 * Number conversions.
 */
public class Numbers {

    /**
     * A 16-bit value read as unsigned: -1 gives 65535.
     */
    static int toUnsigned(int value, int guard) {
        return value & 0xFFFF;
    }
}
