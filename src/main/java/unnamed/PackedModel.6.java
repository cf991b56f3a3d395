/*
 * Holds a mesh as it is decoded from bytes: float vertex coordinates, three vertex indices per
 * triangle, and per-face colours, alphas, priorities, render types, labels, texture data and
 * optional per-vertex skin groups. decodeModel reads the newer byte layout into a given instance,
 * and decodeModelLegacy reads the older layout into this one and then drops per-face texture
 * arrays that no face needs. Both find their header near the end of the array, then use several
 * cursors over the same bytes so that interleaved sections stream in step. applyTerrainShade bends
 * vertex heights to a tile height grid, on a copy or in place. cacheVertexColors fills
 * faceColorsA/B/C once from slot arrays.
 */
package unnamed;
import net.runelite.api.ModelData;

public class PackedModel extends ModelBase implements ModelData {
    /**
     * One unsigned byte per face; allocated only when the matching header flag is set, otherwise
     * null.
     */
    int[] faceLabels;
    /**
     * One unsigned byte per vertex; null unless the header's label flag is 1.
     */
    int[] vertexLabels;
    static int sharedCounter;
    static int[] sharedTable;
    /**
     * Filled by cacheVertexColors from getCost; its length is the vertex count, like faceColorsA
     * and faceColorsB.
     */
    public int[] faceColorsC;
    /**
     * Vertical coordinate per vertex; applyTerrainShade rewrites it, either in place or in a fresh
     * array on a copy.
     */
    public float[] vertexY;
    int faceCount;
    /**
     * Each entry indexes vertexX/Y/Z for the first corner of a triangle; B and C hold the other
     * two corners.
     */
    int[] faceVertexA;
    int[] faceVertexB;
    public int[] faceColorsB;
    int[] faceVertexC;
    public float[] vertexZ;
    public int[] faceColorsA;
    /**
     * One byte per face. The legacy decoder stores only 0 or 1 here and sets the array to null
     * when no face is 1.
     */
    byte[] faceRenderTypes;
    /**
     * Present only when the header alpha byte is 255; for any other header value that value goes
     * into defaultAlpha instead.
     */
    byte[] faceAlphas2;
    public float[] vertexX;
    byte[] facePriorities;
    /**
     * Per-face index into the per-texture arrays; -1 (255 when read unsigned) means the face has
     * no entry.
     */
    byte[] faceTextureIndices;
    /**
     * 16-bit value per face. In the legacy layout a textured face moves this value into
     * faceTextures and is left with 127.
     */
    short[] faceColors;
    /**
     * Per-vertex list of group ids, paired index for index with vertexBoneWeights; both are null
     * unless the skin flag is 1.
     */
    int[][] vertexGroups;
    byte[] faceAlphaExtra;
    byte defaultAlpha;
    /**
     * Per-texture unsigned short. decodeModelLegacy compares boneOffsetsX, boneOffsetsY and
     * textureVertexC against a face's three vertex indices, so they hold vertex indices.
     */
    short[] boneOffsetsY;
    /**
     * One type per texture. The newer layout reads it from the start of the data; the legacy
     * layout sets every entry to 0.
     */
    byte[] textureTypes;
    short[] boneOffsetsX;
    short[] textureVertexC;
    /**
     * Bounds read by applyTerrainShade just after it calls computeBounds.
     */
    int minX;
    public short renderParam;
    int vertexCount = 0;
    int[][] vertexBoneWeights;
    int textureCount;
    ModelElement[] elements;
    int maxX;
    short[] faceTextures;
    int[][] labelGroups;
    int maxZ;
    int minZ;

    /**
     * Runs only while faceColorsA is null and getTextures returns an array, so a second call does
     * nothing. For each vertex it prefers the getFaceNormals entry and falls back to the
     * getTextures entry. It stores priority, slot index and cost in the A, B and C arrays. A
     * vertex with neither entry keeps 0 in all three.
     */
    public void cacheVertexColors() {
        ItemSlot itemSlots[] = getTextures();
        ItemSlot itemSlots2[] = getFaceNormals();
        if (itemSlots != null && faceColorsA == null) {
            int vertexCount = getVerticesCount();
            faceColorsA = new int[vertexCount];
            faceColorsB = new int[vertexCount];
            faceColorsC = new int[vertexCount];
            for (int i = 0; i < vertexCount; i++) {
                ItemSlot itemSlot;
                // The assignment inside the condition also guards a null slot in the preferred
                // array, so such a vertex goes to the fallback.
                if (itemSlots2 != null && (itemSlot = itemSlots2[i]) != null) {
                    faceColorsA[i] = itemSlot.getPriority();
                    faceColorsB[i] = itemSlot.getSlotIndex();
                    faceColorsC[i] = itemSlot.getCost();
                } else {
                    ItemSlot fallbackSlot;
                    if ((fallbackSlot = itemSlots[i]) != null) {
                        faceColorsA[i] = fallbackSlot.getPriority();
                        faceColorsB[i] = fallbackSlot.getSlotIndex();
                        faceColorsC[i] = fallbackSlot.getCost();
                    }
                }
            }
        }
    }

