/*
 * Declares indexed reads of int arrays and single values, plus per-index status, size and
 * readiness queries.
 */
package unnamed;

public interface IndexedDataSource {

    int[] readRow(int index);

    int readValue(int index, byte marker);

    boolean hasEntry(int index, int subIndex);

    int[] readChunk(int index);

    boolean isLoaded(int index);

    int countOf(int index);

    int sizeOf(int index);

    int getFlags(int index);

    int getStatus(int index);

    boolean isReady(int index);

    /**
     * Supplies the fixed marker -49, so implementers only write the two-argument readValue.
     */
    default int readValueDefault(int index) {
        return readValue(index, (byte) -49);
    }

    boolean isValid(int index);

    int[] readRange(int start, int end);
}
