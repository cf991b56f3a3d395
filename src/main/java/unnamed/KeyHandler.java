/*
 * pressed is indexed by key code, so a code outside 0 to 127 throws
 * ArrayIndexOutOfBoundsException.
 */
package unnamed;

/**
 * Which of the client's keys (client.keyCode: 81 Shift, 82 Ctrl, …) are held down in the window.
 */
public class KeyHandler {

    final boolean[] pressed = new boolean[128];

    boolean isKeyPressed(int code, byte guard) {
        return this.pressed[code];
    }
}