    @Override
    public PackedModel scale(int a, int b, int c) {
        scaleFractional(a, b, c);
        return this;
    }

    /**
     * Clamps into 2..126; for example 0 gives 2, 200 gives 126 and 50 stays 50.
     */
    static final int clampLightness(int l) {
        l = l < 2 ? 2 : l > 126 ? 126 : l;
        return l;
    }

    /**
     * Returns this unchanged when the model's footprint leaves the grid or all four corner heights
     * equal y. Otherwise it sets each vertex height to its old value plus the terrain height under
     * it minus y. With m nonzero, only vertices whose depth is below m are moved, and by a fading
     * share. Heights are in 1/128 tile units.
     */
    public PackedModel applyTerrainShade(int[][] heights, int x, int y, int z, boolean clone, int m) {
        // The bounds fields must be current before the footprint test below reads them.
        computeBounds();
        int westX = x + minX;
        int eastX = x + maxX;
        int southZ = z + minZ;
        int northZ = z + maxZ;
        // The east and north tests use +128, so the +1 neighbour that the interpolation reads
        // stays inside the array. For example, with 104 columns, eastX 13000 gives (13128)>>7 =
        // 102, which passes.
        if (westX >= 0 && (eastX + 128) >> 7 < heights.length && southZ >= 0 && (northZ + 128) >> 7 < heights[0].length) {
            // West and south round down to a tile and east and north round up; for example eastX
            // 300 gives (427)>>7 = 3.
            westX >>= 7;
            eastX = (eastX + 127) >> 7;
            southZ >>= 7;
            northZ = (northZ + 127) >> 7;
            // Only the four corner samples are compared, so terrain that differs only inside the
            // footprint counts as flat.
            if (heights[westX][southZ] != y || heights[eastX][southZ] != y || heights[westX][northZ] != y || heights[eastX][northZ] != y) {
                PackedModel model;
                // The copy gets its own vertexY, so the original keeps its heights; X and Z are
                // still read from this.
                if (clone) {
                    model = new PackedModel(this, true, true, true, true);
                    model.vertexY = new float[model.vertexCount];
                } else {
                    model = this;
                }
                // Bilinear sample of the four surrounding tile heights. With corners 0 and 128
                // along X, fracX 64 and fracZ 0, the first row gives (0*64+128*64)>>7 = 64, and
                // the result is 64.
                if (m == 0) {
                    for (int vertex = 0; vertex < model.vertexCount; vertex++) {
                        int posX = (int) vertexX[vertex] + x;
                        int posZ = (int) vertexZ[vertex] + z;
                        int fracX = posX & 0x7f;
                        int fracZ = posZ & 0x7f;
                        int tileX = posX >> 7;
                        int tileZ = posZ >> 7;
                        int height = ((((heights[tileX][tileZ] * (128 - fracX)) + (heights[tileX + 1][tileZ] * fracX)) >> 7) * (128 - fracZ) + ((((heights[tileX][tileZ + 1] * (128 - fracX)) + (heights[tileX + 1][tileZ + 1] * fracX)) >> 7) * fracZ)) >> 7;
                        model.vertexY[vertex] = (int) vertexY[vertex] + height - y;
                    }
                } else {
                    // vertices above the given depth are blended toward the terrain height
                    for (int vertex = 0; vertex < model.vertexCount; vertex++) {
                        final int negY = -(int) vertexY[vertex];
                        // Vertex height scaled against minY; the result is compared only with m.
                        int depth = negY * 65536 / (minY * -1271205903);
                        if (depth < m) {
                            int posX = (int) vertexX[vertex] + x;
                            int posZ = (int) vertexZ[vertex] + z;
                            int fracX = posX & 0x7f;
                            int fracZ = posZ & 0x7f;
                            int tileX = posX >> 7;
                            int tileZ = posZ >> 7;
                            int heightA = heights[tileX][tileZ] * (128 - fracX) + heights[tileX + 1][tileZ] * fracX >> 7;
                            int heightB = heights[tileX][tileZ + 1] * (128 - fracX) + heights[tileX + 1][tileZ + 1] * fracX >> 7;
                            int height = heightA * (128 - fracZ) + heightB * fracZ >> 7;
                            int offsetY = height - y;
                            // The offset fades linearly with depth: with m 100, depth 25 and
                            // offset 40, the vertex moves 40*75/100 = 30.
                            model.vertexY[vertex] = (int) vertexY[vertex] + offsetY * (m - depth) / m;
                        } else {
                            // Copied unchanged, because a cloned model's new vertexY array starts
                            // at zeros.
                            model.vertexY[vertex] = vertexY[vertex];
                        }
                    }
                }
                // Runs on the model whose heights changed, before it is returned.
                model.resetCaches();
                return model;
            }
            // The corners all match y, so no shape change is needed.
            return this;
        }
        return this;
    }

