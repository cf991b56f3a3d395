/*
 * Names which file of each group holds a record kind; one shared key is kept for frame sets.
 */
package unnamed;

/**
 * A kind of record that DefinitionLoader loads: the file that holds it in each group of its
 * archive.
 */
public class DefinitionKey {

    /** Frame sets: file 0 of group id. */
    static final DefinitionKey TEXTURE = new DefinitionKey(0);

    final int file;

    DefinitionKey(int file) {
        this.file = file;
    }
}
