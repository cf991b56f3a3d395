/*
 * readRest handles the part of a record after the names: it stores the new world and, on a real
 * online/offline change, expires any waiting notices for that name and appends a fresh one. clear
 * empties the entries and the notice queue together.
 */
package unnamed;

/**
 * The friend list of one session, at most 400 friends, and the friend notices waiting to be
 * shown. A record from the server (UserList.add) ends with the friend's world, an unsigned
 * 16-bit number, 0 when offline. When a listed friend comes online or goes offline, a notice is
 * queued in notices (replacing one still waiting for that friend); FriendManager shows it 5 seconds
 * later.
 */
public class FriendList extends UserList<FriendEntry> {

    final EntryQueue notices = new EntryQueue();

    FriendList(Session session) {
        super(400);
    }

    @Override
    FriendEntry create() {
        return new FriendEntry();
    }

    @Override
    void readRest(ByteBuffer buffer, FriendEntry entry) {
        int world = ByteBuffer.readUnsignedShortInternal(buffer, 0);
        int was = entry.world;
        entry.world = world;
        // A notice is queued only when an earlier world was known and the online state flipped;
        // e.g. was 0 and world 301 queues one, while was -1 (first record) or 301 to 302 queues
        // none.
        if (was >= 0 && was > 0 != world > 0) {
            String name = entry.getName();
            for (QueueEntry notice = (QueueEntry) this.notices.first(); notice != null; notice = (QueueEntry) this.notices.next()) {
                if (notice.name.equals(name)) {
                    notice.expire();
                }
            }
            QueueEntry notice = new QueueEntry();
            notice.name = name;
            notice.world = world;
            // The clock reading divided by 1000, stored in the encoded form.
            notice.time = (int) (Clock.now((short) 0) / 1000L) * -359719729;
            this.notices.addLast(notice);
        }
    }

    /**
     * Whether name is a friend's name or, when withPrevious, a friend's previous name.
     */
    boolean contains(NameValue name, boolean withPrevious, byte guard) {
        return this.find(name, withPrevious) != null;
    }

    @Override
    void clear() {
        super.clear();
        this.notices.reset();
    }
}
