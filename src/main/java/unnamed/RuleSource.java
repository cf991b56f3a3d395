/*
 * Builds a new array on each call, holding the three shared PrefixRule constants.
 */
package unnamed;

/**
 * The kinds of name with an icon, in the order CacheSegments.stripPrefix tries them.
 */
public class RuleSource {

    static PrefixRule[] getRules(byte guard) {
        return new PrefixRule[] { PrefixRule.PLAIN, PrefixRule.ICON_0, PrefixRule.ICON_1 };
    }
}
