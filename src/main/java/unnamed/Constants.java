package unnamed;

/**
 * Values the frame loop keeps for the drawing code.
 */
final class Constants {

    /** How much of a client tick has passed since the last whole one (0 to 1): skeletal poses are
     * sampled that far past their frame. */
    static volatile double frameFraction;
}
