/*
 * A plain holder of a hash value and a 2D int array, both public and unset.
 */
package unnamed;

public class HashableItem {

    public int hashValue;
    public int[][] flags;
}
