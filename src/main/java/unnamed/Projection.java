/*
 * Holds a camera position and the strides that turn (x, y, z) cells into bit indexes. It can fill
 * a row of the bit grid and test a sphere against a box.
 */
package unnamed;

import java.util.BitSet;

/**
 * Camera position and the strides of a 3-D bit grid.
 */
public class Projection {

    public int cameraX;
    public int cameraY;
    public int shift;
    public int strideX;
    public int strideY;
    public int strideZ;
    /** The camera's clip box: least x, y, z, then greatest x, y, z (all inclusive). */
    int[] clipBounds = new int[6];

    /**
     * Sets the grid bits of the cells from (x0, y0, z) to (x1, y0, z) to value.
     */
    public void setRange(BitSet bits, int x0, int x1, int y0, int z, boolean value) {
        // The y and z part of the index is the same along the row, so it is added once; x0 1, x1 3
        // sets three bits, and x0 > x1 sets none.
        int base = y0 * this.strideY + z * this.strideZ;
        for (int x = x0; x <= x1; x++) {
            bits.set(x * this.strideX + base, value);
        }
    }

    /**
     * Whether a sphere at (x, y, z) of that radius reaches into the box (least x, y, z, then
     * greatest x, y, z).
     */
    static boolean isInBounds(Projection projection, int[] box, int x, int y, int z, int radius) {
        // Each axis passes when [c - radius, c + radius] overlaps the box; for x 10, radius 3 and
        // least x 12, 13 >= 12 still passes.
        return x + radius >= box[0] && y + radius >= box[1] && z + radius >= box[2]
            && x - radius <= box[3] && y - radius <= box[4] && z - radius <= box[5];
    }
}
