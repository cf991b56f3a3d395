/*
 * Decodes and lights the model file on every call, with no caching, and wraps the single result in
 * an array.
 */
package unnamed;

/**
 * Builds the models a file of an archive holds: the file is one model's data (as PackedModel
 * decodes it), lit as ModelStore lights its models.
 */
public class ModelBuilder {

    /** The file's models, or null when the archive has no such file. */
    static Model[] buildModels(Archive archive, int group, int file, int guard) {
        PackedModel data = PackedModel.loadModel(archive, group, file);
        if (data == null) {
            return null;
        }
        Model model = data.light();
        model.modelData = data;
        // Set after lighting: light takes no level, so the value is only recorded here.
        model.lightLevel = 64;
        return new Model[] { model };
    }
}
