package unnamed;

import net.runelite.api.PacketBuffer;

/**
 * Adds bit-level reads and cipher-keyed byte reads and writes to ByteBuffer. Every keyed byte
 * draws one nextKey value, so the number and order of keyed reads and writes must match how the
 * bytes were keyed.
 */
public class BitPacketBuffer extends ByteBuffer implements PacketBuffer
{
	int bitPosition;

	// Masks with the lowest n bits set, indexed by n (0 to 32)
	static final int[] bitMasks = { 0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023, 2047, 4095, 8191, 16383, 32767, 65535, 131071, 262143, 524287, 1048575, 2097151, 4194303, 8388607, 16777215, 33554431, 67108863, 134217727, 268435455, 536870911, 1073741823, Integer.MAX_VALUE, -1 };
	/**
	 * Set to null by every reset-style method. Keyed reads and writes need it set again through
	 * initCipher, setKeys or a setter first, or they throw NullPointerException.
	 */
	IsaacCipher cipher;

	@Override
	public void releaseWithCheck(int dummy) {
		try {
			super.releaseWithCheck(-1569172296);
			this.cipher = null;
			this.bitPosition = 0;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "xj.ak(" + ')');
		}
	}

	public void initCipher(int[] newKeys, byte keysLength) {
		try {
			this.cipher = new IsaacCipher(newKeys);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "xj.ag(" + ')');
		}
	}

	public void alignBits(int dummy) {
		try {
			// Rounds the bit count up to whole bytes, so byte reads resume after any partly read
			// byte. For example, 13 bits gives (13 + 7) / 8 = 2.
			this.position = 228932457 * ((-1399532557 * this.bitPosition + 7) / 8);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "xj.af(" + ')');
		}
	}

	@Override
	public void releaseA() {
		super.releaseWithCheck(-1569172296);
		this.cipher = null;
		this.bitPosition = 0;
	}

	public int readByte(int dummy) {
		try {
			// Increment position and read next byte, subtracting the cipher value
			return this.data[(this.position += 228932457) * -661977895 - 1] - this.cipher.nextKey(-1613456000) & 255;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "xj.ae(" + ')');
		}
	}

	public boolean peekFlag(int dummy) {
		try {
			// Check if next decrypted byte's high bit is set (128)
			if ((this.data[-661977895 * this.position] - this.cipher.peekKey((byte)4) & 255) < 128) {
				// Passing 716462592 makes a byte with its high bit clear throw
				// IllegalStateException instead of returning false.
				if (dummy == 716462592) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "xj.ah(" + ')');
		}
	}

	/**
	 * A byte below 128 is read as one byte giving 0..127. Otherwise two bytes give 0..32767. The
	 * short form throws unless dummy is 32.
	 */
	public int readSmart(byte dummy) {
		try {
			// If byte < 128 (high bit not set), it's a simple value
			int value = this.data[(this.position += 228932457) * -661977895 - 1] - this.cipher.nextKey(-1611956416) & 255;
			if (value < 128) {
				if (dummy != 32) {
					throw new IllegalStateException();
				} else {
					return value;
				}
			} else {
				int value2 = this.data[(this.position += 228932457) * -661977895 - 1] - this.cipher.nextKey(-1580952623) & 255;
				// For example, 0x81 then 0x02 gives (1 << 8) + 2 = 258.
				return (value - 128 << 8) + value2;
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "xj.aw(" + ')');
		}
	}

	public void readBytesDecrypted(byte[] buf, int offset, int length, int dummy) {
		try {
			for (int i = 0; i < length; ++i) {
				// Read and decrypt each byte using the cipher
				buf[offset + i] = (byte)(this.data[(this.position += 228932457) * -661977895 - 1] - this.cipher.nextKey(-2055447350));
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "xj.ay(" + ')');
		}
	}

	public int readUnsignedSmart() {
		// If byte < 128 (high bit not set), it's a simple value
		int value = this.data[(this.position += 228932457) * -661977895 - 1] - this.cipher.nextKey(-1554324077) & 255;
		if (value < 128) {
			return value;
		} else {
			int value2 = this.data[(this.position += 228932457) * -661977895 - 1] - this.cipher.nextKey(-1915639050) & 255;
			return (value - 128 << 8) + value2;
		}
	}

	/**
	 * Returns the next nBits bits, high bit first. nBits must be 0..32 because it indexes
	 * bitMasks. The cursor advances before any byte is read. dummy must be -106081977 whenever the
	 * value spans bytes or ends exactly on a byte boundary.
	 */
	public int readBits(int nBits, int dummy) {
		try {
			// Calculate byte position from bit position (divide by 8)
			int bytePos = this.bitPosition * -1399532557 >> 3;
			// Calculate available bits in current byte (8 minus bit position within byte)
			int availBits = 8 - (this.bitPosition * -1399532557 & 7);
			// Update bit position (multiply nBits by negative constant to advance)
			this.bitPosition += nBits * -1512768197;
			int result = 0;

			// Read bits that span multiple bytes - mask each portion and shift into position
			for (; nBits > availBits; availBits = 8) {
				if (dummy != -106081977) {
					throw new IllegalStateException();
				}

				// Masking with at most 8 bits drops the sign extension of the stored byte. The
				// high part is shifted left to make room for the bits still to come. For example,
				// at bit 5 with nBits 6, this takes the low 3 bits of the first byte and shifts
				// them left by 3.
				result += (this.data[bytePos++] & bitMasks[availBits]) << nBits - availBits;
				nBits -= availBits;
			}

			if (availBits == nBits) {
				if (dummy != -106081977) {
					throw new IllegalStateException();
				} else {
					return result + (this.data[bytePos] & bitMasks[availBits]);
				}
			} else {
				// Final partial byte - shift right to align, then mask to get only needed bits
				return result + (this.data[bytePos] >> availBits - nBits & bitMasks[nBits]);
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "xj.ar(" + ')');
		}
	}

	public static int readUnsignedByteStatic(BitPacketBuffer packet) {
		return packet.data[(packet.position += 228932457) * -661977895 - 1] - packet.cipher.nextKey(-1727330520) & 255;
	}

	public void alignToByte() {
		this.position = 228932457 * ((-1399532557 * this.bitPosition + 7) / 8);
	}

	public void writeByte(int value, int dummy) {
		try {
			// Increment position and write byte, adding the cipher value
			this.data[(this.position += 228932457) * -661977895 - 1] = (byte)(value + this.cipher.nextKey(-1936791074));
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "xj.av(" + ')');
		}
	}

	public void syncBitPosition(int dummy) {
		try {
			// Convert byte position to bit position (multiply by 8, using constant 1682216984)
			this.bitPosition = this.position * 1682216984;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "xj.as(" + ')');
		}
	}

	@Override
	public void releaseB() {
		super.releaseWithCheck(-1569172296);
		this.cipher = null;
		this.bitPosition = 0;
	}

	@Override
	public void releaseC() {
		super.releaseWithCheck(-1569172296);
		this.cipher = null;
		this.bitPosition = 0;
	}

	@Override
	public void releaseD() {
		super.releaseWithCheck(-1569172296);
		this.cipher = null;
		this.bitPosition = 0;
	}

	public void setCipher(IsaacCipher newCipher) {
		this.cipher = newCipher;
	}

	public void setKeys(int[] keys) {
		this.cipher = new IsaacCipher(keys);
	}

	public void assignCipher(IsaacCipher newCipher) {
		this.cipher = newCipher;
	}

	public void replaceCipher(IsaacCipher newCipher, int dummy) {
		try {
			this.cipher = newCipher;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "xj.az(" + ')');
		}
	}

	public int readDecryptedByte() {
		// Read and decrypt one byte using the cipher
		return this.data[(this.position += 228932457) * -661977895 - 1] - this.cipher.nextKey(-2025720030) & 255;
	}

	public void readBytesRewind(byte[] buf, int offset, int length) {
		for (int i = 0; i < length; ++i) {
			// Read each byte with cipher decryption
			buf[offset + i] = (byte)(this.data[(this.position += 228932457) * -661977895 - 1] - this.cipher.nextKey(-1765506517));
		}
	}

	@Override
	public void releaseE() {
		super.releaseWithCheck(-1569172296);
		this.cipher = null;
		this.bitPosition = 0;
	}

	public boolean hasMore() {
		if ((this.data[-661977895 * this.position] - this.cipher.peekKey((byte)4) & 255) < 128) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Bits still unread in a buffer of byteLength bytes. For example, 10 bytes with 20 bits read
	 * leaves 80 - 20 = 60.
	 */
	public static int bitsLeft(BitPacketBuffer packet, int byteLength, int dummy) {
		if (packet == null) {
			return packet.bytesUntilPos(byteLength, byteLength);
		} else {
			try {
				// Multiply byte length by 8 to get total bits, subtract current bit position
				return 8 * byteLength - packet.bitPosition * -1399532557;
			} catch (RuntimeException e) {
				throw ExceptionHelper.wrapError(e, "xj.al(" + ')');
			}
		}
	}

	public static void writeByteChecked(BitPacketBuffer packet, int value) {
		if (packet == null) {
			packet.putByte(value);
		}

		// Increment position and write byte, adding the cipher value
		packet.data[(packet.position += 228932457) * -661977895 - 1] = (byte)(value + packet.cipher.nextKey(-2113396886));
	}

	public static void alignToByteOf(BitPacketBuffer packet) {
		if (packet == null) {
			packet.readUnsignedSmart();
		}

		packet.position = 228932457 * ((-1399532557 * packet.bitPosition + 7) / 8);
	}

	public boolean hasNext() {
		if ((this.data[-661977895 * this.position] - this.cipher.peekKey((byte)4) & 255) < 128) {
			return false;
		} else {
			return true;
		}
	}

	public int readKeyedByte() {
		// Increment position and read next byte, subtracting the cipher value
		return this.data[(this.position += 228932457) * -661977895 - 1] - this.cipher.nextKey(-1601625357) & 255;
	}

	public int bytesRemaining(int byteLength, int dummy) {
		try {
			// Subtract current position from total length to get remaining bytes
			return byteLength - -661977895 * this.position;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "xj.au(" + ')');
		}
	}

	public void readBytesBlock(byte[] buf, int offset, int length) {
		for (int i = 0; i < length; ++i) {
			// Read and decrypt each byte using the cipher
			buf[offset + i] = (byte)(this.data[(this.position += 228932457) * -661977895 - 1] - this.cipher.nextKey(-1882965308));
		}
	}

	public void readBytesSegment(byte[] buf, int offset, int length) {
		for (int i = 0; i < length; ++i) {
			// Read and decrypt each byte using the cipher
			buf[offset + i] = (byte)(this.data[(this.position += 228932457) * -661977895 - 1] - this.cipher.nextKey(-1639644376));
		}
	}

	public static int readBitsOf(BitPacketBuffer packet, int nBits) {
		// Calculate byte position from bit position (divide by 8)
		int bytePos = packet.bitPosition * -1399532557 >> 3;
		// Calculate available bits in current byte (8 minus bit position within byte)
		int availBits = 8 - (packet.bitPosition * -1399532557 & 7);
		// Update bit position (multiply nBits by negative constant to advance)
		packet.bitPosition += nBits * -1512768197;
		int result = 0;

		// Read bits that span multiple bytes - mask each portion and shift into position
		for (; nBits > availBits; availBits = 8) {
			result += (packet.data[bytePos++] & bitMasks[availBits]) << nBits - availBits;
			nBits -= availBits;
		}

		if (availBits == nBits) {
			return result + (packet.data[bytePos] & bitMasks[availBits]);
		} else {
			// Final partial byte - shift right to align, then mask to get only needed bits
			return result + (packet.data[bytePos] >> availBits - nBits & bitMasks[nBits]);
		}
	}

	public int readBitsUnsigned(int nBits) {
		// Calculate byte position from bit position (divide by 8)
		int bytePos = this.bitPosition * -1399532557 >> 3;
		// Calculate available bits in current byte (8 minus bit position within byte)
		int availBits = 8 - (this.bitPosition * -1399532557 & 7);
		// Update bit position (multiply nBits by negative constant to advance)
		this.bitPosition += nBits * -1512768197;
		int result = 0;

		// Read bits that span multiple bytes - mask each portion and shift into position
		for (; nBits > availBits; availBits = 8) {
			result += (this.data[bytePos++] & bitMasks[availBits]) << nBits - availBits;
			nBits -= availBits;
		}

		if (availBits == nBits) {
			return result + (this.data[bytePos] & bitMasks[availBits]);
		} else {
			// Final partial byte - shift right to align, then mask to get only needed bits
			return result + (this.data[bytePos] >> availBits - nBits & bitMasks[nBits]);
		}
	}

	public static void writeByteBias(ByteBuffer target, int value) {
		// Write byte with a fixed bias added
		target.data[(target.position += 228932457) * -661977895 - 1] = (byte)(-125502212 + value);
	}

	public static void alignBitsOf(BitPacketBuffer packet) {
		if (packet == null) {
			packet.alignToByteEnd();
		}

		packet.position = 228932457 * ((-1399532557 * packet.bitPosition + 7) / 8);
	}

	public BitPacketBuffer(int size) {
		super(size);
	}

	public int bytesUntil(int capacity) {
		return capacity - -661977895 * this.position;
	}

	public int bytesUntilAlt(int capacity) {
		return capacity - -661977895 * this.position;
	}

	public int bytesUntilPos(int capacity, int dummy) {
		try {
			// Subtract current position from total capacity to get remaining bytes
			return capacity - -661977895 * this.position;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "xj.au(" + ')');
		}
	}

	public void putByte(int value) {
		// Increment position and write byte with cipher offset
		this.data[(this.position += 228932457) * -661977895 - 1] = (byte)(value + this.cipher.nextKey(-2113396886));
	}

	public static void readBytesOf(BitPacketBuffer packet, byte[] buf, int offset, int length) {
		if (packet == null) {
			packet.releaseB();
		}

		for (int i = 0; i < length; ++i) {
			// Read and decrypt each byte using the cipher
			buf[offset + i] = (byte)(packet.data[(packet.position += 228932457) * -661977895 - 1] - packet.cipher.nextKey(-1729352553));
		}
	}

	public void readBytesRaw(byte[] buf, int offset, int length) {
		for (int i = 0; i < length; ++i) {
			// Read and decrypt each byte using the cipher
			buf[offset + i] = (byte)(this.data[(this.position += 228932457) * -661977895 - 1] - this.cipher.nextKey(-1689418345));
		}
	}

	public static void setNodeKey(HashNode node, int key) {
		if (node == null) {
			node.update();
		}

		node.key = 1414781685 * key;
	}

	public void alignToByteEnd() {
		this.position = 228932457 * ((-1399532557 * this.bitPosition + 7) / 8);
	}
}
