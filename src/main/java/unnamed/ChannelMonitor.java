/*
 * Judges whether a stream still plays from the mixer link alone; channel must not be null.
 */
package unnamed;

/**
 * Tells whether a stream still plays.
 */
public class ChannelMonitor {

    /**
     * True while a mixer holds the channel: a stream that ended or was removed is in none.
     */
    static boolean isLinked(Channel channel) {
        return channel.mixer != null;
    }
}
