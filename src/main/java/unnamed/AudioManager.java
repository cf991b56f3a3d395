package unnamed;

/**
 * The audio tick, run by each engine step (SpotAnimEntity.updateAll). The sound part of the
 * client (its mixer, sound effects and area sounds) fills it; until it is in the build there is
 * nothing to move on.
 */
public class AudioManager {

    static void tick(byte guard) {
    }
}
