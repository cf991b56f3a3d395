package unnamed;

/**
 * An outgoing packet: its kind and the buffer that holds its keyed opcode and then its payload.
 */
public class RenderContext {

    /** The draw context graphics objects are drawn in (a separate class: DrawContext). */
    static DrawContext current;

    final PacketType type;
    final BitPacketBuffer buffer;

    RenderContext(PacketType type, BitPacketBuffer buffer) {
        this.type = type;
        this.buffer = buffer;
    }
}
