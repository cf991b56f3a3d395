package unnamed;

/**
 * A location and the interface component linked to it.
 */
public class LocationStore {

    ComponentHolder component;

    boolean contains(ComponentHolder holder) {
        return this.component == holder;
    }
}
