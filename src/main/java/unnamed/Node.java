package unnamed;

/**
 * A node that a HashTable files under a key: the base of the tables' values (IntValue,
 * StringValue, ObjectValue) and of other keyed nodes.
 */
public class Node extends LinkedNode {
}
