package unnamed;

/**
 * A location and the interface component linked to it.
 */
public class LocationStore {

    ComponentHolder component;

    boolean contains(ComponentHolder holder) {
        return this.component == holder;
    }

    /**
     * The component with that id among the linked component's interface, or null.
     */
    ComponentHolder find(int id, int parentId, int guard) {
        ComponentHolder[] entries = this.component == null ? null : this.component.entries;
        return entries == null || id < 0 || id >= entries.length ? null : entries[id];
    }
}
