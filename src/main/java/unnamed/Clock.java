package unnamed;

/**
 * The wall clock the client times itself by.
 */
public class Clock {

    /**
     * Milliseconds since the epoch.
     */
    static long now(short guard) {
        return System.currentTimeMillis();
    }

    /** The client's one interface helper. */
    private static final UiHelper uiHelper = new UiHelper();

    static UiHelper getUiHelper(byte guard) {
        return uiHelper;
    }
}
