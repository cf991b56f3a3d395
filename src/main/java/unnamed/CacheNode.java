/*
 * Base node holding an encoded key and span; update rewrites both and is what the four-argument
 * constructor uses to set them.
 */
package unnamed;

/**
 * Base of the definitions that the LinkedCaches keep, and an entry of CacheSegments: a key, the
 * span it covers, both kept encoded; the two further values its makers pass are not kept.
 */
public class CacheNode extends LinkedNode {

    int key;
    int span;

    /**
     * Leaves key and span at 0 until update is called.
     */
    CacheNode() {
    }

    CacheNode(int key, int span, int extraA, int extraB) {
        this.update(key, span, extraA, extraB, 0);
    }

    void update(int key, int span, int extraA, int extraB, int guard) {
        this.key = key * 624752919;
        this.span = span * -2104442215;
    }
}
