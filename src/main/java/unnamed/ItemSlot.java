package unnamed;

/**
 * Holds one slot's index, cost, sequence and priority in scaled form; read them only through the
 * getters, which undo the scaling.
 */
public class ItemSlot {

    static final int MAX_SLOTS = 5;
    int slotIndex;
    int cost;
    int sequence;
    int priority;
    public static final int DEFAULT_SCALE = 4;

    // Fields are stored scaled; the multiplier in each getter recovers the real value.
    public int getSequence() {
        return sequence * 2097477823;
    }

    /**
     * Sorts keys ascending over the inclusive range lo..hi and moves values in step, so each key
     * keeps its paired value. The mode must be positive, or any partition pass throws.
     */
    public static void quickSortPairs(int[] keys, long[] values, int lo, int hi, byte mode) {
        try {
            if (lo < hi) {
                // The middle element is the pivot. It is swapped to hi so the loop can scan
                // lo..hi-1 without touching it.
                int mid = ((hi + lo) / 2);
                int i = lo;
                int rawPivot = keys[mid];
                keys[mid] = keys[hi];
                keys[hi] = rawPivot;
                long tmpVal = values[mid];
                values[mid] = values[hi];
                values[hi] = tmpVal;
                // The bias is zeroed when the pivot is Integer.MAX_VALUE, because pivot + 1 would
                // overflow.
                int biasFlag = (Integer.MAX_VALUE == rawPivot) ? 0 : 1;
                for (int j = lo; j < hi; ++j) {
                    if (mode <= 0) {
                        throw new IllegalStateException();
                    }
                    // With bias, keys equal to the pivot go left only at odd j. With pivot 5, a 5
                    // at j=3 is compared against 6 and moves left; a 5 at j=4 is compared against
                    // 5 and stays right. This spreads runs of equal keys over both sides.
                    if (keys[j] < rawPivot + (j & biasFlag)) {
                        if (mode <= 0) {
                            throw new IllegalStateException();
                        }
                        int tmp = keys[j];
                        keys[j] = keys[i];
                        keys[i] = tmp;
                        long lTmp = values[j];
                        values[j] = values[i];
                        values[i++] = lTmp;
                    }
                }
                // Puts the pivot at i, its final position, and moves the key that was at i to the
                // end of the range.
                keys[hi] = keys[i];
                keys[i] = rawPivot;
                values[hi] = values[i];
                values[i] = tmpVal;
                // Both recursive calls leave out i and pass a positive mode, so the mode checks
                // never fire below the top call.
                quickSortPairs(keys, values, lo, i - 1, (byte) 124);
                quickSortPairs(keys, values, 1 + i, hi, (byte) 33);
            }
        } catch (RuntimeException exc) {
            // Any runtime failure is rethrown wrapped, with a fixed context string.
            throw ExceptionHelper.wrapError(exc, ("ft.aw(" + ')'));
        }
    }

    public int getCost() {
        return cost * -1307754079;
    }

    ItemSlot() {
    }

    public int getPriority() {
        return priority * 1850800183;
    }

    /**
     * Copies the stored scaled values directly. Both objects use the same encoding, so no
     * rescaling is needed.
     */
    ItemSlot(ItemSlot other) {
        priority = 1 * other.priority;
        slotIndex = 1 * other.slotIndex;
        cost = other.cost * 1;
        sequence = 1 * other.sequence;
    }

    public int getSlotIndex() {
        return slotIndex * -288709463;
    }
}
