/*
 * Represents an NPC with a fixed index, which toString shows, along with an encoded timed-state
 * counter and its data, and an encoded refresh count. When the timed state ends, a line is logged
 * through client.logger, for example "npc 5: its timed state ended".
 */
package unnamed;

import net.runelite.api.NPC;

/**
 * A non-player character in a world view, known by its index: an actor.
 */
public class Npc extends Canvas implements NPC {

    final int index;

    /** Ticks left of its timed state (kept encoded; a tick is -= 98943793) and what that state
     * holds; both are cleared when the ticks run out. */
    int cooldown;
    Object cooldownData;

    /** The ticks refreshes of the tracked NPCs have stepped it on (EntityUpdater; kept encoded:
     * read as count * 1123602841). */
    int count;

    void onCooldownExpired(int guard) {
        client.logger.info("{}: its timed state ended", this);
    }

    Npc(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return "npc " + this.index;
    }
}
