/*
 * Turns four Bezier control values into the cubic's power-form coefficients and stores them on the
 * Track.
 */
package unnamed;

/**
 * The value half of a Track's Bezier segment.
 */
final class CurveSolver {

    /**
     * Puts the Bezier with values start, first, second, end in power form on the track, lowest
     * power first: v(s) = valueCoefA + valueCoefB s + valueCoefC s^2 + valueCoefD s^3.
     */
    static void subdivide(float start, float first, float second, float end, Track track, int guard) {
        float d0 = first - start;
        float d1 = second - first;
        float d2 = end - second;
        float dd = d1 - d0;
        // With d0, d1 and d2 as the differences between control values, D = d2 - 2d1 + d0, C =
        // 3(d1 - d0) and B = 3d0; e.g. values 0, 1, 2, 3 give B = 3, C = 0 and D = 0, a straight
        // line.
        track.valueCoefD = d2 - d1 - dd;
        track.valueCoefC = dd + dd + dd;
        track.valueCoefB = d0 + d0 + d0;
        track.valueCoefA = start;
    }
}
