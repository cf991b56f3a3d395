// Stand-in for the host program's API type, written from the calls this client makes; not the host's own source.
package net.runelite.api.coords;

import net.runelite.api.WorldView;

/**
 * No getX or getY here, unlike RuneLite's LocalPoint.
 */
public class LocalPoint {

    private final int x;
    private final int y;
    private final WorldView worldView;

    public LocalPoint(int x, int y, WorldView worldView) {
        this.x = x;
        this.y = y;
        this.worldView = worldView;
    }

    @Override
    public String toString() {
        return "LocalPoint(x=" + x + ", y=" + y + ", worldView=" + worldView + ")";
    }
}
