/*
 * Keeps only the name; the group passed to the constructor is not stored.
 */
package unnamed;

/**
 * A node of a Group, known by a name.
 */
public class NamedNode {

    final String name;

    NamedNode(Group group, String name) {
        this.name = name;
    }
}
