package unnamed;

/**
 * A script event queued on client.entityQueue: the component it comes from and the script
 * arguments it carries. wrap starts one, withArgument sets the arguments and build finishes it.
 */
public class Entity3 extends QueueEntry {

    final ComponentHolder source;
    Object arguments;

    Entity3(ComponentHolder source) {
        this.source = source;
    }

    static Entity3 wrap(ComponentHolder source, int guard) {
        return new Entity3(source);
    }

    Entity3 withArgument(Object arguments, int guard) {
        this.arguments = arguments;
        return this;
    }

    Entity3 build(int guard) {
        return this;
    }
}
