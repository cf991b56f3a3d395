package unnamed;

/**
 * An excerpt of the RegionTileMap class: a texture-definition cache that reaches the animation
 * classes (Animation.textureCache) and the definition loader, not yet in the build. It moves back
 * into RegionTileMap.java when those classes come in.
 */
public class RegionTileMap {

    /**
     * Returns the cached texture definition for id, loading it on a miss. The guard argument is
     * ignored.
     */
    static CachedDefinition getCachedDefinition(int id, int guard) {
        CachedDefinition result;
        // Lookup, load and put all run under one lock, so two threads missing the same id cannot
        // both load and insert it.
        synchronized (Animation.textureCache) {
            int key = id;
            int marker = -855983050;
            try {
                CachedDefinition cached = (CachedDefinition) Animation.textureCache.get(key);
                if (cached != null) {
                    // marker is fixed below 2008384947, so neither throw branch in this method is
                    // reached.
                    if (marker < 2008384947) {
                        result = cached;
                    } else {
                        throw new IllegalStateException();
                    }
                } else {
                    CachedDefinition loaded = DefinitionLoader.loadTexture(DefinitionIndex.textures, DefinitionKey.TEXTURE, key, -963642846);
                    // A null load is not cached, so a later call for the same id tries the loader
                    // again.
                    if (loaded != null) {
                        if (marker >= 2008384947) {
                            throw new IllegalStateException();
                        }
                        // The value comes first and the key second in this put.
                        Animation.textureCache.put(loaded, key);
                    }
                    result = loaded;
                }
            } catch (RuntimeException error) {
                throw ExceptionHelper.wrapError(error, "gz.ag(" + ')');
            }
        }
        return result;
    }
}
