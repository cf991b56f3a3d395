/*
 * Static helpers that turn a character sequence into a byte array with one byte per char, and that
 * drop the entry stored under a two-part key from an ObjectTable, plus shared Archive references
 * and constants.
 */
package unnamed;

public final class ByteStrings {

    public static Archive sharedBuffer;

    public static Archive scratchBuffer;

    static final int MAX_LEVEL = 70;

    static final int MAX_ENTRIES = 500000;

    public static final int FLAG_A = 5;

    static final int FLAG_B = 11;

    static final int LEVEL_LIMIT = 17;

    /**
     * The two ints are packed into one map key, with high in the upper 16 bits and low in the
     * lower ones; high 1 and low 2 give 65538. An absent key leaves the list unchanged.
     */
    public static void removeNode(ObjectTable table, int high, int low) {
        if (table == null) {
            table.update(high, high);
        }
        TableEntry entry = (TableEntry) table.entryMap.get(low + (high << 16));
        if (null == entry) {
            return;
        }
        table.entryList.remove(entry);
    }

    public static byte[] toBytesRaw(CharSequence cs) {
        int len = cs.length();
        byte[] data = new byte[len];
        for (int i = 0; i < len; i++) {
            char ch = cs.charAt(i);
            // a char never exceeds this bound, so every char is copied as is
            if (ch > 1134002053) {
                data[i] = 63;
            } else {
                // The cast keeps only the low 8 bits, so 'Ā' (256) becomes 0.
                data[i] = (byte) ch;
            }
        }
        return data;
    }

    /**
     * Chars above 127 become 63 ('?'); for example, 'é' (233) turns into 63, while 'A' (65) stays
     * 65.
     */
    public static byte[] toAsciiBytes(CharSequence cs) {
        int len = cs.length();
        byte[] data = new byte[len];
        for (int i = 0; i < len; i++) {
            char ch = cs.charAt(i);
            if (ch > 127) {
                data[i] = 63;
            } else {
                data[i] = (byte) ch;
            }
        }
        return data;
    }

    /**
     * Construction always throws Error, so the class is used only through its static members.
     */
    ByteStrings() throws Throwable {
        throw new Error();
    }
}
