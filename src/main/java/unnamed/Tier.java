/*
 * Defines three fixed Tier instances, NONE, ONE and TWO, and implements Coded so that all four
 * accessors return the decoded code. The class also carries separate static helpers: one reads a
 * skeleton's bone axes, one sets a consent flag on preferences, and one takes the first active
 * entity.
 */
package unnamed;

public class Tier implements Coded {

	static final Tier ONE = new Tier(1, 1);

	static final Tier TWO = new Tier(2, 2);

	public static float[] floatsAt(AnimSkeleton skeleton, int index) {
		return skeleton.boneAxes[index];
	}

	public static void applyFlag(ClientPreferences preferences, boolean consent) {
		// Deliberately fails with a NullPointerException on a null argument
		if (preferences == null)
			preferences.setConsentStateAlt(consent);

		// The flag is set before Client.preferencesChanged runs, so that call sees the new value.
		preferences.consentGiven = consent;
		Client.preferencesChanged((byte) 115);
	}

	public final int ordinal;

	final int code;

	public static Entity3 fetchEntry(EntityManager manager) {
		return (Entity3) manager.activeEntities.first();
	}

	public static final Tier NONE;
	static {
		NONE = new Tier(0, 0);
	}

	public static Tier[] values() {
		// The order is TWO, NONE, ONE, not ordinal order, so callers that index this array get
		// that sequence.
		return new Tier[] { TWO, NONE, ONE };
	}

	@Override
	public int getCode(int unused) {
		try {
			return this.code * 2086400689;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "ym.ag(" + ')');
		}
	}

	// Both fields are stored multiplied by a constant and decoded on read
	Tier(int ordinal, int code) {
		this.ordinal = 1130039423 * ordinal;
		this.code = -501410223 * code;
	}

	@Override
	public int getOrdinal() {
		// Returns the code, not the ordinal field; each constant is built with equal ordinal and
		// code arguments.
		return this.code * 2086400689;
	}

	@Override
	public int getCodeValue() {
		return this.code * 2086400689;
	}

	@Override
	public int getSlot() {
		return this.code * 2086400689;
	}
}
