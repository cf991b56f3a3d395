/*
 * Holds one lit model's vertex positions, faces and per-corner colours, with in-place operations
 * that move or recolour it. These are a pending y offset and a yaw turn (applyTransform), a
 * highlight, posing by bones (applySkeleton) or by per-label offsets (applyTexture), and rounding
 * back to whole units (finish). copyVertices gives each user private positions over shared face
 * and colour data. Moves therefore touch only the copy, while a colour change must replace arrays
 * rather than write into them. Vertex groups index into the position arrays, so they must stay
 * within vertexCount.
 */
package unnamed;

import java.util.Arrays;

/**
 * A lit model: the geometry and face data of the model data it was lit from (shared, not copied)
 * with a lit colour for each corner of each face.
 */
public class Model implements net.runelite.api.Model {

    /**
     * What a skeleton store holds when it owns nothing of its own: an empty model, one byte and
     * three identity transforms, shared by every such store.
     */
    static final Model defaultModel = new Model();
    /**
     * These defaults are single shared instances; changing one changes it for every store that
     * uses it.
     */
    static final byte[] defaultBytes = new byte[1];
    static final Matrix4 defaultBufferD = new Matrix4();
    static final Matrix4 defaultBufferE = new Matrix4();
    static final Matrix4 defaultBufferF = new Matrix4();

    int vertexCount;
    float[] vertexX;
    float[] vertexY;
    float[] vertexZ;
    int faceCount;
    int[] faceVertexA;
    int[] faceVertexB;
    int[] faceVertexC;
    // Per face corner: the HSL colour with its lightness lit (the lightness alone on textured
    // faces). litColorsC is -1 where the face is lit flat from litColorsA, -2 where it is hidden.
    int[] litColorsA;
    int[] litColorsB;
    int[] litColorsC;
    byte[] faceAlphas;
    byte[] facePriorities;
    byte defaultAlpha;
    int textureCount;
    int[] textureVertexA;
    int[] textureVertexB;
    int[] textureVertexC;
    byte[] faceTextureIndices;
    short[] faceTextures;
    int[][] vertexGroups;
    int[][] vertexBoneWeights;
    /**
     * For each label, the indices of the vertices it moves. applySkeleton reads the label as a
     * bone index and applyTexture as a frame entry's label; null means the model cannot be posed.
     */
    int[][] vertexGroups2;
    int[][] faceGroups2;
    byte[] faceAlphaExtra;
    // Attached only under client.renderFlags: the vertex normals (4) and the raw face colours (64).
    int[] faceColorsA;
    int[] faceColorsB;
    int[] faceColorsC;
    short[] faceColors;

    /** The model data it was lit from (PackedModel.light), when it was lit from one. */
    PackedModel modelData;
    /** Drawn see-through. */
    boolean translucent;
    /** The light level it was lit at (ModelStore lights at 64). */
    int lightLevel;
    /** How far to move it in y: applyTransform moves the vertices by it; after that it is how far
     * up (negative y) it is drawn. */
    int yOffset;

    void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    /**
     * A model that shares everything with this one but its vertex positions, which it copies, so
     * that they can be moved without moving this model's.
     */
    Model copyVertices() {
        // The three position arrays must be non-null, as they are cloned. yOffset is not carried
        // over, so the copy starts with no pending offset.
        Model copy = new Model();
        copy.vertexCount = this.vertexCount;
        copy.vertexX = this.vertexX.clone();
        copy.vertexY = this.vertexY.clone();
        copy.vertexZ = this.vertexZ.clone();
        copy.faceCount = this.faceCount;
        copy.faceVertexA = this.faceVertexA;
        copy.faceVertexB = this.faceVertexB;
        copy.faceVertexC = this.faceVertexC;
        // Shared, not cloned. applyHighlight swaps in new arrays, so highlighting a copy leaves
        // the base's colours alone.
        copy.litColorsA = this.litColorsA;
        copy.litColorsB = this.litColorsB;
        copy.litColorsC = this.litColorsC;
        copy.faceAlphas = this.faceAlphas;
        copy.facePriorities = this.facePriorities;
        copy.defaultAlpha = this.defaultAlpha;
        copy.textureCount = this.textureCount;
        copy.textureVertexA = this.textureVertexA;
        copy.textureVertexB = this.textureVertexB;
        copy.textureVertexC = this.textureVertexC;
        copy.faceTextureIndices = this.faceTextureIndices;
        copy.faceTextures = this.faceTextures;
        copy.vertexGroups = this.vertexGroups;
        copy.vertexBoneWeights = this.vertexBoneWeights;
        copy.vertexGroups2 = this.vertexGroups2;
        copy.faceGroups2 = this.faceGroups2;
        copy.faceAlphaExtra = this.faceAlphaExtra;
        copy.faceColorsA = this.faceColorsA;
        copy.faceColorsB = this.faceColorsB;
        copy.faceColorsC = this.faceColorsC;
        copy.faceColors = this.faceColors;
        copy.modelData = this.modelData;
        copy.translucent = this.translucent;
        copy.lightLevel = this.lightLevel;
        return copy;
    }

