/*
 * A hash-table node pairing parallel id and flag arrays; table is the shared static lookup,
 * created with size 64.
 */
package unnamed;

/**
 * The slot ids and flags of one background, filed in table by its id.
 */
public class BackgroundSlots extends LinkedNode {

    static final HashTable table = new HashTable(64);
    int[] ids;
    int[] flags;
}
