package unnamed;

import net.runelite.api.WorldEntity;

/**
 * A world entity's node, filed under key (stored encoded: the value is key * 1927577949). Each
 * kind of entity says how it updates itself.
 */
public abstract class HashNode extends LinkedNode implements WorldEntity {

    public int key;
    /** The entity's index in its world view, kept encoded. */
    int index;

    abstract void update();
}
