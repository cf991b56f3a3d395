/*
 * Sets a component's position so it sits centred in its parent.
 */
package unnamed;

/**
 * Places an interface component within its parent.
 */
public class SceneUpdater {

    /**
     * Centres the component in its parent.
     */
    static void update(ComponentHolder holder, int parentWidth, int parentHeight, byte guard) {
        // Integer division drops the odd pixel: a parent of 765 and a width of 200 give an x of
        // 282. The x goes in worldX and the y in regionId, both encoded.
        holder.worldX = (parentWidth - holder.width * -1223437005) / 2 * -491438769;
        holder.regionId = (parentHeight - holder.height * 124430729) / 2 * -298019711;
    }
}
