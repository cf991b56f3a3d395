package unnamed;

/**
 * Advances animation playback and reports what happened as a bit set of the FLAG_* values.
 */
public class TrackSeeker {

    static final int FLAG_STEPPED = 1 << 2;
    public static final int FLAG_FINISHED = 1 << 1;
    public static final int FLAG_LOOPED = 1;

    public static final int FLAG_EMPTY = 1 << 3;

    public static int stepForward(AnimationState state, int param1, StepListener listener) {
        int flags = 0;
        // With no sequence, the delay is reset and 0 is returned, so no flags are set.
        if (!state.hasSequence(-547871024)) {
            state.setDelay(0, (short) 256);
            return flags;
        }
        Animation actor = state.getSequenceAt(752228892);
        if (-1 == actor.loopOffset * 780273437) {
            flags |= FLAG_EMPTY;
        }
        // The delay resets when the actor is at its end. Otherwise it grows by param1 on every
        // call.
        if (actor.atEnd((byte) -32)) {
            state.setDelay(0, (short) 256);
        } else {
            state.setDelay(state.getDelay(620507548) + param1, (short) 256);
        }
        // Frame-count based sequences advance through FloorUnderlay, and all others through
        // SceneRegion. Their flags are merged into the result.
        if (!actor.isFrameCountBased(-707819531)) {
            flags |= SceneRegion.advanceCursor(state, param1, listener, (byte) 86);
        } else {
            flags |= FloorUnderlay.stepFrames(state, param1, listener, -550314696);
        }
        return flags;
    }

    /**
     * Follows the same steps as stepForward.
     */
    public static int stepForwardAlt(AnimationState state, int param1, StepListener listener) {
        int flags = 0;
        if (!state.hasSequence(884942233)) {
            state.setDelay(0, (short) 256);
            return flags;
        }
        Animation actor = state.getSequenceAt(545739500);
        if (-1 == actor.loopOffset * 780273437) {
            flags |= FLAG_EMPTY;
        }
        if (actor.atEnd((byte) 25)) {
            state.setDelay(0, (short) 256);
        } else {
            state.setDelay(state.getDelay(546588811) + param1, (short) 256);
        }
        if (!actor.isFrameCountBased(1276374030)) {
            flags |= SceneRegion.advanceCursor(state, param1, listener, (byte) -59);
        } else {
            flags |= FloorUnderlay.stepFrames(state, param1, listener, 2016059172);
        }
        return flags;
    }

    static int seekFrames(AnimationState animationState, int n, StepListener stepListener) {
        int n2 = 0;
        Animation actor = animationState.getSequenceAt(-1965677411);
        if (780273437 * actor.loopOffset > 0 && n > 0) {
            // Trims n to the range 1..(loopOffset * 780273437), so the loop takes at most one pass
            // of steps. With a product of 5 and n = 12, 11 / 5 * 5 = 10 is removed, leaving 2.
            n -= (n - 1) / (780273437 * actor.loopOffset) * (actor.loopOffset * 780273437);
        }
        int n3 = AnimationState.getFrame(animationState, -1431102927);
        int n4 = animationState.getCycle(-557190630);
        while (n > 0) {
            --n;
            ++n3;
            n2 |= FLAG_STEPPED;
            // The listener hears every single-frame step until bit 2 is set. After that, no more
            // callbacks come in this call.
            if (0 == (n2 & FLAG_FINISHED) && stepListener != null) {
                stepListener.onFrame(actor, n3, -630398320);
            }
            int n5;
            if (n3 >= (n5 = actor.getFrameCount(-1509908899))) {
                ++n4;
                n2 |= FLAG_LOOPED;
                n3 -= 780273437 * actor.loopOffset;
                if (n4 >= actor.maxLoops * -1013782557) {
                    n2 |= FLAG_FINISHED;
                }
                // If subtracting the frame count leaves the frame outside 0..limit-1, it is
                // clamped to 0 and the track counts as wrapped.
                if (n3 < 0 || n3 >= n5) {
                    n2 |= FLAG_FINISHED;
                    n3 = 0;
                }
                if (0 == (n2 & FLAG_FINISHED) && stepListener != null) {
                    stepListener.onFrame(actor, n3, 1679551068);
                }
            }
        }
        // The frame and cycle are written back once, after all steps are done.
        animationState.setFrameCycle(n3, n4, -1787458532);
        return n2;
    }

