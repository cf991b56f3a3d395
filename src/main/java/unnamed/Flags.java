/*
 * markChanged raises the shared counter by one, so a copy saved earlier that no longer matches
 * shows a later change.
 */
package unnamed;

/**
 * Change counts that the client's interfaces compare to see whether what they show is stale.
 */
public class Flags {

    /** Counts the changes to the friend and ignore lists. */
    static int socialChanges;

    static void markChanged(int guard) {
        socialChanges++;
    }
}
