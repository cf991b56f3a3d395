package unnamed;

/**
 * An int held in a HashTable.
 */
public class IntValue extends Node {

    final int value;

    IntValue(int value) {
        this.value = value;
    }
}
