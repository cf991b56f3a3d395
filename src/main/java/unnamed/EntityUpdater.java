/*
 * Advances one NPC by the ticks passed and adds those ticks to its encoded count.
 */
package unnamed;

/**
 * Brings a tracked NPC up to date.
 */
final class EntityUpdater {

    /**
     * Steps the NPC's sequence and spot animation on by ticks and counts them in its count (kept
     * encoded: read as count * 1123602841).
     */
    static void update(PlayerGroup view, Npc npc, int ticks, int guard) {
        npc.advance(ticks);
        // Since the encoding is a multiplication, adding ticks times the multiplier adds exactly
        // ticks to the decoded count.
        npc.count += ticks * -145493335;
    }
}
