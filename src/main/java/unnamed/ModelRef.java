/*
 * Pairs a key with a model id; a ModelSource built from it copies the id.
 */
package unnamed;

/**
 * A model id filed under a key: ConfigDefinition.applyIfMatch hands the id to a ModelSource whose
 * definition has the same key.
 */
public class ModelRef {

    final Object key;
    /** The model id, kept encoded. */
    int modelId;

    /**
     * The id is stored as given, so callers pass it already in the encoded form.
     */
    ModelRef(Object key, int modelId) {
        this.key = key;
        this.modelId = modelId;
    }

    Object getKey(int guard) {
        return this.key;
    }
}
