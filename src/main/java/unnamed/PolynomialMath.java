/*
 * Evaluates a polynomial held as a coefficient array, one multiply-add per power.
 */
package unnamed;

final class PolynomialMath {

    /**
     * The value at x of the polynomial with these coefficients (lowest power first) up to degree,
     * by Horner's rule.
     */
    static float evaluate(float[] coefficients, int degree, float x, int guard) {
        // Starts from the top coefficient and folds in one lower power per step; for coefficients
        // {1, 2, 3}, degree 2 and x 2: 3, then 3*2+2 = 8, then 8*2+1 = 17.
        float value = coefficients[degree];
        for (int power = degree - 1; power >= 0; power--) {
            value = value * x + coefficients[power];
        }
        return value;
    }
}
