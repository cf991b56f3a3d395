/*
 * Adjusts a segment's two inner control times in place so that time along the Bezier keeps
 * growing, using Animation2.epsilon as the margin.
 */
package unnamed;

/**
 * Bezier control-point helpers for Track segments.
 */
final class CurveMath {

    /**
     * Pulls a segment's inner control times (normalised to the segment, first then second) back
     * so that time only grows along the curve, giving one parameter per time: with a = first and
     * b = 1 - second, while a^2 + ab + b^2 - 2a - 2b + 1 > 0, b is moved just inside the roots of
     * b^2 + (a - 2)b + (a - 1)^2 = 0 for a below 4/3, else both are pinned just under 4/3 and 1/3.
     */
    static void normalizeTangents(float[] times, int guard) {
        float a = times[0];
        float b = 1.0F - times[1];
        // A second time past 1 would make b negative, so b is clamped to 0.
        if (b < 0.0F) {
            b = 0.0F;
        }
        // Nothing changes unless a or b exceeds 1 and the quadratic test is positive; otherwise
        // both times are written back as they were read.
        if ((a > 1.0F || b > 1.0F) && 1.0F + a * (a - 2.0F + b) + (b - 2.0F) * b + Animation2.epsilon > 0.0F) {
            if (Animation2.epsilon + a < 1.3333334F) {
                float p = a - 2.0F;
                float q = a - 1.0F;
                // The discriminant p^2 - 4q^2 equals a(4 - 3a), so it stays non-negative for a
                // from 0 up to 4/3, which is this branch's bound; e.g. a = 1.2 gives a root of
                // about 0.693, an upper limit of about 0.746 and a lower limit of about 0.054.
                float root = (float) Math.sqrt(p * p - q * 4.0F * q);
                float upper = (-p + root) * 0.5F;
                if (b + Animation2.epsilon > upper) {
                    b = upper - Animation2.epsilon;
                } else {
                    float lower = 0.5F * (-p - root);
                    if (b < lower + Animation2.epsilon) {
                        b = lower + Animation2.epsilon;
                    }
                }
            } else {
                a = 1.3333334F - Animation2.epsilon;
                b = 0.33333334F - Animation2.epsilon;
            }
        }
        times[0] = a;
        // Writes b back as a time, so 1 - b reverses the conversion made on entry.
        times[1] = 1.0F - b;
    }
}
