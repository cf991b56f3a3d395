package unnamed;

/**
 * A player as the client knows it: its index among the players, kept encoded.
 */
public class PlayerInfo {

    int index;
}
