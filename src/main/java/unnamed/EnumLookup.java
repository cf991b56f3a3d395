/*
 * Finds an enum constant by its ordinal with a linear search.
 */
package unnamed;

/**
 * Finds a constant of an enum type by the id a record stores for it.
 */
public class EnumLookup {

    /**
     * The constant whose id (its ordinal) is id, or null where none has it.
     */
    static <T extends Enum<T>> T find(T[] values, int id, int guard) {
        for (T value : values) {
            // Comparing ordinals makes id 0 the first constant; an id that is negative or at or
            // past values.length finds nothing and returns null.
            if (value.ordinal() == id) {
                return value;
            }
        }
        return null;
    }
}
