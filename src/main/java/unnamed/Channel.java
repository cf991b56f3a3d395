/*
 * Plays one sound's samples into a mixer's buffer. create refuses empty sounds. fill moves a 16.16
 * fixed-point position through the samples, stepping by the scaled sample rate over
 * RenderState.RATE and wrapping as the loop count allows.
 */
package unnamed;

/**
 * A sound stream: a sound's samples played at a volume, looped as asked. The mixer holding it
 * (RenderState) pulls its samples; mixer is null once it is in none.
 */
public class Channel {

    final Entity sample;
    /** Playback speed in percent of the sample's own rate. */
    final int rate;
    int volume;
    /** Loops left: -1 loops forever, 0 plays to the end once more. */
    int loops;
    /** Read position in samples, fixed point with 16 fraction bits. */
    long position;
    RenderState mixer;

    Channel(Entity sample, int rate, int volume) {
        this.sample = sample;
        this.rate = rate;
        this.volume = volume;
    }

    /**
     * A stream of sample at rate percent and volume, or null when there is no sample to play.
     */
    static Channel create(Entity sample, int rate, int volume) {
        // An empty sample array is refused, so fill never indexes into nothing.
        if (sample == null || sample.samples.length == 0) {
            return null;
        }
        return new Channel(sample, rate, volume);
    }

    void setLoops(int loops) {
        this.loops = loops;
    }

    int currentValue() {
        return this.volume;
    }

    void setValue(int volume) {
        this.volume = volume;
    }

    /**
     * Adds count samples, scaled by the volume and resampled to the mixer's rate, into out. False
     * once the sound has played to its end with no loop left.
     */
    boolean fill(int[] out, int count) {
        long end = (long) this.sample.samples.length << 16;
        // The step per output sample, in 16.16 fixed point. For a 22050 Hz sample at rate 100,
        // with RenderState.RATE at 22050, the step is 65536, one sample per output; rate 200 gives
        // 131072.
        long step = ((long) this.sample.rate * this.rate << 16) / 100 / RenderState.RATE;
        for (int i = 0; i < count; i++) {
            if (this.position >= end) {
                // Checked for every output sample, so a sound can end mid-buffer: the samples
                // before the end are mixed, and the rest of out is left as it was.
                if (this.loops == 0) {
                    return false;
                }
                if (this.loops > 0) {
                    this.loops--;
                }
                // Subtracting end instead of zeroing keeps the fraction past the end, so a looped
                // sound stays in step.
                this.position -= end;
            }
            // Adds into out instead of overwriting, so several channels mix by summing into one
            // buffer.
            out[i] += this.sample.samples[(int) (this.position >> 16)] * this.volume;
            this.position += step;
        }
        return true;
    }
}
