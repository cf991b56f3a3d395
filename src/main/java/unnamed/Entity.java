package unnamed;

/**
 * A sound's samples, ready to play: signed 8-bit mono at rate samples a second. id is the sound it
 * was made from.
 */
public class Entity {

    final int id;
    final byte[] samples;
    final int rate;

    Entity(int id, byte[] samples, int rate) {
        this.id = id;
        this.samples = samples;
        this.rate = rate;
    }
}
