/*
 * Holds one channel's slot index within a track row.
 */
package unnamed;

/**
 * The channel a track drives, from its channel code (Animation2.mapIndex): the slot in its row.
 */
final class WrapMode {

    final int slot;

    WrapMode(int slot) {
        this.slot = slot;
    }
}
