/*
 * Holds a shared table of pool sizes and one task future per instance.
 */
package unnamed;

public class ObjectTypes {

    /** The array length that each of BufferPoolArrays.pools holds. */
    static int[] poolSizes;

    /** The work these types wait on. */
    java.util.concurrent.Future<?> task;
}
