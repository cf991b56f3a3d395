/*
 * Serializes Integer values for the ValueCodec contract. Every write path casts the object to
 * Integer and passes it to ByteBuffer.writeIntStatic, and every read path returns
 * buffer.readIntPair. writeEntry, writeKey and writeValue all go through writeInt, so a change
 * there affects all three. The Raw, Fast and Direct variants call writeIntStatic directly, without
 * the error wrapping.
 */
package unnamed;

final class IntegerCodec implements ValueCodec {

	static final int TAG = 15;

	@Override
	public void writeEntry(Object value, ByteBuffer buffer, byte unused) {
		try {
			// A value that is not an Integer fails the cast with a ClassCastException, which the
			// catch below wraps with this method's tag.
			this.writeInt((Integer) value, buffer, -343062989);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "yp.az(" + ')');
		}
	}

	void writeInt(Integer value, ByteBuffer buffer, int unused) {
		try {
			ByteBuffer.writeIntStatic(buffer, value, (byte) 126);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "yp.ak(" + ')');
		}
	}

	void writeIntRaw(Integer value, ByteBuffer buffer) {
		ByteBuffer.writeIntStatic(buffer, value, (byte) 114);
	}

	void writeIntFast(Integer value, ByteBuffer buffer) {
		ByteBuffer.writeIntStatic(buffer, value, (byte) 103);
	}

	@Override
	public Object readKey(ByteBuffer buffer) {
		// Keys, values and readValueAt are all read with readIntPair; only the byte argument
		// differs.
		return buffer.readIntPair((byte) -63);
	}

	@Override
	public Object readValue(ByteBuffer buffer) {
		return buffer.readIntPair((byte) -100);
	}

	@Override
	public void writeKey(Object value, ByteBuffer buffer) {
		this.writeInt((Integer) value, buffer, 580741776);
	}

	@Override
	public void writeValue(Object value, ByteBuffer buffer) {
		this.writeInt((Integer) value, buffer, -429912403);
	}

	void writeIntDirect(Integer value, ByteBuffer buffer) {
		ByteBuffer.writeIntStatic(buffer, value, (byte) 120);
	}

	@Override
	public Object readValueAt(ByteBuffer buffer, int unused) {
		try {
			return buffer.readIntPair((byte) -34);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "yp.ag("
					+ ')');
		}
	}
}
