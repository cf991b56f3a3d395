/*
 * Five shared layer constants, along with helpers for ground item stacks and a ComparatorUtil.
 */
package unnamed;

public class TileLayer {

    static final TileLayer FLOOR;

    static final TileLayer DECOR;

    static final TileLayer OBJECT;

    static final TileLayer NONE;

    static final TileLayer WALL;

    public static Archive sharedStore;

    static final int COLOR_MASK = 16748608;

    static {
        NONE = new TileLayer(0);
        FLOOR = new TileLayer(1);
        WALL = new TileLayer(2);
        DECOR = new TileLayer(3);
        OBJECT = new TileLayer(4);
    }

    /**
     * The layer number is discarded, so the five constants differ only by identity and are
     * compared by reference.
     */
    TileLayer(int layer) {
    }

    /**
     * groundStacks is indexed as [plane][x][y], and out-of-range coordinates throw, wrapped as
     * below.
     */
    static void removeObject(PlayerGroup group, int plane, int x, int y, int itemId, int quantity, byte check) {
        try {
            EntryQueue items = group.groundStacks[plane][x][y];
            if (items != null) {
                // When a stack exists, check must be above 4 or this throws before any item is
                // looked at.
                if (check <= 4) {
                    throw new IllegalStateException();
                }
                for (GroundItem item = (GroundItem) items.first(); null != item; item = (GroundItem) items.next()) {
                    // An item matches only when both its scaled id and its scaled quantity equal
                    // the arguments. Only the first match is unlinked, so of two identical stacks
                    // one remains.
                    if (itemId == 500879017 * item.id) {
                        if (check <= 4) {
                            throw new IllegalStateException();
                        }
                        if (quantity == -1736653849 * item.quantity) {
                            item.unlink();
                            break;
                        }
                    }
                }
                // The tile is refreshed whenever the stack exists, even if no item matched.
                Opcode.refreshTile(plane, x, y, 1724939649);
            }
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "od.dn(" + ')');
        }
    }

    public static void clearOffset(ComparatorUtil util) {
        if(util == null) {
            util.clear();
        }

        // Resets position to 0 without touching any other state.
        util.position = 0;
    }
}
