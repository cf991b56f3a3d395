/*
 * Names the three value kinds and decodes one key of a kind from a ByteBuffer through readKey. The
 * ordinal is the id, so reordering the constants changes every stored type id.
 */
package unnamed;

/**
 * What an ActionState's values array holds, and the type of a MultiIndex slot's keys; a type's id
 * is its ordinal.
 */
public enum ActionTarget {
    INT_ARRAY,
    LONG_ARRAY,
    STRING_ARRAY;

    static ActionTarget[] allValues(int guard) {
        return values();
    }

    /**
     * Reads one key of this type: an int, a long or a NUL-terminated string.
     */
    Object readKey(ByteBuffer buffer, byte guard) {
        // STRING_ARRAY has no case of its own and falls to the default string read.
        switch (this) {
            case INT_ARRAY:
                return buffer.readInt();
            case LONG_ARRAY:
                return ByteBuffer.readLongStatic(buffer, 0);
            default:
                return buffer.readStringTail(0);
        }
    }
}
