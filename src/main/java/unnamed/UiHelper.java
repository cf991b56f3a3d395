/*
 * Keeps interface state: a static refresh step for the text field, and one instance that records
 * the interface last passed to open.
 */
package unnamed;

/**
 * The per-step refresh of the open interface.
 */
final class UiHelper {

    /**
     * Moves the interface's text field a step on: its caret blink and its repeat-press countdown.
     */
    static void refreshUi(Object ui, byte guard) {
        // ui must be a ComponentHolder; anything else fails the cast.
        TextEditor.advanceBlink(ComponentHolder.getEditor((ComponentHolder) ui, 0), 261216131);
    }

    /** The one helper, and the interface it opened last: its id, session, tile and flag. */
    static final UiHelper instance = new UiHelper();
    int openId = -1;
    Session session;
    TilePosition position;
    boolean flag;

    /** A packed component (interface << 16 | child) resolves to its interface. */
    int resolve(int tag, int guard) {
        // An unsigned shift, so the top bit never spreads: 0x00A30005 gives 0xA3, and the child's
        // low 16 bits are dropped.
        return tag >>> 16;
    }

    /** Opens the interface for the session at a tile. */
    void open(int id, Session session, TilePosition position, boolean flag, int guard) {
        // Each open replaces the whole record; nothing here sets openId back to -1.
        this.openId = id;
        this.session = session;
        this.position = position;
        this.flag = flag;
    }
}
