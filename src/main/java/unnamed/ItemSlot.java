/*
 * Holds four int fields kept in scaled form, plus two static routines that do not touch them.
 * quickSortPairs sorts an int key array in place and swaps a parallel long array in step, so each
 * value stays with its key. dispatchOp handles action opcodes 9 to 13 on an object found in a
 * LookupTable. For each one it stores cross and destination positions on client, builds a packet
 * from a key flag and the two halves of arg in an opcode-specific order, and sends it over
 * client.connection. Both routines rethrow any RuntimeException wrapped by ExceptionHelper with a
 * fixed tag.
 */
package unnamed;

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
     * Sorts keys[lo..hi] inclusive in ascending order with a Lomuto partition, swapping values
     * wherever keys swap; lo >= hi returns at once. When lo < hi, a non-positive mode throws
     * IllegalStateException, and both recursive calls pass positive constants.
     */
    public static void quickSortPairs(int[] keys, long[] values, int lo, int hi, byte mode) {
        try {
            if (lo < hi) {
                // The middle element is the pivot and is parked at hi for the scan, with tmpVal
                // keeping its value for the final placement; for lo 0 and hi 4, mid is 2.
                int mid = ((hi + lo) / 2);
                int i = lo;
                int rawPivot = keys[mid];
                keys[mid] = keys[hi];
                keys[hi] = rawPivot;
                long tmpVal = values[mid];
                values[mid] = values[hi];
                values[hi] = tmpVal;
                // The bias adds j & 1 to the pivot, so at odd positions keys equal to the pivot
                // also go left, spreading runs of equal keys over both sides. With pivot 5, key 5
                // moves left at j 3 (limit 6) but stays at j 2 (limit 5). For a pivot of
                // Integer.MAX_VALUE the bias is 0, since adding 1 would wrap to Integer.MIN_VALUE
                // and nothing would qualify at odd positions.
                int biasFlag = (Integer.MAX_VALUE == rawPivot) ? 0 : 1;
                for (int j = lo; j < hi; ++j) {
                    if (mode <= 0) {
                        throw new IllegalStateException();
                    }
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
                // Moves the pivot and its value from hi into slot i, the first slot not moved
                // left, which is its final position.
                keys[hi] = keys[i];
                keys[i] = rawPivot;
                values[hi] = values[i];
                values[i] = tmpVal;
                // Slot i is left out of both halves, so each call shrinks the range and the
                // recursion ends.
                quickSortPairs(keys, values, lo, i - 1, (byte) 124);
                quickSortPairs(keys, values, 1 + i, hi, (byte) 33);
            }
        } catch (RuntimeException exc) {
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
     * Copies the stored scaled fields unchanged, so each getter on the copy returns the same value
     * as on other.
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

    /**
     * Only opcodes 9 to 13 do anything, and each acts only when target holds a SceneObject at
     * index arg & 65535; otherwise nothing changes and nothing is sent. The upper bits, arg >> 16,
     * become the shift byte: arg 0x00030010 gives index 16 and shift 3, and a negative arg gives a
     * negative shift. A marker of 222 stops the call with a throw or a return. At the key check
     * this happens after the positions are stored but before anything is sent.
     */
    static void dispatchOp(LookupTable target, int destX, int destY, int opcode, int arg, int crossX, int crossY, short marker) {
        try {
            if (9 == opcode) {
                if (marker == 222) throw new IllegalStateException();
                int index = 65535 & arg;
                if ((SceneObject) target.get(index) != null) {
                    if (marker == 222) throw new IllegalStateException();
                    // The positions are stored multiplied by fixed constants, and crossColor and
                    // crossState get the same values in every opcode branch.
                    client.crossX = -2013349285 * crossX;
                    client.crossY = crossY * -433492907;
                    client.crossColor = -652374910;
                    client.crossState = 0;
                    client.destinationX = destX * -877323015;
                    client.destinationY = 1899034417 * destY;
                    int shift = arg >> 16;
                    RenderContext packetRenderContext = PacketSender.createPacket(PacketType.ACTION_9, client.connection.cipher, (byte) -7);
                    ByteBuffer stream = packetRenderContext.buffer;
                    int flagValue;
                    // The flag byte is 1 when key 82 is reported pressed and 0 otherwise.
                    if (client.keyHandler.isKeyPressed(82, (byte) 10)) {
                        if (marker == 222) return;
                        flagValue = 1;
                    } else flagValue = 0;
                    // Opcode 9 writes the flag, then shift, then index as a plain short.
                    stream.writeByteInternal(flagValue, -652374910);
                    packetRenderContext.buffer.writeByteInternal(shift, -652374910);
                    packetRenderContext.buffer.writeShort(index, -1184995752);
                    client.connection.send(packetRenderContext, -2051621496);
                }
            }
            if (opcode == 10) {
                if (marker == 222) throw new IllegalStateException();
                int index = 65535 & arg;
                if (null != (SceneObject) target.get(index)) {
                    if (marker == 222) return;
                    client.crossX = crossX * -2013349285;
                    client.crossY = crossY * -433492907;
                    client.crossColor = -652374910;
                    client.crossState = 0;
                    client.destinationX = -877323015 * destX;
                    client.destinationY = 1899034417 * destY;
                    int shift = arg >> 16;
                    RenderContext packetRenderContext = PacketSender.createPacket(PacketType.ACTION_10, client.connection.cipher, (byte) -63);
                    // Opcode 10 writes shift first, then index through the static offset short
                    // writer, and the flag last.
                    packetRenderContext.buffer.writeByteInternal(shift, 2110692307);
                    ByteBuffer.writeShortOffsetStatic(packetRenderContext.buffer, index, -1046775168);
                    ByteBuffer stream = packetRenderContext.buffer;
                    int flagValue;
                    if (client.keyHandler.isKeyPressed(82, (byte) 10)) {
                        if (marker == 222) return;
                        flagValue = 1;
                    } else flagValue = 0;
                    stream.writeByteInternal(flagValue, -652374910);
                    client.connection.send(packetRenderContext, -2082661498);
                }
            }
            if (opcode == 11) {
                if (marker == 222) throw new IllegalStateException();
                int index = 65535 & arg;
                if ((SceneObject) target.get(index) != null) {
                    if (marker == 222) throw new IllegalStateException();
                    client.crossX = crossX * -2013349285;
                    client.crossY = -433492907 * crossY;
                    client.crossColor = -652374910;
                    client.crossState = 0;
                    client.destinationX = destX * -877323015;
                    client.destinationY = 1899034417 * destY;
                    int shift = arg >> 16;
                    RenderContext packetRenderContext = PacketSender.createPacket(PacketType.ACTION_11, client.connection.cipher, (byte) -47);
                    ByteBuffer stream = packetRenderContext.buffer;
                    int flagValue;
                    if (client.keyHandler.isKeyPressed(82, (byte) 10)) {
                        if (marker == 222) throw new IllegalStateException();
                        flagValue = 1;
                    } else flagValue = 0;
                    // Opcode 11 writes the flag, then shift through the checked offset writer,
                    // then index.
                    stream.writeByteInternal(flagValue, -461130385);
                    packetRenderContext.buffer.writeByteOffsetChecked(shift, (byte) 77);
                    packetRenderContext.buffer.writeShort(index, 1244596254);
                    client.connection.send(packetRenderContext, -2092133448);
                }
            }
            if (12 == opcode) {
                if (marker == 222) throw new IllegalStateException();
                int index = 65535 & arg;
                if ((SceneObject) target.get(index) != null) {
                    if (marker == 222) throw new IllegalStateException();
                    client.crossX = -2013349285 * crossX;
                    client.crossY = crossY * -433492907;
                    client.crossColor = -652374910;
                    client.crossState = 0;
                    client.destinationX = destX * -877323015;
                    client.destinationY = 1899034417 * destY;
                    int shift = arg >> 16;
                    RenderContext packetRenderContext = PacketSender.createPacket(PacketType.ACTION_12, client.connection.cipher, (byte) -72);
                    ByteBuffer stream = packetRenderContext.buffer;
                    int flagValue;
                    if (client.keyHandler.isKeyPressed(82, (byte) 10)) {
                        if (marker == 222) throw new IllegalStateException();
                        flagValue = 1;
                    } else flagValue = 0;
                    // Opcode 12 writes the flag through the checked offset writer, then index, and
                    // ends with shift written negated.
                    stream.writeByteOffsetChecked(flagValue, (byte) 33);
                    packetRenderContext.buffer.writeShort(index, -2033132259);
                    packetRenderContext.buffer.writeNegatedByte(shift, (byte) 36);
                    client.connection.send(packetRenderContext, -2132278542);
                }
            }
            if (opcode == 13) {
                if (marker == 222) throw new IllegalStateException();
                int index = 65535 & arg;
                if (null != (SceneObject) target.get(index)) {
                    client.crossX = -2013349285 * crossX;
                    client.crossY = crossY * -433492907;
                    client.crossColor = -652374910;
                    client.crossState = 0;
                    client.destinationX = -877323015 * destX;
                    client.destinationY = destY * 1899034417;
                    int shift = arg >> 16;
                    RenderContext packetRenderContext = PacketSender.createPacket(PacketType.ACTION_13, client.connection.cipher, (byte) -88);
                    // Opcode 13 uses the same field order and writers as opcode 10 and differs
                    // only in packet type.
                    packetRenderContext.buffer.writeByteInternal(shift, -1909114592);
                    ByteBuffer.writeShortOffsetStatic(packetRenderContext.buffer, index, -856439097);
                    ByteBuffer stream = packetRenderContext.buffer;
                    int flagValue;
                    if (client.keyHandler.isKeyPressed(82, (byte) 10)) {
                        if (marker == 222) throw new IllegalStateException();
                        flagValue = 1;
                    } else flagValue = 0;
                    stream.writeByteInternal(flagValue, -339179474);
                    client.connection.send(packetRenderContext, -2107052731);
                }
            }
        } catch (RuntimeException exc) {
            throw ExceptionHelper.wrapError(exc, ("ft.fx(" + ')'));
        }
    }

}
