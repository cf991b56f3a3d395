/*
 * Decodes a sequence record into frame arrays or a skeletal keyframe reference, then derives the
 * loop length and frame count once the record ends. decode must run before anything else, since
 * isFrameCountBased, frameCount and loopLength are settled only there. Skeletal sequences reach
 * their keyframes through Animation2.loadCached and isLoaded. Frame-based ones look up a frame set
 * by a frame id's high 16 bits through RegionTileMap and pick the frame by its low 16 bits.
 * fallback poses one sequence; renderWith layers two frame-based ones using this one's palette.
 */
package unnamed;

/**
 * A sequence definition: what an actor plays. A frame-based sequence lists its frames and how
 * many client ticks each lasts; a skeletal one names a keyframe animation (Animation2) and counts
 * its frames, one a tick. loopOffset, loopLength, maxLoops and frameCount are kept encoded.
 */
public class Animation implements net.runelite.api.Animation {

    /** The frames of a frame-based sequence (empty for a skeletal one). */
    int[] frameIds = new int[0];
    /** How many ticks each frame lasts. */
    int[] frameDurations = new int[0];
    /** How many frames playback steps back at the end; -1 (none) means it finishes there. */
    int loopOffset = -1 * -412814539;
    /** The ticks of the frames that a loop plays again (0 without a loop). */
    int loopLength;
    /** After how many passes through the end the sequence finishes. */
    int maxLoops = 99 * -1741056565;
    /** The keyframe animation of a skeletal sequence (group << 16 | file of archive 22), or -1. */
    int keyframeId = -1;
    /** The frames of a skeletal sequence. */
    int keyframeCount;
    /** Whether the actor's delay counter stays at 0 while this plays. */
    boolean holdsDelay;
    /** How many frames it has (either kind); reads as frameCount * 67262061. */
    int frameCount;
    /** The bones (of a skeletal sequence) a second sequence layered over it poses, or null. */
    int[] overlay;
    /** The vertex labels (of a frame-based sequence) a second sequence layered over it moves, or
     * null. */
    int[] palette;

    /** When set, two frame-based sequences are layered by renderWith. */
    static boolean enabled;
    /** The frame sets of frame-based sequences, by set id (RegionTileMap.getCachedDefinition). */
    static final LinkedCache textureCache = new LinkedCache(64);

