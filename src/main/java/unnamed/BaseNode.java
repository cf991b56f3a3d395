/*
 * Abstract contract for per-instance nodes. The constructor takes a container and an instance type
 * but stores neither, so a subclass that needs its container must keep it itself.
 */
package unnamed;

/**
 * A node made in a container for one kind of instance; each kind says its type, version, weight,
 * label, name and title.
 */
public abstract class BaseNode {

    /**
     * Keeps nothing: NamedEntry keeps its container itself, and nothing reads the instance type.
     */
    BaseNode(Container owner, String instanceType) {
    }

    public abstract int getType();

    public abstract int getWeight(byte weight);

    public abstract String getLabel(int i);

    public abstract int getVersion();

    public abstract String getName();

    public abstract String getTitle();
}
