package unnamed;

/**
 * Piece of SettingsBlock: waits for ClientPreferences to come into the build, then moves back
 * into SettingsBlock.java.
 */
public class SettingsBlock {

	public static boolean isFlagSet(ClientPreferences preferences) {
		return preferences.hideUsername;
	}
}
