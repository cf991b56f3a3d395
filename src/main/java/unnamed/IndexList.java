/*
 * The array starts empty and count at 0, so the list starts empty.
 */
package unnamed;

/**
 * A list of indices: the first count (kept encoded) of indices are in it.
 */
public class IndexList {

    int count;
    int[] indices = new int[0];
}
