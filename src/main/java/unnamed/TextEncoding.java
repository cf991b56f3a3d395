/*
 * Works out the byte size of text before it is written, so packet lengths can be known in advance.
 */
package unnamed;

/**
 * Sizes of text as the packet buffers write it.
 */
public class TextEncoding {

    /**
     * The bytes ByteBuffer.writeStringInternal writes for text: its UTF-8 bytes and the 0 that
     * ends it. "Alice" gives 6.
     */
    static int encodedLength(String text, byte guard) {
        // Starts at 1 for the closing 0 byte, so empty text gives 1.
        int length = 1;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // "é" falls between 128 and 2047, so it adds 2: "Aé" gives 1 + 1 + 2 = 4.
            length += ch <= 127 ? 1 : ch <= 2047 ? 2 : 3;
        }
        return length;
    }
}
