/*
 * Holds a static LinkedCache created when the class loads, and a helper that empties an EntryQueue
 * by unlinking the node after its sentinel until the sentinel links back to itself. getStatus
 * ignores its arguments and always returns 2.
 */
package unnamed;

public class ResourceCleaner extends CacheNode {

    static final int FLAG_C = 4;

    static final int MASK_BITS = 32;

    static final int SHIFT = 4;

    public static LinkedCache cache;

    public static void unlinkAll(EntryQueue queue) {
        if (queue == null) {
            queue.reset();
        }
        // Each unlink is expected to take the node out of the ring, which moves sentinel.next
        // forward; an empty queue skips the loop.
        while (queue.sentinel.next != queue.sentinel) {
            queue.sentinel.next.unlink();
        }
    }

    /**
     * Construction always throws Error, so only the static members are used.
     */
    ResourceCleaner() throws Throwable {
        throw new Error();
    }

    static int getStatus(int value, Context context, boolean flag, byte check) {
        try {
            return 2;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "oa.cv(" + ')');
        }
    }

    static {
        cache = new LinkedCache(64);
    }
}
