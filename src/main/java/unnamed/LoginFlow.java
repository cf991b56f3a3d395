/*
 * One static step value; setStep overwrites it without checking the value.
 */
package unnamed;

/**
 * The step the login screen is at (0 the first; 20 after an authenticator code is accepted).
 */
public class LoginFlow {

    static int step;

    static void setStep(int step, byte guard) {
        LoginFlow.step = step;
    }
}
