/*
 * create supplies IgnoreEntry records and readRest reads nothing, since an ignore record has no
 * fields after the names. containsEntry passes false, so previous names are not matched.
 */
package unnamed;

/**
 * The ignore list of one session, at most 400 names. A record from the server is only the name
 * and previous name (UserList.add).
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

    boolean containsEntry(NameValue name, int guard) {
        return this.find(name, false) != null;
    }
}
