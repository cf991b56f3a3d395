/*
 * Widens an int to a double; every int converts exactly.
 */
package unnamed;

/**
 * Number conversions.
 */
public class TargetFactoryAlt {

    /**
     * The value as a double.
     */
    static double compute(int value, int guard) {
        return value;
    }
}
