/*
 * Gives a scene object a private copy of its entity's model with a pending y offset, which
 * applyTransform later spends on the vertices.
 */
package unnamed;

/**
 * Builds the model a scene object is drawn with in one update pass.
 */
final class ModelBuilder2 {

    /**
     * The object's entity model with its own vertex positions, lifted by the object's height.
     */
    static Model buildModel(SceneObject object, byte guard) {
        Model model = object.entity.model.copyVertices();
        // getHeight's result must be an Integer, which is unboxed here; a null or any other type
        // throws.
        model.setYOffset((Integer) object.getHeight((byte) 0));
        return model;
    }
}
