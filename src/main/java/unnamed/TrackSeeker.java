/*
 * Advances an animation state by a number of ticks and returns a bit set of FLAG_* values that
 * describes what happened. The two stepForward methods first check that a sequence is present and
 * update the state's delay. They then pass the work to SceneRegion.advanceCursor or
 * FloorUnderlay.stepFrames and merge the flags that call returns. The seek methods read frame,
 * sub-frame and cycle from the AnimationState and walk forward, calling the optional StepListener
 * for each frame reached. They write the final position back with one setter call at the end. A
 * wrap moves the frame back by the sequence's loop offset product, and counting cycles against the
 * maxLoops product decides FLAG_FINISHED.
 */
package unnamed;

/**
 * Advances animation playback and reports what happened as a bit set of the FLAG_* values.
 */
public class TrackSeeker {

    /**
     * Each flag is a distinct single bit, so one result can carry several flags and callers test
     * each one with a mask.
     */
    static final int FLAG_STEPPED = 1 << 2;
    public static final int FLAG_FINISHED = 1 << 1;
    public static final int FLAG_LOOPED = 1;

    /**
     * The stepForward methods set this flag when the loop offset product equals -1. In the seek
     * methods the same value makes a wrap finish the track, because subtracting -1 pushes the
     * frame past the frame count.
     */
    public static final int FLAG_EMPTY = 1 << 3;

    public static int stepForward(AnimationState state, int ticks, StepListener frameListener) {
        int flags = 0;
        // Without a sequence the delay is cleared and 0 is returned, so no flags are set and
        // nothing advances.
        if (!state.hasSequence(-547871024)) {
            state.setDelay(0, (short) 256);
            return flags;
        }
        Animation sequence = state.getSequenceAt(752228892);
        if (-1 == sequence.loopOffset * 780273437) {
            flags |= FLAG_EMPTY;
        }
        // The delay resets when the sequence is at its end. Otherwise it grows by ticks on every
        // call.
        if (sequence.atEnd((byte) -32)) {
            state.setDelay(0, (short) 256);
        } else {
            state.setDelay(state.getDelay(620507548) + ticks, (short) 256);
        }
        // Frame-count based sequences advance through FloorUnderlay, and all others through
        // SceneRegion. Their flags are merged into the result.
        if (!sequence.isFrameCountBased(-707819531)) {
            flags |= SceneRegion.advanceCursor(state, ticks, frameListener, (byte) 86);
        } else {
            flags |= FloorUnderlay.stepFrames(state, ticks, frameListener, -550314696);
        }
        return flags;
    }

    /**
     * Follows the same steps as stepForward and differs only in the constant arguments passed to
     * the calls it makes.
     */
    public static int stepForwardAlt(AnimationState state, int ticks, StepListener frameListener) {
        int flags = 0;
        if (!state.hasSequence(884942233)) {
            state.setDelay(0, (short) 256);
            return flags;
        }
        Animation sequence = state.getSequenceAt(545739500);
        if (-1 == sequence.loopOffset * 780273437) {
            flags |= FLAG_EMPTY;
        }
        if (sequence.atEnd((byte) 25)) {
            state.setDelay(0, (short) 256);
        } else {
            state.setDelay(state.getDelay(546588811) + ticks, (short) 256);
        }
        if (!sequence.isFrameCountBased(1276374030)) {
            flags |= SceneRegion.advanceCursor(state, ticks, frameListener, (byte) -59);
        } else {
            flags |= FloorUnderlay.stepFrames(state, ticks, frameListener, 2016059172);
        }
        return flags;
    }

