package unnamed;

import java.math.BigInteger;

/**
 * Static helpers only. The constructor always throws, so no instance is ever made.
 */
public class ProtocolHelper {
	static Codec layoutCache;
	static final BigInteger rsaModulus = new BigInteger(
			"a7b1ae885e95f7c5ea4e2fcdde65a02ea9e37539818a80e81e923f874a7454426401a58defc93f41f7f1209fac21dcbe31517b3bb090a2ab114c507703c15a454047b103ed22cc16199c820c87a073c6ec3fa0252d2522c53c4f78ed393e065ef5b0ed32aa4fd9f1d37d33589237457b380ecbe58d100e975d539167f318f8f3",
			16);
	static final int chunkSize = 9;
	static int spriteCounter;
	static final BigInteger rsaExponent = new BigInteger("10001", 16);

	public static void setAnimId(ClientPreferences preferences, int animationId) {
		// A null preferences fails here with a NullPointerException, before anything is written.
		if (preferences == null)
			preferences.isMutedFlag();
		preferences.ambientVolume = animationId * -407602547;
		// Settings are flushed only after the new value is stored.
		Client.preferencesChanged((byte) 102);
	}

	/**
	 * Write order is byte j, then the login-key value (or 0 when not secondary), then short i,
	 * then int data. Reordering these writes changes the bytes sent.
	 */
	public static void sendPacket(int data, int i, int j, boolean secondary, byte b) {
		RenderContext buffer = PacketSender.createPacket(PacketType.TYPE_DEFAULT, client.connection.cipher,
				(byte) -35);
		buffer.buffer.writeByteInternal(j, -652374910);
		buffer.buffer.writeInt(secondary ? client.loginKey * -942631889 : 0);
		buffer.buffer.writeShort(i, -150440565);
		ByteBuffer.writeIntStatic(buffer.buffer, data, (byte) -68735139);
		client.connection.send(buffer, -2053308088);
	}

	ProtocolHelper() throws Throwable {
		throw new Error();
	}

}
