// Stand-in for the sound device (there is no audio device here): it takes each block of mixed
// samples the audio tick hands it, and keeps how many it took and the loudest of the last block.
package unnamed;

public final class SoundDevice {

    static long taken;
    static int peak;

    private SoundDevice() {
    }

    static void write(int[] samples) {
        int loudest = 0;
        for (int sample : samples) {
            loudest = Math.max(loudest, Math.abs(sample));
        }
        taken += samples.length;
        peak = loudest;
    }

    public static String show() {
        return "device took " + taken + " samples, last block's peak " + peak;
    }
}
