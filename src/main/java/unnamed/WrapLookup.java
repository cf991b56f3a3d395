/*
 * Turns a channel code into a channel object through Animation2.mapIndex.
 */
package unnamed;

/**
 * Channel codes to channels.
 */
final class WrapLookup {

    /**
     * The channel of a code (1-9 a bone's nine, 10-15 six extra, 16 one value); null for any
     * other code.
     */
    static WrapMode find(int code, int guard) {
        int slot = Animation2.mapIndex(code);
        // Each call makes a new WrapMode, so compare slots, not references.
        return slot < 0 ? null : new WrapMode(slot);
    }
}
