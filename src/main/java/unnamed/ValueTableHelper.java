package unnamed;

import java.util.Map;

public class ValueTableHelper {
    public static int compareEntries(EntryComparator comparator, Object a, Object b) {
        // a null comparator fails here with a NullPointerException
        if (comparator == null) {
            comparator.visit(a);
        }
        return comparator.compare((CompareItem) a, (CompareItem) b, 1449243547);
    }

    public static int compareEntriesByFloatDesc(FloatComparator comparator, Map.Entry a, Map.Entry b) {
        // a null comparator fails here with a NullPointerException
        if (comparator == null) {
            return comparator.compare(a, a);
        }
        // Comparing b to a gives descending order by value, so the largest Float sorts first; a
        // value that is not a Float throws ClassCastException.
        return ((Float) b.getValue()).compareTo((Float) a.getValue());
    }

    /**
     * This always throws, so no instance can be made and only the static members are used.
     */
    ValueTableHelper() throws Throwable {
        throw new Error();
    }

    static int counter;
    final static int TAG_STRING = 1;
    final static int TAG_OBJECT = 2;
    static Codec sharedRegistry;

    final static int ENTRY_SIZE = 4;

    static final ModelRef2 readTaggedValuesSized(ByteBuffer buffer, ModelRef2 map) {
        // The entry count is one unsigned byte, so a table holds at most 255 entries.
        int count = buffer.readUnsignedByte((byte) 13);
        // A new map is made only when the caller passes null; otherwise entries are added to the
        // given map, which is returned.
        if (null == map) {
            int size = ValueFactory.tableSizeFor(count, -623586737);
            map = new ModelRef2(size);
        }
        for (int i = 0; i < count; i++) {
            Node entry;
            // Each entry is a tag byte, then its key, then a payload whose form depends on the
            // tag.
            int tag = buffer.readUnsignedByte((byte) 60);
            int key = buffer.readKey(1818538191);

            if (tag == ValueTableHelper.TAG_STRING) {
                entry = new StringValue(ByteBuffer.readString(buffer, 428267987));
            } else if (ValueTableHelper.TAG_OBJECT == tag) {
                entry = new ObjectValue(ByteBuffer.readObject(buffer, 1154902797));
            } else {
                // Any tag other than TAG_STRING or TAG_OBJECT is read as an int payload.
                entry = new IntValue(buffer.readInt((byte) -45));
            }

            map.put(entry, key);
        }
        return map;
    }

    static final int MAX_LENGTH = 107;

    static final int DEFAULT_SIZE = 4;
    static final int DEFAULT_CAPACITY = 33;

    static final ModelRef2 readTaggedValuesInto(ByteBuffer buffer, ModelRef2 map) {
        int count = buffer.readUnsignedByte((byte) -63);
        if (null == map) {
            int size = ValueFactory.tableSizeFor(count, 942269642);
            map = new ModelRef2(size);
        }
        for (int i = 0; i < count; i++) {
            Node entry;
            int tag = buffer.readUnsignedByte((byte) -47);
            int key = buffer.readKey(455589998);

            if (tag == ValueTableHelper.TAG_STRING) {
                entry = new StringValue(ByteBuffer.readString(buffer, -882955153));
            } else if (ValueTableHelper.TAG_OBJECT == tag) {
                entry = new ObjectValue(ByteBuffer.readObject(buffer, 848172952));
            } else {
                entry = new IntValue(buffer.readInt((byte) -27));
            }

            map.put(entry, key);
        }
        return map;
    }

    static final ModelRef2 readTaggedValuesWithSeed(ByteBuffer buffer, ModelRef2 map) {
        int count = buffer.readUnsignedByte((byte) -35);
        if (null == map) {
            int size = ValueFactory.tableSizeFor(count, 1420708832);
            map = new ModelRef2(size);
        }
        for (int i = 0; i < count; i++) {
            Node value;
            int tag = buffer.readUnsignedByte((byte) -10);
            int key = buffer.readKey(-1171599565);
            if (tag == ValueTableHelper.TAG_STRING) {
                value = new StringValue(ByteBuffer.readString(buffer, 919611212));
            } else if (ValueTableHelper.TAG_OBJECT == tag) {
                value = new ObjectValue(ByteBuffer.readObject(buffer, 21073002));
            } else {
                value = new IntValue(buffer.readInt((byte) -48));
            }
            map.put(value, key);
        }
        return map;
    }

    /**
     * Returns def when the map is null or holds nothing for the key.
     */
    static int getIntOr(ModelRef2 map, int key, int def) {
        if (map == null) {
            return def;
        }

        // A key holding a non-IntValue node throws ClassCastException here.
        IntValue i = (IntValue) map.get(key);

        if (i == null) {
            return def;
        }

        return i.value;
    }

    static int getIntOrFallback(ModelRef2 map, int key, int def) {
        if (map == null) {
            return def;
        }

        IntValue i = (IntValue) map.get(key);

        if (i == null) {
            return def;
        }

        return i.value;
    }

    static int getIntOrElse(ModelRef2 map, int key, int def) {
        if (map == null) {
            return def;
        }

        IntValue i = (IntValue) map.get(key);

        if (i == null) {
            return def;
        }

        return i.value;
    }

    static String getStringOr(ModelRef2 map, int key, String def) {
        if (map == null) {
            return def;
        }

        // A key holding a non-StringValue node throws ClassCastException here.
        StringValue s = (StringValue) map.get(key);

        if (null == s) {
            return def;
        }

        return (String) s.value;
    }
}
