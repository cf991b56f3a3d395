/*
 * Searches the tracked NPC index list in order and wraps a hit together with its NPC.
 */
package unnamed;

/**
 * Finds an index among the tracked ones.
 */
final class WidgetLookup {

    /**
     * The entry of index among the first count indices of the list, or null when it is not there.
     */
    static Widget lookup(IndexList list, int index, byte guard) {
        // count is stored encoded; the first position holding the index wins, and each hit builds
        // a new Widget.
        for (int i = 0; i < list.count * -273927123; i++) {
            if (list.indices[i] == index) {
                return new Widget(i, WorldViewManager.main.currentView().npcs.get(index));
            }
        }
        return null;
    }
}
