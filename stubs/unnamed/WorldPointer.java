// Stand-in for the client's pointer over the world (its mouse picking), which this fragment does
// not hold: the host stand-in calls it to ask which world view lies under a point, as the client's
// own lookup finds it.
package unnamed;

public final class WorldPointer {

    private WorldPointer() {
    }

    /**
     * The world view under x, y (in tiles), or the active view when no other covers the point.
     */
    public static String viewAt(int x, int y) {
        return String.valueOf(WorldViewManager.main.findViewAtPoint(x, y));
    }
}
