/*
 * Static fields only; messageLines is a fixed array of three whose slots start null.
 */
package unnamed;

/**
 * What the login screen holds: the name typed (or restored from the preferences) and the
 * normalized name it looks up.
 */
public class LoginState {

    static String loginName;
    static String lookupKey;
    /** The three lines of the message the login screen shows. */
    static final String[] messageLines = new String[3];
}
