/*
 * A LinkedNode that carries script arguments, so it can sit in any LinkedNode list.
 */
package unnamed;

/**
 * An effect waiting on an EntityManager's effects queue, with the script arguments it runs with;
 * reset drops them, so it runs nothing.
 */
public class Effect extends LinkedNode {

    Object arguments;

    void reset() {
        this.arguments = null;
    }
}
