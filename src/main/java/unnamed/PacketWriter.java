package unnamed;

/**
 * The settings an entry is copied to: an enabled flag and four signed values.
 */
public class PacketWriter {

    boolean enabled;
    byte primaryValue;
    byte secondaryValue;
    byte tertiaryValue;
    byte quaternaryValue;
}
