/*
 * Accepts hex letters in either case, so 'F' and 'f' both pass.
 */
package unnamed;

public class ColorMath {

    /**
     * A hex digit, as a colour value is typed.
     */
    public static boolean acceptsChar(char ch, byte guard) {
        return ch >= '0' && ch <= '9' || ch >= 'a' && ch <= 'f' || ch >= 'A' && ch <= 'F';
    }
}
