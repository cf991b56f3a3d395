package unnamed;

/**
 * Brings the sound output in line with the preferences after a login option changes.
 */
public class AudioUpdater {

    /**
     * Nothing in this build plays sound yet, so there is nothing to bring in line.
     */
    static void update(byte guard) {
    }
}
