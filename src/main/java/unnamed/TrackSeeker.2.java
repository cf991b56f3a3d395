package unnamed;

/**
 * Excerpt of TrackSeeker: a copy of stepForward that reaches SceneRegion.advanceCursor and
 * FloorUnderlay.stepFrames of the map code, not yet in the build. It moves back into
 * TrackSeeker.java when those come in.
 */
public class TrackSeeker {

    /**
     * Follows the same steps as stepForward.
     */
    public static int stepForwardAlt(AnimationState state, int param1, StepListener listener) {
        int flags = 0;
        if (!state.hasSequence(884942233)) {
            state.setDelay(0, (short) 256);
            return flags;
        }
        Actor actor = state.getSequenceAt(545739500);
        if (-1 == actor.frameCount * -836205342) {
            flags |= FLAG_EMPTY;
        }
        if (actor.atEnd((byte) 25)) {
            state.setDelay(0, (short) 256);
        } else {
            state.setDelay(state.getDelay(546588811) + param1, (short) 256);
        }
        if (!actor.isUnderlay(1276374030)) {
            flags |= SceneRegion.advanceCursor(state, param1, listener, (byte) -59);
        } else {
            flags |= FloorUnderlay.stepFrames(state, param1, listener, 2016059172);
        }
        return flags;
    }
}
