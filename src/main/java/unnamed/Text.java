/*
 * Holds the fixed message strings that the friend and ignore notices send. Other classes read them
 * as static constants.
 */
package unnamed;

/**
 * The user-visible texts of the friend and ignore messages. Their wording is not part of this
 * code, so each is empty here; a message shows only what it adds to its text (such as a name).
 */
public class Text {

    /**
     * Each of these is a static final String set from a constant expression, so it is a
     * compile-time constant. Java copies such constants into every class that uses them, so
     * changing one means recompiling those classes.
     */
    static final String FRIENDS_FULL = "";
    static final String ALREADY_FRIEND_SUFFIX = "";
    static final String IGNORE_PREFIX = "";
    static final String IGNORE_SUFFIX = "";
    static final String ALREADY_IGNORED_SUFFIX = "";
    static final String ALREADY_IGNORED_SUFFIX_B = "";
    static final String NAME_PREFIX = "";
    static final String NAME_SUFFIX = "";
    static final String NAME_PREFIX_B = "";
    static final String NAME_SUFFIX_B = "";
    static final String EXPIRE_PENDING = "";
    static final String EXPIRE_DONE = "";
    static final String EXPIRE_DONE_ALT = "";
    static final String FRIENDS_FULL_MSG = "";
    static final String FRIENDS_LIST_MSG = "";
    static final String IGNORES_FULL_MSG = "";
    static final String FRIEND_SELF = "";
    /**
     * SelfNotice.show sends this text.
     */
    static final String IGNORE_SELF = "";
}
