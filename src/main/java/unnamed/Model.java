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

    @Override
    public String toString() {
        return "model: " + vertexCount + " vertices, " + faceCount + " faces, lit colours "
            + Arrays.toString(litColorsA) + " " + Arrays.toString(litColorsB) + " " + Arrays.toString(litColorsC);
    }
}
