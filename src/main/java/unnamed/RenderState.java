/*
 * Keeps a list of channels, each belonging to at most one mixer through its mixer field. add,
 * remove, mix and toString all lock the mixer, so another thread's add or remove waits for a mix
 * in progress.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The sound mixer: sums the streams it holds into blocks of samples for the sound device, and
 * drops each stream that plays to its end. (The rasterizer state that the rasterizer's piece
 * files call RenderState is RasterState.)
 */
public class RenderState {

    /** Output samples a second. */
    static final int RATE = 22050;

    final List<Channel> channels = new ArrayList<>();

    synchronized void add(Channel channel) {
        // A channel already in any mixer is ignored, which also keeps duplicates out of this list.
        if (channel.mixer == null) {
            this.channels.add(channel);
            channel.mixer = this;
        }
    }

    synchronized void remove(Channel channel) {
        // The back-reference is cleared only if the channel was in this mixer.
        if (this.channels.remove(channel)) {
            channel.mixer = null;
        }
    }

    /**
     * The next count samples: the sum of every stream's.
     */
    synchronized int[] mix(int count) {
        // A fresh array that starts zeroed, so each channel adds onto silence.
        int[] out = new int[count];
        for (Iterator<Channel> it = this.channels.iterator(); it.hasNext(); ) {
            Channel channel = it.next();
            // fill returning false marks the channel finished; removing through the iterator
            // avoids a ConcurrentModificationException.
            if (!channel.fill(out, count)) {
                it.remove();
                channel.mixer = null;
            }
        }
        return out;
    }

    /**
     * The streams it holds: sound id and current volume of each, in the order they were added.
     */
    @Override
    public synchronized String toString() {
        StringBuilder text = new StringBuilder(this.channels.size() + " streams");
        for (Channel channel : this.channels) {
            text.append(", sound ").append(channel.sample.id).append(" volume ").append(channel.volume);
        }
        return text.toString();
    }
}
