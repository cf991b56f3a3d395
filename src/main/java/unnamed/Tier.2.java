package unnamed;

/**
 * Piece of Tier: waits for AnimSkeleton, ClientPreferences and EntityManager to come into the
 * build, then moves back into Tier.java.
 */
public class Tier {

	public static float[] floatsAt(AnimSkeleton skeleton, int index) {
		return skeleton.boneAxes[index];
	}

	public static void applyFlag(ClientPreferences preferences, boolean consent) {
		// Deliberately fails with a NullPointerException on a null argument
		if (preferences == null)
			preferences.setConsentStateAlt(consent);

		// The flag is set before the save call so the saved preferences include the new consent
		// value.
		preferences.consentGiven = consent;
		Client.savePreferences((byte) 115);
	}

	public static Entity3 fetchEntry(EntityManager manager) {
		return (Entity3) manager.activeEntities.first();
	}
}
