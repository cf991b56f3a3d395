/*
 * A NamedNode that belongs to a Group and carries an index and three bounds, each stored as its
 * constructor argument multiplied by its own constant.
 */
package unnamed;

public class SubEntry extends NamedNode {

    static TileRef templateNode;

    final Group group;

    int upperBound;

    public static int counter;

    int lowerBound;

    int index;

    static int pendingCount;

    int midpoint;

    SubEntry(Group group, String name, int appearanceBinary, int lowerBound, int midpoint, int upperBound) {
        super(group, name);
        this.group = group;
        // Each multiplication wraps on int overflow, so the stored values can be negative.
        this.index = 821310735 * appearanceBinary;
        this.lowerBound = 1424898439 * lowerBound;
        this.midpoint = midpoint * -498645753;
        this.upperBound = 1691177673 * upperBound;
    }

    /**
     * Returns the item's stored priority times a constant, with int wraparound.
     */
    public static int getPriority(ItemDef item) {
        return item.priority * -1984447153;
    }
}
