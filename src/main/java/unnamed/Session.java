/*
 * Keeps the most recently constructed session in a static field.
 */
package unnamed;

/**
 * The player's game session: the friend and ignore lists and the names checked against them
 * belong to one session.
 */
public class Session {

    /** The session made last: the client makes one at its start. */
    private static Session active;

    Session() {
        active = this;
    }

    /**
     * Returns null until a Session has been constructed; after that it returns the one made last.
     */
    static Session current(int guard) {
        return active;
    }
}
