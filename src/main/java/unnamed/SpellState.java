/*
 * A single static field that the rest of the package reads and writes.
 */
package unnamed;

/**
 * The spell picked to be cast: the kinds of target it takes, as bits (kept encoded; 2 is an NPC).
 */
public class SpellState {

    static int targetMask;
}
