/*
 * Tracks one actor's animation: the current id and its loaded sequence, the frame and sub-frame
 * within it, a cycle counter and a delay. Setting an id of zero or more loads the sequence through
 * SequenceLoader and zeroes the delay, while a negative id clears the id, sequence and frame. The
 * setAnimationInternal path then reports the change through notifyChanged, which either flags the
 * actor or posts an AnimationChanged event. Many members are further ways to do the same reads,
 * writes, copies and delay range tests. A CRC helper and a few render and cache helpers also live
 * in the class.
 */
package unnamed;

import net.runelite.api.events.AnimationChanged;

// Integer fields are stored multiplied by constants; reads and writes encode and decode them.
public class AnimationState {
    /**
     * Actor that notifyChanged flags or reports; while this is null, animation changes are applied
     * with no notification at all.
     */
    public Canvas actor;
    public static final int LIMIT = 30;
    /**
     * Shared instance holding the field defaults below; any write to it is seen by every holder of
     * this reference.
     */
    public static final AnimationState EMPTY = new AnimationState();
    /**
     * Starts at the same stored value that the negative-id branch of setAnimationId writes, so a
     * fresh state reads like a cleared one.
     */
    int animationId = 1457597965;
    Animation sequence = null;
    int subFrame;
    /**
     * Starts as the stored form of -1 (1085309643 × -1), the marker that setAnimationId checks to
     * move the frame to 0 when the first real sequence arrives.
     */
    int frame = -1085309643;
    /**
     * Zero stays zero under any multiplier, which is why the clear methods store 0 here and in
     * frame and sub-frame without encoding it.
     */
    int cycle = 0;
    int delay = 0;

    public int getAnimationId() {
        return this.animationId * 163458875;
    }

    public void resetCycle() {
        this.cycle = 0;
    }

    /**
     * When a sequence is set, guard must be above -1629636553 or this throws IllegalStateException.
     * Every shown caller passes a larger value.
     */
    public boolean hasSequence(int guard) {
        try {
            boolean result;
            // True whenever a sequence reference is held; unlike hasValidFrame, it does not ask
            // whether that sequence has loaded.
            if (null != this.sequence) {
                if (guard <= -1629636553) {
                    throw new IllegalStateException();
                }

                result = true;
            } else {
                result = false;
            }

            return result;
        } catch (RuntimeException e) {
            // Any runtime failure, including the guard check above, is rethrown as whatever
            // ExceptionHelper.wrapError builds from it and a method tag.
            throw ExceptionHelper.wrapError(e, "qa.av(" + ')');
        }
    }

    public static void resetState(AnimationState state) {
        if (state == null) {
            state.randomizeFrameState();
            return;
        }
        // Zeroes frame, sub-frame and cycle but keeps id, sequence and delay, so the same
        // animation restarts from its first frame.
        state.frame = 0;
        state.subFrame = 0;
        state.cycle = 0;
    }

    public void clearFrames() {
        this.frame = 0;
        this.subFrame = 0;
        this.cycle = 0;
    }

