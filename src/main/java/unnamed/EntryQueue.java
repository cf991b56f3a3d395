package unnamed;

/**
 * A circular list of LinkedNodes around a sentinel, with a cursor for first/next walks.
 */
public class EntryQueue {

    public final LinkedNode sentinel = new LinkedNode();
    LinkedNode cursor;

    public EntryQueue() {
        this.sentinel.previous = this.sentinel;
        this.sentinel.next = this.sentinel;
    }

    public void addLast(LinkedNode node) {
        LinkedNode.linkBefore(node, this.sentinel);
    }

    /**
     * Links node in just before next, which must be in a list.
     */
    public static void insertBefore(LinkedNode node, LinkedNode next) {
        LinkedNode.linkBefore(node, next);
    }

    public boolean isEmpty() {
        return this.sentinel.next == this.sentinel;
    }

    /**
     * The first node, or null for an empty list; next() then walks on from it.
     */
    public LinkedNode first() {
        this.cursor = this.sentinel.next;
        return this.next();
    }

    public LinkedNode next() {
        LinkedNode node = this.cursor;
        if (node == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = node.next;
        return node;
    }
    /**
     * Whether node is one of this list's nodes.
     */
    public boolean acceptsNode(LinkedNode node) {
        for (LinkedNode n = this.sentinel.next; n != this.sentinel; n = n.next) {
            if (n == node) {
                return true;
            }
        }
        return false;
    }
}
