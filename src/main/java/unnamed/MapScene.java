package unnamed;

/**
 * Where the scene is drawn on the screen.
 */
public class MapScene {

    /**
     * Gives the viewport the width and height. No view offset is kept, so x and y go unused:
     * nothing here draws the scene's view at a screen position, and script op 6203 passes 0, 0.
     */
    static void setPosition(int x, int y, int width, int height, boolean flag, int guard) {
        client.viewportWidth = width * -886118055;
        client.viewportHeight = height * 1530393909;
    }
}