    static int seekSubFrames(AnimationState animationState, int n, StepListener stepListener) {
        int n2 = 0;
        Animation actor = animationState.getSequenceAt(-1188339784);
        if (actor.loopOffset * 780273437 > 0 && actor.loopLength * 86449255 > 0) {
            // The modulo runs only when both products are positive, which avoids a division by
            // zero.
            n %= actor.loopLength * 86449255;
        }
        int n3 = AnimationState.getFrame(animationState, 481257475);
        int n4 = AnimationState.getSubFrameAt(animationState, -1840133392);
        int n5 = animationState.getCycle(35866272);
        // A stored frame past the end of frameIds restarts playback at frame 0, sub-frame 0.
        if (n3 >= actor.frameIds.length) {
            n4 = 0;
            n3 = 0;
        }
        int n6 = n4 + n;
        // Carries the accumulated sub-frame time across frames while it is strictly greater than
        // the current frame's delay. With delays {3, 4}, start frame 0 at sub-frame 1 and n = 5,
        // the total is 6, so the walk ends on frame 1 at sub-frame 3.
        while (n6 > actor.frameDurations[n3]) {
            n6 -= actor.frameDurations[n3];
            ++n3;
            n2 |= FLAG_STEPPED;
            if ((n2 & FLAG_FINISHED) == 0 && stepListener != null) {
                stepListener.onFrame(actor, n3, 549526393);
            }
            if (n3 >= actor.frameIds.length) {
                ++n5;
                n2 |= FLAG_LOOPED;
                n3 -= 780273437 * actor.loopOffset;
                if (n5 >= -1013782557 * actor.maxLoops) {
                    n2 |= FLAG_FINISHED;
                }
                if (n3 < 0 || n3 >= actor.frameIds.length) {
                    n2 |= FLAG_FINISHED;
                    n3 = 0;
                }
                if (0 == (n2 & FLAG_FINISHED) && stepListener != null) {
                    stepListener.onFrame(actor, n3, -1198076194);
                }
            }
        }
        animationState.setFrameState(n3, n6, n5, (byte) -32);
        return n2;
    }

    /**
     * Always throws, so the class cannot be instantiated.
     */
    TrackSeeker() throws Throwable {
        throw new Error();
    }

    static int seekFramesB(AnimationState animationState, int n, StepListener stepListener) {
        int n2 = 0;
        Animation actor = animationState.getSequenceAt(-1407240925);
        if (780273437 * actor.loopOffset > 0 && n > 0) {
            n -= (n - 1) / (780273437 * actor.loopOffset) * (actor.loopOffset * 780273437);
        }
        int n3 = AnimationState.getFrame(animationState, 1592467296);
        int n4 = animationState.getCycle(-449756272);
        while (n > 0) {
            --n;
            ++n3;
            n2 |= FLAG_STEPPED;
            if (0 == (n2 & FLAG_FINISHED) && stepListener != null) {
                stepListener.onFrame(actor, n3, 584011578);
            }
            int n5;
            if (n3 >= (n5 = actor.getFrameCount(-1509908899))) {
                ++n4;
                n2 |= FLAG_LOOPED;
                n3 -= 780273437 * actor.loopOffset;
                if (n4 >= actor.maxLoops * -1013782557) {
                    n2 |= FLAG_FINISHED;
                }
                if (n3 < 0 || n3 >= n5) {
                    n2 |= FLAG_FINISHED;
                    n3 = 0;
                }
                if (0 == (n2 & FLAG_FINISHED) && stepListener != null) {
                    stepListener.onFrame(actor, n3, 1397593300);
                }
            }
        }
        animationState.setFrameCycle(n3, n4, -1078050970);
        return n2;
    }

    static int seekFramesC(AnimationState animationState, int n, StepListener stepListener) {
        int n2 = 0;
        Animation actor = animationState.getSequenceAt(1933871695);
        if (780273437 * actor.loopOffset > 0 && n > 0) {
            n -= (n - 1) / (780273437 * actor.loopOffset) * (actor.loopOffset * 780273437);
        }
        int n3 = AnimationState.getFrame(animationState, -314314164);
        int n4 = animationState.getCycle(1364351);
        while (n > 0) {
            --n;
            ++n3;
            n2 |= FLAG_STEPPED;
            if (0 == (n2 & FLAG_FINISHED) && stepListener != null) {
                stepListener.onFrame(actor, n3, 1308887512);
            }
            int n5;
            if (n3 >= (n5 = actor.getFrameCount(-1509908899))) {
                ++n4;
                n2 |= FLAG_LOOPED;
                n3 -= 780273437 * actor.loopOffset;
                if (n4 >= actor.maxLoops * -1013782557) {
                    n2 |= FLAG_FINISHED;
                }
                if (n3 < 0 || n3 >= n5) {
                    n2 |= FLAG_FINISHED;
                    n3 = 0;
                }
                if (0 == (n2 & FLAG_FINISHED) && stepListener != null) {
                    stepListener.onFrame(actor, n3, -404385462);
                }
            }
        }
        animationState.setFrameCycle(n3, n4, -1633427180);
        return n2;
    }
}
