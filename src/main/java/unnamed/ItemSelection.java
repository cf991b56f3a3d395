/*
 * The constructor encodes only the slot; itemId is stored as given, so only slot needs decoding on
 * read.
 */
package unnamed;

/**
 * An item picked to be used on something: the inventory slot it was in (kept encoded) and its id.
 */
public class ItemSelection {

    int slot;
    int itemId;

    ItemSelection(int slot, int itemId) {
        this.slot = slot * -41755663;
        this.itemId = itemId;
    }
}
