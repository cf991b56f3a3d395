package unnamed;

import net.runelite.api.Ignore;

/**
 * The ignore list of one session, at most 400 names. A record from the server is only the name
 * and previous name (UserList.read).
 */
public class IgnoreList extends UserList<IgnoreEntry> {

    IgnoreList(Session session) {
        super(400);
    }

    @Override
    IgnoreEntry create() {
        return new IgnoreEntry();
    }

    @Override
    void readRest(ByteBuffer buffer, IgnoreEntry entry) {
    }

    /**
     * Whether the list holds its 400 names.
     */
    boolean isReady(byte guard) {
        return this.isFull();
    }

    int size(int guard) {
        return this.entries.size();
    }

    boolean containsEntry(NameValue name, int guard) {
        return this.find(name, false) != null;
    }

    boolean removeEntry(NameValue name, int guard) {
        return this.remove(name);
    }

    /**
     * Reads the server's ignore records up to position end.
     */
    void add(ByteBuffer buffer, int end, int guard) {
        this.read(buffer, end);
    }

    public Ignore findByName(String name) {
        return this.findByNameText(name);
    }
}
