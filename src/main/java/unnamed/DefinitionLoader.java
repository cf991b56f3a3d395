/*
 * Reads raw records from archives and wraps them, returning null instead of failing when a file is
 * absent.
 */
package unnamed;

/**
 * Loads definitions from the cache: a record by its descriptor, and frame sets.
 */
public class DefinitionLoader {

    /** The movement mode of a direct move (SceneObject.moveTo): 1, a step straight there. */
    static final int DEFAULT_MODE = 1;

    /** The record the descriptor names, or null where the archive has none. */
    static Definition load(Descriptor descriptor, int guard) {
        // A missing file comes back as null, never as a Definition wrapping empty data.
        byte[] data = descriptor.archive.getFile(descriptor.group, descriptor.file, 0);
        return data == null ? null : new Definition(data);
    }

    /** Frame set id (the key's file of group id in the archive), or null where there is none. */
    static CachedDefinition loadTexture(Archive archive, DefinitionKey key, int id, int guard) {
        // A null archive counts the same as a missing file, so the caller gets null either way.
        byte[] data = archive == null ? null : archive.getFile(id, key.file, 0);
        return data == null ? null : new CachedDefinition(data);
    }
}
