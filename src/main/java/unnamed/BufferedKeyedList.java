/*
 * Treats a ByteBuffer's backing array as a fixed list of big-endian ints, with no copy and no size
 * of its own. The length is the array length divided by 4, and a remainder is ignored. Every write
 * path overwrites in place through putAt, and indexOf treats its key as an index.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A list of ints kept in a buffer's bytes, 4 big-endian bytes each: entry i is at byte 4 * i.
 * Reads and writes go straight to the buffer.
 */
public class BufferedKeyedList implements KeyedList {

    final ByteBuffer input;

    BufferedKeyedList(ByteBuffer input) {
        this.input = input;
    }

    @Override
    public int lookup(int index) {
        byte[] data = this.input.data;
        int at = index * 4;
        // Masking each byte with 0xff stops sign extension. Bytes 0, 0, 1, 0xFF give 511; without
        // the mask the last byte would make the result -1.
        return (data[at] & 0xff) << 24 | (data[at + 1] & 0xff) << 16 | (data[at + 2] & 0xff) << 8 | data[at + 3] & 0xff;
    }

    @Override
    public int indexOf(int key, byte mode) {
        return this.lookup(key);
    }

    @Override
    public void insertAt(int index, Object value, int flags) {
        this.putAt(index, value);
    }

    @Override
    public void add(int index, Object value) {
        this.putAt(index, value);
    }

    @Override
    public void putAt(int index, Object value) {
        // value must be an Integer: another type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        int v = (Integer) value;
        byte[] data = this.input.data;
        int at = index * 4;
        data[at] = (byte) (v >> 24);
        data[at + 1] = (byte) (v >> 16);
        data[at + 2] = (byte) (v >> 8);
        data[at + 3] = (byte) v;
    }

    @Override
    public void replaceAt(int index, Object value) {
        this.putAt(index, value);
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            int next;

            @Override
            public boolean hasNext() {
                // True while entry next fits whole in the array. For a 10-byte array, entries 0
                // and 1 are read and the last two bytes never are.
                return (this.next + 1) * 4 <= BufferedKeyedList.this.input.data.length;
            }

            @Override
            public Object next() {
                if (!this.hasNext()) {
                    throw new NoSuchElementException();
                }
                return BufferedKeyedList.this.lookup(this.next++);
            }
        };
    }
}
