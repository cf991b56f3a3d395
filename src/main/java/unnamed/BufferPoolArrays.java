/*
 * Declares the one shared table of extra buffer pools, empty until some caller creates it.
 */
package unnamed;

/**
 * Pools for other buffer sizes: pools[i] holds arrays of length ObjectTypes.poolSizes[i]. None
 * are set up unless a caller creates them.
 */
public class BufferPoolArrays {

    static byte[][][] pools;
}
