/*
 * Fills both lookup tables once, when the class loads; the private constructor means it is never
 * instantiated.
 */
package unnamed;

/**
 * Sine and cosine tables for turning models: 16384 steps to a turn (the unit Orientation.angleOf
 * measures in), values in 16.16 fixed point.
 */
final class RenderEngine {

    static final int[] sinTable = new int[16384];
    static final int[] cosTable = new int[16384];
    /** Samples a debug graph draws (MapUtil.applyBrightness: 32 to a tile, the 16th drawn). */
    static int[] levelHeights = new int[0];

    static {
        for (int angle = 0; angle < sinTable.length; angle++) {
            double radians = angle * (2 * Math.PI / sinTable.length);
            // Each entry is rounded to the nearest 16.16 value: index 4096 is a quarter turn, so
            // sinTable[4096] is 65536 and cosTable[4096] is 0.
            sinTable[angle] = (int) Math.round(65536 * Math.sin(radians));
            cosTable[angle] = (int) Math.round(65536 * Math.cos(radians));
        }
    }

    private RenderEngine() {
    }
}
