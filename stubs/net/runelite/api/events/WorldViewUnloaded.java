// Stand-in for the host program's API type, written from the calls this client makes; not the host's own source.
package net.runelite.api.events;

import net.runelite.api.WorldView;

/**
 * No getWorldView here, unlike RuneLite's WorldViewUnloaded.
 */
public class WorldViewUnloaded {

    private final WorldView worldView;

    public WorldViewUnloaded(WorldView worldView) {
        this.worldView = worldView;
    }

    @Override
    public String toString() {
        return "WorldViewUnloaded(worldView=" + worldView + ")";
    }
}
