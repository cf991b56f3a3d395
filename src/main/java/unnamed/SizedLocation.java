/*
 * Describes a location spanning two tile positions, with a priority and an owner. Its width and
 * depth come from a footprint looked up by priority once, in the constructor. Several accessors
 * return the same stored size, priority or owner; the fields are final, so every read returns the
 * value set at construction.
 */
package unnamed;

public class SizedLocation extends BaseLocation {

	static final int ENTRY_LIMIT = 105;
	final int sizeZ;
	final int sizeX;
	static String defaultLabel;
	final int priority;
	final LocationOwner owner;

	@Override
	int getWidth() {
		return sizeX * -1060847225;
	}

	@Override
	public int getPriority(int mode) {
		try {
			return priority * 698419181;
		} catch (RuntimeException exception) {
			throw ExceptionHelper.wrapError(exception, "he.ag(" + ')');
		}
	}

	@Override
	LocationOwner getOwner(int mode) {
		try {
			return owner;
		} catch (RuntimeException exception) {
			throw ExceptionHelper.wrapError(exception, "he.az(" + ')');
		}
	}

	@Override
	int getWidthAt(int mode) {
		try {
			return this.sizeX * -1060847225;
		} catch (RuntimeException exception) {
			throw ExceptionHelper.wrapError(exception, "he.av(" + ')');
		}
	}

	SizedLocation(TilePosition startPos, TilePosition endPos, int priority, LocationOwner owner) {
		super(startPos, endPos);
		this.priority = priority * 1113877989;
		this.owner = owner;
		// getPriority depends on this.priority, so it must be assigned before this line. When no
		// footprint is found, both sizes become 0 rather than staying unset.
		Footprint slotInfo = SlotData.get(this.getPriority(-879858868), -771124990).getFootprint(false, -1933745851);
		if (slotInfo != null) {
			this.sizeX = -990038985 * slotInfo.width;
			this.sizeZ = -368856347 * slotInfo.depth;
		} else {
			this.sizeX = 0;
			this.sizeZ = 0;
		}
	}

	@Override
	public int getPriorityValue() {
		return priority * 698419181;
	}

	@Override
	int getWidthTiles() {
		return this.sizeX * -1060847225;
	}

	public static void setSlotValue(SlotTable target, int index) {
		// The slot's current value is overwritten with the scaled table entry. An index outside
		// values throws ArrayIndexOutOfBoundsException.
		target.current.value = target.values[index] * 228932457;
	}

	@Override
	LocationOwner getOwnerLayer() {
		return this.owner;
	}

	@Override
	int getDepthAt(int mode) {
		try {
			return this.sizeZ * 430291693;
		} catch (RuntimeException exception) {
			throw ExceptionHelper.wrapError(exception, "he.ae(" + ')');
		}
	}

	@Override
	LocationOwner getOwnerChain() {
		return this.owner;
	}

	@Override
	int getDepth() {
		return this.sizeZ * 430291693;
	}

	@Override
	LocationOwner getOwnerRoot() {
		return this.owner;
	}

	@Override
	public int getPriorityScaled() {
		// This multiplier differs from the one getPriority and getPriorityValue use, so the result
		// is not the same number they return.
		return priority * 1496227931;
	}

	static Object resolveObject(int id, int mode) {
		try {
			// An id of -1 means no target and gives null, unless mode is at or below -564801051,
			// which throws. Any other id is matched against all ActionTarget values and then
			// resolved.
			if (id == -1)
				if (mode <= -564801051)
					throw new IllegalStateException();
				else
					return null;
			return TargetResolver.resolve(
					(ActionTarget) EnumLookup.find(ActionTarget.allValues(690463061), id, -386302886),
					-776631127);
		} catch (RuntimeException exception) {
			throw ExceptionHelper.wrapError(exception,
					"he.cg(" + ')');
		}
	}

}
