package unnamed;

/**
 * A string held in a HashTable.
 */
public class StringValue extends Node {

    final String value;

    StringValue(String value) {
        this.value = value;
    }
}
