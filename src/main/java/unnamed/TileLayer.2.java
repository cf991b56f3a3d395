package unnamed;

/**
 * An excerpt of the TileLayer class: removeObject reaches the world view's ground items
 * (PlayerGroup.tileItems, GroundItem, Opcode.refreshTile: the world-view helper's area), and
 * clearOffset reaches ComparatorUtil, not in the build. They move back into TileLayer.java when
 * those come in.
 */
public class TileLayer {

    static void removeObject(PlayerGroup group, int plane, int x, int y, int itemId, int quantity, byte check) {
        try {
            EntryQueue items = group.tileItems[plane][x][y];
            if (items != null) {
                if (check <= 4) {
                    throw new IllegalStateException();
                }
                // Removes only the first item that matches both id and quantity. Items with the
                // same id but another quantity stay.
                for (GroundItem item = (GroundItem) items.first(); null != item; item = (GroundItem) items.next()) {
                    if (itemId == 500879017 * item.id) {
                        if (check <= 4) {
                            throw new IllegalStateException();
                        }
                        if (quantity == -1736653849 * item.quantity) {
                            GroundItem.remove(item, -1795549268);
                            break;
                        }
                    }
                }
                // Runs whenever the tile has a list, even if nothing was removed. A check of 4 or
                // less throws only when the list exists.
                Opcode.refreshTile(plane, x, y, 1724939649);
            }
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "od.dn(" + ')');
        }
    }

    public static void clearOffset(ComparatorUtil util) {
        if(util == null) {
            util.check();
        }

        util.offset = 0;
    }
}
