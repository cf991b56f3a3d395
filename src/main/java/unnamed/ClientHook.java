/*
 * Wraps one Runnable as the configuration hook; reset runs it on the caller's thread, and active
 * is null while no hook is set.
 */
package unnamed;

/**
 * A hook run when the configuration changes: active is the one installed (null when none), and
 * ConfigDefinition.reset resets it.
 */
public class ClientHook {

    static ClientHook active;
    final Runnable action;

    ClientHook(Runnable action) {
        this.action = action;
    }

    void reset(byte guard) {
        this.action.run();
    }
}
