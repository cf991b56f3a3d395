package unnamed;

/**
 * A world entity's node, filed under key (stored encoded: the value is key * 1927577949). Each
 * kind of entity says how it updates itself.
 */
public abstract class HashNode extends LinkedNode {

    public int key;

    abstract void update();
}
