package unnamed;

/**
 * An excerpt of the ClientPreferences class: renderRect reaches TileLayer.removeObject, which waits
 * in TileLayer.2.java. It moves back into ClientPreferences.java when that comes in.
 */
public class ClientPreferences {

    /**
     * Forwards the first five arguments to TileLayer.removeObject on Scene.currentPlayerGroup; the last
     * argument is ignored.
     */
    static void renderRect(int first, int second, int third, int fourth, int fifth, int unused) {
        try {
            TileLayer.removeObject(Scene.currentPlayerGroup, first, second, third, fourth, fifth, (byte) 127);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.di(" + ')');
        }
    }
}
