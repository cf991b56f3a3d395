/*
 * Holds one authentication scheme string, with BEARER and BASIC as shared instances, beside two
 * unrelated static helpers. hslToRgb turns hue, saturation and lightness into a packed 0xRRGGBB
 * integer, and findModels asks an Archive whether a named model exists before resolving its group
 * id and passing the entry to ModelBuilder. Runtime failures in the wrapped methods are rethrown
 * through ExceptionHelper.wrapError with a short tag.
 */
package unnamed;

public class AuthScheme {

    static final int tokenLengthBits = 8;
    /**
     * Returns the scheme string without reading the check byte; any runtime failure is rethrown
     * wrapped.
     */
    String getSchemeName(byte check) {
        try {
            return (scheme);
        } catch (RuntimeException e) {
            throw (ExceptionHelper.wrapError(e, ("qj.ak(" + ')')));
        }
    }

    static final AuthScheme BEARER = new AuthScheme("Bearer");
    static final AuthScheme BASIC = new AuthScheme("Basic");
    final String scheme;
    static final int tokenMaxBits = 40;

    public static void resetScroll(Canvas canvas) {
        if(canvas == null)
            canvas.reset();
        canvas.scrollX = 0;
        canvas.scrollY = 0;
    }

    public static final int hslToRgb(
            double hue,
            double saturation,
            double lightness
    ) {
        try {
            double r = lightness;
            double g = lightness;
            double b = lightness;

            // With zero saturation the colour is a grey, so every channel keeps the lightness;
            // lightness 0.5 gives 128 in each channel, 0x808080.
            if (saturation != 0.0D) {
                double q = lightness < 0.5D
                        ? lightness * (1.0D + saturation)
                        : lightness + saturation - saturation * lightness;
                double p = 2.0D * lightness - q;
                // The channels sample the hue one third apart; tR is wrapped only above 1, tB only
                // below 0 and tG not at all, so hue is expected within 0 to 1.
                double tR = hue + 0.3333333333333333D;
                double tG = hue;
                double tB = hue - 0.3333333333333333D;
                if (tR > 1.0D) {
                    tR -= 1.0D;
                }
                if (tB < 0.0D) {
                    tB += 1.0D;
                }
                // For hue 0, saturation 1 and lightness 0.25, q is 0.5 and p is 0; tR is one third
                // so r takes q, tG is 0 so g is p, and tB wraps to two thirds so b is p, giving
                // 0x800000.
                if (6.0D * tR < 1.0D) {
                    r = p + (q - p) * 6.0D * tR;
                } else if (tR * 2.0D < 1.0D) {
                    r = q;
                } else if (tR * 3.0D < 2.0D) {
                    r = p + (q - p) * (0.6666666666666666D - tR) * 6.0D;
                } else {
                    r = p;
                }
                if (6.0D * tG < 1.0D) {
                    g = p + (q - p) * 6.0D * tG;
                } else if (2.0D * tG < 1.0D) {
                    g = q;
                } else if (tG * 3.0D < 2.0D) {
                    g = p + (q - p) * (0.6666666666666666D - tG) * 6.0D;
                } else {
                    g = p;
                }
                if (6.0D * tB < 1.0D) {
                    b = p + (q - p) * 6.0D * tB;
                } else if (2.0D * tB < 1.0D) {
                    b = q;
                } else if (tB * 3.0D < 2.0D) {
                    b = p + (q - p) * (0.6666666666666666D - tB) * 6.0D;
                } else {
                    b = p;
                }
            }

            // Each channel is scaled by 256 and truncated before being shifted into its byte.
            return ((int) (256.0D * r) << 16)
                    + ((int) (256.0D * g) << 8)
                    + (int) (256.0D * b);
        }
        catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "qj.ak(" + ')');
        }
    }

    public static final int DEFAULT_FLAGS = 2;
    public static Model[] findModels(
            Archive archive, String groupName, String entryName,
            byte check) {
        try {
            if (!Archive.hasModel(archive, groupName,
                    entryName, (byte) -81)) {
                // A positive check turns the missing-model case into an IllegalStateException
                // instead of a null return.
                if (check >= 1)
                    throw new IllegalStateException();
                return null;
            }
            // The group id found by name picks the entry inside that group and is also passed on
            // to build the models.
            int i = archive.lookupId(groupName, (byte) 1);
            return ModelBuilder.buildModels
                    (archive, i,
                            (archive.findEntry
                                    (i, entryName, -792008869)),
                            321423357);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e,
                    "qj.ah(" + ')');
        }
    }

    /**
     * getScheme, getLabel and getDisplayName all return the string given to the constructor.
     */
    String getScheme() {
        return scheme;
    }

    String getLabel() {
        return scheme;
    }

    String getDisplayName() {
        return scheme;
    }

    AuthScheme(String scheme) {
        this.scheme = scheme;

    }
}
