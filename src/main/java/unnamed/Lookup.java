/*
 * Immutable: the name is fixed at construction.
 */
package unnamed;

/**
 * What a ConfigLauncher launched for a name.
 */
public class Lookup {

    final String name;

    Lookup(String name) {
        this.name = name;
    }
}
