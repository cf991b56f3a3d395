/*
 * Tests single characters; 127 to 159, the control range, are refused.
 */
package unnamed;

/**
 * The characters the game's text can hold: printable Latin-1 (space to '~' and 160 to 255).
 */
public class CharsetFilter {

    public static boolean accepts(char ch, int guard) {
        return ch >= ' ' && ch <= '~' || ch >= 160 && ch <= 255;
    }
}
