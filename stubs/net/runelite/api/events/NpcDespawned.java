// Stand-in for the host program's API type, written from the calls this client makes; not the host's own source.
package net.runelite.api.events;

import net.runelite.api.NPC;

/**
 * No getNpc here, unlike RuneLite's NpcDespawned.
 */
public class NpcDespawned {

    private final NPC npc;

    public NpcDespawned(NPC npc) {
        this.npc = npc;
    }

    @Override
    public String toString() {
        return "NpcDespawned(npc=" + npc + ")";
    }
}
