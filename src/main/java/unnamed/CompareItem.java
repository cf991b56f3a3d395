package unnamed;

/**
 * An item that sorts by its key.
 */
public class CompareItem {

    Comparable key;

    static Comparable getKey(CompareItem item, int guard) {
        return item.key;
    }
}
