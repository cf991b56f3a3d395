/*
 * Starts an outgoing packet: a 5000-byte BitPacketBuffer keyed with the cipher, with the type's
 * opcode written first, all wrapped in a RenderContext.
 */
package unnamed;

/**
 * Creates outgoing packets.
 */
public class PacketSender {

    /**
     * A packet of the given kind, its opcode written keyed by the session's cipher; the caller
     * writes its payload into buffer and hands it to the connection.
     */
    static RenderContext createPacket(PacketType type, IsaacCipher cipher, byte guard) {
        BitPacketBuffer buffer = new BitPacketBuffer(5000);
        // The cipher is set before the opcode is written, so the opcode byte goes out keyed.
        buffer.setCipher(cipher);
        buffer.writeByte(type.id, 0);
        return new RenderContext(buffer);
    }
}
