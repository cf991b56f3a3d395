/*
 * An interface with no state; implementers get focus changes, key presses and releases, and
 * several character entry points, each returning true when they used the event.
 */
package unnamed;

/**
 * Takes the window's key and character events, in the client's own key codes. Each method returns
 * whether the event was consumed.
 */
public interface KeyInputListener {

    boolean onFocusLost(boolean focus, int guard);

    boolean onKeyUpFlags(int keyCode, int flags);

    boolean offerCharChecked(char ch, short guard);

    boolean offerChar(char ch);

    boolean onKeyPressed(int keyCode);

    boolean onKeyUp(int keyCode);

    boolean onKeyUpAlt(int keyCode);

    boolean forwardCharFirst(char ch);

    boolean forwardCharSecond(char ch);

    boolean forwardCharThird(char ch);

    boolean forwardCharFourth(char ch);

    boolean onWindowFocus(boolean focus);

    boolean onWindowBlur(boolean focus);

    boolean onKeyDownChecked(int keyCode, int guard);
}
