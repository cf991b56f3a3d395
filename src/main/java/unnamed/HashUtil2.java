/*
 * Hands off to the key's hashCode, so keys with consistent hashCode methods hash equally.
 */
package unnamed;

/**
 * The hash of a key object for ConfigDefinition.hashKey.
 */
public class HashUtil2 {

    /**
     * The key's own hash code; 0 for null.
     */
    static int hash(Object key, byte guard) {
        return key == null ? 0 : key.hashCode();
    }
}
