/*
 * Plain settings holder with a static active flag; writeNameFields sets a writer's name and its
 * hash together.
 */
package unnamed;

/**
 * The settings an entry is copied to: an enabled flag and four signed values, or a name with the
 * hash it is known by (-1 for none).
 */
public class PacketWriter {

    boolean enabled;
    byte primaryValue;
    byte secondaryValue;
    byte tertiaryValue;
    byte quaternaryValue;
    long nameHash;
    String name;
    /** Whether the login sends the authenticator code entered (ValueTableHelper.counter). */
    static boolean active;

    static void setActive(boolean active, int guard) {
        PacketWriter.active = active;
    }

    /**
     * The int argument is not read, and nameHash is stored as given, not computed from name.
     */
    static void writeNameFields(PacketWriter writer, long nameHash, String name, int unused, byte guard) {
        writer.nameHash = nameHash;
        writer.name = name;
    }
}
