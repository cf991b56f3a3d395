/*
 * Tracks the client's run phase in currentState, which starts at STARTED; stateId carries each
 * phase's number, and activeInterface is further shared client state.
 */
package unnamed;

/**
 * Where the client is in its run: started, loading a scene (25: the first load, the view is not
 * yet in the world) or in the game (30; a new scene loads in this state too). A scene load is
 * valid only in 25 or 30.
 */
public enum ClientState {
    STARTED(0),
    LOADING_SCENE(25),
    IN_GAME(30);

    static ClientState currentState = STARTED;

    /** The open interface (the window's text field, a ComponentHolder), refreshed each engine
     * step; null when none is open. */
    static Object activeInterface;

    /**
     * Stored as is, unlike the encoded fields elsewhere, so getStateId returns the listed number,
     * such as 30 for IN_GAME.
     */
    final int stateId;

    ClientState(int stateId) {
        this.stateId = stateId;
    }

    int getStateId() {
        return this.stateId;
    }
}
