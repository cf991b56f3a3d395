/*
 * Places a view-local point in the top-level view by offsetting it by the view's tile position.
 */
package unnamed;

/**
 * Places points of world views in the top-level view.
 */
public class ColorUtil {

    /**
     * Where the point (x, z) of view, in local units (128 a tile), lies in the top-level view: the
     * view sits at its position (tiles); a view the client does not have is taken as the top-level
     * view. The vector comes from the pool, to go back with release.
     */
    static Vector3 toWorldPosition(PlayerGroup view, int x, int z, int guard) {
        // Turns tiles into local units by shifting left 7, which multiplies by 128: a view at tile
        // 3 starts at 384.
        int left = view == null ? 0 : view.x * -106081977 << 7;
        int top = view == null ? 0 : view.y * -1497807591 << 7;
        return AnimLoadThreadFactory.obtainVector(left + x, 0, top + z, (byte) 0);
    }
}
