/*
 * Three shared constants name the kinds of prefixed name; each stores its icon code multiplied by
 * a fixed factor.
 */
package unnamed;

/**
 * A kind of name that chat shows behind an icon: code is the icon's number (kept encoded), -1 for
 * a name shown without one. CacheSegments.stripPrefix takes the icon tag off a name.
 */
public class PrefixRule {

    static final PrefixRule PLAIN = new PrefixRule(-1);
    static final PrefixRule ICON_0 = new PrefixRule(0);
    static final PrefixRule ICON_1 = new PrefixRule(1);

    final int code;

    PrefixRule(int code) {
        // The product wraps in 32 bits; equal codes always give equal stored values, so rules
        // compare by the stored field.
        this.code = code * 455578127;
    }
}
