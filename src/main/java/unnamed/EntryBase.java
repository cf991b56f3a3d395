package unnamed;

/**
 * An entry that reads itself from a buffer and copies itself to a PacketWriter. Each kind of entry
 * reads and writes the same record through every variant.
 */
public abstract class EntryBase {

    abstract void readVersioned(ByteBuffer buffer, int version);

    abstract void readBody(ByteBuffer buffer);

    abstract void readLegacy(ByteBuffer buffer);

    abstract void readFromStream(ByteBuffer buffer);

    abstract void copyToSettings(PacketWriter settings);

    abstract void applyToSettings(PacketWriter settings);

    abstract void copyToChecked(PacketWriter settings, int flags);

    abstract void applyTo(PacketWriter target);
}
