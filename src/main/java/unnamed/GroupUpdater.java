/*
 * One static helper with no state of its own; it reads the view's npcs collection directly on each
 * call.
 */
package unnamed;

/**
 * Brings a world view's NPCs up to date.
 */
public class GroupUpdater {

    /**
     * Poses the NPC with that index in the view again at its sequence's current frame; a view
     * without it is left as it is.
     */
    static void refreshMember(PlayerGroup view, int index, boolean unused, byte guard) {
        Npc npc = view.npcs.get(index);
        if (npc != null) {
            npc.advance(0);
        }
    }
}
