package unnamed;

/**
 * Base of the definitions that the LinkedCaches keep.
 */
public class CacheNode extends LinkedNode {
}
