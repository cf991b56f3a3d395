/*
 * Marks the menu held by client open at a screen point; it adds no entries and clears none.
 */
package unnamed;

/**
 * Opens the client's menu.
 */
public class MenuHandler {

    /**
     * Opens the menu with its corner at x, y.
     */
    static void open(int x, int y, short guard) {
        client.menu.open = true;
        client.menu.x = x;
        client.menu.y = y;
    }
}
