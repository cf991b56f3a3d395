package unnamed;

/**
 * An excerpt of the ObjectDefinition class: members that reach classes not yet in the build. They
 * move back into ObjectDefinition.java when those classes come in.
 */
public class ObjectDefinition {

    static FileLoader fileStore;

    /**
     * Lazily allocates the 24-byte client.blockBuffer before copying 24 bytes from offset into it.
     * If the buffer is unallocated and check is 7 or less, this throws IllegalStateException,
     * which is wrapped.
     */
    static void decryptBuffer(ByteBuffer buffer, int offset, byte check) {
        try {
            byte[] data = buffer.data;
            if (client.blockBuffer == null) {
                if (check <= 7) {
                    throw new IllegalStateException();
                }

                client.blockBuffer = new byte[24];
            }

            Crypto.copy(data, offset, client.blockBuffer, 0, 24);
            Decoder.decode(buffer, offset, (byte) 66);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "ny.hf(" + ')');
        }
    }

    public static boolean isVisible(Entity entity) {
        return entity.visible;
    }
}
