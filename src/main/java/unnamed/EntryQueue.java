/*
 * A doubly linked ring whose sentinel marks both ends, so an empty queue is the sentinel pointing
 * at itself. Adds go just before the sentinel, at the tail, and poll takes from the head. first
 * and next walk the ring with one shared cursor.
 */
package unnamed;

/**
 * A circular list of LinkedNodes around a sentinel, with a cursor for first/next walks.
 */
public class EntryQueue {

    public final LinkedNode sentinel = new LinkedNode();
    LinkedNode cursor;

    public EntryQueue() {
        // With the sentinel pointing at itself, even the empty ring has a neighbour on both sides,
        // so linking needs no null checks.
        this.sentinel.previous = this.sentinel;
        this.sentinel.next = this.sentinel;
    }

    public void addLast(LinkedNode node) {
        LinkedNode.linkBefore(node, this.sentinel);
    }

    /**
     * Links node in right behind previous, which must be in a list, so a list kept in key order
     * stays in order when previous is the last node at or below node's key.
     */
    public static void insertBefore(LinkedNode node, LinkedNode previous) {
        // Linking before previous.next places node right after previous; e.g. inserting x after a
        // in a, b gives a, x, b.
        LinkedNode.linkBefore(node, previous.next);
    }

    /**
     * Empties the list.
     */
    public void reset() {
        ResourceCleaner.unlinkAll(this);
    }

    public boolean isEmpty() {
        return this.sentinel.next == this.sentinel;
    }

    /**
     * The first node, or null for an empty list; next() then walks on from it.
     */
    public LinkedNode first() {
        this.cursor = this.sentinel.next;
        // first and next share one cursor, so two walks over the same queue interleaved with each
        // other disturb each other.
        return this.next();
    }

    /**
     * Takes the first node out of the list and gives it, or null for an empty list.
     */
    public LinkedNode poll() {
        LinkedNode node = this.sentinel.next;
        if (node == this.sentinel) {
            return null;
        }
        // Taking the head each time means repeated polls drain the queue in the order nodes were
        // added.
        node.unlink();
        return node;
    }

    public LinkedNode next() {
        LinkedNode node = this.cursor;
        // Reaching the sentinel ends the walk and clears the cursor, so a new walk must start with
        // first().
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
        // A linear scan from the head to the sentinel, so its cost grows with the queue's length.
        for (LinkedNode n = this.sentinel.next; n != this.sentinel; n = n.next) {
            if (n == node) {
                return true;
            }
        }
        return false;
    }
}
