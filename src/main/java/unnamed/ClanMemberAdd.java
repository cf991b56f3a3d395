package unnamed;

/**
 * A change that adds one member. The text, count and kind read here become the new member's
 * display name, world and rank.
 */
public class ClanMemberAdd extends ClanChannelChange {
	int count;
	static final long MASK_LONG = 4095L;
	static final int BUFFER_SIZE = 65;
	byte kind;
	String text = null;
	public static final int FLAG_BIT = 1073741824;
	static final int TYPE_ID = 68;
	final ClanChannelDelta container;
	static final int PRIORITY = 94;
	static final int LEVEL = 3;

	@Override
	void readBody(ByteBuffer buffer) {
		// When the leading byte is not 255, the position is adjusted and a long is read and thrown
		// away. A 255 byte carries no such value.
		if (buffer.readUnsignedByte((byte) -14) != 255) {
			buffer.position -= 228932457;
			ByteBuffer.readLongStatic(buffer, 925935629);
		}

		// After the prefix the order is fixed: string, unsigned short, signed byte, then a
		// trailing long that is read and discarded. Every read variant must keep this order so the
		// next record starts in the right place.
		this.text = buffer.readStringTail(632227541);
		this.count = ByteBuffer.readUnsignedShortInternal(buffer, 1387046840) * -244390637;
		this.kind = ByteBuffer.readUnsignedByteNegated(buffer, -1960473387);
		ByteBuffer.readLongStatic(buffer, -1014031500);
	}

	@Override
	void readVersioned(ByteBuffer buffer, int index) {
		try {
			if (buffer.readUnsignedByte((byte) -89) != 255) {
				// On the non-255 path, index must be exactly 142218418 or the read throws.
				if (index != 142218418) {
					throw new IllegalStateException();
				}

				buffer.position -= 228932457;
				ByteBuffer.readLongStatic(buffer, -2072870123);
			}

			this.text = buffer.readStringTail(-4810696);
			this.count = ByteBuffer.readUnsignedShortInternal(buffer, 718607721) * -244390637;
			this.kind = ByteBuffer.readUnsignedByteNegated(buffer, -152750064);
			ByteBuffer.readLongStatic(buffer, -525920078);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "hy.ak(" + ')');
		}
	}

	@Override
	void writeHeader(ClanChannelData target) {
		// Each call builds a fresh entry and hands it to addMember, so no existing member object
		// is reused.
		ClanMember entry = new ClanMember();
		entry.displayName = new NameValue(this.text);
		entry.worldId = 1466495264 * this.count;
		entry.rank = this.kind;
		target.addMember(entry, -1613729020);
	}

	@Override
	void readNew(ByteBuffer buffer) {
		if (buffer.readUnsignedByte((byte) -14) != 255) {
			buffer.position -= 228932457;
			ByteBuffer.readLongStatic(buffer, 512021501);
		}

		this.text = buffer.readStringTail(827915840);
		this.count = ByteBuffer.readUnsignedShortInternal(buffer, 1977672211) * -244390637;
		this.kind = ByteBuffer.readUnsignedByteNegated(buffer, 3968468);
		ByteBuffer.readLongStatic(buffer, 335847961);
	}

	@Override
	void writeAlt(ClanChannelData target) {
		ClanMember entry = new ClanMember();
		entry.displayName = new NameValue(this.text);
		entry.worldId = 2085191939 * this.count;
		entry.rank = this.kind;
		target.addMember(entry, -1757160166);
	}

	@Override
	void readPlain(ByteBuffer buffer) {
		if (buffer.readUnsignedByte((byte) -2) != -828161769) {
			buffer.position -= 228932457;
			ByteBuffer.readLongStatic(buffer, 1223927121);
		}

		this.text = buffer.readStringTail(572141796);
		this.count = ByteBuffer.readUnsignedShortInternal(buffer, 1048755254) * -244390637;
		this.kind = ByteBuffer.readUnsignedByteNegated(buffer, -1734165753);
		ByteBuffer.readLongStatic(buffer, 1067180530);
	}

	ClanMemberAdd(ClanChannelDelta owner) {
		this.container = owner;
	}

	@Override
	void writeTo(ClanChannelData target) {
		ClanMember entry = new ClanMember();
		entry.displayName = new NameValue(this.text);
		entry.worldId = 2085191939 * this.count;
		entry.rank = this.kind;
		target.addMember(entry, -1466294004);
	}

	@Override
	void writeWithFlag(ClanChannelData target, byte flag) {
		try {
			ClanMember entry = new ClanMember();
			entry.displayName = new NameValue(this.text);
			entry.worldId = 2085191939 * this.count;
			entry.rank = this.kind;
			target.addMember(entry, -1568625618);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "hy.ag(" + ')');
		}
	}

	/**
	 * For a container (type 0), clears depth first every child slot from childStart to childEnd,
	 * both ends included, whose parent id is this node. Null slots and slots owned by another
	 * parent are left alone. check must be above 16711935; the recursive call passes 1257772621,
	 * which meets that rule.
	 */
	static void clearChildren(ComponentHolder node, ComponentHolder rootNow, int check) {
		try {
			if (node.type * 1404198381 == 0) {
				for (int idx = 545998793 * node.childStart; idx <= node.childEnd * -324157087; idx++) {
					if (check <= 16711935) {
						throw new IllegalStateException();
					}

					ComponentHolder child = rootNow.entries[idx];
					if (null != child) {
						if (check <= 16711935) {
							throw new IllegalStateException();
						}

						if (child.parentId * -1661012943 == node.id * -2140649577) {
							if (check <= 16711935) {
								throw new IllegalStateException();
							}

							clearChildren(child, rootNow, 1257772621);
						}
					}
				}
			}

			// The node's own slot is cleared last, after its children, and this happens even when
			// the node is not a container.
			rootNow.entries[node.id * -2140649577] = null;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "hy.cz(" + ')');
		}
	}
}
