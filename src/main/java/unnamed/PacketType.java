/*
 * Maps each outgoing packet kind to an opcode from 1 to 13 and a payload size; forId finds a kind
 * by opcode with a linear scan over values().
 */
package unnamed;

/**
 * The kinds of packet the client sends to the game server, each with its opcode and its payload
 * size: a fixed number of bytes, or -1 where the sender writes a length byte and then that many
 * bytes.
 */
public enum PacketType {
    ADD_FRIEND(1, -1),
    REMOVE_FRIEND(2, -1),
    REMOVE_IGNORE(3, -1),
    SEND_FRIEND(4, -1),
    SEND_INDEXED(5, -1),
    CLAN_ACTION(6, -1),
    ACTION_9(7, 4),
    ACTION_10(8, 4),
    ACTION_11(9, 4),
    ACTION_12(10, 4),
    ACTION_13(11, 4),
    TYPE_DEFAULT(12, 11),
    ADD_IGNORE(13, -1);

    public final int id;
    public final int size;

    PacketType(int id, int size) {
        this.id = id;
        this.size = size;
    }

    public static PacketType forId(int id) {
        for (PacketType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        // Returns null for any id that no constant holds, such as 0 or 14, so callers must check
        // the result.
        return null;
    }
}
