/*
 * Two getters return an actor's stored weight and the shared static combat level unchanged.
 */
package unnamed;

/**
 * An actor's stats: the weight it carries; and the local player's combat level.
 */
public class PlayerStats {

    static int combatLevel;
    int weight;

    static int getCombatLevel(int guard) {
        return combatLevel;
    }

    int getWeight(byte guard) {
        return this.weight;
    }
}
