/*
 * Hands out byte arrays. For the four pooled sizes it takes an array from the pool under
 * BufferPools.lock when that pool's count is positive; every other request gets a new array.
 */
package unnamed;

/**
 * Hands out byte arrays, reusing one that MathUtil.queueBuffer put back when the size matches.
 */
public class Buffers {

    static byte[] allocate(int size, int guard) {
        synchronized (BufferPools.lock) {
            // Each size is matched exactly. A request for any other size, such as 200, always
            // falls through to new byte[size].
            if (size == 100 && BufferPools.pool100Count * 241275359 > 0) {
                // The count is changed first, and its new value picks the slot that is handed out.
                return BufferPools.pool100[(BufferPools.pool100Count += 682137057) * 241275359];
            }
            if (size == 5000 && BufferPools.pool5000Count * 1245723805 > 0) {
                return BufferPools.pool5000[(BufferPools.pool5000Count += 1402984011) * 1245723805];
            }
            if (size == 10000 && BufferPools.pool10000Count * -1700668697 > 0) {
                return BufferPools.pool10000[(BufferPools.pool10000Count -= 203987159) * -1700668697];
            }
            if (size == 30000 && BufferPools.pool30000Count * -741356505 > 0) {
                return BufferPools.pool30000[(BufferPools.pool30000Count += 145169513) * -741356505];
            }
        }
        // Runs after the lock is released, so a fresh allocation never holds up other pool users.
        return new byte[size];
    }
}
