/*
 * Builds chat icon tags by string concatenation; code 3 gives "<img=3>", and a negative code keeps
 * its minus sign.
 */
package unnamed;

/**
 * The icon tag that chat puts before a name.
 */
public class StringUtil {

    /**
     * The tag of icon code: "<img=" + code + ">", 6 characters and the code's digits.
     */
    static String prefixOf(int code, byte guard) {
        return "<img=" + code + ">";
    }
}
