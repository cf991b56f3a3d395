/*
 * Parses a delta completely before any of it is applied. read builds the change list from the
 * packet; apply then creates the group's channel if needed and applies each change in packet
 * order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The changes to one clan channel that one packet carries: the channel's group (a byte), then
 * to the end of the payload each change as its kind (a byte: 1 adds a member, ClanMemberAdd; 2
 * updates one, ClanMemberUpdate) and its record.
 */
public class ClanChannelDelta {

    int group;
    final List<ClanChannelChange> changes = new ArrayList<>();

    /**
     * Reads a delta from buffer up to position end.
     */
    static ClanChannelDelta read(ByteBuffer buffer, int end) {
        ClanChannelDelta delta = new ClanChannelDelta();
        delta.group = buffer.readUnsignedByte((byte) 0);
        // Reads changes until the position reaches end. A record that runs past end is still read
        // whole, and then the loop stops.
        while (buffer.position * -661977895 < end) {
            int kind = buffer.readUnsignedByte((byte) 0);
            ClanChannelChange change;
            if (kind == 1) {
                change = new ClanMemberAdd(delta);
            } else if (kind == 2) {
                change = new ClanMemberUpdate(delta);
            } else {
                // An unknown kind stops the whole read, because the length of its record is
                // unknown and the bytes after it cannot be parsed.
                throw new IllegalStateException("clan change kind " + kind);
            }
            change.readBody(buffer);
            delta.changes.add(change);
        }
        return delta;
    }

    /**
     * Applies the changes in order to the channel of the delta's group, which is created when the
     * client has none yet.
     */
    void apply() {
        // group indexes client.clanGroups directly; a group past the array's length throws
        // ArrayIndexOutOfBoundsException.
        if (client.clanGroups[this.group] == null) {
            client.clanGroups[this.group] = new ClanChannelData();
        }
        for (ClanChannelChange change : this.changes) {
            change.writeAlt(client.clanGroups[this.group]);
        }
    }
}
