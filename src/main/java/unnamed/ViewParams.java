/*
 * Holds the draw parameters as static fields shared by every model drawn, so only one view is in
 * effect at a time.
 */
package unnamed;

/**
 * The view a model is drawn in (ModelRenderer): the camera's place, its zoom (screen pixels per
 * unit at depth 1), the screen's centre (the screen is twice as wide and high) and the nearest
 * depth drawn.
 */
final class ViewParams {

    static float cameraX;
    static float cameraY;
    static float cameraZ;
    static float zoom;
    static int centreX;
    static int centreY;
    static int near;

    /**
     * Overwrites all seven together; every model drawn uses these until set runs again.
     */
    static void set(float x, float y, float z, float scale, int midX, int midY, int nearest, int guard) {
        cameraX = x;
        cameraY = y;
        cameraZ = z;
        zoom = scale;
        centreX = midX;
        centreY = midY;
        near = nearest;
    }
}
