package unnamed;

/**
 * Places an interface component within its parent.
 */
public class SceneUpdater {

    /**
     * Centres the component in its parent.
     */
    static void update(ComponentHolder holder, int parentWidth, int parentHeight, byte guard) {
        holder.x = (parentWidth - holder.width * -1223437005) / 2;
        holder.y = (parentHeight - holder.height * 124430729) / 2;
    }
}
