/*
 * A queued script event tied to its source component. Its builder-style methods return the same
 * object so the setup can be chained, and clearing its arguments leaves an event that runs
 * nothing.
 */
package unnamed;

/**
 * A script event queued on client.entityQueue: the component it comes from and the script
 * arguments it carries. Vector3.wrap starts one, withArgument sets the arguments and build finishes it.
 */
public class Entity3 extends QueueEntry {

    final ComponentHolder source;
    Object arguments;
    /** Which of its source's kinds of event it is. */
    int kind;
    /** Whether it is switched on (Block.isEnabled). */
    boolean enabled;

    Entity3(ComponentHolder source) {
        this.source = source;
    }

    /**
     * Returns this, so the call can be chained straight into build.
     */
    Entity3 withArgument(Object arguments, int guard) {
        this.arguments = arguments;
        return this;
    }

    Entity3 build(int guard) {
        // Changes nothing and returns the event as it stands.
        return this;
    }

    /**
     * Whether the event still carries script arguments to run with.
     */
    boolean matches(byte guard) {
        // Is false after reset, and also when withArgument was never called or was given null.
        return this.arguments != null;
    }

    /**
     * Drops the event's arguments, so it runs nothing.
     */
    void reset() {
        this.arguments = null;
    }

    /**
     * The state of the component the event comes from.
     */
    ComponentHolder state(short guard) {
        return this.source;
    }

    static int kindOf(Entity3 entity, int guard) {
        return entity.kind;
    }
}
