/*
 * Decodes a count-prefixed run of tagged records from a ByteBuffer into a HashTable, reads typed
 * values back out by integer key, and offers two comparison helpers. Each of the three readers
 * reads a count and creates a table sized from that count only when none is passed in. It then
 * reads a tag and a key for each record and wraps the payload as a string, object or int node
 * stored under that key. The getters return the caller's default for a missing table or key, so
 * they also work on tables the readers never filled.
 */
package unnamed;

import java.util.Map;

public class ValueTableHelper {
    /**
     * Delegates to the comparator's slot comparison. Both arguments must be CompareItem instances
     * or the casts throw ClassCastException.
     */
    public static int compareEntries(KeyComparator comparator, Object a, Object b) {
        // a null comparator fails here with a NullPointerException
        if (comparator == null) {
            comparator.equals(a);
        }
        return comparator.compareWithSlot((CompareItem) a, (CompareItem) b, 1449243547);
    }

    /**
     * Orders entries by descending Float value by comparing b against a. For 2.0 in a and 5.0 in b
     * the result is positive, so the 5.0 entry sorts first. Non-Float values make the casts throw.
     */
    public static int compareEntriesByFloatDesc(FloatComparator comparator, Map.Entry a, Map.Entry b) {
        // a null comparator fails here with a NullPointerException
        if (comparator == null) {
            return comparator.compare(a, a);
        }
        return ((Float) b.getValue()).compareTo((Float) a.getValue());
    }

    /**
     * Construction always ends in an Error, so the members are only reached statically.
     */
    ValueTableHelper() throws Throwable {
        throw new Error();
    }

    static int counter;
    /**
     * Tag values the readers match. Any other tag is decoded as an int payload.
     */
    final static int TAG_STRING = 1;
    final static int TAG_OBJECT = 2;
    static Codec sharedRegistry;

    final static int ENTRY_SIZE = 4;

    /**
     * When a table is passed in, records are added to it and that same table is returned.
     * Otherwise a new table is built from the record count.
     */
    static final HashTable readTaggedValuesSized(ByteBuffer buffer, HashTable map) {
        int count = buffer.readUnsignedByte((byte) 13);
        if (null == map) {
            int size = ValueFactory.tableSizeFor(count, -623586737);
            map = new HashTable(size);
        }
        for (int i = 0; i < count; i++) {
            LinkedNode entry;
            int tag = buffer.readUnsignedByte((byte) 60);
            int key = buffer.readMediumUnsigned(1818538191);

            // Each branch reads its own payload, so the tag must match what was written or every
            // later record is read from the wrong position.
            if (tag == ValueTableHelper.TAG_STRING) {
                entry = new StringValue(ByteBuffer.readStringInternal(buffer, 428267987));
            } else if (ValueTableHelper.TAG_OBJECT == tag) {
                entry = new ObjectValue(ByteBuffer.readLongStatic(buffer, 1154902797));
            } else {
                entry = new IntValue(buffer.readInt());
            }

            map.put(entry, key);
        }
        return map;
    }

    static final int MAX_LENGTH = 107;

    static final int DEFAULT_SIZE = 4;
    static final int DEFAULT_CAPACITY = 33;

    /**
     * Decodes exactly as readTaggedValuesSized; only the extra int arguments passed to the buffer
     * and sizing calls differ.
     */
    static final HashTable readTaggedValuesInto(ByteBuffer buffer, HashTable map) {
        int count = buffer.readUnsignedByte((byte) -63);
        if (null == map) {
            int size = ValueFactory.tableSizeFor(count, 942269642);
            map = new HashTable(size);
        }
        for (int i = 0; i < count; i++) {
            LinkedNode entry;
            int tag = buffer.readUnsignedByte((byte) -47);
            int key = buffer.readMediumUnsigned(455589998);

            if (tag == ValueTableHelper.TAG_STRING) {
                entry = new StringValue(ByteBuffer.readStringInternal(buffer, -882955153));
            } else if (ValueTableHelper.TAG_OBJECT == tag) {
                entry = new ObjectValue(ByteBuffer.readLongStatic(buffer, 848172952));
            } else {
                entry = new IntValue(buffer.readInt());
            }

            map.put(entry, key);
        }
        return map;
    }

    /**
     * Same tag-key-payload decoding and table reuse as the other two readers.
     */
    static final HashTable readTaggedValuesWithSeed(ByteBuffer buffer, HashTable map) {
        int count = buffer.readUnsignedByte((byte) -35);
        if (null == map) {
            int size = ValueFactory.tableSizeFor(count, 1420708832);
            map = new HashTable(size);
        }
        for (int i = 0; i < count; i++) {
            LinkedNode value;
            int tag = buffer.readUnsignedByte((byte) -10);
            int key = buffer.readMediumUnsigned(-1171599565);
            if (tag == ValueTableHelper.TAG_STRING) {
                value = new StringValue(ByteBuffer.readStringInternal(buffer, 919611212));
            } else if (ValueTableHelper.TAG_OBJECT == tag) {
                value = new ObjectValue(ByteBuffer.readLongStatic(buffer, 21073002));
            } else {
                value = new IntValue(buffer.readInt());
            }
            map.put(value, key);
        }
        return map;
    }

    /**
     * Returns def when the table is null or has no entry for key. An entry that is not an IntValue
     * makes the cast throw ClassCastException.
     */
    static int getIntOr(HashTable map, int key, int def) {
        if (map == null) {
            return def;
        }

        IntValue i = (IntValue) map.get(key);

        if (i == null) {
            return def;
        }

        return i.value;
    }

    /**
     * Same lookup and fallback behaviour as getIntOr.
     */
    static int getIntOrFallback(HashTable map, int key, int def) {
        if (map == null) {
            return def;
        }

        IntValue i = (IntValue) map.get(key);

        if (i == null) {
            return def;
        }

        return i.value;
    }

    /**
     * Same lookup and fallback behaviour as getIntOr.
     */
    static int getIntOrElse(HashTable map, int key, int def) {
        if (map == null) {
            return def;
        }

        IntValue i = (IntValue) map.get(key);

        if (i == null) {
            return def;
        }

        return i.value;
    }

    /**
     * String counterpart of getIntOr: it returns the default on a null table or missing key, and
     * the cast requires a StringValue entry.
     */
    static String getStringOr(HashTable map, int key, String def) {
        if (map == null) {
            return def;
        }

        StringValue s = (StringValue) map.get(key);

        if (null == s) {
            return def;
        }

        return (String) s.value;
    }
}
