/*
 * Maps each packet kind to its opcode, and looks a kind up from a received opcode.
 */
package unnamed;

/**
 * The kinds of packet the game server sends to the client, each with its opcode. Every incoming
 * packet is its opcode, an unsigned 16-bit payload length and the payload; the README gives each
 * kind's payload.
 */
public enum ServerPacket {
    /**
     * Opcodes must stay unique, because forId returns the first kind in declaration order whose id
     * matches.
     */
    FRIEND_LIST(1),
    IGNORE_LIST(2),
    CLAN_DELTA(10),
    CREATE_WORLD_VIEW(20),
    ADD_NPC(21),
    DESTROY_WORLD_VIEW(22),
    LOAD_SCENE(30),
    LOAD_INSTANCE(31),
    PLAY_SEQUENCE(40),
    GRAPHICS_OBJECT(50),
    SPOT_ANIM(51),
    QUEUE_SOUND_EFFECT(60);

    public final int id;

    ServerPacket(int id) {
        this.id = id;
    }

    /**
     * This is a linear search over values(). An opcode with no kind gives null, so a caller must
     * check the result before switching on it.
     */
    public static ServerPacket forId(int id) {
        for (ServerPacket kind : values()) {
            if (kind.id == id) {
                return kind;
            }
        }
        return null;
    }
}
