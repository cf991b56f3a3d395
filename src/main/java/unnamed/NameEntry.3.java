package unnamed;

/**
 * Piece of NameEntry.java (not NameEntry.2.java, which is another class): the stored time stamp
 * waits for the client's timeStamp field, then moves back into NameEntry.java.
 */
public class NameEntry {

    /**
     * Returns the client's stored timestamp value.
     */
    static long getSeedValue(byte unused) {
        try {
            // Applies the decode multiplier to the stored value. The argument is ignored.
            return client.timeStamp * 8599348864627561881L;
        } catch (RuntimeException error) {
            throw ExceptionHelper.wrapError(error, "ha.ac(" + ')');
        }
    }
}
