/*
 * Accepts only the ASCII digits '0' to '9'; digits from other scripts give false.
 */
package unnamed;

public class NumberChars {

    public static boolean isNumberChar(char ch, int guard) {
        return ch >= '0' && ch <= '9';
    }
}