    @Override
    public Model light() {
        // Uses fixed defaults 64, 768, -50, -10, -50 for the light overload.
        return light(64, 768, -50, -10, -50);
    }

    /**
     * Reads the newer layout into the given model. Header counts and flags come first, then
     * cumulative offsets for each section. Vertices, skins, face attributes, triangle indices and
     * per-texture data are then decoded in that order, each with its own cursor. It ends with a
     * trailing block that sits after every section.
     */
    public static void decodeModel(PackedModel model, byte[] data) {
        if (model == null) {
            model.decode(data);
        }
        // Seven cursors over the same bytes; each is moved to a section start before a pass, so
        // one pass can read several sections in step.
        ByteBuffer buffer = new ByteBuffer(data);
        ByteBuffer buffer1 = new ByteBuffer(data);
        ByteBuffer buffer2 = new ByteBuffer(data);
        ByteBuffer buffer3 = new ByteBuffer(data);
        ByteBuffer buffer4 = new ByteBuffer(data);
        ByteBuffer buffer5 = new ByteBuffer(data);
        ByteBuffer buffer6 = new ByteBuffer(data);
        // Header fields are read in a fixed order from near the end of the array, before any
        // section is touched.
        buffer.position = (data.length - 26) * 228932457;
        int vcount = ByteBuffer.readUnsignedShort(buffer, 1248992841);
        int fcount = ByteBuffer.readUnsignedShort(buffer, 1746209336);
        int texturesCount = buffer.readUnsignedByte((byte) 61);
        int has_animayaa = buffer.readUnsignedByte((byte) 18);
        int alpha = buffer.readUnsignedByte((byte) 42);
        int has_priorities = buffer.readUnsignedByte((byte) -75);
        int has_face_labels = buffer.readUnsignedByte((byte) 54);
        int has_facetextures = buffer.readUnsignedByte((byte) 10);
        int has_vertex_labels = buffer.readUnsignedByte((byte) 7);
        int has_vertex_skins = buffer.readUnsignedByte((byte) 39);
        int origin0Length = ByteBuffer.readUnsignedShort(buffer, 722731815);
        int origin1Length = ByteBuffer.readUnsignedShort(buffer, 891704448);
        int origin2Length = ByteBuffer.readUnsignedShort(buffer, 1005856034);
        int origin3Length = ByteBuffer.readUnsignedShort(buffer, 1481663472);
        int origin4Length = ByteBuffer.readUnsignedShort(buffer, 639602171);
        int origin5Length = ByteBuffer.readUnsignedShort(buffer, 2046158979);
        int mesh0Length = 0;
        int mesh1Length = 0;
        int mesh2Length = 0;
        // Texture types are stored at the very start of the data, one byte each. They are counted
        // per group: type 0 into mesh0Length, types 1 to 3 into mesh1Length, and type 2 also into
        // mesh2Length. Types [0,2,1] give 1, 2 and 1.
        if (texturesCount > 0) {
            model.textureTypes = new byte[texturesCount];
            buffer.position = 0;
            for (int a = 0; a < texturesCount; a++) {
                byte type = model.textureTypes[a] = ByteBuffer.readByte(buffer, 1564745470);
                if (type == 0) {
                    mesh0Length++;
                }
                if (type >= 1 && type <= 3) {
                    mesh1Length++;
                }
                if (type == 2) {
                    mesh2Length++;
                }
            }
        }
        // start offsets of the data sections, in the order they are stored
        int offset = texturesCount;
        // Each start is the running total of the sizes before it, and optional sections add size
        // only when their flag is set. With 2 textures, 10 vertices, 5 faces and render types
        // present, the starts are 2, 12, 17 and 22.
        int vertexFlagsOffset = offset;
        offset += vcount;
        int indexFacesOffset = offset;
        if (has_animayaa == 1) {
            offset += fcount;
        }
        int indexTypeOffset = offset;
        offset += fcount;
        int indexPrioritiesOffset = offset;
        if (alpha == 255) {
            offset += fcount;
        }
        int data6Offset = offset;
        if (has_face_labels == 1) {
            offset += fcount;
        }
        int indexLabelsOffset = offset;
        offset += origin5Length;
        int face4Offset = offset;
        if (has_priorities == 1) {
            offset += fcount;
        }
        int data0Offset = offset;
        offset += origin3Length;
        int facetexOffset = offset;
        if (has_facetextures == 1) {
            offset += fcount * 2;
        }
        int origin0Offset = offset;
        offset += origin4Length;
        int nullVarsOffset = offset;
        offset += fcount * 2;
        int origin1Offset = offset;
        offset += origin0Length;
        int origin2Offset = offset;
        offset += origin1Length;
        int data9Offset = offset;
        offset += origin2Length;
        int vertexLabelsOffset = offset;
        // Six bytes, three unsigned shorts, per type-0 texture; the later sizes grow with the type
        // 1 to 3 and type 2 counts.
        offset += mesh0Length * 6;
        int mesh0Offset = offset;
        offset += mesh1Length * 6;
        int mesh1Offset = offset;
        offset += mesh1Length * 6;
        int mesh2Offset = offset;
        offset += mesh1Length * 2;
        int vertsOffset = offset;
        offset += mesh1Length;
        int indicesOffset = offset;
        // offset now points past every section, which is where the trailing block at the end of
        // this method starts.
        offset += mesh1Length * 2 + mesh2Length * 2;
        // Arrays whose flags are off stay null, and later code tests the flags or nulls before
        // writing to them.
        model.vertexCount = vcount;
        model.faceCount = fcount;
        model.textureCount = texturesCount;
        model.vertexX = new float[vcount];
        model.vertexY = new float[vcount];
        model.vertexZ = new float[vcount];
        model.faceVertexA = new int[fcount];
        model.faceVertexB = new int[fcount];
        model.faceVertexC = new int[fcount];
        if (has_vertex_labels == 1) {
            model.vertexLabels = new int[vcount];
        }
        if (has_animayaa == 1) {
            model.faceRenderTypes = new byte[fcount];
        }
        if (alpha == 255) {
            model.faceAlphas2 = new byte[fcount];
        } else {
            model.defaultAlpha = (byte) alpha;
        }
        if (has_priorities == 1) {
            model.facePriorities = new byte[fcount];
        }
        if (has_face_labels == 1) {
            model.faceLabels = new int[fcount];
        }
        if (has_facetextures == 1) {
            model.faceTextures = new short[fcount];
        }
        // faceTextureIndices needs both per-face textures and at least one texture entry; the face
        // loop tests it for null.
        if (has_facetextures == 1 && texturesCount > 0) {
            model.faceTextureIndices = new byte[fcount];
        }
        if (has_vertex_skins == 1) {
            model.vertexGroups = new int[vcount][];
            model.vertexBoneWeights = new int[vcount][];
        }
        model.faceColors = new short[fcount];
        if (texturesCount > 0) {
            model.boneOffsetsX = new short[texturesCount];
            model.boneOffsetsY = new short[texturesCount];
            model.textureVertexC = new short[texturesCount];
        }
        // Vertex pass: one flags byte per vertex, where bits 1, 2 and 4 say whether an X, Y or Z
        // delta follows in that axis's own stream.
        buffer.position = vertexFlagsOffset * 228932457;
        buffer1.position = origin1Offset * 228932457;
        buffer2.position = origin2Offset * 228932457;
        buffer3.position = data9Offset * 228932457;
        buffer4.position = indexLabelsOffset * 228932457;
        int x = 0;
        int y = 0;
        int z = 0;
        // Coordinates are deltas from the previous vertex, so a missing delta repeats the previous
        // value; X deltas 10, none and -4 give 10, 10 and 6.
        for (int vertex = 0; vertex < vcount; vertex++) {
            int flags = buffer.readUnsignedByte((byte) 8);
            int xDelta = 0;
            if ((flags & 1) != 0) {
                xDelta = ByteBuffer.readShortSmart(buffer1, (byte) 106);
            }
            int yDelta = 0;
            if ((flags & 2) != 0) {
                yDelta = ByteBuffer.readShortSmart(buffer2, (byte) 58);
            }
            int zDelta = 0;
            if ((flags & 4) != 0) {
                zDelta = ByteBuffer.readShortSmart(buffer3, (byte) 82);
            }
            model.vertexX[vertex] = x + xDelta;
            model.vertexY[vertex] = y + yDelta;
            model.vertexZ[vertex] = z + zDelta;
            x = (int) model.vertexX[vertex];
            y = (int) model.vertexY[vertex];
            z = (int) model.vertexZ[vertex];
            if (has_vertex_labels == 1) {
                model.vertexLabels[vertex] = buffer4.readUnsignedByte((byte) -13);
            }
        }
        // Skin data continues on buffer4 right after the vertex labels: a count k, then k pairs of
        // group and weight bytes. Bytes 2, 5, 200, 7, 55 give groups [5,7] and weights [200,55].
        if (has_vertex_skins == 1) {
            for (int j = 0; j < vcount; j++) {
                int k = buffer4.readUnsignedByte((byte) -44);
                model.vertexGroups[j] = new int[k];
                model.vertexBoneWeights[j] = new int[k];
                for (int l = 0; l < k; l++) {
                    model.vertexGroups[j][l] = buffer4.readUnsignedByte((byte) -36);
                    model.vertexBoneWeights[j][l] = buffer4.readUnsignedByte((byte) -40);
                }
            }
        }
        // Face attribute pass: every face reads a colour, and each optional attribute comes from
        // its own cursor.
        buffer.position = nullVarsOffset * 228932457;
        buffer1.position = indexFacesOffset * 228932457;
        buffer2.position = indexPrioritiesOffset * 228932457;
        buffer3.position = face4Offset * 228932457;
        buffer4.position = data6Offset * 228932457;
        buffer5.position = facetexOffset * 228932457;
        buffer6.position = origin0Offset * 228932457;
        for (int face = 0; face < fcount; face++) {
            model.faceColors[face] = (short) ByteBuffer.readUnsignedShort(buffer, 506413883);
            if (has_animayaa == 1) {
                model.faceRenderTypes[face] = ByteBuffer.readByte(buffer1, 1323194135);
            }
            if (alpha == 255) {
                model.faceAlphas2[face] = ByteBuffer.readByte(buffer2, 1537226709);
            }
            if (has_priorities == 1) {
                model.facePriorities[face] = ByteBuffer.readByte(buffer3, 1452655528);
            }
            if (has_face_labels == 1) {
                model.faceLabels[face] = buffer4.readUnsignedByte((byte) -11);
            }
            if (has_facetextures == 1) {
                // Stored plus one, so a stored 0 becomes -1, meaning no texture.
                model.faceTextures[face] = (short) (ByteBuffer.readUnsignedShort(buffer5, 1140548326) - 1);
            }
            // An index byte exists only for faces with a texture, so this stream holds one byte
            // per textured face, again stored plus one.
            if (model.faceTextureIndices != null && model.faceTextures[face] != -1) {
                model.faceTextureIndices[face] = (byte) (buffer6.readUnsignedByte((byte) -8) - 1);
            }
        }
        // Triangle pass: a type byte per face picks how indices are built, and every new index is
        // a delta from the last c. Type 1 reads three, 2 keeps a and turns the old c into b, 3
        // turns the old c into a, and 4 swaps a and b. Any other type leaves the face as 0, 0, 0.
        buffer.position = data0Offset * 228932457;
        buffer1.position = indexTypeOffset * 228932457;
        int a = 0;
        int b = 0;
        int c = 0;
        int offset_ = 0;
        for (int j = 0; j < fcount; j++) {
            int type = buffer1.readUnsignedByte((byte) 10);
            if (type == 1) {
                // For example, type 1 with deltas 0, 1, 1 gives 0, 1, 2; a following type 2 with
                // delta 1 gives 0, 2, 3.
                a = ByteBuffer.readShortSmart(buffer, (byte) 114) + offset_;
                b = ByteBuffer.readShortSmart(buffer, (byte) 118) + a;
                c = ByteBuffer.readShortSmart(buffer, (byte) 96) + b;
                offset_ = c;
                model.faceVertexA[j] = a;
                model.faceVertexB[j] = b;
                model.faceVertexC[j] = c;
            }
            if (type == 2) {
                b = c;
                c = ByteBuffer.readShortSmart(buffer, (byte) 71) + offset_;
                offset_ = c;
                model.faceVertexA[j] = a;
                model.faceVertexB[j] = b;
                model.faceVertexC[j] = c;
            }
            if (type == 3) {
                a = c;
                c = ByteBuffer.readShortSmart(buffer, (byte) 114) + offset_;
                offset_ = c;
                model.faceVertexA[j] = a;
                model.faceVertexB[j] = b;
                model.faceVertexC[j] = c;
            }
            if (type == 4) {
                int temp = a;
                a = b;
                b = temp;
                c = ByteBuffer.readShortSmart(buffer, (byte) 110) + offset_;
                offset_ = c;
                model.faceVertexA[j] = a;
                model.faceVertexB[j] = b;
                model.faceVertexC[j] = c;
            }
        }
        buffer.position = vertexLabelsOffset * 228932457;
        buffer1.position = mesh0Offset * 228932457;
        buffer2.position = mesh1Offset * 228932457;
        buffer3.position = mesh2Offset * 228932457;
        buffer4.position = vertsOffset * 228932457;
        buffer5.position = indicesOffset * 228932457;
        // Only type-0 textures have three shorts in this section; the & 255 reads the stored type
        // as unsigned.
        for (int texture = 0; texture < texturesCount; texture++) {
            if ((model.textureTypes[texture] & 255) == 0) {
                model.boneOffsetsX[texture] = (short) ByteBuffer.readUnsignedShort(buffer, 1436496599);
                model.boneOffsetsY[texture] = (short) ByteBuffer.readUnsignedShort(buffer, 1542406081);
                model.textureVertexC[texture] = (short) ByteBuffer.readUnsignedShort(buffer, 2115179495);
            }
        }
        // The trailing block holds a particle flag with an optional fixed group of fields, then a
        // flag for one extra alpha byte per face.
        buffer.position = offset * 228932457;
        boolean hasParticles = buffer.readUnsignedByte((byte) -4) != 0;
        if (hasParticles) {
            new ModelHelper();
            // These values are read only to move the cursor past them and are not stored.
            ByteBuffer.readUnsignedShort(buffer, 1703309737);
            ByteBuffer.readUnsignedShort(buffer, 2101125776);
            ByteBuffer.readUnsignedShort(buffer, 1409045171);
            buffer.readInt((byte) -34);
        }
        // Only a flag of exactly 1 enables the per-face extra alpha bytes.
        boolean has_colors_pack = buffer.readUnsignedByte((byte) -70) == 1;
        if (has_colors_pack) {
            model.faceAlphaExtra = new byte[fcount];
            for (int face = 0; face < fcount; face++) {
                model.faceAlphaExtra[face] = ByteBuffer.readByte(buffer, -1140339087);
            }
        }
    }

