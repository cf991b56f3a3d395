package unnamed;

/**
 * The time of day.
 */
public class Clock {

    /**
     * Milliseconds since 1970.
     */
    static long now(short guard) {
        return System.currentTimeMillis();
    }
}
