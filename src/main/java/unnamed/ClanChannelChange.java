/*
 * Declares what every kind of clan change must provide: four ways to read its record from a buffer
 * and four ways to apply it to a ClanChannelData. A delta reads all its changes before it applies
 * any, so a subclass must keep what it reads and what it applies consistent.
 */
package unnamed;

/**
 * One change of a clan channel, read from a delta packet and then applied to the channel. Each
 * kind reads its record and applies it through one sound variant of each (ClanChannelDelta calls
 * readBody and writeAlt); the other variants read or apply the same record.
 */
abstract class ClanChannelChange {

    abstract void readNew(ByteBuffer buffer);

    abstract void readBody(ByteBuffer buffer);

    abstract void readVersioned(ByteBuffer buffer, int guard);

    abstract void readPlain(ByteBuffer buffer);

    abstract void writeWithFlag(ClanChannelData target, byte guard);

    abstract void writeTo(ClanChannelData target);

    abstract void writeHeader(ClanChannelData target);

    abstract void writeAlt(ClanChannelData target);
}
