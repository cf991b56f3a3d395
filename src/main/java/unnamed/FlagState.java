/*
 * Declares an enum with a single constant.
 */
package unnamed;

/**
 * A map's flag state.
 */
public enum FlagState {
    NONE
}
