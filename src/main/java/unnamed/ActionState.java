/*
 * Holds one typed value array for an ActionTarget, with the in-use count and capacity stored
 * encoded so that size multiplies valueCount back out. The getters cast values to the array their
 * name says without checking type, so a mismatch throws ClassCastException.
 */
package unnamed;

/**
 * An array of values of one type (int[], long[] or an Object[] of strings), with how many of them
 * are in use and how many fit. valueCount and capacity are kept encoded: the value is
 * valueCount * 741408609 and capacity * 670939965.
 */
public class ActionState {

    final ActionTarget type;
    final boolean active;
    Object values;
    int valueCount;
    int capacity;

    ActionState(ActionTarget type, boolean active) {
        this.type = type;
        this.active = active;
    }

    int size(int guard) {
        return this.valueCount * 741408609;
    }

    int[] intValues(int guard) {
        return (int[]) this.values;
    }

    long[] longValues(int guard) {
        return (long[]) this.values;
    }

    Object[] objectValues(short guard) {
        return (Object[]) this.values;
    }
}
