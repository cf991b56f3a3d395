/*
 * Holds two shared bounds, 0 and 255, each stored as its value times an encoding multiplier.
 */
package unnamed;

/**
 * The lowest and highest map-region coordinate (a terrain stream names its region's x and y in
 * one byte each, so 0 to 255). value is kept encoded (read as value * -248030491).
 */
public class CoordinateRange {

    static final CoordinateRange lower = new CoordinateRange(0);
    static final CoordinateRange upper = new CoordinateRange(255);

    final int value;

    CoordinateRange(int value) {
        this.value = value * 442356461;
    }
}
