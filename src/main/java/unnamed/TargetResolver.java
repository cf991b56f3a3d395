/*
 * A target of null gives null back.
 */
package unnamed;

/**
 * Makes the value an action target stands for: an empty array of its type.
 */
public class TargetResolver {

    static Object resolve(ActionTarget target, int guard) {
        if (target == null) {
            return null;
        }
        // INT_ARRAY and LONG_ARRAY get their own empty arrays; every other target gets an empty
        // String array.
        switch (target) {
            case INT_ARRAY:
                return new int[0];
            case LONG_ARRAY:
                return new long[0];
            default:
                return new String[0];
        }
    }
}
