/*
 * A single callback that receives the sequence, the frame index and a guard value.
 */
package unnamed;

/**
 * Told of each frame a sequence steps onto while it advances.
 */
public interface StepListener {

    void onFrame(Animation sequence, int frame, int guard);
}
