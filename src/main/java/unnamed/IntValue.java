/*
 * An immutable int node; toString prints the bare number, and the inherited hashKey files it.
 */
package unnamed;

/**
 * An int held in a HashTable.
 */
public class IntValue extends LinkedNode {

    final int value;

    IntValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
