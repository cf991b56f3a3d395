/*
 * Keeps a bounded, ordered list of named entries and merges server records into it. add reads each
 * record, looks its names up with find, then either creates an entry through the subclass's create
 * or updates the one found, and hands the rest of the record to readRest. Subclasses supply only
 * create and readRest; the list, the lookups and the capacity rule are shared.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of player entries kept in the order the server sent them, holding at most capacity of
 * them. The server sends the list as records (see add); a record for a name already listed
 * updates that entry, and a record whose previous name is listed renames that entry.
 */
abstract class UserList<T extends NameableEntry> {

    final int capacity;
    final List<T> entries = new ArrayList<>();

    UserList(int capacity) {
        this.capacity = capacity;
    }

    /**
     * The entry with that name, or, when withPrevious, with that previous name; null if none.
     */
    T find(NameValue name, boolean withPrevious) {
        for (T entry : this.entries) {
            // The first match in list order wins; name itself must not be null, since equals is
            // called on it.
            if (name.equals(entry.value) || withPrevious && name.equals(entry.prevValue)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The entry whose name, as the host sees it, is name; null if none.
     */
    public T findByName(String name) {
        return name == null ? null : this.find(new NameValue(name), false);
    }

    boolean removeEntry(NameValue name, int guard) {
        // When no entry has the name, find gives null and remove(null) takes nothing out and
        // returns false, as long as create never yields null.
        return this.entries.remove(this.find(name, false));
    }

    /**
     * Whether the list holds capacity entries.
     */
    boolean isReady(byte guard) {
        // With capacity 0 the list counts as full from the start, and add keeps nothing.
        return this.entries.size() >= this.capacity;
    }

    int size(int guard) {
        return this.entries.size();
    }

    /**
     * Reads records up to position end of buffer: each a name, a previous name (a lone 0 for
     * none) and what the list adds (readRest). An entry listed under the record's name or, failing
     * that, under its previous name is updated (a new name renames it, and the host hears of
     * it); otherwise a new entry is added while there is room.
     */
    void add(ByteBuffer buffer, int end, int guard) {
        // position is stored encoded and decoded here; end is only checked between records, so a
        // record is read whole even if it runs past end.
        while (buffer.position * -661977895 < end) {
            NameValue name = new NameValue(buffer.readStringTail(0));
            String previousText = buffer.readNullableString(0);
            NameValue previous = previousText == null ? null : new NameValue(previousText);
            T entry = this.find(name, false);
            if (entry == null && previous != null) {
                entry = this.find(previous, false);
            }
            if (entry == null) {
                entry = this.create();
                entry.init(name, previous);
                // Checked after create and init, so a full list still builds the entry: readRest
                // below needs one to consume the record's remaining bytes, and the entry is then
                // left out of the list.
                if (!this.isReady((byte) 0)) {
                    this.entries.add(entry);
                }
            } else if (!name.getValue().equals(entry.value.getValue())) {
                entry.init(name, previous, (byte) 0);
            }
            // Runs for every record, kept or not, so the next record starts at the right byte.
            this.readRest(buffer, entry);
        }
    }

    abstract T create();

    /**
     * Reads the rest of one entry's record.
     */
    abstract void readRest(ByteBuffer buffer, T entry);

    void clear() {
        this.entries.clear();
    }
}
