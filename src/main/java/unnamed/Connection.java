/*
 * Opens the socket, sends the session keys and seeds the cipher, then starts a daemon reader. The
 * reader splits the stream into opcode, length and payload frames and queues the known ones on
 * incoming. Writes run on the caller's thread: send(RenderContext) writes a packet buffer that is
 * already built, writeText writes bare UTF-8, and send(CommandType) writes an opcode, a 16-bit
 * length and a UTF-8 body. A write failure surfaces as UncheckedIOException, while the reader just
 * stops when the stream fails or closes.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The connection to the game server. Outgoing packets are an opcode keyed by the session's cipher,
 * then the payload that their sender wrote (a variable-size packet's sender writes its length byte
 * first). Text commands are plain text, or an opcode and a length-prefixed UTF-8 body. Incoming
 * packets are an opcode, an unsigned 16-bit length and the payload; a reader thread queues them
 * until the frame loop reads them.
 */
public class Connection {

    final DataOutputStream out;
    /** Keys the opcodes of outgoing packets; seeded with the keys sent at connect. */
    IsaacCipher cipher;
    /** Incoming packets read but not yet handled: their kind and payload. */
    final Queue<Object[]> incoming = new ConcurrentLinkedQueue<>();
    Socket socket;

    public Connection(OutputStream out) {
        this.out = new DataOutputStream(out);
    }

    /**
     * Connects to the game server at host:port and sends it the four session keys (16 bytes) that
     * seed the cipher on both ends; then reads incoming packets in the background.
     */
    static Connection connect(String address) throws IOException {
        // Splits at the last colon, so everything before it is the host and everything after it is
        // the port; an address with no colon throws StringIndexOutOfBoundsException, and a port
        // that is not a number throws NumberFormatException.
        int colon = address.lastIndexOf(':');
        Socket socket = new Socket(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
        Connection connection = new Connection(socket.getOutputStream());
        connection.socket = socket;
        int[] keys = new int[4];
        // Keys come from the executor's SecureRandom, and each is written as a big-endian int as
        // soon as it is drawn.
        SecureRandom random = client.taskExecutor.getSecureRandom();
        for (int i = 0; i < keys.length; i++) {
            keys[i] = random.nextInt();
            connection.out.writeInt(keys[i]);
        }
        // The flush comes before the cipher is seeded and the reader is started, so all 16 key
        // bytes have left before connect returns.
        connection.out.flush();
        connection.cipher = new IsaacCipher(keys);
        DataInputStream in = new DataInputStream(socket.getInputStream());
        // The reader runs as a daemon thread, so an open connection never keeps the JVM alive on
        // its own.
        Thread reader = new Thread(() -> connection.readIncoming(in), "connection");
        reader.setDaemon(true);
        reader.start();
        return connection;
    }

    /**
     * Loops until a read fails; end of stream and a closed socket both end the loop through
     * IOException, and both are logged the same way.
     */
    void readIncoming(DataInputStream in) {
        try {
            while (true) {
                int opcode = in.readUnsignedByte();
                // The length is an unsigned short, so a payload holds at most 65535 bytes;
                // readFully blocks until all of them have arrived.
                byte[] payload = new byte[in.readUnsignedShort()];
                in.readFully(payload);
                ServerPacket kind = ServerPacket.forId(opcode);
                // An unknown opcode is dropped only after its payload has been read, so the stream
                // stays aligned on the next frame.
                if (kind == null) {
                    client.logger.warn("unknown incoming packet {}", opcode);
                } else {
                    // The queue is a concurrent one because this thread adds to it while another
                    // thread removes from it.
                    this.incoming.add(new Object[] {kind, payload});
                }
            }
        } catch (IOException e) {
            client.logger.info("game server closed the connection");
        }
    }

    public void send(RenderContext packet, int guard) {
        BitPacketBuffer buffer = packet.buffer;
        try {
            // Writes only the first position bytes of the packet's buffer, with the stored
            // position decoded by its multiplier.
            this.out.write(buffer.data, 0, buffer.position * -661977895);
            this.out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void close() {
        try {
            // A Connection built from a bare stream has no socket, so close then does nothing; an
            // error while closing is logged, not thrown.
            if (this.socket != null) {
                this.socket.close();
            }
        } catch (IOException e) {
            client.logger.warn("closing the connection", e);
        }
    }

    public void writeText(String text) {
        try {
            // Nothing frames this text: only its UTF-8 bytes are written, with no opcode or
            // length.
            this.out.write(text.getBytes(StandardCharsets.UTF_8));
            this.out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void send(CommandType type, String text, int guard) {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        try {
            this.out.writeByte(type.opcode);
            // The length counts UTF-8 bytes, not characters, so "é" counts 2; writeByte sends the
            // opcode's low 8 bits.
            this.out.writeShort(body.length);
            this.out.write(body);
            this.out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
