/*
 * Holds a decoded sound's samples, sample rate and source id, along with a hue and a visible flag
 * that other classes read.
 */
package unnamed;

/**
 * A sound's samples, ready to play: signed 8-bit mono at rate samples a second. id is the sound it
 * was made from.
 */
public class Entity {

    final int id;
    final byte[] samples;
    final int rate;
    /** A hue and a shown flag that FloorUnderlay.getHueOf and ObjectDefinition.isVisible read; hue kept encoded. */
    int hue;
    boolean visible;

    /**
     * The samples array is stored as passed, not copied.
     */
    Entity(int id, byte[] samples, int rate) {
        this.id = id;
        this.samples = samples;
        this.rate = rate;
    }
}
