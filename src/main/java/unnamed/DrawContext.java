/*
 * Keeps one flag, which beginDraw sets and endDraw clears, so code holding this context can tell
 * whether a draw is under way.
 */
package unnamed;

/**
 * The draw context (reached as RenderContext.current): whether a graphics object is being drawn
 * while its sequence steps (beginDraw to endDraw), told of each frame the sequence steps onto.
 */
final class DrawContext implements StepListener {

    /** Between beginDraw and endDraw. */
    boolean drawing;

    /**
     * Starts a draw; where (the view, local x and y) and whose it is are not kept, as nothing
     * here reads them.
     */
    void beginDraw(PlayerGroup view, int x, int y, boolean own, int guard) {
        // Calls do not nest: a second beginDraw before endDraw leaves the one flag set, and the
        // first endDraw clears it.
        this.drawing = true;
    }

    void endDraw(int guard) {
        this.drawing = false;
    }

    /**
     * A frame a sequence steps onto while drawn here. Sequences carry no frame effects in this
     * build (their records hold frames, durations and loops only), so there is nothing to play.
     */
    @Override
    public void onFrame(Animation sequence, int frame, int guard) {
    }
}
