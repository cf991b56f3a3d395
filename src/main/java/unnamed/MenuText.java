/*
 * Three shared, mutable strings for assembling menu texts; each starts empty and any code in the
 * package can set it.
 */
package unnamed;

/**
 * The marks the menu's texts are put together with. The fragment holds none of them (the game
 * keeps its texts hidden from a reader), so each stays empty.
 */
public class MenuText {

    static String levelOpen = "";
    static String levelClose = "";
    static String separator = "";
}
