/*
 * Every constant after MODE_1 picks a curve family from (ordinal - 1) / 3 and a form from the
 * remainder. ease then reshapes that family's ease-in curve into the chosen form.
 */
package unnamed;

/**
 * The curves a fade can follow, each mapping the elapsed share of a fade (0 to 1) to the share of
 * the way covered. MODE_1 is linear; then, per family, the ease-in, ease-out and ease-in-out forms
 * of sine, quadratic, cubic, quartic, quintic, exponential, circular, back and elastic.
 */
public enum EasingMode {
    MODE_1, MODE_2, MODE_3, MODE_4, MODE_5, MODE_6, MODE_7, MODE_8, MODE_9, MODE_10, MODE_11, MODE_12,
    MODE_13, MODE_14, MODE_15, MODE_16, MODE_17, MODE_18, MODE_19, MODE_20, MODE_21, MODE_22, MODE_23,
    MODE_24, MODE_25, MODE_26, MODE_27, MODE_28;

    /**
     * The share covered at elapsed share t.
     */
    double ease(double t) {
        if (this == MODE_1) {
            return t;
        }
        // E.g. MODE_8 has ordinal 7, which gives family 2 (cubic) and form 0 (ease-in).
        int family = (ordinal() - 1) / 3;
        int form = (ordinal() - 1) % 3;
        if (form == 0) {
            return in(family, t);
        }
        if (form == 1) {
            // Ease-out mirrors ease-in through the centre; at t = 0.25 the quadratic gives 1 -
            // 0.75^2 = 0.4375.
            return 1 - in(family, 1 - t);
        }
        // Ease-in-out runs ease-in at double speed for the first half and its mirror for the
        // second, each halved so the two meet at 0.5.
        return t < 0.5 ? in(family, 2 * t) / 2 : 1 - in(family, 2 - 2 * t) / 2;
    }

    static double in(int family, double t) {
        switch (family) {
            case 0: return 1 - Math.cos(t * Math.PI / 2);
            case 1: return t * t;
            case 2: return t * t * t;
            case 3: return t * t * t * t;
            case 4: return t * t * t * t * t;
            // At t = 0 the result is exactly 0, because 2^-10 on its own is not zero.
            case 5: return t == 0 ? 0 : Math.pow(2, 10 * t - 10);
            case 6: return 1 - Math.sqrt(1 - t * t);
            // This curve dips below zero early: at t = 0.5 it gives about -0.088.
            case 7: return 2.70158 * t * t * t - 1.70158 * t * t;
            // The last family lands in default, and t values of 0 and 1 are returned as they are,
            // so the curve ends exactly on them.
            default: return t == 0 || t == 1 ? t : -Math.pow(2, 10 * t - 10) * Math.sin((t * 10 - 10.75) * 2 * Math.PI / 3);
        }
    }
}