    /**
     * Reads the record, a list of opcodes ended by 0: 1 the frames (a u16 count, the count's u16
     * durations, then its i32 frame ids), 2 the loop offset (u16), 3 the loop limit (u8), 4 a
     * skeletal sequence (the keyframe animation as an i32 group << 16 | file, and its u16 frame
     * count), 5 holds the delay, 6 the overlay bones and 7 the palette labels (each a u8 count and
     * that many u8 ids).
     */
    void decode(ByteBuffer buffer) {
        // Reading stops at opcode 0. An unknown opcode throws IllegalStateException rather than
        // skipping bytes it cannot size.
        for (int opcode; (opcode = buffer.readUnsignedByte((byte) 0)) != 0; ) {
            if (opcode == 1) {
                // All durations come before all frame ids, so the two arrays are filled in two
                // passes over the same count; a second opcode 1 replaces both arrays.
                int count = buffer.readUnsignedShortDefault();
                this.frameDurations = new int[count];
                this.frameIds = new int[count];
                for (int i = 0; i < count; i++) {
                    this.frameDurations[i] = buffer.readUnsignedShortDefault();
                }
                for (int i = 0; i < count; i++) {
                    this.frameIds[i] = buffer.readInt();
                }
            } else if (opcode == 2) {
                this.loopOffset = buffer.readUnsignedShortDefault() * -412814539;
            } else if (opcode == 3) {
                this.maxLoops = buffer.readUnsignedByte((byte) 0) * -1741056565;
            } else if (opcode == 4) {
                this.keyframeId = buffer.readInt();
                this.keyframeCount = buffer.readUnsignedShortDefault();
            } else if (opcode == 5) {
                this.holdsDelay = true;
            } else if (opcode == 6 || opcode == 7) {
                // The count and each id are single unsigned bytes, so a list holds at most 255
                // ids, each 0-255.
                int[] ids = new int[buffer.readUnsignedByte((byte) 0)];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = buffer.readUnsignedByte((byte) 0);
                }
                if (opcode == 6) {
                    this.overlay = ids;
                } else {
                    this.palette = ids;
                }
            } else {
                throw new IllegalStateException("sequence opcode " + opcode);
            }
        }
        // The loop length is the summed duration of the last offset frames: durations {4, 5, 6}
        // with offset 2 give 5 + 6 = 11. An offset of 0 or -1 leaves the sum at 0. The Math.max
        // clamp makes an offset larger than the frame count sum every frame instead of indexing
        // below 0.
        int offset = this.loopOffset * 780273437;
        int ticks = 0;
        if (offset > 0) {
            for (int i = Math.max(0, this.frameDurations.length - offset); i < this.frameDurations.length; i++) {
                ticks += this.frameDurations[i];
            }
        }
        this.loopLength = ticks * -1886896297;
        // This is worked out after the loop, so it follows whichever of opcodes 1 and 4 appeared:
        // keyframeCount for a skeletal sequence, the number of frame ids otherwise.
        this.frameCount = (this.isFrameCountBased(0) ? this.keyframeCount : this.frameIds.length) * 544154469;
    }

    @Override
    public String toString() {
        return (this.isFrameCountBased(0) ? "skeletal" : "frame-based") + " sequence of " + this.frameCount * 67262061 + " frames";
    }

    /**
     * Skeletal sequences step by frame count, the others by their frames' durations.
     */
    boolean isFrameCountBased(int guard) {
        // Only opcode 4 sets keyframeId, so any value other than -1 marks a skeletal sequence.
        return this.keyframeId != -1;
    }

    int getFrameCount(int guard) {
        return this.keyframeCount;
    }

    boolean atEnd(byte guard) {
        return this.holdsDelay;
    }

    /**
     * Whether the frame can be drawn now: it is one of the sequence's frames and the sequence is
     * loaded.
     */
    boolean hasFrame(int frame, byte guard) {
        // Both bounds are checked before isLoaded, so an out-of-range frame never starts a
        // keyframe load.
        return frame >= 0 && frame < this.frameCount * 67262061 && this.isLoaded((byte) 0);
    }

    /**
     * A skeletal sequence is loaded once its keyframe animation has been read (the first call
     * starts reading it on the loader pool); a frame-based one always is.
     */
    boolean isLoaded(byte guard) {
        if (!this.isFrameCountBased(0)) {
            return true;
        }
        // A null from loadCached and an animation not yet loaded both count as not loaded.
        Animation2 keyframes = Animation2.loadCached(this.keyframeId);
        return keyframes != null && keyframes.isLoaded();
    }

    /** How many frames playback steps back at the end, -1 where it finishes there. */
    int getLoopOffset() {
        return this.loopOffset * 780273437;
    }

    /** The keyframe animation of a skeletal sequence, once loaded; else null. */
    Animation2 getAnimation(byte guard) {
        if (!this.isFrameCountBased(0) || !this.isLoaded((byte) 0)) {
            return null;
        }
        return Animation2.loadCached(this.keyframeId);
    }

    /**
     * The model moved by this sequence alone at a frame: a copy, posed (skeletal) or moved by the
     * frame's frame set (frame-based); the copy unmoved where the data is not there.
     */
    Model fallback(Model model, int frame, byte guard) {
        // Posing works on a vertex copy so the model passed in stays unposed. Each early return
        // hands back that unmoved copy without calling finish.
        Model result = model.copyVertices();
        if (this.isFrameCountBased(0)) {
            Animation2 animation = this.getAnimation((byte) 15);
            if (animation == null) {
                return result;
            }
            Model.applyAnimation(result, animation, frame);
        } else {
            // Frame-based sequences get no loaded check, so the frame index is guarded here; an
            // out-of-range frame leaves the copy unmoved.
            if (frame < 0 || frame >= this.frameIds.length) {
                return result;
            }
            // The high 16 bits of the frame id pick the frame set and the low 16 bits the frame
            // within it; a null set leaves the copy unmoved.
            CachedDefinition frames = RegionTileMap.getCachedDefinition(this.frameIds[frame] >> 16, 0);
            if (frames == null) {
                return result;
            }
            result.setTexture(frames, this.frameIds[frame] & 0xFFFF);
        }
        result.finish();
        return result;
    }

    /**
     * Two frame-based sequences layered: this one's frame moves the labels outside its palette,
     * the secondary's frame those inside it (all of this one's where it has no palette).
     */
    Model renderWith(Model model, int frame, Animation secondary, int secondaryFrame, int guard) {
        // Unlike fallback, renderWith does not bounds-check frame, so callers must pass an index
        // within this sequence's frame ids.
        Model result = model.copyVertices();
        CachedDefinition first = RegionTileMap.getCachedDefinition(this.frameIds[frame] >> 16, 0);
        if (first != null) {
            // false applies this frame to the labels outside the palette, so with a null palette
            // it moves every label. true below moves only the labels inside the palette.
            result.applyTexture(first, this.frameIds[frame] & 0xFFFF, this.palette, false);
        }
        // Without a palette, or with secondaryFrame -1, the secondary sequence is skipped and only
        // this one's frame applies.
        if (this.palette != null && secondaryFrame != -1) {
            CachedDefinition second = RegionTileMap.getCachedDefinition(secondary.frameIds[secondaryFrame] >> 16, 0);
            if (second != null) {
                result.applyTexture(second, secondary.frameIds[secondaryFrame] & 0xFFFF, this.palette, true);
            }
        }
        result.finish();
        return result;
    }
}
