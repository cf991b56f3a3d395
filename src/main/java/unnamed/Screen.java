/*
 * One static field that holds the window width for the whole package.
 */
package unnamed;

/**
 * The client's window: its width in pixels, kept encoded (read as width * 1505978507).
 */
public class Screen {

    static int width;
}
