/*
 * Finds where a polynomial crosses a target value by repeatedly halving an interval.
 */
package unnamed;

final class RootSolver {

    /**
     * A root of the polynomial inside [low, high], where its values at the two ends differ in
     * sign, by bisection down to float precision; target is the value sought (0 for a root).
     */
    static float solve(Polynomial polynomial, float low, float high, float target, byte guard) {
        float lowValue = PolynomialMath.evaluate(polynomial.coefficients, polynomial.degree, low, 0) - target;
        for (int step = 0; step < 64; step++) {
            float mid = (low + high) * 0.5F;
            // Once no float lies strictly between low and high, halving cannot progress, so the
            // loop can end before its 64-step cap.
            if (mid <= low || mid >= high) {
                break;
            }
            float midValue = PolynomialMath.evaluate(polynomial.coefficients, polynomial.degree, mid, 0) - target;
            if (midValue == 0.0F) {
                return mid;
            }
            // A midpoint with the same sign as lowValue means the crossing lies above it, so low
            // moves up; otherwise high moves down. For x² - 2 on [1, 2], mid 1.5 gives 0.25, so
            // high becomes 1.5.
            if ((midValue < 0.0F) == (lowValue < 0.0F)) {
                low = mid;
                lowValue = midValue;
            } else {
                high = mid;
            }
        }
        return (low + high) * 0.5F;
    }
}
