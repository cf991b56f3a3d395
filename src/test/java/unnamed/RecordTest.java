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
        assertArrayEquals(new byte[] {0, 0, 0, 7}, b.data);
        b.setPosition(0);
        assertEquals(7, codec.readKey(b));

        StringOptions options = new StringOptions();
        assertTrue(options.isEnabled(0) && options.isEnabled(4));
        options.setFlags(0b10101);
        assertFalse(options.isEnabled(1));
        assertTrue(options.isEnabled(2) && options.isEnabled(9));
        options.setOptions(new String[] {"Take", null});
        assertEquals("Take", StringOptions.getOptionAt(options, 0, (byte) 0));
        assertNull(StringOptions.getOptionAt(options, 2, (byte) 0));
    }
}
