package unnamed;

/**
 * Piece of ItemSlot: members that wait for the named entries and the game connection they use;
 * they move back into ItemSlot.java when those come into the build.
 */
public class ItemSlot {

    /**
     * Throws NullPointerException if entry or its definition is null.
     */
    public static String getLabel(NamedEntry entry) {
        return entry.definition.name;
    }

    /**
     * Handles opcodes 9 to 13 only, and only when target holds an entry at the low 16 bits of arg.
     * Each of these sets the cross and destination fields, then sends one packet. Any other opcode
     * does nothing. A marker of 222 either throws or returns before the send.
     */
    static void dispatchOp(LookupTable target, int destX, int destY, int opcode, int arg, int crossX, int crossY, short marker) {
        try {
            if (9 == opcode) {
                if (marker == 222) throw new IllegalStateException();
                // For arg 0x00030007, index is 7 and shift is 3. The >> sign-extends, so a
                // negative arg gives a negative shift.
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
                    RenderContext packetRenderContext = PacketSender.createPacket(PacketType.ACTION_9, client.connection.cipher, (byte) -7);
                    ByteBuffer stream = packetRenderContext.stream;
                    int flagValue;
                    if (client.keyHandler.isKeyPressed(82, (byte) 10)) {
                        // Returning here skips the send, but the cross and destination fields have
                        // already been changed.
                        if (marker == 222) return;
                        flagValue = 1;
                    } else flagValue = 0;
                    // Each packet type fixes its own field order and byte encoding, and this
                    // layout must match what is read for ACTION_9. Here the order is flag, shift,
                    // then index.
                    stream.writeByteInternal(flagValue, -652374910);
                    packetRenderContext.stream.writeByteInternal(shift, -652374910);
                    packetRenderContext.stream.writeShort(index, -1184995752);
                    client.connection.send(packetRenderContext, -2051621496);
                }
            }
            // The opcode checks are separate ifs, not else-ifs; since each tests a different
            // value, at most one runs.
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
                    // ACTION_10 writes shift first, then index in the variant short form, then the
                    // flag.
                    packetRenderContext.stream.writeByteInternal(shift, 2110692307);
                    ByteBuffer.writeShortVariant(packetRenderContext.stream, index, -1046775168);
                    ByteBuffer stream = packetRenderContext.stream;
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
                    ByteBuffer stream = packetRenderContext.stream;
                    int flagValue;
                    if (client.keyHandler.isKeyPressed(82, (byte) 10)) {
                        if (marker == 222) throw new IllegalStateException();
                        flagValue = 1;
                    } else flagValue = 0;
                    stream.writeByteInternal(flagValue, -461130385);
                    // ACTION_11 sends the flag, then shift in the variant byte form, then index.
                    packetRenderContext.stream.writeByteVariant(shift, (byte) 77);
                    packetRenderContext.stream.writeShort(index, 1244596254);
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
                    ByteBuffer stream = packetRenderContext.stream;
                    int flagValue;
                    if (client.keyHandler.isKeyPressed(82, (byte) 10)) {
                        if (marker == 222) throw new IllegalStateException();
                        flagValue = 1;
                    } else flagValue = 0;
                    // ACTION_12 sends the flag in variant form, then index, then shift in encoded
                    // form.
                    stream.writeByteVariant(flagValue, (byte) 33);
                    packetRenderContext.stream.writeShort(index, -2033132259);
                    packetRenderContext.stream.writeByteEncoded(shift, (byte) 36);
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
                    packetRenderContext.stream.writeByteInternal(shift, -1909114592);
                    ByteBuffer.writeShortVariant(packetRenderContext.stream, index, -856439097);
                    ByteBuffer stream = packetRenderContext.stream;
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
