package unnamed;

/**
 * A node made in a container for one kind of instance; each kind says its type, version, weight,
 * label, name and title.
 */
public abstract class BaseNode {

    final Container owner;
    final String instanceType;

    BaseNode(Container owner, String instanceType) {
        this.owner = owner;
        this.instanceType = instanceType;
    }

    public abstract int getType();

    public abstract int getWeight(byte weight);

    public abstract String getLabel(int i);

    public abstract int getVersion();

    public abstract String getName();

    public abstract String getTitle();
}
