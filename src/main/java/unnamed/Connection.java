package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * Text commands to the game server: plain text, or an opcode and a length-prefixed UTF-8 body.
 */
public class Connection {

    final DataOutputStream out;

    public Connection(OutputStream out) {
        this.out = new DataOutputStream(out);
    }

    public void writeText(String text) {
        try {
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
            this.out.writeShort(body.length);
            this.out.write(body);
            this.out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
