/*
 * Checks PackedModel's decoding, its ModelData transforms and its lighting, all on one model with
 * four vertices and two faces. model(format) picks where the model comes from. Format 0 loads
 * model 1 from the cache archive, and formats 1 to 3 parse the matching hex string. Every test can
 * therefore run on any encoding and expect identical arrays. The transform test depends on the
 * clone calls to give the copy its own arrays. The lighting test sets the static
 * client.renderFlags around a single light call and restores it in a finally block, so no other
 * test sees the flags.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.util.HexFormat;
import org.junit.jupiter.api.Test;

class ModelTest {

    // One model in each format the constructor reads: the sample cache's model 1 (the 18-byte
    // legacy header), then the trailers FF FF, FF FE and FF FD. Vertices (0,0,0) (100,0,0)
    // (0,-100,0) (0,0,100); face 0 on 0,1,2 in colour 0x1234; face 1 on 0,1,3 with texture 7
    // (colour 127) and transparency 64.
    static final String[] FORMATS = {
        "00010306010100404041413e4142000000081234007fc064bf9cbf9cc064c06400000400020000000100010000040004000200060000ffff",
        "000103060101000200404041413e414212340007000000010003c064bf9cbf9cc064c06400000400020101000100000000040004000200060000fffe",
        "00010306010100404041413e4142000000081234007fc064bf9cbf9cc064c0640000000400020000000100010000000400040002000600000000fffd",
    };
    /**
     * Opened once for the whole class from the cache directory on disk. The first test expects
     * loadModel to return null for model 2.
     */
    static final Archive MODELS = new Archive(new File("src/main/cache/7"));

    static PackedModel model(int format) {
        // Format 0 goes to the cache, so FORMATS[format - 1] only ever sees 1 to 3. Any format
        // above FORMATS.length would throw ArrayIndexOutOfBoundsException.
        return format == 0 ? PackedModel.loadModel(MODELS, 1, 0) : new PackedModel(HexFormat.of().parseHex(FORMATS[format - 1]));
    }

    @Test
    void decodesEachFormat() {
        assertNull(PackedModel.loadModel(MODELS, 2, 0));
        // The bound is <= because format 0 is the extra cache case, giving four passes over three
        // strings.
        for (int format = 0; format <= FORMATS.length; format++) {
            PackedModel m = model(format);
            assertEquals(4, m.getVerticesCount());
            assertArrayEquals(new float[] {0, 100, 0, 0}, m.getVerticesX());
            assertArrayEquals(new float[] {0, 0, -100, 0}, m.getVerticesY());
            assertArrayEquals(new float[] {0, 0, 0, 100}, m.getVerticesZ());
            assertEquals(2, m.getFaceCount());
            assertArrayEquals(new int[] {0, 0}, m.getFaceIndices1());
            assertArrayEquals(new int[] {1, 1}, m.getFaceIndices2());
            assertArrayEquals(new int[] {2, 3}, m.getFaceIndices3());
            assertArrayEquals(new short[] {0x1234, 127}, m.getFaceColors());
            assertArrayEquals(new short[] {-1, 7}, m.getFaceTextures());
            assertArrayEquals(new byte[] {0, 64}, m.getFaceTransparencies());
        }
    }

    @Test
    void transformsThroughModelData() {
        PackedModel original = model(0);
        // Each clone gives the copy its own array for that attribute. Without them, the transforms
        // below would write into the original's arrays, as the end of this test shows.
        net.runelite.api.ModelData copy = original.shallowCopy().cloneVertices().cloneColors().cloneTextures()
            .cloneTransparencies();
        copy.rotateY90Ccw();
        // A quarter turn takes (x, z) to (z, -x).
        assertArrayEquals(new float[] {0, 0, 0, 100}, copy.getVerticesX());
        assertArrayEquals(new float[] {0, -100, 0, 0}, copy.getVerticesZ(), 0);
        // The 270 turn undoes the 90 one, and the 180 turn negates x and z. Scale then multiplies
        // by factor / 128. Vertex 1's x goes 100, -100, then -99 after translate, then -99 * 256 /
        // 128 = -198. Vertex 3's z goes 100, -100, -97, then -97 * 64 / 128 = -48.5. Only the face
        // coloured 0x1234 and the face with texture 7 change.
        copy.rotateY270Ccw().rotateY180Ccw().translate(1, 2, 3).scale(256, 128, 64).recolor((short) 0x1234, (short) 0x4321)
            .retexture((short) 7, (short) 9);
        assertArrayEquals(new float[] {2, -198, 2, 2}, copy.getVerticesX());
        assertArrayEquals(new float[] {2, 2, -98, 2}, copy.getVerticesY());
        assertArrayEquals(new float[] {1.5F, 1.5F, 1.5F, -48.5F}, copy.getVerticesZ());
        assertArrayEquals(new short[] {0x4321, 127}, copy.getFaceColors());
        assertArrayEquals(new short[] {-1, 9}, copy.getFaceTextures());
        assertArrayEquals(original.getFaceTransparencies(), copy.getFaceTransparencies());
        // The contents are equal but the array differs, so cloneTransparencies gave the copy an
        // array of its own.
        assertNotSame(original.getFaceTransparencies(), copy.getFaceTransparencies());
        // The clones left the original as it was; a shallow copy without them shares its arrays.
        assertArrayEquals(new float[] {0, 100, 0, 0}, original.getVerticesX());
        assertArrayEquals(new short[] {0x1234, 127}, original.getFaceColors());
        assertArrayEquals(new short[] {-1, 7}, original.getFaceTextures());
        // With no clone, the translation lands in the original's vertex array, which the next
        // assertion reads as x + 5.
        original.shallowCopy().translate(5, 0, 0);
        assertArrayEquals(new float[] {5, 105, 5, 5}, original.getVerticesX());
        assertSame(original.getFaceColors(), original.shallowCopy().getFaceColors());
    }

    @Test
    void lightsByTheNormals() {
        PackedModel data = model(0);
        // Face 0 faces -z, face 1 faces -y: corner by corner, vertex 2 has face 0's normal, vertex
        // 3 face 1's and vertices 0 and 1 the two summed. A light from -y brightens what faces it.
        client.renderFlags = 4 | 64;
        Model lit;
        try {
            lit = data.light(64, 768, 0, -50, 0);
        } finally {
            client.renderFlags = 0;
        }
        // Face 0 keeps its hue and saturation and gets lightness 52 * light / 128; face 1 is
        // textured and gets the light alone, within 2..126.
        assertArrayEquals(new int[] {0x122b, 106}, lit.litColorsA);
        assertArrayEquals(new int[] {0x122b, 106}, lit.litColorsB);
        assertArrayEquals(new int[] {0x121a, 126}, lit.litColorsC);
        assertSame(data.getFaceColors(), lit.faceColors);
        assertArrayEquals(new int[] {-256, -256, 0, -256}, lit.faceColorsB);
        // The no-argument light, run with renderFlags back at 0, gives different lightness; only A
        // and C are checked here.
        lit = data.light();
        assertArrayEquals(new int[] {0x1228, 100}, lit.litColorsA);
        assertArrayEquals(new int[] {0x1232, 76}, lit.litColorsC);
        // lightDefault's intensity leaves only the ambient 128: the colours come back as they are.
        assertArrayEquals(new int[] {0x1234, 126}, data.lightDefault().litColorsC);
        // Merged with a model on the same vertices, every face is shared and hidden.
        PackedModel.mergeNormals(data, model(1), 0, 0, 0, true);
        assertArrayEquals(new int[] {-2, -2}, data.light().litColorsC);
    }
}
