/*
 * Round-trips values through ByteBuffer's paired writers and readers, then checks its XTEA, CRC-32
 * and RSA helpers, along with BitPacketBuffer's bit reads and keyed opcodes. Writers and readers
 * share one position, so the reads must follow the order of the writes exactly. The RSA check
 * takes the modulus from the source of ProtocolHelper and repeats the encryption with a freshly
 * generated key pair, whose private exponent lets the result be decrypted back. ISAAC is checked
 * through the key stream of IsaacCipher and its rsl array.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

class BufferTest {

    @Test
    void everyWidthOrderAndStringRoundTrips() {
        ByteBuffer b = new ByteBuffer(new byte[200]);
        b.writeByteInternal(-5, 0);
        b.writeByteOffsetChecked(7, (byte) 0);
        b.writeNegatedByte(9, (byte) 0);
        b.writeShort(-2, 0);
        b.writeShortLEChecked(0x1234, (byte) 0);
        ByteBuffer.writeShortOffsetStatic(b, 0x5678, 0);
        b.writeMedium(-3);
        b.writeInt(0x01020304);
        b.writeIntLE(0x0A0B0C0D);
        b.writeIntMiddleChecked(0x11223344, (byte) 0);
        b.writeIntMiddleReversedChecked(0x55667788, 0);
        b.writeLongChecked(-1234567890123L);
        b.writeSmart(200);
        b.writeVarInt(300);
        b.writeVarIntInternal(300, 0);
        b.writeSmartSigned(-1234);
        b.writeBooleanChecked(true, -796463088);
        b.writeStringInternal("hello", 0);
        b.writeStringTwo("x");
        ByteBuffer.writeCharSequence(b, "café €");
        // This trailing zero byte is what readNullableString reads back as null.
        b.writeByteInternal(0, 0);
        // Recorded so that the final position check proves every reader consumed exactly the bytes
        // its writer produced.
        int end = b.positionValue();
        b.setPosition(0);
        assertEquals(-5, ByteBuffer.readUnsignedByteNegated(b, 0));
        assertEquals(7, b.readUnsignedByteOffset(0));
        assertEquals(9, ByteBuffer.readNegatedUnsigned(b, 0));
        assertEquals(-2, b.readSignedShortChecked(1156269875));
        assertEquals(0x1234, b.readUnsignedShortLE());
        assertEquals(0x5678, b.readUnsignedShortOffsetChecked((byte) 0));
        assertEquals(-3, ByteBuffer.readMediumSigned(b, 0));
        assertEquals(0x01020304, b.readInt());
        assertEquals(0x0A0B0C0D, b.readIntTwentyOne(0));
        assertEquals(0x11223344, ByteBuffer.readMediumStatic(b, 0));
        assertEquals(0x55667788, b.readIntSwapped((byte) 0));
        assertEquals(-1234567890123L, ByteBuffer.readLongStatic(b, 0));
        assertEquals(200, b.readShortSmart());
        assertEquals(300, b.readSmartDecodedPlain());
        assertEquals(300, b.readVarIntSimple());
        assertEquals(-1234, b.readSignedVarInt());
        assertTrue(b.readBooleanFour(-2000000000));
        assertEquals("hello", b.readStringTail(0));
        assertEquals("x", b.readStringTwo());
        assertEquals("café €", ByteBuffer.readStringPrefixedStatic(b, (byte) 0));
        assertNull(b.readNullableString(0));
        assertEquals(end, b.positionValue());
        // A NUL inside a terminated string cannot be written.
        assertThrows(RuntimeException.class, () -> b.writeStringInternal("a\0b", 0));
    }

    @Test
    void xteaRsaAndCrc() throws Exception {
        ByteBuffer b = new ByteBuffer(new byte[8]);
        b.writeInt(0x41424344);
        b.writeInt(0x45464748);
        int[] key = {0x00010203, 0x04050607, 0x08090a0b, 0x0c0d0e0f};
        // Encrypts the eight bytes in place as one 64-bit block; decrypting the same range
        // restores the first word.
        b.encryptXteaRange(key, 0, 8);
        b.setPosition(0);
        assertEquals(0x497df3d0, b.readInt());
        assertEquals(0x72612cb5, b.readInt());
        b.decryptXteaRange(key, 0, 8);
        b.setPosition(0);
        assertEquals(0x41424344, b.readInt());

        byte[] digits = "123456789".getBytes(StandardCharsets.US_ASCII);
        assertEquals(0xCBF43926, ByteBuffer.computeCrc32(digits, 0, 9));

        // The modulus is taken from the source text of ProtocolHelper; if the literal changes
        // form, find returns false before any arithmetic runs.
        Matcher m = Pattern.compile("rsaModulus = new BigInteger\\(\\s*\"(\\w+)\"")
                .matcher(Files.readString(Path.of("src/main/java/unnamed/ProtocolHelper.java")));
        assertTrue(m.find());
        BigInteger modulus = new BigInteger(m.group(1), 16);
        BigInteger e = BigInteger.valueOf(0x10001);
        assertEquals(1024, modulus.bitLength());
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        var pair = gen.generateKeyPair();
        BigInteger own = ((RSAPublicKey) pair.getPublic()).getModulus();
        // The source modulus checks only the encryption; the generated pair also has its private
        // exponent, so only its ciphertext is decrypted back.
        for (BigInteger n : new BigInteger[] {modulus, own}) {
            ByteBuffer r = new ByteBuffer(new byte[200]);
            r.writeByteInternal(10, 0);
            r.writeInt(0x12345678);
            // The five bytes 0x0A 0x12 0x34 0x56 0x78 are replaced by the ciphertext behind an
            // unsigned-short length, which is how the reads below take it.
            ByteBuffer.encryptRsa(r, e, n);
            r.setPosition(0);
            byte[] out = new byte[ByteBuffer.readUnsignedShortInternal(r, 0)];
            ByteBuffer.readBytesInternal(r, out, 0, out.length, (byte) 8);
            // The bytes are read as a signed two's-complement number, which must equal
            // 0x0A12345678 raised to e mod n.
            BigInteger c = new BigInteger(out);
            assertEquals(BigInteger.valueOf(0x0A12345678L).modPow(e, n), c);
            if (n == own) {
                BigInteger d = ((RSAPrivateKey) pair.getPrivate()).getPrivateExponent();
                assertEquals(0x0A12345678L, c.modPow(d, n).longValue());
            }
        }
    }

    @Test
    void bitsAndKeyedOpcodes() {
        BitPacketBuffer p = new BitPacketBuffer(3);
        p.data = new byte[] {(byte) 0xB3, 0x5C, (byte) 0xFF};
        // 0xB3 0x5C is 1011 0011 0101 1100: one bit gives 1, three bits give 011 and six bits give
        // 0011 01; ten bits are used, so alignment moves the position to byte 2.
        p.syncBitPosition(0);
        assertEquals(1, p.readBits(1, -106081977));
        assertEquals(0b011, p.readBits(3, -106081977));
        assertEquals(0b001101, p.readBits(6, -106081977));
        p.alignBits(0);
        assertEquals(2, p.positionValue());

        int[] seed = {1, 2, 3, 4};
        BitPacketBuffer out = new BitPacketBuffer(8);
        // Writer and reader get the same seed, so each keyed opcode is read back with the key it
        // was written with, in the same order.
        out.initCipher(seed, (byte) 4);
        out.writeByte(77, 0);
        out.writeByteInternal(200, 0);
        out.putByte(250);
        BitPacketBuffer in = new BitPacketBuffer(8);
        in.data = out.data;
        in.setKeys(seed);
        assertEquals(77, in.readDecryptedByte());
        // The plain write left the payload byte unkeyed.
        assertEquals(200, in.readUnsignedByte((byte) 0));
        assertEquals(250, in.readDecryptedByte());

        // ISAAC's published test vector: zero seed, first word of the second block.
        IsaacCipher isaac = new IsaacCipher(new int[256]);
        // After 511 draws, peekKey must return the next key without using it up.
        for (int i = 0; i < 511; i++) {
            isaac.nextKey(0);
        }
        assertEquals(isaac.peekKey((byte) 0), isaac.nextKey(0));
        assertEquals(0xf650e4c8, isaac.rsl[0]);
    }
}
