/*
 * Copies one 24-byte block from a buffer into the object definitions' file store.
 */
package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Keeps a buffer's 24-byte block (ObjectDefinition.decryptBuffer) in ObjectDefinition.fileStore.
 */
public class Decoder {

    /**
     * Writes the 24 bytes at offset to the file store, from its start; nothing without one.
     */
    static void decode(ByteBuffer buffer, int offset, byte guard) {
        BlockFile file = ObjectDefinition.fileStore;
        if (file == null) {
            return;
        }
        try {
            // Because of the seek to 0 before each write, every call overwrites the same first 24
            // bytes of the file.
            file.file.seek(0);
            file.write(buffer.data, offset, 24, 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
