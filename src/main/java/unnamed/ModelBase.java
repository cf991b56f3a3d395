/*
 * Gives the drawables a common type for the host's renderable interface, with default answers to
 * every model and readiness question: null models, false checks and zero counts. A subclass
 * overrides what it can supply. Anything it leaves alone reports nothing to draw and not ready.
 */
package unnamed;

/**
 * Base of what the scene draws (model data, spot animations): a renderable of the host API. A
 * drawable kind overrides the model it draws at its current frame and the checks of whether that
 * model is ready; the base draws nothing and is never ready.
 */
public abstract class ModelBase implements net.runelite.api.Renderable {

    // Height of the highest point above the base, kept encoded: it reads as minY * -1271205903 and
    // is written as height * -1985470191.
    int minY;

    /** The model to draw now (the guard is a dummy), or null when there is none. */
    protected Model getModelWithOffset(int guard) {
        return null;
    }

    /** The model to draw, as the drawing code's other calls ask for it; null in the base. */
    protected Model getModelMid() {
        return null;
    }

    /**
     * Null here, like the other getModel variants, so the drawing code gets nothing from a kind
     * that does not override it.
     */
    protected Model getModelHigh() {
        return null;
    }

    protected Model getModelTall() {
        return null;
    }

    protected Model getModelWide() {
        return null;
    }

    protected Model getModelLow() {
        return null;
    }

    /** Whether the model can be drawn (its frame or its model data is loaded). */
    protected boolean isModelReady() {
        return false;
    }

    /**
     * False here, so a kind that overrides only isModelReady still reports no animation model and
     * not loaded.
     */
    protected boolean hasAnimationModel() {
        return false;
    }

    protected boolean isModelLoaded() {
        return false;
    }

    protected boolean canAnimate(byte guard) {
        return false;
    }

    /** A count the drawable keeps (its sequence's frames, or its actor's count); 0 in the base. */
    protected int getDuration(byte guard) {
        return 0;
    }

    protected int getDurationLow() {
        return 0;
    }

    protected int getDurationHigh() {
        return 0;
    }
}
