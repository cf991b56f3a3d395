/*
 * Implements MapSource so that getDefault, getState and getStateAt all report FlagState.NONE
 * whatever index is asked, and adds a static accessor for a ByteBuffer's data array.
 */
package unnamed;

final class DefaultMapSource implements MapSource {

    static final int FIELD_COUNT = 11;

    static final float INV_1024 = 0.0009765625F;

    static final int LEVEL_COUNT = 4;

    static final int CODE_INDEX = 109;

    @Override
    public FlagState getDefault() {
        return FlagState.NONE;
    }

    @Override
    public FlagState getStateAt(int index) {
        try {
            return FlagState.NONE;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "wm.ak(" + ')');
        }
    }

    /**
     * Hands back the packet's own array, not a copy.
     */
    public static byte[] getData(ByteBuffer packet) {
        return packet.data;
    }

    @Override
    public FlagState getState() {
        return FlagState.NONE;
    }
}