    /**
     * Moves the vertices by the pending y offset (which is then spent), turns them about the y
     * axis by yaw (1/16384 turns: x' = x cos + z sin, z' = z cos - x sin) and keeps the light
     * level.
     */
    static void applyTransform(Model model, int yaw, short lightLevel) {
        // The yaw is masked to 0..16383, so 16389 acts as 5 and -1 as 16383. The divisions by
        // 65536 below show that the tables hold values scaled by 65536.
        int sin = RenderEngine.sinTable[yaw & 16383];
        int cos = RenderEngine.cosTable[yaw & 16383];
        for (int v = 0; v < model.vertexCount; v++) {
            // The offset is added before the turn. The turn leaves y alone, so this order does not
            // change the result.
            model.vertexY[v] += model.yOffset;
            // With sin 0 and cos not negative the turn is the identity, so it is skipped. A half
            // turn (sin 0, cos negative) still runs.
            if (sin != 0 || cos < 0) {
                float x = model.vertexX[v];
                float z = model.vertexZ[v];
                model.vertexX[v] = (x * cos + z * sin) / 65536;
                model.vertexZ[v] = (z * cos - x * sin) / 65536;
            }
        }
        model.yOffset = 0;
        model.lightLevel = lightLevel;
    }

    /**
     * Highlights it in a colour (16-bit HSL; 0 leaves it as it is): every lit corner colour takes
     * the colour's hue and saturation and keeps its own lightness. Its own lit colours are
     * replaced, not changed in place, so models sharing them keep theirs.
     */
    static void applyHighlight(Model model, int colour) {
        // An unlit model (litColorsA null) is left alone too, so B and C are never read while
        // unset.
        if (colour == 0 || model.litColorsA == null) {
            return;
        }
        model.litColorsA = highlighted(model.litColorsA, model.litColorsC, colour);
        model.litColorsB = highlighted(model.litColorsB, model.litColorsC, colour);
        // litColorsC is passed as its own marker array, so only its non-negative entries change
        // and -1 and -2 survive. The A and B lines above read the old C, which is still in place
        // then.
        model.litColorsC = highlighted(model.litColorsC, model.litColorsC, colour);
    }

    /** The corner colours in the colour; faces whose third colour is -1 (flat) or -2 (hidden)
     * keep that marker there. */
    private static int[] highlighted(int[] colours, int[] third, int colour) {
        // Cloned so that the arrays other models share are never written.
        int[] result = colours.clone();
        for (int f = 0; f < result.length; f++) {
            // For A and B every face changes, flat or hidden ones included, since C still marks
            // them.
            if (colours != third || third[f] >= 0) {
                // Example: colour 0x1234 on corner 0x5678 gives 0x1200 | 0x78 = 0x1278.
                result[f] = (colour & 0xFF80) | (colours[f] & 0x7F);
            }
        }
        return result;
    }

    /**
     * Poses it at a frame of a keyframe animation: every bone of the animation's skeleton.
     */
    static void applyAnimation(Model model, Animation2 animation, int frame) {
        // The int frame is widened to a float, and with no mask every bone is posed.
        model.applySkeleton(animation.skeleton, animation, frame, null, false, true);
    }