    /**
     * Keeps the bits from 7 to 15 of i and replaces its low 7 bits with them scaled by light/128
     * and clamped to 2..126. For i 4660 and light 64, the low bits 52 become 26, giving 4608 + 26
     * = 4634.
     */
    static final int scaleLightness(int i, int light) {
        int l = (light * (i & 0x7f)) >> 7;
        l = l < 2 ? 2 : l > 126 ? 126 : l;
        return (i & 0xff80) + l;
    }

    /**
     * Reads the older layout into this instance. This layout has no texture-type block, and a
     * per-face flags byte carries both the render type and the texture link. After decoding,
     * texture indices that repeat the face's own vertices are cleared, and arrays no face uses are
     * set to null.
     */
    void decodeModelLegacy(byte[] data) {
        boolean hasRenderT = false;
        boolean hasFaceTextures = false;
        ByteBuffer buffer1 = new ByteBuffer(data);
        ByteBuffer buffer2 = new ByteBuffer(data);
        ByteBuffer buffer3 = new ByteBuffer(data);
        ByteBuffer buffer4 = new ByteBuffer(data);
        ByteBuffer buffer5 = new ByteBuffer(data);
        buffer1.position = (data.length - 18) * 228932457;
        int vertexCount = ByteBuffer.readUnsignedShort(buffer1, 1708904318);
        int faceCount = ByteBuffer.readUnsignedShort(buffer1, 1470098605);
        int textureCount = buffer1.readUnsignedByte((byte) 67);
        int hasAbbr = buffer1.readUnsignedByte((byte) -104);
        int alpha = buffer1.readUnsignedByte((byte) 14);
        int hasPriorities = buffer1.readUnsignedByte((byte) 6);
        int hasFtextures = buffer1.readUnsignedByte((byte) 6);
        int hasFlabels = buffer1.readUnsignedByte((byte) 34);
        int origin0Length = ByteBuffer.readUnsignedShort(buffer1, 2083374659);
        int origin1Length = ByteBuffer.readUnsignedShort(buffer1, 2119524972);
        int origin2Length = ByteBuffer.readUnsignedShort(buffer1, 1733989958);
        int origin3Length = ByteBuffer.readUnsignedShort(buffer1, 958911779);
        // Sections start at 0. With 8 vertices, 4 faces and alpha 255, the starts run 0, 8, 12,
        // and then 16 once the 4 alpha bytes are counted.
        int offset = 0;
        int vertexFlagsOffset = offset;
        offset += vertexCount;
        int facesOffset = offset;
        offset += faceCount;
        int facesTypeOffset = offset;
        if (alpha == 255) {
            offset += faceCount;
        }
        int facesTexturesOffset = offset;
        if (hasFtextures == 1) {
            offset += faceCount;
        }
        int facesAbbreviedOffset = offset;
        if (hasAbbr == 1) {
            offset += faceCount;
        }
        int vertexLabelsOffset = offset;
        if (hasFlabels == 1) {
            offset += vertexCount;
        }
        int facesPrioritiesOffset = offset;
        if (hasPriorities == 1) {
            offset += faceCount;
        }
        int data8Offset = offset;
        offset += origin3Length;
        int data0Offset = offset;
        offset += faceCount * 2;
        int data7Offset = offset;
        // Three unsigned shorts per texture.
        offset += textureCount * 6;
        int data5Offset = offset;
        offset += origin0Length;
        int data4Offset = offset;
        offset += origin1Length;
        int data6Offset = offset;
        offset += origin2Length;
        this.vertexCount = vertexCount;
        this.faceCount = faceCount;
        this.textureCount = textureCount;
        vertexX = new float[vertexCount];
        vertexY = new float[vertexCount];
        vertexZ = new float[vertexCount];
        faceVertexA = new int[faceCount];
        faceVertexB = new int[faceCount];
        faceVertexC = new int[faceCount];
        if (textureCount > 0) {
            textureTypes = new byte[textureCount];
            boneOffsetsX = new short[textureCount];
            boneOffsetsY = new short[textureCount];
            textureVertexC = new short[textureCount];
        }
        if (hasFlabels == 1) {
            vertexLabels = new int[vertexCount];
        }
        // The flags byte supplies render type, texture index and texture value together, so all
        // three arrays exist or none do.
        if (hasAbbr == 1) {
            faceRenderTypes = new byte[faceCount];
            faceTextureIndices = new byte[faceCount];
            faceTextures = new short[faceCount];
        }
        if (alpha == 255) {
            faceAlphas2 = new byte[faceCount];
        } else {
            defaultAlpha = (byte) alpha;
        }
        if (hasPriorities == 1) {
            facePriorities = new byte[faceCount];
        }
        // In this layout hasFtextures controls the per-face labels read from buffer5.
        if (hasFtextures == 1) {
            faceLabels = new int[faceCount];
        }
        faceColors = new short[faceCount];
        buffer1.position = vertexFlagsOffset * 228932457;
        buffer2.position = data5Offset * 228932457;
        buffer3.position = data4Offset * 228932457;
        buffer4.position = data6Offset * 228932457;
        buffer5.position = vertexLabelsOffset * 228932457;
        int x = 0;
        int y = 0;
        int z = 0;
        for (int vertex = 0; vertex < vertexCount; vertex++) {
            int flags = buffer1.readUnsignedByte((byte) -40);
            int xDelta = 0;
            if ((flags & 1) != 0) {
                xDelta = ByteBuffer.readShortSmart(buffer2, (byte) 72);
            }
            int yDelta = 0;
            if ((flags & 2) != 0) {
                yDelta = ByteBuffer.readShortSmart(buffer3, (byte) 115);
            }
            int zDelta = 0;
            if ((flags & 4) != 0) {
                zDelta = ByteBuffer.readShortSmart(buffer4, (byte) 72);
            }
            vertexX[vertex] = x + xDelta;
            vertexY[vertex] = y + yDelta;
            vertexZ[vertex] = z + zDelta;
            x = (int) vertexX[vertex];
            y = (int) vertexY[vertex];
            z = (int) vertexZ[vertex];
            if (hasFlabels == 1) {
                vertexLabels[vertex] = buffer5.readUnsignedByte((byte) 43);
            }
        }
        buffer1.position = data0Offset * 228932457;
        buffer2.position = facesAbbreviedOffset * 228932457;
        buffer3.position = facesTypeOffset * 228932457;
        buffer4.position = facesPrioritiesOffset * 228932457;
        buffer5.position = facesTexturesOffset * 228932457;
        for (int face = 0; face < faceCount; face++) {
            int faceFlags;
            faceColors[face] = (short) ByteBuffer.readUnsignedShort(buffer1, 645953643);
            // Bit 1 sets render type 1. Bit 2 marks a textured face, whose remaining bits
            // (flags>>2) give the texture index. Flags 11 give render type 1 and texture index 2.
            if (hasAbbr == 1) {
                faceFlags = buffer2.readUnsignedByte((byte) 115);
                if ((faceFlags & 1) == 1) {
                    faceRenderTypes[face] = 1;
                    hasRenderT = true;
                } else {
                    faceRenderTypes[face] = 0;
                }
                if ((faceFlags & 2) == 2) {
                    faceTextureIndices[face] = (byte) (faceFlags >> 2);
                    faceTextures[face] = faceColors[face];
                    faceColors[face] = 127;
                    // A stored 0xFFFF casts to -1, so such a face counts as having no texture.
                    if (faceTextures[face] != -1) {
                        hasFaceTextures = true;
                    }
                } else {
                    faceTextureIndices[face] = -1;
                    faceTextures[face] = -1;
                }
            }
            if (alpha == 255) {
                faceAlphas2[face] = ByteBuffer.readByte(buffer3, -758491552);
            }
            if (hasPriorities == 1) {
                facePriorities[face] = ByteBuffer.readByte(buffer4, 105700149);
            }
            if (hasFtextures == 1) {
                faceLabels[face] = buffer5.readUnsignedByte((byte) -44);
            }
        }
        // Same triangle index scheme as in decodeModel, with deltas relative to the last c.
        buffer1.position = data8Offset * 228932457;
        buffer2.position = facesOffset * 228932457;
        int a = 0;
        int b = 0;
        int c = 0;
        int offset_ = 0;
        for (int j = 0; j < faceCount; j++) {
            int type = buffer2.readUnsignedByte((byte) 72);
            if (type == 1) {
                a = ByteBuffer.readShortSmart(buffer1, (byte) 57) + offset_;
                b = ByteBuffer.readShortSmart(buffer1, (byte) 71) + a;
                c = ByteBuffer.readShortSmart(buffer1, (byte) 88) + b;
                offset_ = c;
                faceVertexA[j] = a;
                faceVertexB[j] = b;
                faceVertexC[j] = c;
            }
            if (type == 2) {
                b = c;
                c = ByteBuffer.readShortSmart(buffer1, (byte) 124) + offset_;
                offset_ = c;
                faceVertexA[j] = a;
                faceVertexB[j] = b;
                faceVertexC[j] = c;
            }
            if (type == 3) {
                a = c;
                c = ByteBuffer.readShortSmart(buffer1, (byte) 81) + offset_;
                offset_ = c;
                faceVertexA[j] = a;
                faceVertexB[j] = b;
                faceVertexC[j] = c;
            }
            if (type == 4) {
                int temp = a;
                a = b;
                b = temp;
                c = ByteBuffer.readShortSmart(buffer1, (byte) 76) + offset_;
                offset_ = c;
                faceVertexA[j] = a;
                faceVertexB[j] = b;
                faceVertexC[j] = c;
            }
        }
        // Every legacy texture is type 0 with three unsigned shorts.
        buffer1.position = data7Offset * 228932457;
        for (int texture = 0; texture < textureCount; texture++) {
            textureTypes[texture] = 0;
            boneOffsetsX[texture] = (short) ByteBuffer.readUnsignedShort(buffer1, 1119782949);
            boneOffsetsY[texture] = (short) ByteBuffer.readUnsignedShort(buffer1, 1953578129);
            textureVertexC[texture] = (short) ByteBuffer.readUnsignedShort(buffer1, 1248665919);
        }
        // A face whose texture entry names exactly its own three vertices loses the index (set to
        // -1). If no face keeps one, the whole array becomes null.
        if (faceTextureIndices != null) {
            boolean useFaceTextures = false;
            for (int i = 0; i < faceCount; i++) {
                // The & 255 turns -1 into 255, the no-texture value that is skipped.
                int texture = faceTextureIndices[i] & 255;
                if (texture != 255) {
                    if ((boneOffsetsX[texture] & '\uffff') == faceVertexA[i] && (boneOffsetsY[texture] & '\uffff') == faceVertexB[i] && (textureVertexC[texture] & '\uffff') == faceVertexC[i]) {
                        faceTextureIndices[i] = -1;
                    } else {
                        useFaceTextures = true;
                    }
                }
            }
            if (!useFaceTextures) {
                faceTextureIndices = null;
            }
        }
        // A null array means the feature is absent, as it does for the optional arrays in
        // decodeModel.
        if (!hasFaceTextures) {
            faceTextures = null;
        }
        if (!hasRenderT) {
            faceRenderTypes = null;
        }
    }

}
