/*
 * Two static wrappers: findEntry passes false to find so only current names match, and clear
 * leaves the work to the list's own clear.
 */
package unnamed;

/**
 * Helpers over the friend and ignore lists.
 */
public class ListUtils {

    /**
     * The friend listed under name, or null.
     */
    static FriendEntry findEntry(FriendList list, NameValue name, int guard) {
        return list.find(name, false);
    }

    /**
     * Empties a friend or ignore list (and a friend list's waiting notices).
     */
    static void clear(UserList<?> list, byte guard) {
        list.clear();
    }
}
