package unnamed;

import net.runelite.api.NPC;

/**
 * A non-player character in a world view, known by its index: an actor.
 */
public class Npc extends Canvas implements NPC {

    final int index;

    Npc(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return "npc " + this.index;
    }
}
