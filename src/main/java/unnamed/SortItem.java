/*
 * A plain holder whose public fields other code sets and reads directly.
 */
package unnamed;

/**
 * A drawable placed in the scene, sorted by projected depth. x, y and z are kept encoded.
 */
public class SortItem {

    public int x;
    public int y;
    public int z;
    public Flag type;
}
