/*
 * Wraps a fixed string in a LinkedNode so it can be stored in a hash table.
 */
package unnamed;

/**
 * A string held in a HashTable.
 */
public class StringValue extends LinkedNode {

    final String value;

    StringValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // A null value prints as "null" rather than throwing.
        return String.valueOf(this.value);
    }
}
