/*
 * Holds one queued notice's name, world and encoded time; expire leaves the queue through
 * LinkedNode's unlink.
 */
package unnamed;

/**
 * A node of a queue of things waiting their turn. A friend notice (FriendList.notices) is one: the
 * friend's name, the world the friend is now on (0 for none), and the time in seconds when it was
 * queued, kept encoded (read as time * 1618242095).
 */
public class QueueEntry extends LinkedNode {

    String name;
    int world;
    int time;

    /**
     * The notice has been shown: it leaves its queue.
     */
    void expire() {
        this.unlink();
    }
}