    public int getAnimationIdCopy(byte guard) {
        try {
            return this.animationId * 163458875;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "qa.ah(" + ')');
        }
    }

    int getCycle(int guard) {
        try {
            return 1280363601 * this.cycle;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "qa.as(" + ')');
        }
    }

    int getCycleRaw() {
        return 1280363601 * this.cycle;
    }

    public void clearCycle(int guard) {
        try {
            this.cycle = 0;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "qa.af(" + ')');
        }
    }

    public int getDelay(int guard) {
        try {
            return this.delay * 1923491099;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "qa.al(" + ')');
        }
    }

    public void setFrames(int newFrame, int newSubFrame, int newCycle) {
        this.setFrameState(newFrame, newSubFrame, newCycle, (byte) 50);
    }

    void setDelay(int newDelay, short guard) {
        try {
            // This write constant must stay paired with the read constant in getDelay, or reads
            // stop returning what was written.
            this.delay = newDelay * -985092845;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "qa.au(" + ')');
        }
    }

    public Animation getSequence() {
        return this.sequence;
    }

    void setFrameState(int newFrame, int newSubFrame, int newCycle, byte guard) {
        try {
            // Each counter has its own write constant; the matching read constants are the ones in
            // getFrameIndex, getSubFrame and getCycleRaw.
            this.frame = 1085309643 * newFrame;
            this.subFrame = newSubFrame * -585264133;
            this.cycle = -1189872463 * newCycle;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "qa.aa(" + ')');
        }
    }

    public static int getFrame(AnimationState state, int guard) {
        if (state == null) {
            return state.getCycleValue(guard);
        }
        try {
            // A decoded -1 here is the unset marker written by a negative id.
            return 249909987 * state.frame;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "qa.aw(" + ')');
        }
    }

    public static void setFrameAndCycle(AnimationState state, int newFrame, int newCycle) {
        if (state == null) {
            state.resetToDefault();
            return;
        }
        // Only frame and cycle are replaced; sub-frame and delay keep their old values.
        state.frame = 1085309643 * newFrame;
        state.cycle = newCycle * -1189872463;
    }

    public static boolean isInRange(AnimationState state, int delayLimit) {
        if (state == null) {
            state.getFrameIndex();
        }
        // Short-circuits, so without a sequence the delay is never read. With delayLimit 5, a
        // decoded delay of 3 gives true, while 0 or 5 give false because both bounds are
        // exclusive.
        return state.hasSequence(716743426) && state.delay * 1923491099 > 0 && state.delay * 1923491099 < delayLimit;
    }

    public void setAnimation(int id) {
        // Passes a guard other than 1557095087, so the id is applied before the change is
        // reported.
        setAnimationInternal(this, id, -1465097885);
    }

    void setFrameCycle(int newFrame, int newCycle, int guard) {
        try {
            this.frame = 1085309643 * newFrame;
            this.cycle = newCycle * -1189872463;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "qa.ai(" + ')');
        }
    }

    public void randomizeFrame(int guard) {
        try {
            // With no sequence the frame state stays as it is.
            if (this.sequence != null) {
                if (!this.sequence.isFrameCountBased(1716803727)) {
                    // Picks a uniform frame index in [0, frameIds.length) and stores it encoded;
                    // the next line decodes it again to look up that frame's duration. With 4
                    // frames and a draw of 0.6, the frame becomes 2.
                    this.frame = (int) (Math.random() * (double) this.sequence.frameIds.length) * 1085309643;
                    // Sub-frame is uniform in [0, duration of the chosen frame); a duration of 5
                    // and a draw of 0.3 give 1. This must follow the frame write because it
                    // indexes with the new frame.
                    this.subFrame = (int) (Math.random() * (double) this.sequence.frameDurations[249909987 * this.frame]) * -585264133;
                } else {
                    // For a sequence that counts its frames the other way, only the frame is
                    // drawn, from getFrameCount, and the sub-frame keeps its old value.
                    this.frame = (int) (Math.random() * (double) this.sequence.getFrameCount(-1509908899)) * 1085309643;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "qa.aq(" + ')');
        }
    }

    public void copyFrom(AnimationState source) {
        // Stored values are copied as they are, which works because both instances use one
        // encoding; the Animation reference is shared, so both states then point to the same
        // object.
        this.sequence = source.sequence;
        this.animationId = source.animationId * 1;
        this.subFrame = 1 * source.subFrame;
        this.frame = 1 * source.frame;
        this.cycle = 1 * source.cycle;
        this.delay = 1 * source.delay;
    }

    public void clearAnimation(int guard) {
        try {
            // A negative id clears the id, sequence and frame and then reports the change.
            setAnimationInternal(this, -1, 406376876);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "qa.ag(" + ')');
        }
    }

    public boolean isReady(int minDelay) {
        // Passes a guard other than 1295242563, so this returns the range test instead of
        // throwing.
        return isInRangeAndValid(this, minDelay, -19746732);
    }

    public void copyState(AnimationState source) {
        this.sequence = source.sequence;
        this.animationId = source.animationId * 1;
        this.subFrame = 1 * source.subFrame;
        this.frame = 1 * source.frame;
        this.cycle = 1 * source.cycle;
        this.delay = 1 * source.delay;
    }

    public void stop() {
        setAnimationInternal(this, -1, 1387115373);
    }

    public void stopAll() {
        setAnimationInternal(this, -1, -771801305);
    }

    /**
     * Changes the animation and then reports it. An id of zero or more loads that sequence and
     * resets the delay, but only when it differs from the current id. A negative id clears the id,
     * the sequence and the frame, and leaves the sub-frame, cycle and delay as they were. When
     * guard is 1557095087, it only reports and changes nothing.
     */
    public static void setAnimationInternal(AnimationState state, int id, int guard) {
        if (state == null) {
            state.setAnimationById(id, id);
            return;
        }
        try {
            if (id >= 0) {
                if (guard == 1557095087) {
                    state.notifyChanged(id);
                    return;
                }
                // Reapplying the current id does nothing here, so a running animation is not
                // reloaded and its delay is not zeroed, yet the change is still reported below.
                if (state.animationId * 163458875 != id) {
                    state.animationId = id * -1457597965;
                    state.sequence = SequenceLoader.load(id, -1105784952);
                    state.delay = 0;
                    // Only a frame still at the unset marker -1 moves to 0; any other frame
                    // carries over into the new sequence.
                    if (-1 == 249909987 * state.frame) {
                        if (guard == 1557095087) {
                            throw new IllegalStateException();
                        }

                        state.frame = 0;
                    }
                }
            } else {
                // These are the stored forms of -1 for the id and the frame, the same values the
                // field initialisers use.
                state.animationId = 1457597965;
                state.sequence = null;
                state.frame = -1085309643;
            }

            // Both branches reach this line, so clearing the animation also notifies.
            state.notifyChanged(id);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "qa.az(" + ')');
        }
    }

    public void notifyChanged(int id) {
        if (this.actor == null) {
            return;
        }
        // Either flag the change on the actor for later, or post the event right away
        if (Canvas.deferAnimationEvents) {
            // ORs in bit 2 so other pending flags survive; setting it again before they are
            // handled has no further effect.
            this.actor.pendingEventFlags |= 2;
        } else {
            AnimationChanged event = new AnimationChanged();
            // The event holds the actor, not the id that was passed in.
            event.setActor(actor);
            Client.instance.getCallbacks().post(event);
        }
    }

    public static int getSubFrameOf(AnimationState state) {
        return state.subFrame * 1668710195;
    }

    public int getSubFrame() {
        return this.subFrame * 1668710195;
    }

    public boolean isLoaded() {
        // True for any held sequence, whether or not it has loaded; isFinished is the one that
        // asks the sequence.
        return null != this.sequence;
    }

    public boolean isSet() {
        return null != this.sequence;
    }

    public static void randomizeFrames(AnimationState state) {
        // Same ranges and the same frame-before-sub-frame order as randomizeFrame.
        if (state.sequence != null) {
            if (!state.sequence.isFrameCountBased(-1410798403)) {
                state.frame = (int) (Math.random() * (double) state.sequence.frameIds.length) * 1085309643;
                state.subFrame = (int) (Math.random() * (double) state.sequence.frameDurations[249909987 * state.frame]) * -585264133;
            } else {
                state.frame = (int) (Math.random() * (double) state.sequence.getFrameCount(-1509908899)) * 1085309643;
            }
        }
    }

    public static void copyStateFrom(AnimationState state, AnimationState source) {
        if (state == null) {
            state.copyFrom(state);
            return;
        }
        // Values flow from source into state.
        state.sequence = source.sequence;
        state.animationId = source.animationId * 1;
        state.subFrame = 1 * source.subFrame;
        state.frame = 1 * source.frame;
        state.cycle = 1 * source.cycle;
        state.delay = 1 * source.delay;
    }

    public static void setDelayOf(AnimationState state, int value) {
        if (state == null) {
            state.hasValidFrame(value);
        }
        // Writes any value, zero and negatives included; the delay range tests report false for
        // those.
        state.delay = value * -985092845;
    }

    public boolean isInDelayRange(int delayLimit) {
        // Both bounds exclusive, the same test as isInRange.
        return this.hasSequence(323221736) && this.delay * 1923491099 > 0 && this.delay * 1923491099 < delayLimit;
    }

    public Animation getSequenceRef() {
        return this.sequence;
    }

    public int getIdRaw() {
        return this.animationId * 163458875;
    }

    public int getFrameIndex() {
        return 249909987 * this.frame;
    }

    public int getFrameIndexRaw() {
        return 249909987 * this.frame;
    }

    public Animation getSequenceCopy() {
        return this.sequence;
    }

    public static boolean hasValidSequence(AnimationState state, int value) {
        if (state == null) {
            return state.hasValidFrame(value);
        }
        try {
            if (null != state.sequence) {
                // With a sequence present, value must be above 687824853 or this throws.
                if (value <= 687824853) {
                    throw new IllegalStateException();
                }

                // Only a held sequence whose isLoaded check fails gives false; having no sequence
                // counts as valid.
                if (!state.sequence.isLoaded((byte) -114)) {
                    return false;
                }

                if (value <= 687824853) {
                    throw new IllegalStateException();
                }
            }

            return true;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "qa.an(" + ')');
        }
    }

    public void resetFramesOnly() {
        this.frame = 0;
        this.subFrame = 0;
        this.cycle = 0;
    }

    public void zeroFrames() {
        this.frame = 0;
        this.subFrame = 0;
        this.cycle = 0;
    }

    public void randomizeFrameState() {
        if (this.sequence != null) {
            if (!this.sequence.isFrameCountBased(-370818893)) {
                this.frame = (int) (Math.random() * (double) this.sequence.frameIds.length) * 1085309643;
                this.subFrame = (int) (Math.random() * (double) this.sequence.frameDurations[249909987 * this.frame]) * -585264133;
            } else {
                this.frame = (int) (Math.random() * (double) this.sequence.getFrameCount(-1509908899)) * 1085309643;
            }
        }
    }

    public boolean isFinished() {
        // True with no sequence, otherwise the sequence's own isLoaded answer.
        return null == this.sequence || this.sequence.isLoaded((byte) -34);
    }

    public void clearCycleA() {
        this.cycle = 0;
    }

    public void clearCycleB() {
        this.cycle = 0;
    }

    // Table-driven CRC over bytes [start, end)
    public static int computeCrc(byte[] data, int start, int end, byte guard) {
        try {
            // The register starts at all ones and is inverted at the end, so an empty range (start
            // equal to end) returns ~(-1), which is 0.
            int crc = -1;

            // Covers start inclusive to end exclusive; an index outside data throws
            // ArrayIndexOutOfBoundsException, which is rethrown wrapped.
            for (int i = start; i < end; ++i) {
                // A guard of 1 throws on the first byte, but an empty range still returns
                // normally.
                if (guard == 1) {
                    throw new IllegalStateException();
                }

                // Shifts right without sign extension and mixes in one byte per step; masking with
                // 255 drops the sign bits that a negative byte brings in, so the table index stays
                // within 0 to 255.
                crc = crc >>> 8 ^ ByteBuffer.CRC_TABLE[(crc ^ data[i]) & 255];
            }

            return ~crc;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "qa.bi(" + ')');
        }
    }

    /**
     * guard plays no part in the result, and this returns the same reference as getSequence.
     */
    public Animation getSequenceAt(int guard) {
        try {
            return this.sequence;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "qa.ae(" + ')');
        }
    }

    public static boolean isDelayInRange(AnimationState state, int delayLimit) {
        if (state == null) {
            state.getFrameIndex();
        }
        return state.hasSequence(-1629519098) && state.delay * 1923491099 > 0 && state.delay * 1923491099 < delayLimit;
    }

    public void resetAll(int guard) {
        try {
            this.frame = 0;
            this.subFrame = 0;
            this.cycle = 0;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "qa.ar(" + ')');
        }
    }

    public void setAnimationId(int id) {
        // Same id rules as setAnimationInternal, but nothing is reported, so listeners are not
        // told of this change.
        if (id >= 0) {
            if (this.animationId * 163458875 != id) {
                this.animationId = id * -1457597965;
                this.sequence = SequenceLoader.load(id, -1886085009);
                this.delay = 0;
                if (-1 == 249909987 * this.frame) {
                    this.frame = 0;
                }
            }
        } else {
            this.animationId = 1457597965;
            this.sequence = null;
            this.frame = -1085309643;
        }
    }
    void setFrameStateA(int newFrame, int newSubFrame, int newCycle) {
        this.frame = 1085309643 * newFrame;
        this.subFrame = newSubFrame * -585264133;
        this.cycle = -1189872463 * newCycle;
    }

    void setFrameStateB(int newFrame, int newSubFrame, int newCycle) {
        this.frame = 1085309643 * newFrame;
        this.subFrame = newSubFrame * -585264133;
        this.cycle = -1189872463 * newCycle;
    }

    public static void copyStateTo(AnimationState state, AnimationState target) {
        if (state == null) {
            state.clearFrames();
            return;
        }
        // Despite the parameter names, values flow from target into state.
        state.sequence = target.sequence;
        state.animationId = target.animationId * 1;
        state.subFrame = 1 * target.subFrame;
        state.frame = 1 * target.frame;
        state.cycle = 1 * target.cycle;
        state.delay = 1 * target.delay;
    }

    /**
     * Same test as isInRange, but once a sequence is present a guard of 1295242563 throws at each
     * step instead of returning.
     */
    public static boolean isInRangeAndValid(AnimationState state, int delayLimit, int guard) {
        if (state == null) {
            return state.isReadyAt(delayLimit, delayLimit);
        }
        try {
            // hasSequence gets a guard above its threshold, so at this step only a missing
            // sequence makes the result false.
            if (state.hasSequence(1079594790)) {
                if (guard == 1295242563) {
                    throw new IllegalStateException();
                }

                if (state.delay * 1923491099 > 0) {
                    if (guard == 1295242563) {
                        throw new IllegalStateException();
                    }

                    // With delayLimit 10, a decoded delay of 9 returns true, while a delay of 10
                    // falls through to false.
                    if (state.delay * 1923491099 < delayLimit) {
                        if (guard == 1295242563) {
                            throw new IllegalStateException();
                        }

                        return true;
                    }
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "qa.ax(" + ')');
        }
    }
    void setFrameStateC(int newFrame, int newSubFrame, int newCycle) {
        this.frame = 1085309643 * newFrame;
        this.subFrame = newSubFrame * -585264133;
        this.cycle = -1189872463 * newCycle;
    }

    void setFrameStateD(int newFrame, int newSubFrame, int newCycle) {
        this.frame = 1085309643 * newFrame;
        this.subFrame = newSubFrame * -585264133;
        this.cycle = -1189872463 * newCycle;
    }

    void setFrameAndCycleB(int newFrame, int newCycle) {
        // Only frame and cycle change; the sub-frame is kept.
        this.frame = 1085309643 * newFrame;
        this.cycle = newCycle * -1189872463;
    }

    public static boolean isDelayInRange2(AnimationState state, int delayLimit) {
        if (state == null) {
            state.getSubFrameIndex(delayLimit);
        }
        return state.hasSequence(-1376992746) && state.delay * 1923491099 > 0 && state.delay * 1923491099 < delayLimit;
    }

    public int getDelayValue() {
        return this.delay * 1923491099;
    }

    public void randomizeFrameAgain() {
        if (this.sequence != null) {
            if (!this.sequence.isFrameCountBased(1879597650)) {
                this.frame = (int) (Math.random() * (double) this.sequence.frameIds.length) * 1085309643;
                this.subFrame = (int) (Math.random() * (double) this.sequence.frameDurations[249909987 * this.frame]) * -585264133;
            } else {
                this.frame = (int) (Math.random() * (double) this.sequence.getFrameCount(-1509908899)) * 1085309643;
            }
        }
    }

    public void copyFromState(AnimationState source, int guard) {
        try {
            this.sequence = source.sequence;
            this.animationId = source.animationId * 1;
            this.subFrame = 1 * source.subFrame;
            this.frame = 1 * source.frame;
            this.cycle = 1 * source.cycle;
            this.delay = 1 * source.delay;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "qa.ak(" + ')');
        }
    }

    public void resetToDefault() {
        // Goes through clearAnimation, so the clearing is also reported.
        this.clearAnimation(-94627265);
    }

    /**
     * A guard of 1557095087 resets the frame counters and returns without loading anything.
     */
    public void setAnimationById(int id, int guard) {
        try {
            if (id >= 0) {
                if (guard == 1557095087) {
                    // resetAll receives the id as its guard; the id, sequence and delay are not
                    // touched on this path.
                    this.resetAll(id);
                    return;
                }

                if (this.animationId * 163458875 != id) {
                    this.animationId = id * -1457597965;
                    this.sequence = SequenceLoader.load(id, -1105784952);
                    this.delay = 0;
                    if (-1 == 249909987 * this.frame) {
                        if (guard == 1557095087) {
                            throw new IllegalStateException();
                        }

                        this.frame = 0;
                    }
                }
            } else {
                this.animationId = 1457597965;
                this.sequence = null;
                this.frame = -1085309643;
            }

            // Runs after each path except the early return: a new or repeated id gets a random
            // start frame, while after a negative id the sequence is null and nothing changes. No
            // notification is sent.
            this.randomizeFrame(id);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "qa.az(" + ')');
        }
    }

    public static int getSubFrameAt(AnimationState state, int guard) {
        if (state == null) {
            return state.getSubFrameIndex(guard);
        }
        try {
            return state.subFrame * 1668710195;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "qa.ay(" + ')');
        }
    }

    public int getCycleValue(int guard) {
        try {
            return this.cycle * 1280363601;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "qa.al(" + ')');
        }
    }

    public int getSubFrameIndex(int guard) {
        try {
            return 1668710195 * this.subFrame;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "qa.as(" + ')');
        }
    }

    public boolean hasValidFrame(int guard) {
        try {
            if (null != this.sequence) {
                // Reached only with a sequence present; a guard at or below 687824853 throws, and
                // the wrapped error escapes.
                if (guard <= 687824853) {
                    throw new IllegalStateException();
                }

                if (!this.sequence.isLoaded((byte) -114)) {
                    return false;
                }

                if (guard <= 687824853) {
                    throw new IllegalStateException();
                }
            }

            return true;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "qa.an(" + ')');
        }
    }

    public boolean isReadyAt(int delayLimit, int guard) {
        // Instance form of isInRangeAndValid: false without a sequence or when the delay is
        // outside (0, delayLimit), and throwing for guard 1295242563 once a sequence is present.
        try {
            if (this.hasSequence(1079594790)) {
                if (guard == 1295242563) {
                    throw new IllegalStateException();
                }

                if (this.delay * 1923491099 > 0) {
                    if (guard == 1295242563) {
                        throw new IllegalStateException();
                    }

                    if (this.delay * 1923491099 < delayLimit) {
                        if (guard == 1295242563) {
                            throw new IllegalStateException();
                        }

                        return true;
                    }
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "qa.ax(" + ')');
        }
    }


    static final boolean isClientFlag(byte guard) {
        try {
            // Reads the static client.clientFlag afresh on every call.
            return client.clientFlag;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "qa.ej(" + ')');
        }
    }

    static final boolean drawAnimated(Model model, int x, int y, int z, int yaw, float cameraX, float cameraY, float cameraZ, float zoom, int centreX, int centreY, int near, int guard) {
        try {
            // While the render context is inactive nothing is drawn, and this returns false
            // without touching the view parameters.
            if (!RenderContext.isActive(111268947)) {
                return false;
            } else {
                // ViewParams.set runs before ModelRenderer.draw, and the draw's result becomes the
                // return value.
                ViewParams.set(cameraX, cameraY, cameraZ, zoom, centreX, centreY, near, -98299408);
                return ModelRenderer.draw(model, x, y, z, yaw, (byte) -77);
            }
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "qa.ai(" + ')');
        }
    }

    public static boolean isReady2(CacheSegments cacheSegments) {
        // The answer comes only from the archive's isComplete.
        return cacheSegments.archive.isComplete();
    }
}
