/*
 * Groups the bounds events are taken from, a visibility test for objects, a rectangle containment
 * test and where the frame-time samples start.
 */
package unnamed;

import java.awt.Rectangle;

/**
 * The area that events are taken from.
 */
public class Events {

    Rectangle bounds;

    /**
     * An object is shown once it is known what it is.
     */
    static boolean isVisible(SceneObject object, boolean unused) {
        return object.definition != null;
    }

    /**
     * Whether the rectangle x, y, w, h lies wholly inside bounds.
     */
    static boolean contains(Events events, Rectangle bounds, int x, int y, int w, int h) {
        // Tests the bounds argument rather than the events object's own field; e.g. bounds 0, 0,
        // 100, 100 contain the rectangle 10, 10, 20, 20.
        return bounds.contains(x, y, w, h);
    }

    /** The tiles a frame-time graph shows, and where its samples start in RenderEngine.levelHeights. */
    static int tileCount;
    static int sampleStart;

    static int baseIndex() {
        return sampleStart;
    }
}
