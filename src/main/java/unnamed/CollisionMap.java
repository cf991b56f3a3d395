/*
 * Stores one int of flags per tile, indexed flags[x][y], all zero at first.
 */
package unnamed;

/**
 * The collision flags of an area's tiles, by x and y.
 */
public class CollisionMap {

    final int[][] flags;

    CollisionMap(int width, int height) {
        this.flags = new int[width][height];
    }
}
