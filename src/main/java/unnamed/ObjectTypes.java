package unnamed;

public class ObjectTypes {

    /** The array length that each of BufferPoolArrays.pools holds. */
    static int[] poolSizes;
}
