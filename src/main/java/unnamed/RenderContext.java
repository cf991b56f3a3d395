package unnamed;

/**
 * An outgoing packet: its kind and the buffer that holds its keyed opcode and then its payload.
 */
public class RenderContext {

    final PacketType type;
    final BitPacketBuffer buffer;

    RenderContext(PacketType type, BitPacketBuffer buffer) {
        this.type = type;
        this.buffer = buffer;
    }
}
