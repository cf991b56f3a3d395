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
        Model copy = new Model();
        copy.vertexCount = this.vertexCount;
        copy.vertexX = this.vertexX.clone();
        copy.vertexY = this.vertexY.clone();
        copy.vertexZ = this.vertexZ.clone();
        copy.faceCount = this.faceCount;
        copy.faceVertexA = this.faceVertexA;
        copy.faceVertexB = this.faceVertexB;
        copy.faceVertexC = this.faceVertexC;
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
        int sin = RenderEngine.sinTable[yaw & 16383];
        int cos = RenderEngine.cosTable[yaw & 16383];
        for (int v = 0; v < model.vertexCount; v++) {
            model.vertexY[v] += model.yOffset;
            if (sin != 0) {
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
        if (colour == 0 || model.litColorsA == null) {
            return;
        }
        model.litColorsA = highlighted(model.litColorsA, model.litColorsC, colour);
        model.litColorsB = highlighted(model.litColorsB, model.litColorsC, colour);
        model.litColorsC = highlighted(model.litColorsC, model.litColorsC, colour);
    }

    /** The corner colours in the colour; faces whose third colour is -1 (flat) or -2 (hidden)
     * keep that marker there. */
    private static int[] highlighted(int[] colours, int[] third, int colour) {
        int[] result = colours.clone();
        for (int f = 0; f < result.length; f++) {
            if (colours != third || third[f] >= 0) {
                result[f] = (colour & 0xFF80) | (colours[f] & 0x7F);
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "model: " + vertexCount + " vertices, " + faceCount + " faces, lit colours "
            + Arrays.toString(litColorsA) + " " + Arrays.toString(litColorsB) + " " + Arrays.toString(litColorsC);
    }
}
