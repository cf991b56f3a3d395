/*
 * Feeds hand-built byte sequences to small record readers and checks the fields they set, or copy
 * into a PacketWriter. bytes turns int literals into a ByteBuffer, keeping the low 8 bits of each,
 * so bytes like 0xFF can be written unsigned. Several tests read a second time into the same
 * object, to show which fields the second read replaces and which it keeps.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class RecordTest {

    static ByteBuffer bytes(int... values) {
        byte[] data = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            data[i] = (byte) values[i];
        }
        return new ByteBuffer(data);
    }

    @Test
    void settingsBlockDecodesAndCopies() {
        SettingsBlock block = new SettingsBlock(new EntryContainer());
        // A flag of 1, then four signed bytes: 0xFF and 0x80 arrive as -1 and -128.
        block.readBody(bytes(0x01, 0xFF, 0x02, 0x80, 0x7F));
        PacketWriter target = new PacketWriter();
        block.applyTo(target);
        assertTrue(target.enabled);
        assertArrayEquals(new byte[] {-1, 2, -128, 127},
                new byte[] {target.primaryValue, target.secondaryValue, target.tertiaryValue, target.quaternaryValue});
        // Only a flag byte of exactly 1 enables; a flagged record needs a version below the limit.
        block.readVersioned(bytes(0x02, 0, 0, 0, 0), 2000000000);
        assertFalse(block.enabled);
        assertThrows(RuntimeException.class, () -> block.readVersioned(bytes(0x01, 0, 0, 0, 0), 1870278714));
    }

    @Test
    void integerCodecAndStringOptions() {
        IntegerCodec codec = new IntegerCodec();
        ByteBuffer b = new ByteBuffer(new byte[4]);
        codec.writeValue(7, b);
        // Written big-endian, so the 7 lands in the last of the four bytes.
        assertArrayEquals(new byte[] {0, 0, 0, 7}, b.data);
        // Rewound so that readKey reads the same four bytes back.
        b.setPosition(0);
        assertEquals(7, codec.readKey(b));

        StringOptions options = new StringOptions();
        // A fresh StringOptions reports indexes 0 and 4 as enabled.
        assertTrue(options.isEnabled(0) && options.isEnabled(4));
        options.setFlags(0b10101);
        // 0b10101 has bit 1 clear, so option 1 is off. Bit 2 is set, and index 9 reads as enabled
        // even though bit 9 is clear.
        assertFalse(options.isEnabled(1));
        assertTrue(options.isEnabled(2) && options.isEnabled(9));
        options.setOptions(new String[] {"Take", null});
        assertEquals("Take", StringOptions.getOptionAt(options, 0, (byte) 0));
        // Index 2 is past the two-element array and yields null rather than throwing.
        assertNull(StringOptions.getOptionAt(options, 2, (byte) 0));
    }

    @Test
    void valueTablesReadTaggedEntries() {
        // count 3 | tag 1, key 5, "hi" | tag 7, key 6, int 9 | tag 2, key 0x10000, long 1<<40
        HashTable table = ValueTableHelper.readTaggedValuesSized(bytes(3, 1, 0, 0, 5, 'h', 'i', 0,
                7, 0, 0, 6, 0, 0, 0, 9, 2, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0), null);
        assertEquals("hi", ValueTableHelper.getStringOr(table, 5, "-"));
        assertEquals(9, ValueTableHelper.getIntOr(table, 6, -1));
        assertEquals(1L << 40, ((ObjectValue) table.get(0x10000)).value);
        // No entry has key 7 (7 was only a tag), so the fallback comes back.
        assertEquals(-1, ValueTableHelper.getIntOrElse(table, 7, -1));
        // A null table also gives the fallback.
        assertEquals(-1, ValueTableHelper.getIntOrFallback(null, 6, -1));
        // A given table is filled and returned; a wrong kind of value throws.
        assertSame(table, ValueTableHelper.readTaggedValuesInto(bytes(1, 0, 0, 0, 8, 0, 0, 1, 0), table));
        assertEquals(256, ValueTableHelper.getIntOr(table, 8, -1));
        // Key 5 holds the string "hi", so asking for an int throws.
        assertThrows(ClassCastException.class, () -> ValueTableHelper.getIntOr(table, 5, -1));
    }

    @Test
    void nameEntryReadsHashAndName() {
        NameEntry entry = new NameEntry(new EntryContainer());
        PacketWriter writer = new PacketWriter();
        entry.applyTo(writer);
        // Before any read, the hash is -1.
        assertEquals(-1, writer.nameHash);
        // An 8-byte hash, then the NUL-terminated name.
        entry.readFields(bytes(0, 0, 0, 0, 0, 0, 1, 2, 'a', 'b', 0));
        entry.writeTo(writer, 0);
        // Only the last two hash bytes are non-zero, giving 0x102.
        assertEquals(0x102, writer.nameHash);
        assertEquals("ab", writer.name);
        // A lead byte 0xFF means no hash: the name is read and the old hash stays.
        entry.readCompact(bytes(0xFF, 0xC3, 0xA9, 0));
        entry.writeExtended(writer);
        assertEquals(0x102, writer.nameHash);
        // The two bytes after the 0xFF marker come back as one character, so the name is read as
        // UTF-8.
        assertEquals("\u00e9", writer.name);
    }
}
