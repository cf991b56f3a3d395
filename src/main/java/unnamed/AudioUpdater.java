/*
 * Seven fixed instances carry the ids 0 to 6, each encoded by the constructor. update is the hook
 * called after a preferences change and has nothing to do.
 */
package unnamed;

/**
 * The seven ids that SlotTable's kinds map to, kept encoded as their reader decodes them, and
 * the hook the preferences call after a change.
 */
public class AudioUpdater {

    static final AudioUpdater kindZero = new AudioUpdater(0);
    static final AudioUpdater kindOne = new AudioUpdater(1);
    static final AudioUpdater kindTwo = new AudioUpdater(2);
    static final AudioUpdater kindThree = new AudioUpdater(3);
    static final AudioUpdater kindFour = new AudioUpdater(4);
    static final AudioUpdater kindFive = new AudioUpdater(5);
    static final AudioUpdater kindSix = new AudioUpdater(6);

    final int id;

    AudioUpdater(int id) {
        // The id is stored multiplied by a constant, so a reader must decode it before comparing
        // it with a plain id.
        this.id = id * -439900227;
    }

    /**
     * Brings the sound output in line with the preferences after one changes. The audio tick
     * reads the levels from the live preferences on every tick (AudioSettings, EffectProcessor),
     * so nothing is left to re-apply at once.
     */
    static void update(byte guard) {
    }
}
