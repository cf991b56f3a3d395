/*
 * Funnels every read entry point into one readBody, and every write entry point into applyTo,
 * which by default calls writeFull. Extra arguments such as a version or flags have no effect at
 * this level.
 */
package unnamed;

/**
 * An entry that reads itself from a buffer and copies itself to a PacketWriter. Each kind of entry
 * has one record: every read variant reads that record (readBody), and every write variant copies
 * it the same way. A kind overrides readBody and either applyTo or writeFull; the variants it
 * leaves alone fall back on those.
 */
public abstract class EntryBase {

    abstract void readBody(ByteBuffer buffer);

    void readVersioned(ByteBuffer buffer, int version) {
        this.readBody(buffer);
    }

    void readLegacy(ByteBuffer buffer) {
        this.readBody(buffer);
    }

    void readFromStream(ByteBuffer buffer) {
        this.readBody(buffer);
    }

    void readFields(ByteBuffer buffer) {
        this.readBody(buffer);
    }

    void decodeFields(ByteBuffer buffer, int unused) {
        this.readBody(buffer);
    }

    void readCompact(ByteBuffer buffer) {
        this.readBody(buffer);
    }

    /**
     * applyTo and writeFull call each other, so a subclass that overrides neither recurses until
     * it throws StackOverflowError.
     */
    void applyTo(PacketWriter target) {
        this.writeFull(target);
    }

    void writeFull(PacketWriter writer) {
        this.applyTo(writer);
    }

    /**
     * Every other write variant routes through applyTo, so overriding applyTo alone changes them
     * all.
     */
    void copyToSettings(PacketWriter settings) {
        this.applyTo(settings);
    }

    void applyToSettings(PacketWriter settings) {
        this.applyTo(settings);
    }

    void copyToChecked(PacketWriter settings, int flags) {
        this.applyTo(settings);
    }

    void writeTo(PacketWriter writer, int unused) {
        this.applyTo(writer);
    }

    void writeShort(PacketWriter writer) {
        this.applyTo(writer);
    }

    void writeExtended(PacketWriter writer) {
        this.applyTo(writer);
    }
}
