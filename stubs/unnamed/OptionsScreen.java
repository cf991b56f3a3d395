// Stand-in for the client's own options screen, which this fragment does not hold: the host
// stand-in calls it to change an option the way a player would, through the client's own setters.
package unnamed;

public final class OptionsScreen {

    private OptionsScreen() {
    }

    /**
     * Sets one option of the live preferences: music, effects, area, hideUsername, username,
     * world, rememberLogin, autoLogin, or any other name as a settings pair.
     */
    public static void set(String option, String value) {
        ClientPreferences prefs = WorldViewManager.preferences;
        switch (option) {
            case "music" -> prefs.setMusicVolume(Integer.parseInt(value), 0);
            case "effects" -> prefs.setEffectsVolume(Integer.parseInt(value), 0);
            case "area" -> prefs.setAreaVolume(Integer.parseInt(value), 0);
            case "hideUsername" -> prefs.updateHideUsername(Boolean.parseBoolean(value), (byte) 0);
            case "username" -> prefs.setUsername(value, 0);
            case "world" -> prefs.setWorldIndex(Integer.parseInt(value), (byte) 0);
            case "rememberLogin" -> prefs.setRememberLogin(Boolean.parseBoolean(value), (byte) 0);
            case "autoLogin" -> prefs.setAutoLogin(Boolean.parseBoolean(value));
            default -> prefs.putSetting(option, Integer.parseInt(value));
        }
    }

    /**
     * The live preferences as the options screen shows them; a settings pair by its name.
     */
    public static String show(String setting) {
        ClientPreferences prefs = WorldViewManager.preferences;
        if (setting != null) {
            return setting + "=" + prefs.getSetting(setting, (short) 0);
        }
        return "music=" + prefs.readMusicVolume(0) + " effects=" + prefs.getSoundEffectVolume()
            + " area=" + prefs.getAreaSoundEffectVolume() + " username=" + prefs.getRememberedUsername()
            + " hideUsername=" + prefs.getHideUsername() + " world=" + ClientPreferences.getWorldIndexOf(prefs, (byte) 0)
            + " rememberLogin=" + prefs.getRememberLogin() + " autoLogin=" + prefs.isAutoLogin()
            + " settings=" + prefs.settings.size();
    }
}
