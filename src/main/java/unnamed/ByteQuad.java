/*
 * Holds three byte positions and a byte count, where -1 positions with a count of 0 are the
 * cleared state left by the no-argument constructor and by each reset method. Instance methods
 * overwrite all four fields from arguments or another ByteQuad, restore the cleared state, or test
 * the count. A static helper derives a bounded capacity from an ActionState.
 */
package unnamed;

public class ByteQuad {

    byte count;
    byte minX = -1;
    byte minY = -1;
    byte maxX = -1;
    /**
     * Equals Byte.MAX_VALUE, the largest value any of the byte fields can hold.
     */
    public static final byte MAX_VALUE = 127;


    public void reset() {
        minX = -1;
        minY = -1;
        maxX = -1;
        count = 0;
    }

    public ByteQuad(byte minX, byte minY, byte maxX, byte count) {
        this.count = 0;
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.count = count;
    }

    /**
     * copyFrom, assignFrom, setFrom and copyValuesFrom copy the same four fields, and copyState
     * goes through assignFrom.
     */
    void copyFrom(ByteQuad other) {
        minX = other.minX;
        minY = other.minY;
        maxX = other.maxX;
        count = other.count;
    }

    public ByteQuad() {
        count = 0;
    }

    void assignFrom(ByteQuad other) {
        minX = other.minX;
        minY = other.minY;
        maxX = other.maxX;
        count = other.count;
    }

    public boolean hasCount() {
        // count is a signed byte, so zero and negative counts both report false.
        return count > 0;
    }

    public static void setValuesOn(ByteQuad target, byte minX, byte minY, byte maxX, byte count) {
        if (target == null) {
            target.set(minX, minX, minX, minX);
        }
        target.minX = minX;
        target.minY = minY;
        target.maxX = maxX;
        target.count = count;
    }

    public void set(byte minX, byte minY, byte maxX, byte count) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.count = count;
    }

    void setFrom(ByteQuad other) {
        minX = other.minX;
        minY = other.minY;
        maxX = other.maxX;
        count = other.count;
    }

    public void copyState(ByteQuad other) {
        assignFrom(other);
    }

    void copyValuesFrom(ByteQuad other) {
        minX = other.minX;
        minY = other.minY;
        maxX = other.maxX;
        count = other.count;
    }

    public static int computeCapacity(ActionState actionState, int minimum) {
        // The scaled capacity plus half of it (arithmetic shift) is capped at 5000 and then raised
        // to minimum, so minimum wins even above 5000; with minimum 10, a scaled sum of 8000 gives
        // 5000, and a sum that has wrapped negative gives 10.
        return Math.max(minimum, Math.min((actionState.capacity * 670939965 >> 1) + actionState.capacity * 670939965, 5000));
    }

    public void setValues(byte minX, byte minY, byte maxX, byte count) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.count = count;
    }

    public void resetAll() {
        minX = -1;
        minY = -1;
        maxX = -1;
        count = 0;
    }

    public void clear() {
        minX = -1;
        minY = -1;
        maxX = -1;
        count = 0;
    }

    public void resetToDefault() {
        minX = -1;
        minY = -1;
        maxX = -1;
        count = 0;
    }

    public boolean hasPositiveCount() {
        return count > 0;
    }
}
