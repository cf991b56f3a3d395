package unnamed;

/**
 * What an ActionState's values array holds.
 */
public enum ActionTarget {
    INT_ARRAY,
    LONG_ARRAY,
    STRING_ARRAY
}
