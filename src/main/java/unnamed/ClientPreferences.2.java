package unnamed;

/**
 * An excerpt of the ClientPreferences class: stray statics that reach classes not yet in the
 * build. They move back into ClientPreferences.java when those classes come in.
 */
public class ClientPreferences {

    /**
     * Forwards the first five arguments to TileLayer.removeObject on Scene.current; the last
     * argument is ignored.
     */
    static void renderRect(int first, int second, int third, int fourth, int fifth, int unused) {
        try {
            TileLayer.removeObject(Scene.current, first, second, third, fourth, fifth, (byte) 127);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.di(" + ')');
        }
    }

    /**
     * Records only the first non-removed entity that matches, as its index plus 256, in the slot
     * SlotTable.indexOf picks for cameraPitch. Nothing is written when no entity matches.
     */
    static void findEntityIndex(int directionalZ, int[] transportToEntityId, int cameraPitch, byte dummy) {
        try {
            for (int i = 0; i < -119611441 * GameState.entityCount; ++i) {
                // A dummy of -1 throws on the first pass, so no entity is examined.
                if (dummy == -1) {
                    throw new IllegalStateException();
                }
                Entity2 entity = EntityList.get(i, (byte) 42);
                if (null != entity && !entity.removed) {
                    if (dummy == -1) {
                        return;
                    }
                    if (Entity2.matches(entity, cameraPitch, directionalZ, 837305929)) {
                        if (dummy == -1) {
                            throw new IllegalStateException();
                        }
                        transportToEntityId[SlotTable.indexOf(cameraPitch, (byte) 23)] = i + 256;
                        return;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.ak(" + ')');
        }
    }
}
