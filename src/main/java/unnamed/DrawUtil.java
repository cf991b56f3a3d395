package unnamed;

public class DrawUtil extends CacheNode {

	static final int DEFAULT_A;

	public static LinkedCache cache;

	static final int DEFAULT_B;

	static {
		DEFAULT_A = 20;
		DEFAULT_B = 23;

		cache = new LinkedCache(64);
	}

	public static void setRotation(ClientPreferences prefs, int rotation) {
		if (prefs == null) {
			prefs.getRememberedUsername();
		}
		// The value is stored scaled, and the preferences are saved right away.
		prefs.volumePercent = rotation * 1106004157;

		Client.preferencesChanged((byte) 73);
	}

	DrawUtil() throws Throwable {
		throw new Error();
	}

}
