/*
 * Abstracts reading an int by index from a backing store.
 */
package unnamed;

/**
 * Gives the value at an index.
 */
interface ValueSource {

    int peekValue(int index);
}
