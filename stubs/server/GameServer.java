// Stand-in for the game server: a plain loopback server holding no game rules. It prints each
// packet the client sends, and sends the client each line of hex typed on standard input as one
// packet (opcode, 16-bit length, payload: the README lists the kinds).
package server;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HexFormat;
import unnamed.IsaacCipher;
import unnamed.PacketType;

public final class GameServer {

    // The client now connected, or null.
    static volatile OutputStream client;

    public static void main(String[] args) throws IOException {
        String address = System.getProperty("security.server", "localhost:43610");
        int colon = address.lastIndexOf(':');
        ServerSocket listener = new ServerSocket(Integer.parseInt(address.substring(colon + 1)), 1,
            InetAddress.getByName(address.substring(0, colon)));
        System.out.println("listening on " + address);
        Thread accepting = new Thread(() -> {
            while (true) {
                try (Socket socket = listener.accept()) {
                    System.out.println("client connected");
                    client = socket.getOutputStream();
                    readPackets(new DataInputStream(socket.getInputStream()));
                } catch (IOException e) {
                    System.out.println("client gone: " + e.getMessage());
                }
                client = null;
            }
        }, "accept");
        accepting.setDaemon(true);
        accepting.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String hex = line.replaceAll("\\s", "");
            if (hex.isEmpty()) {
                continue;
            }
            OutputStream out = client;
            if (out == null) {
                System.out.println("no client connected");
                continue;
            }
            try {
                out.write(HexFormat.of().parseHex(hex));
                out.flush();
                System.out.println("sent " + hex.length() / 2 + " bytes");
            } catch (IllegalArgumentException | IOException e) {
                System.out.println("not sent: " + e.getMessage());
            }
        }
    }

    // The session keys first, then packets: the opcode keyed by the session's cipher, then a fixed
    // size payload or a length byte and that many bytes.
    static void readPackets(DataInputStream in) throws IOException {
        int[] keys = new int[4];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = in.readInt();
        }
        IsaacCipher cipher = new IsaacCipher(keys);
        while (true) {
            int opcode = in.readUnsignedByte() - cipher.nextKey(0) & 0xff;
            PacketType type = PacketType.forId(opcode);
            if (type == null) {
                System.out.println("unknown opcode " + opcode + "; the rest cannot be framed");
                return;
            }
            byte[] payload = new byte[type.size >= 0 ? type.size : in.readUnsignedByte()];
            in.readFully(payload);
            System.out.println("received " + type + " (" + opcode + ") length " + payload.length + ": "
                + HexFormat.of().formatHex(payload));
        }
    }
}
