package unnamed;

/**
 * A sound's fade settings: how long (milliseconds) and along which curve it fades in and out, and
 * the curve its level follows across the band between its inner and outer range. Seven bytes in
 * the cache: u16 fade-in time, u8 fade-in curve, u16 fade-out time, u8 fade-out curve, u8 range
 * curve (a curve is an EasingMode's ordinal).
 */
public class InputState {

    int fadeInDuration;
    EasingMode fadeInCurve;
    int fadeOutDuration;
    EasingMode fadeOutCurve;
    EasingMode fadeCurve;

    static InputState decode(ByteBuffer buffer) {
        InputState state = new InputState();
        state.fadeInDuration = buffer.readUnsignedShortBE();
        state.fadeInCurve = curve(buffer.readUnsignedByte((byte) 0));
        state.fadeOutDuration = buffer.readUnsignedShortBE();
        state.fadeOutCurve = curve(buffer.readUnsignedByte((byte) 0));
        state.fadeCurve = curve(buffer.readUnsignedByte((byte) 0));
        return state;
    }

    /**
     * The curve with that id; an unknown id is linear.
     */
    static EasingMode curve(int id) {
        EasingMode mode = EnumLookup.find(Utf8Codec.getAllModes(0), id, 0);
        return mode == null ? EasingMode.MODE_1 : mode;
    }

    int getFadeInDuration(byte guard) {
        return this.fadeInDuration;
    }

    static EasingMode getFadeInCurve(InputState state, byte guard) {
        return state.fadeInCurve;
    }

    int getFadeOutDuration(byte guard) {
        return this.fadeOutDuration;
    }

    EasingMode getFadeOutCurve(int guard) {
        return this.fadeOutCurve;
    }

    static EasingMode getFadeCurve(InputState state, int guard) {
        return state.fadeCurve;
    }
}
