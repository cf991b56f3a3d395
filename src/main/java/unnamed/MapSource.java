/*
 * An interface with no state; implementers return a FlagState overall, by index, and by default.
 */
package unnamed;

/**
 * Gives the flag state of a map, overall and by index.
 */
interface MapSource {

    FlagState getDefault();

    FlagState getStateAt(int index);

    FlagState getState();
}
