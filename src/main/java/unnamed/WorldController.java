/*
 * Holds per-tile colour recalculation flags for the scene's four levels.
 */
package unnamed;

/**
 * Per tile of a scene (level, x, y), which of its colours must be worked out again (bits; 127 all).
 */
final class WorldController {

    static final byte[][][] hslUpdateFlags = new byte[4][SceneLoader.SIZE][SceneLoader.SIZE];
}
