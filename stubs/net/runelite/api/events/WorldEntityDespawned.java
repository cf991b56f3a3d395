// Stand-in for the host program's API type, written from the calls this client makes; not the host's own source.
package net.runelite.api.events;

import net.runelite.api.WorldEntity;

/**
 * No getWorldEntity here, unlike RuneLite's WorldEntityDespawned.
 */
public class WorldEntityDespawned {

    private final WorldEntity worldEntity;

    public WorldEntityDespawned(WorldEntity worldEntity) {
        this.worldEntity = worldEntity;
    }

    @Override
    public String toString() {
        return "WorldEntityDespawned(worldEntity=" + worldEntity + ")";
    }
}
