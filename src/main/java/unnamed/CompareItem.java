/*
 * Pairs a sort key with order data; getKey reads the key.
 */
package unnamed;

/**
 * An item that sorts by its key, or by its data's order.
 */
public class CompareItem {

    Comparable key;
    OrderData data;

    static Comparable getKey(CompareItem item, int guard) {
        return item.key;
    }
}
