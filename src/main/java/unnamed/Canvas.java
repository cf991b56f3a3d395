/*
 * Models an actor whose sequence state lives in animState and whose bone pose lives in renderer.
 * advance steps the sequence and stops it when it finishes; for a loaded skeletal sequence it
 * poses every bone and records the posed frame in posedAt. getBonePose reads that pose back under
 * the client lock and relies on posedAt to say whether a pose exists. Spot animations step
 * separately through advanceSpotAnim, and both reset and advance's finish branch clear posedAt, so
 * an old pose is not reported.
 */
package unnamed;

import net.runelite.api.Actor;

/**
 * An actor: something in a world view that plays sequences (an NPC). Its sequence state reports
 * changes to the host; a skeletal sequence poses the actor's bones into its renderer's layers.
 */
public class Canvas implements Actor {

    /** While set, a sequence change only marks the actor (bit 2 of pendingEventFlags) instead of
     * posting AnimationChanged. */
    static boolean deferAnimationEvents;

    int pendingEventFlags;
    final AnimationState animState = new AnimationState();
    /** The layers the bones of a skeletal sequence are posed into, one per bone. */
    final DefinitionStore renderer = new DefinitionStore();
    /** The TrackSeeker flags of the last step: 1 looped, 2 finished, 4 stepped, 8 no loop. */
    int stepFlags;
    /** The frame (with the tick fraction) the bones were last posed at, or -1. */
    double posedAt = -1;
    /** Its display state (an overlay and its id) and its stats, once the server sends them. */
    Block state;
    PlayerStats stats;

    /** The spot animation the actor carries (SPOT_ANIM), or null. */
    SpotAnimEntity spotAnim;
    /** Which way the actor faces, in 1/16384 turns; its spot animation turns with it. */
    int orientation;
    /** A colour (16-bit HSL) the actor's models are highlighted in, 0 for none. */
    int highlight;
    /** How far up (negative y) the actor's models are drawn. */
    int drawOffset;
    /** 1 while the actor is drawn translucent. */
    int status;

    public Canvas() {
        this.animState.actor = this;
    }

    /**
     * Plays the sequence ticks further; one that finishes stops. A skeletal sequence whose
     * keyframe animation is ready then poses every bone at its frame.
     */
    void advance(int ticks) {
        // With no sequence, nothing is stepped or posed.
        if (!this.animState.hasSequence(0)) {
            return;
        }
        // Zero or negative ticks skip the step but still pose at the current frame, so advance(0)
        // refreshes the pose.
        if (ticks > 0) {
            this.stepFlags = TrackSeeker.stepForward(this.animState, ticks, null);
            // A finished sequence stops and its pose is dropped; nothing is posed at its last
            // frame.
            if ((this.stepFlags & TrackSeeker.FLAG_FINISHED) != 0) {
                this.animState.stop();
                this.posedAt = -1;
                return;
            }
        }
        Animation sequence = this.animState.getSequenceAt(0);
        // Cleared before posing, so a sequence that is not skeletal or not loaded leaves no old
        // pose behind for getBonePose.
        this.posedAt = -1;
        if (sequence.isFrameCountBased(0) && sequence.isLoaded((byte) 0)) {
            Animation2 keyframes = Animation2.loadCached(sequence.keyframeId);
            int frame = AnimationState.getFrame(this.animState, 0);
            AnimSkeleton[] bones = keyframes.skeleton.skeletonInfo.bones;
            // The bone index is also the renderer layer index, one layer per bone.
            for (int bone = 0; bone < bones.length; bone++) {
                keyframes.drawFrame(this.renderer, frame, bones[bone], bone, 0);
            }
            // Set only after every bone has been posed, so a non-negative posedAt means a complete
            // pose.
            this.posedAt = frame + Constants.frameFraction;
        }
    }

    /** How many spot animations the actor carries. */
    int getCount(byte guard) {
        // At most one spot animation is held, so the count is 0 or 1.
        return this.spotAnim != null ? 1 : 0;
    }

    int getStatus(byte guard) {
        return this.status;
    }

    int getYaw(int guard) {
        return this.orientation;
    }

    int getTint(int guard) {
        return this.highlight;
    }

    int getOffset(int guard) {
        return this.drawOffset;
    }

    /**
     * Plays the actor's spot animation ticks further once the game cycle has reached its start;
     * one that passes its end is cleared and dropped (one without a sequence stays as it is).
     */
    void advanceSpotAnim(int ticks) {
        SpotAnimEntity spot = this.spotAnim;
        // Returns early before the start cycle, so a delayed spot animation does not advance ahead
        // of time; client.gameCycle is kept encoded.
        if (spot == null || ticks <= 0 || client.gameCycle * -1675823537 < spot.getStartCycle()) {
            return;
        }
        // Only the FLAG_LOOPED bit of the step result is tested here.
        if ((TrackSeeker.stepForward(spot.animState, ticks, null) & TrackSeeker.FLAG_LOOPED) != 0) {
            // Clears slot 0 of the spot's own state before the actor drops its reference.
            spot.animState.clearAnimation(0);
            this.spotAnim = null;
        }
    }

    @Override
    public int getAnimation() {
        return this.animState.getAnimationId();
    }

    @Override
    public int getAnimationFrame() {
        return AnimationState.getFrame(this.animState, 0);
    }

    @Override
    public int getAnimationSubFrame() {
        return this.animState.getSubFrame();
    }

    @Override
    public int getAnimationCycle() {
        return this.animState.getCycle(0);
    }

    /**
     * The bone's pose as last posed, composed with its parents' (AnimSkeleton.getModelFrame), or
     * null while nothing is posed.
     */
    @Override
    public String getBonePose(int bone) {
        // Reads the sequence and the renderer while holding the client instance's lock, so other
        // code working under that lock cannot interleave with the read.
        synchronized (Client.instance) {
            Animation sequence = this.animState.getSequenceAt(0);
            // All three checks are needed: a negative posedAt means there is no pose, and a null
            // or non-skeletal sequence has no keyframe id to load bones from.
            if (this.posedAt < 0 || sequence == null || !sequence.isFrameCountBased(0)) {
                return null;
            }
            AnimSkeleton[] bones = Animation2.loadCached(sequence.keyframeId).skeleton.skeletonInfo.bones;
            // bone must be within the skeleton's bone array, or this throws
            // ArrayIndexOutOfBoundsException. posedAt prints with three decimals, so 12.25 shows
            // as 12.250.
            return String.format("frame %.3f: %s", this.posedAt, bones[bone].getModelFrame(this.renderer));
        }
    }

    @Override
    public String toString() {
        return "actor(sequence " + this.animState.getAnimationId() + ")";
    }

    /** Ends the scene object's interaction with the player (a click-to-move leaves it). */
    static void refresh(SceneObject scene, int guard) {
        scene.interactionState.active = false;
        scene.interactionState.value = 0;
    }

    /** How far the view on it is scrolled, in pixels (AuthScheme.resetScroll zeroes them). */
    int scrollX;
    int scrollY;

    /** Stops its sequence and drops its pose. */
    void reset() {
        // Clears the same state as advance's finish branch, so a later getBonePose returns null.
        this.animState.stop();
        this.posedAt = -1;
    }
}
