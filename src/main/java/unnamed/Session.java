package unnamed;

/**
 * The player's game session: the friend and ignore lists and the names checked against them
 * belong to one session.
 */
public class Session {
}
