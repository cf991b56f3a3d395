package unnamed;

import net.runelite.api.NPC;

/**
 * A non-player character in a world view: an actor.
 */
public class Npc extends Canvas implements NPC {
}
