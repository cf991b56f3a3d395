/*
 * Offers static conversions from script values; field of view passes through with no arithmetic.
 */
package unnamed;

/**
 * Turns values that scripts give into the client's own units.
 */
public class ValueScale {

    /**
     * The client's field of view for a script's: the scripts give it in the client's own units,
     * so the value stays as given.
     */
    static int toInternal(int value, int guard) {
        return value;
    }
}
