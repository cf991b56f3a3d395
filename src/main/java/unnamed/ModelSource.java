/*
 * Holds a ModelRef and the model id currently shown, starting from the ref's stored id.
 */
package unnamed;

/**
 * What shows a model: its definition (the key it answers to) and the model id it shows now.
 */
public class ModelSource {

    final ModelRef definition;
    int modelId;

    ModelSource(ModelRef definition) {
        this.definition = definition;
        this.modelId = definition.modelId;
    }

    /**
     * Drops the model it shows.
     */
    void invalidate() {
        // Only this source's id is cleared; the ref keeps its own.
        this.modelId = 0;
    }
}
