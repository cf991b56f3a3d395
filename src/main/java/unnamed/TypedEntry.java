/*
 * Lets a value report the ValueType that gives its stored width.
 */
package unnamed;

/**
 * A value whose stored width its ValueType gives.
 */
public interface TypedEntry {

    ValueType getValueType(int guard);
}
