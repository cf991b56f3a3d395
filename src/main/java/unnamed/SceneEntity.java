/*
 * A new entity starts in MAIN, not fixed and with no model, so it cannot update until a model is
 * set.
 */
package unnamed;

/**
 * What a scene object shows: its model, the layer it is drawn in, and whether it stays put.
 */
final class SceneEntity {

    SceneLayer layer = SceneLayer.MAIN;
    /** It never moves (it is drawn once per tile and draw pass). */
    boolean fixed;
    Model model;

    /**
     * An entity takes part in an update pass once it has a model.
     */
    boolean canUpdate(int guard) {
        return this.model != null;
    }
}
