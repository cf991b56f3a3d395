/*
 * Gives the draw height of an object at a sub-tile position by reading the view's grid of ground
 * heights.
 */
package unnamed;

/**
 * Heights in a world view.
 */
final class PathResolver {

    /**
     * The height an object of that height above the ground is drawn at, at local x, y (in 1/128
     * tiles) on level: the tile's ground height (PlayerGroup.tiles) less the object's height (up
     * is negative).
     */
    static int resolvePath(PlayerGroup view, int x, int y, int level, Object height, byte guard) {
        // x and y shift right 7 to turn 1/128-tile units into tiles, so x 300 reads tile 2. height
        // must be an Integer, or the cast throws.
        return view.tiles[level][x >> 7][y >> 7] - (Integer) height;
    }
}
