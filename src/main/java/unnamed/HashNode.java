/*
 * key and index hold the entity's numbers in encoded form, apart from the inherited hashKey a
 * HashTable files the node under; update does nothing, so nothing changes on a frame step.
 */
package unnamed;

import net.runelite.api.WorldEntity;

/**
 * A world entity's node, filed under key (stored encoded: the value is key * 1927577949): the
 * entity in its world view that carries a world view of its own (value).
 */
public class HashNode extends LinkedNode implements WorldEntity {

    public int key;
    /** The entity's index in its world view, kept encoded. */
    int index;
    /** The world view it carries. */
    PlayerGroup value;

    HashNode(int index, PlayerGroup value) {
        this.index = index * 365941235;
        this.value = value;
    }

    /**
     * Its per-frame step; it holds nothing that moves on its own.
     */
    void update() {
    }

    @Override
    public String toString() {
        // index is multiplied back to its plain number for the text.
        return "world entity " + this.index * -1930088645;
    }
}
