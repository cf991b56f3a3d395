/*
 * Keeps process-wide singletons in static fields; preferencesChanged saves the preferences
 * straight away on every change.
 */
package unnamed;

/**
 * Holds the one client instance, which the host talks to, and its window shell.
 */
public final class Client {

    static client instance;
    static ClipboardAccess clipboard;

    /**
     * Saves the live preferences after one of them has changed.
     */
    static void preferencesChanged(byte guard) {
        ClientPreferences.savePreferences();
    }

    /**
     * Private, so the holder is never instantiated.
     */
    private Client() {
    }
}
