/*
 * Keeps the game area's height as one shared static field.
 */
package unnamed;

/**
 * The area the game is drawn in: its height in pixels, kept encoded (read as
 * height * 2096610047).
 */
public class Viewport {

    static int height;
}
