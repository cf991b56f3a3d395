/*
 * Builds Hermite curve segments on a track and converts ratios to 16.16 fixed point.
 */
package unnamed;

/**
 * Curve and scale helpers the drawing code calls back into.
 */
final class RenderCallback {

    /**
     * Puts a segment from (startTime, startValue) to (endTime, endValue) on the track as a Hermite
     * cubic in (t - startX), highest power first (coefA cubic, coefB square, coefC the start
     * slope, coefD the start value); the slopes come from the control points, a control point at
     * its key's time giving slope 0.
     */
    static void applyCurve(Track track, float startTime, float control1Time, float control2Time, float endTime,
            float startValue, float control1Value, float control2Value, float endValue, int guard) {
        track.startX = startTime;
        float span = endTime - startTime;
        float change = endValue - startValue;
        float startSlope = 0.0F;
        float endSlope = 0.0F;
        // A control point at its key's time would divide by zero, so the slope stays 0 there.
        if (control1Time - startTime != 0.0F) {
            startSlope = (control1Value - startValue) / (control1Time - startTime);
        }
        if (endTime - control2Time != 0.0F) {
            endSlope = (endValue - control2Value) / (endTime - control2Time);
        }
        // span must not be 0, or float division gives infinite or NaN coefficients. From (0, 0) to
        // (2, 4) with flat slopes: inverse 0.25, coefA -1, coefB 3, and at t 2 the curve gives -8
        // + 12 = 4.
        float inverse = 1.0F / (span * span);
        float start = span * startSlope;
        float end = span * endSlope;
        track.coefA = inverse * (start + end - change - change) / span;
        track.coefB = (change + change + change - start - start - end) * inverse;
        track.coefC = startSlope;
        track.coefD = startValue;
    }

    /**
     * value / range in 16.16 fixed point.
     */
    static int scaleValue(int value, int range, int guard) {
        // Widening to long keeps value << 16 from overflowing for values above 32767; 3 over 4
        // gives 49152 (0.75), and range 0 throws ArithmeticException.
        return (int) (((long) value << 16) / range);
    }
}
