/*
 * Wraps one object as a LinkedNode so it can sit in a HashTable; toString gives String.valueOf of
 * the object, which is "null" for null.
 */
package unnamed;

/**
 * Any other value held in a HashTable.
 */
public class ObjectValue extends LinkedNode {

    final Object value;

    ObjectValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
