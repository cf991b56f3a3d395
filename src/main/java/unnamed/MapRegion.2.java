package unnamed;

/**
 * An excerpt of the MapRegion class: createEntry reaches SortableEntry and EntryFactory, the entries
 * TaskExecutor sorts (the world-view helper's area), not yet in the build. It moves back into
 * MapRegion.java when those classes come in.
 */
public class MapRegion extends RegionLoader {

    /**
     * The pending count is reset to zero before the new entry is created, so the reset holds even
     * if creation fails.
     */
    static SortableEntry createEntry(int mode) {
        try {
            SortableEntry.pendingCount = 0;
            return EntryFactory.create((byte) -58);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "gk.aw(" + ')');
        }
    }
}
