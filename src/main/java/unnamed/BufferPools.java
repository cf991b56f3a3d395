/*
 * Holds the shared state of the byte-array pools: one lock, an encoded capacity and an encoded
 * count for each common size, and the slot arrays themselves. Buffers.allocate takes arrays out of
 * these slots while holding the lock.
 */
package unnamed;

/**
 * Spare byte arrays of the four common sizes, kept for reuse. Counts and capacities are stored
 * encoded, the way MathUtil.queueBuffer and Buffers.allocate read them.
 */
public class BufferPools {

    /**
     * Buffers.allocate synchronizes on this lock. Any other code that touches the counts or slots
     * must do the same, or a count and its slot can fall out of step.
     */
    static final Object lock = new Object();
    static int pool100Capacity = 2072013096; // 1000
    static int pool5000Capacity = -1459133422; // 250
    static int pool10000Capacity = -913154414; // 50
    static int pool30000Capacity = -1201577650; // 50
    static int pool100Count;
    static int pool5000Count;
    static int pool10000Count;
    static int pool30000Count;
    static final byte[][] pool100 = new byte[1000][];
    static final byte[][] pool5000 = new byte[250][];
    static final byte[][] pool10000 = new byte[50][];
    static final byte[][] pool30000 = new byte[50][];
    /** Fill level of each of BufferPoolArrays.pools. */
    static int[] poolCounts;
}
