/*
 * An immutable pair of tile counts, fixed at construction.
 */
package unnamed;

/**
 * How many tiles something takes: its width and depth.
 */
public class Footprint {

    final int width;
    final int depth;

    Footprint(int width, int depth) {
        this.width = width;
        this.depth = depth;
    }
}
