package unnamed;

/**
 * Piece of IntReader: waits for ByteInput and BufferedKeyedList (a KeyedList read from a
 * ByteInput), then moves back into IntReader.java.
 */
public class IntReader {

    public IntReader(ByteInput input) {
        this(new BufferedKeyedList(input));
    }
}
