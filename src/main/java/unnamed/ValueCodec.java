/*
 * Contract for reading and writing keys and values to a ByteBuffer, implemented by IntegerCodec
 * for Integer data, plus a static helper that forwards a value to an EntryQueue.
 */
package unnamed;

public interface ValueCodec {

	Object readValue(ByteBuffer buffer);

	void writeValue(Object value, ByteBuffer buffer);

	Object readKey(ByteBuffer buffer);

	Object readValueAt(ByteBuffer buffer, int unused);

	void writeKey(Object value, ByteBuffer buffer);

	static boolean accepts(EntryQueue queue, Object value) {
		// Deliberately fails with a NullPointerException on a null queue
		if (queue == null)
			queue.acceptsNode((LinkedNode) value);

		// A value that is not a LinkedNode throws ClassCastException.
		return queue.acceptsNode((LinkedNode) value);
	}

	void writeEntry(Object value, ByteBuffer buffer, byte unused);
}