    /**
     * Advances one frame per tick, wraps by the loop offset product, and finishes the track when
     * the cycle count reaches the maxLoops product.
     */
    static int seekFrames(AnimationState animationState, int ticks, StepListener frameListener) {
        int flags = 0;
        Animation sequence = animationState.getSequenceAt(-1965677411);
        // When the loop offset product is zero or less, ticks are used unchanged. When ticks are
        // zero or less, the loop is skipped and the current position is written back as it is.
        if (780273437 * sequence.loopOffset > 0 && ticks > 0) {
            // Trims ticks to the range 1..(loopOffset * 780273437), so the loop takes at most one pass
            // of steps. With a product of 5 and ticks = 12, 11 / 5 * 5 = 10 is removed, leaving 2.
            ticks -= (ticks - 1) / (780273437 * sequence.loopOffset) * (sequence.loopOffset * 780273437);
        }
        int frame = AnimationState.getFrame(animationState, -1431102927);
        int cycle = animationState.getCycle(-557190630);
        while (ticks > 0) {
            --ticks;
            ++frame;
            flags |= FLAG_STEPPED;
            // Once FLAG_FINISHED is set, the listener is not called again, but stepping continues
            // until the ticks run out. This first call can receive a frame equal to the frame
            // count, because it happens before the wrap check.
            if (0 == (flags & FLAG_FINISHED) && frameListener != null) {
                frameListener.onFrame(sequence, frame, -630398320);
            }
            int frameCount;
            if (frame >= (frameCount = sequence.getFrameCount(-1509908899))) {
                ++cycle;
                flags |= FLAG_LOOPED;
                // With 10 frames and a product of 4, frame 10 becomes 6, so the listener hears of
                // frame 10 and then frame 6.
                frame -= 780273437 * sequence.loopOffset;
                if (cycle >= sequence.maxLoops * -1013782557) {
                    flags |= FLAG_FINISHED;
                }
                // If subtracting the frame count leaves the frame outside 0..limit-1, it is
                // clamped to 0 and the track counts as finished.
                if (frame < 0 || frame >= frameCount) {
                    // With a product of 0 the frame stays at the frame count, so this branch
                    // finishes the track and restarts it at frame 0.
                    flags |= FLAG_FINISHED;
                    frame = 0;
                }
                if (0 == (flags & FLAG_FINISHED) && frameListener != null) {
                    frameListener.onFrame(sequence, frame, 1679551068);
                }
            }
        }
        // Frame and cycle are stored only here, after the loop, so an exception thrown by the
        // listener leaves the state unchanged.
        animationState.setFrameCycle(frame, cycle, -1787458532);
        return flags;
    }

    /**
     * Advances by time instead of one frame per tick. Each frame lasts frameDurations[frame]
     * ticks, and the leftover time is stored as the sub-frame.
     */
    static int seekSubFrames(AnimationState animationState, int ticks, StepListener frameListener) {
        int flags = 0;
        Animation sequence = animationState.getSequenceAt(-1188339784);
        // Ticks are reduced modulo the loop length product only when both the loop offset and loop
        // length products are positive. For example, a length of 7 and 16 ticks leave 2.
        if (sequence.loopOffset * 780273437 > 0 && sequence.loopLength * 86449255 > 0) {
            ticks %= sequence.loopLength * 86449255;
        }
        int frame = AnimationState.getFrame(animationState, 481257475);
        int subFrame = AnimationState.getSubFrameAt(animationState, -1840133392);
        int cycle = animationState.getCycle(35866272);
        // A stored frame past the end of frameIds restarts at frame 0 with no sub-frame time,
        // which keeps the first frameDurations lookup in range.
        if (frame >= sequence.frameIds.length) {
            subFrame = 0;
            frame = 0;
        }
        int remaining = subFrame + ticks;
        // Carries the accumulated sub-frame time across frames while it is strictly greater than
        // the current frame's delay. With delays {3, 4}, start frame 0 at sub-frame 1 and ticks = 5,
        // the total is 6, so the walk ends on frame 1 at sub-frame 3.
        while (remaining > sequence.frameDurations[frame]) {
            remaining -= sequence.frameDurations[frame];
            ++frame;
            flags |= FLAG_STEPPED;
            if ((flags & FLAG_FINISHED) == 0 && frameListener != null) {
                frameListener.onFrame(sequence, frame, 549526393);
            }
            if (frame >= sequence.frameIds.length) {
                ++cycle;
                flags |= FLAG_LOOPED;
                // The check below keeps the frame within 0 to frameIds.length - 1 after the wrap,
                // so the next frameDurations lookup in the loop condition uses that range.
                frame -= 780273437 * sequence.loopOffset;
                if (cycle >= -1013782557 * sequence.maxLoops) {
                    flags |= FLAG_FINISHED;
                }
                if (frame < 0 || frame >= sequence.frameIds.length) {
                    flags |= FLAG_FINISHED;
                    frame = 0;
                }
                if (0 == (flags & FLAG_FINISHED) && frameListener != null) {
                    frameListener.onFrame(sequence, frame, -1198076194);
                }
            }
        }
        // The leftover time becomes the new sub-frame, so a later call resumes partway through the
        // frame. Leftover time equal to the frame's delay stays on the current frame, because the
        // loop test is strict.
        animationState.setFrameState(frame, remaining, cycle, (byte) -32);
        return flags;
    }

