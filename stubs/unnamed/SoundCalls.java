// Stand-in for the parts of the game that drive the sound code but are not in the build yet: the
// local player's movement (where sounds are heard from) and the choice of the sound area the
// player is in. The host stand-in calls it; it holds calls only. It also shows the mixer.
package unnamed;

public final class SoundCalls {

    private SoundCalls() {
    }

    /**
     * Puts the listener at (x, y) in local units (128 a tile) on plane.
     */
    public static void listener(int x, int y, int plane) {
        synchronized (Client.instance) {
            client.localPlayerX = x * 819335889;
            client.localPlayerY = y * -1289807201;
            AudioManager.plane = plane;
        }
    }

    /**
     * Loads sound area id (unloading the one before, faded out with fadeOut), its sounds made with
     * the variant flag.
     */
    public static String loadArea(int id, boolean fadeOut, boolean variant) {
        synchronized (Client.instance) {
            Area area = Area.get(id);
            if (area == null) {
                return "no area " + id;
            }
            WorldViewManager.current.load(area, fadeOut, variant, 0);
            return "ok";
        }
    }

    /**
     * Unloads the sound area, fading its sounds out or stopping them at once.
     */
    public static void unloadArea(boolean fadeOut) {
        synchronized (Client.instance) {
            WorldViewManager.current.unload(fadeOut, 1796016238);
        }
    }

    /**
     * The mixer's streams with their volumes, how many sound effects wait, and what the sound
     * device took.
     */
    public static String mixer() {
        synchronized (Client.instance) {
            return ObjectDefinition.spriteLoader + "; " + AudioManager.effects.size(0) + " effects queued; " + SoundDevice.show();
        }
    }
}
