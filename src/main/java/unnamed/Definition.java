/*
 * Holds one definition's raw record bytes; the array passed in is stored as it is, not copied.
 */
package unnamed;

/**
 * A definition as DefinitionLoader.load reads it: the bytes of its record.
 */
public class Definition {

    final byte[] data;

    Definition(byte[] data) {
        this.data = data;
    }
}