    /**
     * Constructing always throws Error, so no instance can be made and the class is used through
     * its static methods.
     */
    TrackSeeker() throws Throwable {
        throw new Error();
    }

    /**
     * Performs the same frame-by-frame walk as seekFrames, with different constant arguments in
     * its calls.
     */
    static int seekFramesB(AnimationState animationState, int ticks, StepListener frameListener) {
        int flags = 0;
        Animation sequence = animationState.getSequenceAt(-1407240925);
        if (780273437 * sequence.loopOffset > 0 && ticks > 0) {
            ticks -= (ticks - 1) / (780273437 * sequence.loopOffset) * (sequence.loopOffset * 780273437);
        }
        int frame = AnimationState.getFrame(animationState, 1592467296);
        int cycle = animationState.getCycle(-449756272);
        while (ticks > 0) {
            --ticks;
            ++frame;
            flags |= FLAG_STEPPED;
            if (0 == (flags & FLAG_FINISHED) && frameListener != null) {
                frameListener.onFrame(sequence, frame, 584011578);
            }
            int frameCount;
            if (frame >= (frameCount = sequence.getFrameCount(-1509908899))) {
                ++cycle;
                flags |= FLAG_LOOPED;
                frame -= 780273437 * sequence.loopOffset;
                if (cycle >= sequence.maxLoops * -1013782557) {
                    flags |= FLAG_FINISHED;
                }
                if (frame < 0 || frame >= frameCount) {
                    flags |= FLAG_FINISHED;
                    frame = 0;
                }
                if (0 == (flags & FLAG_FINISHED) && frameListener != null) {
                    frameListener.onFrame(sequence, frame, 1397593300);
                }
            }
        }
        animationState.setFrameCycle(frame, cycle, -1078050970);
        return flags;
    }

    /**
     * Performs the same frame-by-frame walk as seekFrames, including the tick trimming and the
     * wrap and finish rules, and differs only in the constant arguments it passes.
     */
    static int seekFramesC(AnimationState animationState, int ticks, StepListener frameListener) {
        int flags = 0;
        Animation sequence = animationState.getSequenceAt(1933871695);
        if (780273437 * sequence.loopOffset > 0 && ticks > 0) {
            ticks -= (ticks - 1) / (780273437 * sequence.loopOffset) * (sequence.loopOffset * 780273437);
        }
        int frame = AnimationState.getFrame(animationState, -314314164);
        int cycle = animationState.getCycle(1364351);
        while (ticks > 0) {
            --ticks;
            ++frame;
            flags |= FLAG_STEPPED;
            if (0 == (flags & FLAG_FINISHED) && frameListener != null) {
                frameListener.onFrame(sequence, frame, 1308887512);
            }
            int frameCount;
            if (frame >= (frameCount = sequence.getFrameCount(-1509908899))) {
                ++cycle;
                flags |= FLAG_LOOPED;
                frame -= 780273437 * sequence.loopOffset;
                if (cycle >= sequence.maxLoops * -1013782557) {
                    flags |= FLAG_FINISHED;
                }
                if (frame < 0 || frame >= frameCount) {
                    flags |= FLAG_FINISHED;
                    frame = 0;
                }
                if (0 == (flags & FLAG_FINISHED) && frameListener != null) {
                    frameListener.onFrame(sequence, frame, -404385462);
                }
            }
        }
        animationState.setFrameCycle(frame, cycle, -1633427180);
        return flags;
    }
}
