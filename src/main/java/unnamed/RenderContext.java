/*
 * Wraps one outgoing packet's buffer, and through a static field reports whether a draw is in
 * progress.
 */
package unnamed;

/**
 * An outgoing packet: the buffer that holds its keyed opcode and then its payload.
 */
public class RenderContext {

    /** The draw context graphics objects are drawn in (a separate class: DrawContext). */
    static DrawContext current;

    /**
     * Whether something is being drawn in the draw context (between its beginDraw and endDraw).
     */
    static boolean isActive(int guard) {
        // With no draw context at all, nothing counts as drawing.
        return current != null && current.drawing;
    }

    final BitPacketBuffer buffer;

    RenderContext(BitPacketBuffer buffer) {
        this.buffer = buffer;
    }
}
