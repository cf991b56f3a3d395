package unnamed;

/**
 * Holds the one client instance, which the host talks to, and its window shell.
 */
public final class Client {

    static client instance;
    static ClipboardAccess clipboard;

    private Client() {
    }
}
