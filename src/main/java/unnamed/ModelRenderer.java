/*
 * Projects a model's vertices to screen points using the camera and zoom in ViewParams, and leaves
 * the results of the latest call in screenX and screenY.
 */
package unnamed;

/**
 * Puts a model on the screen of the view ViewParams holds: each vertex is turned about y, moved to
 * the model's place and up by its y offset, then projected (x and y over depth z, times the
 * zoom). screenX and screenY hold the last drawn model's vertices (Integer.MIN_VALUE for a vertex
 * nearer than the nearest depth).
 */
final class ModelRenderer {

    static int[] screenX = new int[0];
    static int[] screenY = new int[0];

    /**
     * Projects the model placed at x, y, z and turned by yaw (16384 steps a turn); true when a
     * vertex lands on the screen.
     */
    static boolean draw(Model model, int x, int y, int z, int yaw, byte guard) {
        int sin = RenderEngine.sinTable[yaw & 16383];
        int cos = RenderEngine.cosTable[yaw & 16383];
        // Fresh arrays on each call replace the previous results.
        screenX = new int[model.vertexCount];
        screenY = new int[model.vertexCount];
        boolean shown = false;
        for (int i = 0; i < model.vertexCount; i++) {
            float vx = (model.vertexX[i] * cos + model.vertexZ[i] * sin) / 65536.0F + x - ViewParams.cameraX;
            // Subtracting yOffset draws the model higher, since negative y is up.
            float vy = model.vertexY[i] - model.yOffset + y - ViewParams.cameraY;
            float vz = (model.vertexZ[i] * cos - model.vertexX[i] * sin) / 65536.0F + z - ViewParams.cameraZ;
            // A vertex nearer than ViewParams.near is marked and not projected, so no division by
            // a tiny or negative depth happens.
            if (vz < ViewParams.near) {
                screenX[i] = screenY[i] = Integer.MIN_VALUE;
                continue;
            }
            // Example: vx = 100, zoom = 512 and vz = 1024 land 50 pixels right of centreX. The int
            // cast truncates toward zero.
            screenX[i] = ViewParams.centreX + (int) (vx * ViewParams.zoom / vz);
            screenY[i] = ViewParams.centreY + (int) (vy * ViewParams.zoom / vz);
            // The screen is taken as twice the centre in each direction, and one vertex inside is
            // enough to return true.
            shown |= screenX[i] >= 0 && screenY[i] >= 0 && screenX[i] < 2 * ViewParams.centreX && screenY[i] < 2 * ViewParams.centreY;
        }
        return shown;
    }
}