    /**
     * Poses the bones of the skeleton at a frame of the animation, moving each vertex by the bone
     * its label names (vertexGroups2, as ModelStore.getModel poses). With a mask (bone ids), only
     * the bones whose being in it equals inMask are posed; without one, every bone. A pass works on
     * the positions the model has now, so a second pass moves what the first left. The last flag
     * is kept as the callers pass it.
     */
    void applySkeleton(Skeleton skeleton, Animation2 animation, float frame, int[] mask, boolean inMask, boolean last) {
        // Without label groups there is nothing to move.
        if (this.vertexGroups2 == null) {
            return;
        }
        AnimSkeleton[] bones = skeleton.skeletonInfo.bones;
        DefinitionStore renderer = new DefinitionStore();
        // First pass: each bone's pose starts as a pooled identity and gets the rotation, scale
        // and translation calls in that order. It is then handed to renderer under the bone's
        // index before the matrix goes back to the pool.
        for (int bone = 0; bone < bones.length; bone++) {
            Matrix4 pose = MatrixPool.acquire((byte) 0);
            animation.applyRotationAt(pose, bone, bones[bone], frame);
            animation.applyScaleTo(pose, bone, bones[bone], frame);
            animation.applyTranslationAt(pose, bone, bones[bone], frame);
            renderer.setLayer(pose, bone);
            pose.release(0);
        }
        // Second pass: only bones that also have a label group are applied, so extra bones in the
        // skeleton move nothing.
        for (int bone = 0; bone < bones.length && bone < this.vertexGroups2.length; bone++) {
            // Example: mask {2, 5} with inMask true moves only bones 2 and 5; with false, it moves
            // every bone but those.
            if (mask != null && contains(mask, bone) != inMask) {
                continue;
            }
            Matrix4 m = bones[bone].getModelFrame(renderer);
            for (int v : this.vertexGroups2[bone]) {
                // The old coordinates are held in locals because each new one needs all three; the
                // formula is Matrix4's p * L + t. A vertex listed under two bones is moved twice.
                float x = this.vertexX[v];
                float y = this.vertexY[v];
                float z = this.vertexZ[v];
                this.vertexX[v] = x * m.m00 + y * m.m10 + z * m.m20 + m.translateX;
                this.vertexY[v] = x * m.m01 + y * m.m11 + z * m.m21 + m.translateY;
                this.vertexZ[v] = x * m.m02 + y * m.m12 + z * m.m22 + m.translateZ;
            }
        }
    }

    /**
     * Moves it by frame frame of a frame set: each entry moves the vertices labelled with its
     * label (vertexGroups2) by its offset.
     */
    void setTexture(CachedDefinition frames, int frame) {
        this.applyTexture(frames, frame, null, false);
    }

    /**
     * As setTexture, but with a mask (labels) only the entries whose label's being in it equals
     * inMask move their vertices.
     */
    void applyTexture(CachedDefinition frames, int frame, int[] mask, boolean inMask) {
        // A frame outside 0..labels.length - 1, or a model without label groups, leaves the
        // positions unchanged.
        if (this.vertexGroups2 == null || frame < 0 || frame >= frames.labels.length) {
            return;
        }
        int[] labels = frames.labels[frame];
        int[] offsets = frames.offsets[frame];
        // Entry i owns offsets[3i], [3i+1] and [3i+2] for x, y and z, and labels past the model's
        // groups are skipped. Example: label 4 with offsets (0, -10, 0) moves every vertex of
        // group 4 by -10 in y.
        for (int i = 0; i < labels.length; i++) {
            if (labels[i] >= this.vertexGroups2.length || mask != null && contains(mask, labels[i]) != inMask) {
                continue;
            }
            for (int v : this.vertexGroups2[labels[i]]) {
                this.vertexX[v] += offsets[i * 3];
                this.vertexY[v] += offsets[i * 3 + 1];
                this.vertexZ[v] += offsets[i * 3 + 2];
            }
        }
    }

    /**
     * A linear scan; callers reach it only with a non-null mask.
     */
    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ends a posing: its vertex positions become whole units, as the model data's are.
     */
    void finish() {
        for (int v = 0; v < this.vertexCount; v++) {
            // Math.round takes floor(v + 0.5), so 2.5 becomes 3 and -2.5 becomes -2.
            this.vertexX[v] = Math.round(this.vertexX[v]);
            this.vertexY[v] = Math.round(this.vertexY[v]);
            this.vertexZ[v] = Math.round(this.vertexZ[v]);
        }
    }

    @Override
    public String toString() {
        // Null colour arrays print as null.
        return "model: " + vertexCount + " vertices, " + faceCount + " faces, lit colours "
            + Arrays.toString(litColorsA) + " " + Arrays.toString(litColorsB) + " " + Arrays.toString(litColorsC);
    }
}
