package unnamed;

/**
 * Any other value held in a HashTable.
 */
public class ObjectValue extends Node {

    final Object value;

    ObjectValue(Object value) {
        this.value = value;
    }
}
