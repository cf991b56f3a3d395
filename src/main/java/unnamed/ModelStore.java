/*
 * Loads spot-animation definitions by id through a locked cache, reads their opcode records and
 * builds their models. getModel lights a model once, caches it in ModelCache and hands out a posed
 * copy on each call. isLoaded checks that the model file and the sequence are available before
 * getModel is asked.
 */
package unnamed;

/**
 * A spot-animation definition: the model a graphics object or an actor's spot animation shows
 * and the sequence it plays. Definitions are read from group 13 of the config archive (the file is
 * the id) and kept once read; an id with no file gives one with neither. defaultAnimation is kept
 * encoded.
 */
final class ModelStore {

    static final int GROUP = 13;
    /**
     * Must be set before the first getDefinition, which reads from it.
     */
    static Archive archive;
    static final LinkedCache cache = new LinkedCache(64);

    /** Its id. */
    final int id;
    /** Its model: the group of the models archive (archive 7) whose file 0 holds it, or -1. */
    int modelId = -1;
    /** The sequence it plays, or -1; reads as defaultAnimation * 158714689. */
    int defaultAnimation = -1 * -309017407;

    ModelStore(int id) {
        this.id = id;
    }

    /**
     * A definition is cached whether or not its file exists, so a missing id keeps its defaults
     * and is not looked up again. If decode throws, nothing is cached for that id.
     */
    static synchronized ModelStore getDefinition(int id, int guard) {
        ModelStore definition = (ModelStore) cache.get(id);
        if (definition == null) {
            definition = new ModelStore(id);
            byte[] data = archive.getFile(GROUP, id, 584982574);
            if (data != null) {
                definition.decode(new ByteBuffer(data));
            }
            cache.put(definition, id);
        }
        return definition;
    }

    /**
     * Reads the record, a list of opcodes ended by 0: 1 the model (u16), 2 the sequence (u16).
     */
    void decode(ByteBuffer buffer) {
        // An unknown opcode throws instead of skipping bytes whose length it cannot know.
        for (int opcode; (opcode = buffer.readUnsignedByte((byte) 0)) != 0; ) {
            if (opcode == 1) {
                this.modelId = buffer.readUnsignedShortDefault();
            } else if (opcode == 2) {
                // Stored encoded and read by multiplying by 158714689; a definition without opcode
                // 2 reads as -1.
                this.defaultAnimation = buffer.readUnsignedShortDefault() * -309017407;
            } else {
                throw new IllegalStateException("spot animation opcode " + opcode);
            }
        }
    }

    /**
     * Whether it can be shown: its model is in the models archive and its sequence (if any) is
     * loaded.
     */
    boolean isLoaded(int guard) {
        if (this.modelId < 0 || client.archives[7].getFile(this.modelId, 0, 584982574) == null) {
            return false;
        }
        // A sequence that fails to load (null) counts as ready, the same as having no sequence.
        Animation sequence = this.defaultAnimation * 158714689 < 0 ? null
            : SequenceLoader.load(this.defaultAnimation * 158714689, 0);
        return sequence == null || sequence.isLoaded((byte) 0);
    }

    /**
     * Its model posed at a frame of its sequence, a new copy each call, or null when it has no
     * model. The model is lit once and kept in ModelCache. Frame -1 gives it unposed, as does a
     * frame-based sequence (whose frames carry no pose data here) or a skeletal one whose keyframe
     * animation is not loaded yet. A skeletal sequence poses each bone at the frame and moves each
     * vertex by the bone its label names (PackedModel's vertex labels, grouped by label). A flagged
     * frame (the sign bit set, the frame in the low 16 bits, a tick count from bit 16:
     * SpotAnimEntity's visibility filter) is posed in between, at the frame plus the tick fraction
     * passed (Constants.frameFraction); an unflagged one at the whole frame.
     */
    Model getModel(int frame, int guard) {
        Model base = ModelCache.getCachedModel(this, 0);
        if (base == null) {
            // Nothing is cached when there is no model or its data is missing, so a later call
            // tries again.
            if (this.modelId < 0) {
                return null;
            }
            PackedModel data = PackedModel.loadModel(client.archives[7], this.modelId, 0);
            if (data == null) {
                return null;
            }
            base = data.light();
            base.modelData = data;
            base.lightLevel = 64;
            ModelCache.put(this, base);
        }
        // Posing works on this copy, so the cached base keeps its unposed positions.
        Model model = base.copyVertices();
        int id = this.defaultAnimation * 158714689;
        if (frame == -1 || id < 0) {
            return model;
        }
        Animation sequence = SequenceLoader.load(id, 0);
        // Any of these returns the copy unposed: no sequence, one that is not frame-count based,
        // one that is not loaded, or a model without label groups.
        if (sequence == null || !sequence.isFrameCountBased(0) || !sequence.isLoaded((byte) 0)
                || model.vertexGroups2 == null) {
            return model;
        }
        // -1 was handled above, so any negative frame here is flagged. For example, 0x80030005
        // gives 5 + Constants.frameFraction, and the tick count in the upper bits is not used; an
        // unflagged 7 gives 7.0.
        float time = frame < 0 ? (frame & 0xFFFF) + (float) Constants.frameFraction : frame;
        Animation2 keyframes = Animation2.loadCached(sequence.keyframeId);
        // With no mask, every bone is posed.
        model.applySkeleton(keyframes.skeleton, keyframes, time, null, false, true);
        return model;
    }
}
