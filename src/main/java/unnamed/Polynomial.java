/*
 * Pairs coefficients with a degree; evaluation reads coefficients[degree], so the array needs at
 * least degree + 1 entries.
 */
package unnamed;

/**
 * A polynomial by its coefficients, lowest power first, up to the given degree.
 */
final class Polynomial {

    final float[] coefficients;
    final int degree;

    Polynomial(float[] coefficients, int degree) {
        this.coefficients = coefficients;
        this.degree = degree;
    }
}
