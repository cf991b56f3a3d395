/*
 * setPosition writes width and height into client's viewport fields, each multiplied into its
 * encoded form.
 */
package unnamed;

/**
 * Where the scene is drawn on the screen.
 */
public class MapScene {

    /**
     * Places the scene's view at x, y with the given width and height; the viewport takes that
     * size.
     */
    static void setPosition(int x, int y, int width, int height, boolean flag, int guard) {
        client.viewportWidth = width * -886118055;
        client.viewportHeight = height * 1530393909;
    }
}
