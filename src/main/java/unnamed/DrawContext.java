package unnamed;

/**
 * The draw context (reached as RenderContext.current): where a graphics object is being drawn
 * while its sequence steps (beginDraw to endDraw), told of each frame the sequence steps onto.
 */
final class DrawContext implements StepListener {

    /** The world view, local x and y of the object being drawn. */
    PlayerGroup view;
    int x;
    int y;
    /** Whether the drawn object is the local player's own (graphics objects are not). */
    boolean own;
    /** Between beginDraw and endDraw. */
    boolean drawing;

    void beginDraw(PlayerGroup view, int x, int y, boolean own, int guard) {
        this.view = view;
        this.x = x;
        this.y = y;
        this.own = own;
        this.drawing = true;
    }

    void endDraw(int guard) {
        this.drawing = false;
        this.view = null;
    }

    /**
     * A frame a sequence steps onto while drawn here. Sequences carry no frame effects in this
     * build (their records hold frames, durations and loops only), so there is nothing to play.
     */
    @Override
    public void onFrame(Animation sequence, int frame, int guard) {
    }
}
