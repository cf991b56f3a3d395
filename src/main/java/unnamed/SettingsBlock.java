/*
 * Holds one flag and four byte values read from a ByteBuffer, then copies them onto a
 * PacketWriter. Each read method parses the same layout, a flag byte followed by four values, and
 * each copy method writes all five fields. A read must therefore happen before a copy, or the
 * writer gets the defaults false and 0. The static isFlagSet reads a preference flag directly.
 */
package unnamed;

import javax.net.ssl.HandshakeCompletedListener;

public class SettingsBlock extends EntryBase {
	boolean enabled;
	byte primaryValue;
	byte secondaryValue;
	byte tertiaryValue;
	byte quaternaryValue;
	final EntryContainer container;

	SettingsBlock(EntryContainer container) {
		this.container = container;
	}

	@Override
	void readVersioned(ByteBuffer buffer, int version) {
		try {
			boolean raw;
			// Only a value of exactly 1 sets enabled; 0, 2 or any other byte leaves it false.
			if (buffer.readUnsignedByte((byte) 80) == 1) {
				// With the flag set, version must be below the fixed limit, or
				// IllegalStateException is thrown before the values are read.
				if (version >= 1870278714) {
					throw new IllegalStateException();
				}
				raw = true;
			} else {
				raw = false;
			}

			this.enabled = raw;
			// The four values are read and stored in a fixed order, so swapping two lines changes
			// which settings field each value reaches.
			this.primaryValue = ByteBuffer.readUnsignedByteNegated(buffer, -1961259440);
			this.secondaryValue = ByteBuffer.readUnsignedByteNegated(buffer, 604706521);
			this.tertiaryValue = ByteBuffer.readUnsignedByteNegated(buffer, 666873428);
			this.quaternaryValue = ByteBuffer.readUnsignedByteNegated(buffer, -1308060419);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "hu.ak("+ ')');
		}
	}

	@Override
	void readBody(ByteBuffer buffer) {
		// Same layout as readVersioned, without the version check.
		this.enabled = buffer.readUnsignedByte((byte) 9) == 1;
		this.primaryValue = ByteBuffer.readUnsignedByteNegated(buffer, 705582686);
		this.secondaryValue = ByteBuffer.readUnsignedByteNegated(buffer, -347759385);
		this.tertiaryValue = ByteBuffer.readUnsignedByteNegated(buffer, 532993964);
		this.quaternaryValue = ByteBuffer.readUnsignedByteNegated(buffer, -761993049);
	}

	@Override
	void readLegacy(ByteBuffer buffer) {
		this.enabled = buffer.readUnsignedByte((byte) 74) == 1;
		this.primaryValue = ByteBuffer.readUnsignedByteNegated(buffer, 384547486);
		this.secondaryValue = ByteBuffer.readUnsignedByteNegated(buffer, 648341475);
		this.tertiaryValue = ByteBuffer.readUnsignedByteNegated(buffer, -1349750416);
		this.quaternaryValue = ByteBuffer.readUnsignedByteNegated(buffer, -1083172097);
	}

	@Override
	void copyToSettings(PacketWriter settings) {
		// All five fields are copied together; copying only some could leave the writer with
		// values from an earlier block.
		settings.enabled = this.enabled;
		settings.primaryValue = this.primaryValue;
		settings.secondaryValue = this.secondaryValue;
		settings.tertiaryValue = this.tertiaryValue;
		settings.quaternaryValue = this.quaternaryValue;
	}

	// Fails with a NullPointerException when no connection is given.
	public static void requireNonNull(SecureConnection connection, HandshakeCompletedListener listener) {
		if (connection == null) {
			connection.close();
		}
	}

	@Override
	void readFromStream(ByteBuffer buffer) {
		this.enabled = buffer.readUnsignedByte((byte) 12) == 1;
		this.primaryValue = ByteBuffer.readUnsignedByteNegated(buffer, 687806846);
		this.secondaryValue = ByteBuffer.readUnsignedByteNegated(buffer, -521485600);
		this.tertiaryValue = ByteBuffer.readUnsignedByteNegated(buffer, 84405502);
		this.quaternaryValue = ByteBuffer.readUnsignedByteNegated(buffer, 1210179112);
	}

	@Override
	void applyToSettings(PacketWriter settings) {
		settings.enabled = this.enabled;
		settings.primaryValue = this.primaryValue;
		settings.secondaryValue = this.secondaryValue;
		settings.tertiaryValue = this.tertiaryValue;
		settings.quaternaryValue = this.quaternaryValue;
	}

	@Override
	void copyToChecked(PacketWriter settings, int flags) {
		try {
			settings.enabled = this.enabled;
			settings.primaryValue = this.primaryValue;
			settings.secondaryValue = this.secondaryValue;
			settings.tertiaryValue = this.tertiaryValue;
			settings.quaternaryValue = this.quaternaryValue;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "hu.ag(" + ')');
		}
	}

	@Override
	void applyTo(PacketWriter target) {
		target.enabled = this.enabled;
		target.primaryValue = this.primaryValue;
		target.secondaryValue = this.secondaryValue;
		target.tertiaryValue = this.tertiaryValue;
		target.quaternaryValue = this.quaternaryValue;
	}

	static final int BUILD_CODE = 1076101603;
	static final int SETTINGS_ID = 79;
	static int pendingCount;
	static UiPanel cachedPanel;

	public static boolean isFlagSet(ClientPreferences preferences) {
		// Returns the hideUsername preference directly; nothing in this class sets it.
		return preferences.hideUsername;
	}
}
