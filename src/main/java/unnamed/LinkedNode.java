/*
 * Membership rests on the links alone: a node is in a list while previous is set, and unlink
 * clears both links so the node can be linked again.
 */
package unnamed;

/**
 * A node of a circular doubly linked list with a sentinel head. hashKey is the key a HashTable
 * files the node under.
 */
public class LinkedNode {

    public LinkedNode previous;
    public LinkedNode next;
    public long hashKey;

    public LinkedNode getNext() {
        return this.next;
    }

    public LinkedNode getPrevious() {
        return this.previous;
    }

    /**
     * Takes the node out of its list; a node in no list is left as it is.
     */
    public void unlink() {
        if (this.previous != null) {
            this.previous.next = this.next;
            this.next.previous = this.previous;
            this.previous = null;
            this.next = null;
        }
    }

    /**
     * Links node in just before next, taking it out of any list it was in first.
     */
    static void linkBefore(LinkedNode node, LinkedNode next) {
        // Unlinking first keeps the old list whole when a node moves; next must already be in a
        // list, or next.previous is null and the line after next throws.
        node.unlink();
        node.previous = next.previous;
        node.next = next;
        node.previous.next = node;
        next.previous = node;
    }
}
