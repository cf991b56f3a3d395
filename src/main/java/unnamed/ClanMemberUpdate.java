/*
 * Carries one change to an existing clan member. Each read method parses the same record into a
 * member position, a rank, a world number and a name. Each write method looks that member up in
 * target.members and overwrites its three fields in place. A read must come before any write, and
 * a member must already exist at that position for the cast and the field writes to succeed.
 */
package unnamed;

public class ClanMemberUpdate extends ClanChannelChange {
	static final int SORT_WEIGHT = 46;
	byte kind;
	int id = 1846039331;
	String label;
	final ClanChannelDelta container;
	static final int DEFAULT_WEIGHT = 30;
	int index;

	@Override
	void readNew(ByteBuffer buffer) {
		// The leading byte and the trailing byte are read only to advance the buffer, as is the
		// long between the world number and the name.
		buffer.readUnsignedByte((byte) 50);
		this.id = ByteBuffer.readUnsignedShortInternal(buffer, 1683487437) * -1846039331;
		this.kind = ByteBuffer.readUnsignedByteNegated(buffer, 1226203759);
		this.index = ByteBuffer.readUnsignedShortInternal(buffer, 1667524459) * -1121286165;
		ByteBuffer.readLongStatic(buffer, 640194980);
		// Whatever this returns, including null, is later wrapped in a new NameValue by the
		// writes.
		this.label = buffer.readNullableString(-640532537);
		buffer.readUnsignedByte((byte) 90);
	}

	@Override
	void readBody(ByteBuffer buffer) {
		buffer.readUnsignedByte((byte) 95);
		this.id = ByteBuffer.readUnsignedShortInternal(buffer, 1238525998) * -1846039331;
		this.kind = ByteBuffer.readUnsignedByteNegated(buffer, -1891131071);
		this.index = ByteBuffer.readUnsignedShortInternal(buffer, 1516083799) * -1121286165;
		ByteBuffer.readLongStatic(buffer, 605628788);
		this.label = buffer.readNullableString(-1768111407);
		buffer.readUnsignedByte((byte) 49);
	}

	@Override
	void writeWithFlag(ClanChannelData target, byte flag) {
		try {
			// The stored position is scaled before the lookup. Because the entry is changed in
			// place, anything holding this ClanMember sees the new rank, world and name.
			ClanMember entry = (ClanMember) target.members.get(-90535051 * this.id);
			entry.rank = this.kind;
			entry.worldId = -76768917 * this.index;
			entry.displayName = new NameValue(this.label);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "hz.ag(" + ')');
		}
	}

	public static int getSortKey(InputState input) {
		return -956891123 * input.index;
	}

	@Override
	void readVersioned(ByteBuffer buffer, int index) {
		try {
			buffer.readUnsignedByte((byte) 38);
			this.id = ByteBuffer.readUnsignedShortInternal(buffer, 386463001) * -1846039331;
			this.kind = ByteBuffer.readUnsignedByteNegated(buffer, -504519723);
			this.index = ByteBuffer.readUnsignedShortInternal(buffer, 835300434) * -1121286165;
			ByteBuffer.readLongStatic(buffer, -1839298949);
			this.label = buffer.readNullableString(-1276049740);
			buffer.readUnsignedByte((byte) 20);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "hz.ak(" + ')');
		}
	}

	@Override
	void writeTo(ClanChannelData target) {
		ClanMember entry = (ClanMember) target.members.get(-90535051 * this.id);
		entry.rank = this.kind;
		entry.worldId = -76768917 * this.index;
		entry.displayName = new NameValue(this.label);
	}

	@Override
	void readPlain(ByteBuffer buffer) {
		buffer.readUnsignedByte((byte) -71);
		this.id = ByteBuffer.readUnsignedShortInternal(buffer, 977035492) * -1846039331;
		this.kind = ByteBuffer.readUnsignedByteNegated(buffer, -1120546285);
		this.index = ByteBuffer.readUnsignedShortInternal(buffer, 1699529235) * -1121286165;
		ByteBuffer.readLongStatic(buffer, 371891125);
		this.label = buffer.readNullableString(991464915);
		buffer.readUnsignedByte((byte) 29);
	}

	@Override
	void writeHeader(ClanChannelData target) {
		ClanMember entry = (ClanMember) target.members.get(-90535051 * this.id);
		entry.rank = this.kind;
		entry.worldId = -76768917 * this.index;
		entry.displayName = new NameValue(this.label);
	}

	@Override
	void writeAlt(ClanChannelData target) {
		ClanMember entry = (ClanMember) target.members.get(-90535051 * this.id);
		entry.rank = this.kind;
		entry.worldId = -76768917 * this.index;
		entry.displayName = new NameValue(this.label);
	}

	ClanMemberUpdate(ClanChannelDelta owner) {
		this.container = owner;
	}

	static void setLookupName(String name, byte flags) {
		try {
			// Only the key of the new NameValue is kept in LoginState.lookupKey; the name object
			// itself is dropped.
			LoginState.lookupKey = new NameValue(name).key;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "hz.aj(" + ')');
		}
	}
}
