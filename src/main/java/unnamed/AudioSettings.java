/*
 * Reads the ambient level from the live preferences on every call, so a changed setting takes
 * effect on the next audio tick.
 */
package unnamed;

/**
 * The sound levels the live preferences set.
 */
public class AudioSettings {

    /**
     * The level (0-127) ambient and area sounds play at: the preferences' area-sound volume.
     */
    static int getAmbientVolume(int guard) {
        return WorldViewManager.preferences.getAreaVolume(0);
    }
}
