/*
 * Declares an enum with one constant, plus a helper that sets all three login message lines
 * together.
 */
package unnamed;

public enum Flag {
    BRIDGE;

    /**
     * Shows the three lines as the login screen's message.
     */
    static void showLines(String line1, String line2, String line3, int guard) {
        LoginState.messageLines[0] = line1;
        LoginState.messageLines[1] = line2;
        LoginState.messageLines[2] = line3;
    }
}
