/*
 * Builds one ADD_IGNORE packet with the connection's cipher and sends it at once; nothing here
 * waits for the answer.
 */
package unnamed;

/**
 * Asks the game server to add a name to the ignore list; the server's ignore list answers.
 */
public class IgnoreRequests {

    /**
     * Sends ADD_IGNORE: a length byte, then the name.
     */
    static void send(String name, byte guard) {
        RenderContext packet = PacketSender.createPacket(PacketType.ADD_IGNORE, client.connection.cipher, (byte) 0);
        // The length is TextEncoding.encodedLength of the name, not its char count.
        packet.buffer.writeByteInternal(TextEncoding.encodedLength(name, (byte) 0), 0);
        packet.buffer.writeStringInternal(name, 0);
        client.connection.send(packet, 0);
    }
}
