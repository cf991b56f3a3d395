/*
 * Fits a component's stored size into its parent's, changing the holder in place.
 */
package unnamed;

/**
 * Sizes an interface component within its parent.
 */
public class SceneRenderer {

    /**
     * A component of no width or height takes its parent's; one larger than its parent is cut to
     * the parent's size.
     */
    static void render(ComponentHolder holder, int parentWidth, int parentHeight, boolean unused,
            LocationStore store, EntityManager entities, short guard) {
        // The holder keeps its sizes encoded, so each is multiplied out to a plain number before
        // the checks and encoded again when it is stored.
        int width = holder.width * -1223437005;
        int height = holder.height * 124430729;
        // Example with a parent width of 765: a width of 0 becomes 765, 900 is cut to 765, and 200
        // stays 200.
        holder.width = (width == 0 ? parentWidth : Math.min(width, parentWidth)) * -2003030533;
        holder.height = (height == 0 ? parentHeight : Math.min(height, parentHeight)) * 79469753;
    }
}
