/*
 * Holds a position, cost, heuristic, depth, parent index, a visited flag and two lists, with both
 * limits defaulting to 1024. Its static helper sets bits in a HashableItem flag grid.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class PathNode {

    public List children;
    public int limitX;
    public int limitY;
    public int cost;
    public boolean visited;
    public int x;
    public int y;
    public List neighbors;
    public int parentIndex;
    public int heuristic;
    public int depth;

    public static void addFlag( HashableItem grid, int x, int y, int flag ) {
        // Bits already set are kept. If x or y falls outside the grid, this throws.
        grid.flags[x][y] |= flag;
    }

    public PathNode() {
        this.limitX = 1024;
        this.limitY = 1024;
        this.neighbors = new ArrayList();
        this.children = new ArrayList<>();
    }
}
