/*
 * Reads int values from a KeyedList: each read method forwards the index to source.indexOf with
 * its own byte argument, and readValue rethrows runtime failures through
 * ExceptionHelper.wrapError.
 */
package unnamed;

public class IntReader implements ValueSource {

    public final KeyedList source;

    public int nextValue(int index) {
        return source.indexOf(index, (byte) -56);
    }

    @Override
    public int peekValue(int index) {
        return source.indexOf(index, (byte) 102);
    }

    public int readValue(int index, int tag) {
        try {
            return source.indexOf(index, (byte) 59);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, new StringBuilder().append("tv.ak(").append(')').toString());
        }
    }

    /**
     * Wraps the buffer in a BufferedKeyedList, which becomes the only source this reader uses.
     */
    public IntReader(ByteBuffer input) {
        this(new BufferedKeyedList(input));
    }

    IntReader(BufferedKeyedList source) {
        this.source = source;
    }

    static int counter;

    static final int LIMIT = 34;
}
