/*
 * Maps the time elapsed within a duration to eased progress along an EasingMode curve.
 */
package unnamed;

/**
 * How far along a fade is.
 */
public class Easing {

    /**
     * The share of the way covered elapsed units into a fade of duration units along mode's curve:
     * 0 at the start, 1 from the end on (at once for a fade of no duration).
     */
    static double apply(long elapsed, int duration, EasingMode mode, int guard) {
        // This test comes before the zero test, so a duration of 0 with an elapsed time of 0 gives
        // 1 and never divides by zero.
        if (elapsed >= duration) {
            return 1.0;
        }
        if (elapsed <= 0) {
            return 0.0;
        }
        return mode.ease((double) elapsed / duration);
    }
}
