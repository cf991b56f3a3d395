package unnamed;

public class QueueEntry extends LinkedNode {
}
