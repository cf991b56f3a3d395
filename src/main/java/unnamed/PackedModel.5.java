/*
 * Holds a triangle model decoded from packed bytes: vertex coordinates, labels and bone groups,
 * plus face vertex indices, colors, priorities, transparency, render types and textures.
 * decodeModelData and decodeLegacyModelData fill these arrays from one byte array. Each reads a
 * fixed-size header at the end of the data, adds up section lengths into start offsets, and walks
 * each section with its own ByteBuffer cursor. mergeOverlappingVertices takes two decoded models
 * and sums the normals of vertices that coincide once an offset is applied; it shares static mark
 * arrays and a counter across calls. The other methods change colors or coordinates in place or
 * hand out the internal face arrays.
 */
package unnamed;

import net.runelite.api.ModelData;

/**
 * Implements the RuneLite ModelData interface; the overridden getters below return the model's own
 * arrays, not copies.
 */
public class PackedModel extends ModelBase implements ModelData {

    static final int NEGATIVE_ONE = -1;
    static final int NEGATIVE_TWO = -2;
    static final int NEGATIVE_THREE = -3;

    /**
     * Number of faces. The decoders allocate every per-face array at this length, and the face
     * loops in mergeOverlappingVertices and replaceFaceColor stop at it.
     */
    int faceCount;
    /**
     * Number of textures.
     */
    int textureCount;
    /**
     * X coordinate of each vertex. Position corresponds with
     * vertex position and other vertex array contents.
     */
    public float[] vertexX;
    /**
     * Y coordinate of each vertex. Position corresponds with
     * vertex position and other vertex array contents.
     */
    public float[] vertexY;
    /**
     * Z coordinate of each vertex. Position corresponds with
     * vertex position and other vertex array contents.
     */
    public float[] vertexZ;
    /**
     * First vertex index of a face. Order is important.
     */
    int[] faceVertexA;
    /**
     * Second vertex index of a face. Order is important.
     */
    int[] faceVertexB;
    /**
     * Third vertex index of a face. Order is important.
     */
    int[] faceVertexC;
    /**
     * Render priority of each face.
     */
    byte[] facePriorities;
    /**
     * Color of each face.
     */
    short[] faceColors;
    /**
     * Transparency of each face, present only when the model stores one per face.
     */
    byte[] faceAlphas2;
    /**
     * Transparency shared by every face when no per-face transparency is stored.
     */
    byte defaultAlpha;
    /**
     * Label of each vertex.
     */
    int[] vertexLabels;
    /**
     * Label of each face.
     */
    int[] faceLabels;
    /**
     * Render type of each face.
     */
    byte[] faceRenderTypes;
    /**
     * Per-face values from the optional block at the end of the model data.
     */
    byte[] textureTypes;


    /**
     * Texture id of each face, -1 for none.
     */
    short[] faceTextures;
    /**
     * Texture coordinate index of each textured face.
     */
    byte[] faceTextureIndices;
    /**
     * Mapping type of each texture; type 0 stores three vertex indices.
     */
    byte[] faceAlphaExtra;
    /**
     * First vertex index of each type 0 texture.
     */
    short[] boneOffsetsX;
    /**
     * Second vertex index of each type 0 texture.
     */
    short[] boneOffsetsY;
    /**
     * Third vertex index of each type 0 texture.
     */
    short[] textureVertexC;
    public short boundingDepth;
    /**
     * Normal of each vertex.
     */
    ItemSlot[] vertexNormals;

    /**
     * Copies of {@link #vertexNormals}, created for the vertices that are
     * shared with another model.
     */
    ItemSlot[] faceNormals;
    /**
     * Bounds of the model. mergeOverlappingVertices reads them from the second model after
     * computeBounds, to skip first-model vertices outside its box; only the upper Y bound is
     * tested there.
     */
    int maxY;
    int minX;
    int maxX;
    int maxZ;

    int minZ;

    /**
     * Number of vertices, set from the header by the decoders. It bounds every vertex loop, so
     * each vertex array must hold at least this many entries.
     */
    int vertexCount = 0;
    /**
     * Bone groups of each vertex.
     */
    int[][] vertexGroups;
    int[][] vertexGroups2;
    /**
     * Weight of each bone listed in vertexGroups, indexed the same way; only decodeModelData fills
     * it, and only when the header's vertex-group flag is 1.
     */
    int[][] vertexBoneWeights;

    /**
     * Scratch marks for mergeOverlappingVertices, indexed by first-model vertex. An entry equals
     * markCounter only if that vertex merged in the current call. The array is shared by all
     * instances and has 10000 entries, so a vertex index of 10000 or more throws.
     */
    static int[] vertexMarks = new int[10000];
    /**
     * The same marks for the second model's vertices.
     */
    static int[] otherMergeMarks = new int[10000];
    /**
     * Raised by one per merge call, so marks left by earlier calls never equal it and the arrays
     * never need clearing.
     */
    static int markCounter = 0;

    /**
     * Limits a transparency value to the range 2 to 126 inclusive: 1 becomes 2, 200 becomes 126,
     * and 50 passes through unchanged.
     */
    static final int clampTransparency(final int transparency) {
        int result = transparency;
        if (result < 2) {
            result = 2;
        } else if (result > 126) {
            result = 126;
        }
        return result;
    }

    /**
     * Swaps faceColors for a copy, so later edits such as replaceFaceColor touch only this model's
     * array while any earlier holder keeps the old colors. Returns this for chaining.
     */
    @Override
    public PackedModel cloneColors() {
        faceColors = faceColors.clone();
        return this;
    }

    /**
     * Finds vertices of the first model that land on a vertex of the second once the offset is
     * subtracted. It gives each such vertex a normal summed from both sides, and when enough pairs
     * merged and ignoreVertexGroups is true, it marks faces whose three corners all merged.
     */
    static void mergeOverlappingVertices(PackedModel model1, PackedModel model2, int offsetX, int offsetY, int offsetZ, boolean ignoreVertexGroups) {
        // Bounds and normals must exist on both models before the loops read minX to maxZ and
        // vertexNormals.
        model1.computeBounds();
        model1.computeNormals();

        model2.computeBounds();
        model2.computeNormals();

        markCounter++;

        int mergeCount = 0;
        float[] model2X = model2.vertexX;
        int otherVertexCount = model2.vertexCount;

        // A vertex is passed over when its normal's sequence term multiplies to zero, or when it
        // falls outside the second model's box after the offset.
        for (int vertex = 0; vertex < model1.vertexCount; vertex++) {
            ItemSlot normal1 = model1.vertexNormals[vertex];

            if (normal1.sequence * 2097477823 == 0) {
                continue;
            }

            // Each coordinate is moved into the second model's frame: a vertex at X 130 with
            // offsetX 128 gives relativeX 2, which is then compared with the second model's X
            // values.
            final int relativeY = (int) model1.vertexY[vertex] - offsetY;
            if (relativeY > model2.maxY) {
                continue;
            }
            final int relativeX = (int) model1.vertexX[vertex] - offsetX;
            if (relativeX < model2.minX || relativeX > model2.maxX) {
                continue;
            }
            final int relativeZ = (int) model1.vertexZ[vertex] - offsetZ;
            if (relativeZ < model2.minZ || relativeZ > model2.maxZ) {
                continue;
            }

            // Every second-model vertex is tested, so one first-model vertex can match several and
            // gather each of their normals.
            for (int vertex2 = 0; vertex2 < otherVertexCount; vertex2++) {
                ItemSlot normal2 = model2.vertexNormals[vertex2];

                // Both sides are cut to int before comparing, so a stored 2.9 matches a relativeX
                // of 2.
                if (relativeX == (int) model2X[vertex2] && relativeZ == (int) model2.vertexZ[vertex2]) {
                    // Y must match too, and the second normal's sequence term must not multiply to
                    // zero; otherwise this candidate is skipped.
                    if (relativeY != (int) model2.vertexY[vertex2] || normal2.sequence * 534733872 == 0) {
                        continue;
                    }
                    // The copy arrays are created on first need and never replaced, so copies made
                    // by earlier merges are kept and added to again.
                    if (model1.faceNormals == null) {
                        model1.faceNormals = new ItemSlot[model1.vertexCount];
                    }
                    if (model2.faceNormals == null) {
                        model2.faceNormals = new ItemSlot[otherVertexCount];
                    }

                    // Each side works on a copy of its own normal, made once per vertex.
                    // vertexNormals stays unchanged, so later matches still add the partner's
                    // original values, not an already summed copy.
                    ItemSlot normal3 = model1.faceNormals[vertex];
                    if (normal3 == null)
                        normal3 = model1.faceNormals[vertex] = new ItemSlot(normal1);
                    ItemSlot normal4 = model2.faceNormals[vertex2];
                    if (normal4 == null)
                        normal4 = model2.faceNormals[vertex2] = new ItemSlot(normal2);
                    // Adds the partner's original components into this side's copy, so both copies
                    // end with the sum of the two normals; for example, amounts 3 and 5 give 8 on
                    // each side.
                    normal3.amount += normal2.amount * 1;
                    normal3.slotIndex += normal2.slotIndex * 1;
                    normal3.cost += normal2.cost * 1;
                    normal3.sequence += normal2.sequence * 1;

                    normal4.amount += normal1.amount * 1;
                    normal4.slotIndex += normal1.slotIndex * 1;
                    normal4.cost += normal1.cost * 1;
                    normal4.sequence += normal1.sequence * 1;

                    // Counts matching pairs, not distinct vertices, so one vertex matching three
                    // others adds three.
                    mergeCount++;

                    // Marks both vertices as merged in this call, using the current counter value.
                    vertexMarks[vertex] = markCounter;
                    otherMergeMarks[vertex2] = markCounter;
                }
            }

        }


        // Faces change only when at least three pairs merged and ignoreVertexGroups is true. A
        // face qualifies only if all three of its vertices were marked during this call.
        if (mergeCount >= 3 && ignoreVertexGroups) {
            for (int i1 = 0; i1 < model1.faceCount; i1++) {
                if (vertexMarks[model1.faceVertexA[i1]] == markCounter &&
                        vertexMarks[model1.faceVertexB[i1]] == markCounter &&
                        vertexMarks[model1.faceVertexC[i1]] == markCounter) {
                    // The render-type array is created on demand and filled with zeros, so faces
                    // that don't qualify stay at type 0.
                    if (model1.faceRenderTypes == null) {
                        model1.faceRenderTypes = new byte[model1.faceCount];

                    }
                    model1.faceRenderTypes[i1] = 2;
                }
            }

            // The same face pass for the second model, using its own marks.
            for (int i2 = 0; i2 < model2.faceCount; i2++) {
                if (otherMergeMarks[model2.faceVertexA[i2]] == markCounter &&
                        otherMergeMarks[model2.faceVertexB[i2]] == markCounter &&
                        otherMergeMarks[model2.faceVertexC[i2]] == markCounter) {
                    if (model2.faceRenderTypes == null) {
                        model2.faceRenderTypes = new byte[model2.faceCount];
                    }
                    model2.faceRenderTypes[i2] = 2;
                }
            }
        }
    }

    static int[] sinTable;

    /**
     * Mirrors the model by negating X and Z and leaving Y. Each value is cut to int before
     * negating, so 3.7 becomes -3; resetCaches runs afterwards because the coordinates have
     * changed.
     */
    public void negateCoordinates() {
        for (int i = 0; i < vertexCount; i++) {
            vertexX[i] = -((int) vertexX[i]);
            vertexZ[i] = -((int) vertexZ[i]);
        }

        resetCaches();
    }

    /**
     * Decodes the newer packed layout. Sections follow one another in a fixed order, and an
     * optional section is present only when its header flag is set, so each section starts at the
     * running sum of the lengths before it. Seven cursors over the same bytes let the code read
     * several sections side by side.
     */
    void decodeModelData(byte[] modelData) {
        ByteBuffer stream = new ByteBuffer(modelData);
        ByteBuffer s1 = new ByteBuffer(modelData);
        ByteBuffer s2 = new ByteBuffer(modelData);
        ByteBuffer s3 = new ByteBuffer(modelData);
        ByteBuffer s4 = new ByteBuffer(modelData);
        ByteBuffer s6 = new ByteBuffer(modelData);
        ByteBuffer s7 = new ByteBuffer(modelData);

        // The header starts 26 bytes before the end of the data. Every position assignment in this
        // method multiplies the byte offset by the same factor.
        stream.position = (modelData.length - 26) * 228932457;

        int vertexCount = ByteBuffer.readUnsignedShort(stream, 509745498);
        int faceCount = ByteBuffer.readUnsignedShort(stream, 408291633);
        // Number of texture entries; each entry's one-byte type sits at the very start of the
        // data.
        int skinCount = stream.readUnsignedByte((byte) 21);
        int hasRenderTypes = stream.readUnsignedByte((byte) -28);
        // A value of 255 means one transparency byte per face; any other value becomes the shared
        // alpha for every face.
        int hasTransparencies = stream.readUnsignedByte((byte) -89);
        int hasPriorities = stream.readUnsignedByte((byte) -30);
        int hasLabels = stream.readUnsignedByte((byte) -124);
        int hasTextureTypes = stream.readUnsignedByte((byte) 15);
        int hasVertexLabels = stream.readUnsignedByte((byte) 49);
        int hasVertexGroups = stream.readUnsignedByte((byte) -60);
        int vertexXDataLength = ByteBuffer.readUnsignedShort(stream, 1879268281);
        int vertexYDataLength = ByteBuffer.readUnsignedShort(stream, 1141541774);
        int vertexZDataLength = ByteBuffer.readUnsignedShort(stream, 1090144133);
        int faceIndicesDataLength = ByteBuffer.readUnsignedShort(stream, 1917501200);
        int textureCoordinatesDataLength = ByteBuffer.readUnsignedShort(stream, 488353506);
        int labelsDataLength = ByteBuffer.readUnsignedShort(stream, 1348485427);
        int txType0Len = 0;
        int txType1Len = 0;
        int txType2Len = 0;
        // Reads the texture types from offset 0 and counts each kind, because the sizes of the
        // later texture sections depend on these counts. Type 2 is counted in both txType1Len and
        // txType2Len.
        if (skinCount > 0) {
            faceAlphaExtra = new byte[skinCount];
            stream.position = 0;

            for (int txType = 0; txType < skinCount; txType++) {
                byte textureType = faceAlphaExtra[txType] = ByteBuffer.readByte(stream, -234125139);
                if (textureType == 0) {
                    txType0Len++;
                }

                if (textureType >= 1 && textureType <= 3) {
                    txType1Len++;
                }

                if (textureType == 2) {
                    txType2Len++;
                }
            }
        }
        // Lays out the section offsets in file order. Example: with 2 textures, 10 vertices, 5
        // faces and render types present, vertex flags start at 2, render types at 12 and face
        // types at 17.
        int offset = skinCount;
        int vertexFlagsOffset = offset;
        offset += vertexCount;
        int faceRenderTypesOffset = offset;
        if (hasRenderTypes == 1) {
            offset += faceCount;
        }

        int faceTypesOffset = offset;
        offset += faceCount;
        int faceTransparenciesOffset = offset;
        // The per-face transparency section exists only when the flag is exactly 255.
        if (hasTransparencies == 255) {
            offset += faceCount;
        }

        int faceLabelsOffset = offset;
        if (hasLabels == 1) {
            offset += faceCount;
        }

        int vertexLabelsOffset = offset;
        // Vertex labels and the vertex-group data share one region whose total size comes from
        // labelsDataLength; both are read through cursor s4.
        offset += labelsDataLength;
        int facePrioritiesOffset = offset;
        if (hasPriorities == 1) {
            offset += faceCount;
        }

        int faceIndicesOffset = offset;
        offset += faceIndicesDataLength;
        int faceTexturesOffset = offset;
        if (hasTextureTypes == 1) {
            // Texture ids take two bytes per face.
            offset += faceCount * 2;
        }

        int textureCoordinatesOffset = offset;
        offset += textureCoordinatesDataLength;
        int faceColorsOffset = offset;
        offset += faceCount * 2;
        int vertexXOffset = offset;
        offset += vertexXDataLength;
        int vertexYOffset = offset;
        offset += vertexYDataLength;
        int vertexZOffset = offset;
        offset += vertexZDataLength;
        int textureVerticesOffset = offset;
        // Type 0 textures take six bytes each, and types 1 to 3 use further sections sized from
        // txType1Len and txType2Len. offset therefore ends just past all texture data, at the
        // trailing optional blocks.
        offset += txType0Len * 6;
        int complexTextureVerticesOffset = offset;
        offset += txType1Len * 6;
        int textureScalesOffset = offset;
        offset += txType1Len * 6;
        int textureRotationsOffset = offset;
        offset += txType1Len * 2;
        int textureDirectionsOffset = offset;
        offset += txType1Len;
        int textureTranslationsOffset = offset;
        offset += txType1Len * 2 + txType2Len * 2;
        // Stores the counts and allocates the arrays every model has. The optional arrays below
        // stay null unless their flag is set, so readers must check them for null.
        this.vertexCount = vertexCount;
        this.faceCount = faceCount;
        this.textureCount = skinCount;
        vertexX = new float[vertexCount];
        vertexY = new float[vertexCount];
        vertexZ = new float[vertexCount];
        faceVertexA = new int[faceCount];
        faceVertexB = new int[faceCount];
        faceVertexC = new int[faceCount];


        if (hasVertexLabels == 1) {
            vertexLabels = new int[vertexCount];

        }

        if (hasRenderTypes == 1) {
            faceRenderTypes = new byte[faceCount];
        }

        if (hasTransparencies == 255) {
            faceAlphas2 = new byte[faceCount];
        } else {
            defaultAlpha = (byte) hasTransparencies;
        }

        if (hasPriorities == 1) {
            facePriorities = new byte[faceCount];
        }

        if (hasLabels == 1) {
            faceLabels = new int[faceCount];
        }

        if (hasTextureTypes == 1) {
            faceTextures = new short[faceCount];
        }

        // Texture coordinate indices exist only when faces carry textures and the model has
        // texture entries.
        if (hasTextureTypes == 1 && skinCount > 0) {
            faceTextureIndices = new byte[faceCount];
        }

        if (hasVertexGroups == 1) {
            vertexGroups = new int[vertexCount][];
            vertexBoneWeights = new int[vertexCount][];
        }

        faceColors = new short[faceCount];
        if (skinCount > 0) {
            boneOffsetsX = new short[skinCount];
            boneOffsetsY = new short[skinCount];
            textureVertexC = new short[skinCount];
        }

        stream.position = vertexFlagsOffset * 228932457;
        s1.position = vertexXOffset * 228932457;
        s2.position = vertexYOffset * 228932457;
        s3.position = vertexZOffset * 228932457;
        s4.position = vertexLabelsOffset * 228932457;
        int vertexX = 0;
        int vertexY = 0;
        int vertexZ = 0;

        // Vertex positions are delta coded. Flag bits 1, 2 and 4 say whether a signed delta for X,
        // Y or Z follows in that axis's section; an axis with no delta repeats the previous
        // vertex's value. For example, previous X 10 with flags 1 and delta 5 gives 15, while
        // flags 0 keeps 10.
        for (int i5 = 0; i5 < vertexCount; i5++) {
            int flags = stream.readUnsignedByte((byte) 18);
            int deltaX = 0;
            if ((flags & 1) != 0) {
                deltaX = ByteBuffer.readSignedSmart(s1, (byte) 110);
            }

            int deltaY = 0;
            if ((flags & 2) != 0) {
                deltaY = ByteBuffer.readSignedSmart(s2, (byte) 43);
            }

            int deltaZ = 0;
            if ((flags & 4) != 0) {
                deltaZ = ByteBuffer.readSignedSmart(s3, (byte) 116);
            }

            this.vertexX[i5] = vertexX + deltaX;
            this.vertexY[i5] = vertexY + deltaY;
            this.vertexZ[i5] = vertexZ + deltaZ;
            // The running value is taken back from the stored float, cut to int, ready for the
            // next vertex's delta.
            vertexX = (int)this.vertexX[i5];
            vertexY = (int)this.vertexY[i5];
            vertexZ = (int)this.vertexZ[i5];
            if (hasVertexLabels == 1) {
                vertexLabels[i5] = s4.readUnsignedByte((byte) -29);
            }
        }




        // Group data follows the vertex labels on s4, so this loop must run after the vertex loop.
        // Each vertex has a bone-count byte, then one group byte and one weight byte per bone; a
        // count of 0 gives empty arrays.
        if (hasVertexGroups == 1) {
            for (int vertexGroupCountIndex = 0; vertexGroupCountIndex < vertexCount; vertexGroupCountIndex++) {
                int boneCount = s4.readUnsignedByte((byte) -40);
                vertexGroups[vertexGroupCountIndex] = new int[boneCount];
                vertexBoneWeights[vertexGroupCountIndex] = new int[boneCount];

                for (int boneIndex = 0; boneIndex < boneCount; boneIndex++) {
                    vertexGroups[vertexGroupCountIndex][boneIndex] = s4.readUnsignedByte((byte) -56);
                    vertexBoneWeights[vertexGroupCountIndex][boneIndex] = s4.readUnsignedByte((byte) -8);
                }
            }
        }

        stream.position = faceColorsOffset * 228932457;
        s1.position = faceRenderTypesOffset * 228932457;
        s2.position = faceTransparenciesOffset * 228932457;
        s3.position = facePrioritiesOffset * 228932457;
        s4.position = faceLabelsOffset * 228932457;
        s6.position = faceTexturesOffset * 228932457;
        s7.position = textureCoordinatesOffset * 228932457;

        // A single pass over the faces reads each face's color plus every optional per-face
        // section that is present, each from its own cursor.
        for (int i7 = 0; i7 < faceCount; i7++) {
            faceColors[i7] = (short) ByteBuffer.readUnsignedShort(stream, 869314937);
            if (hasRenderTypes == 1) {
                faceRenderTypes[i7] = ByteBuffer.readByte(s1, -2047173965);
            }

            if (hasTransparencies == 255) {
                faceAlphas2[i7] = ByteBuffer.readByte(s2, -83984731);
            }

            if (hasPriorities == 1) {
                facePriorities[i7] = ByteBuffer.readByte(s3, 452050936);
            }

            if (hasLabels == 1) {
                faceLabels[i7] = s4.readUnsignedByte((byte) -82);
            }

            if (hasTextureTypes == 1) {
                // Texture ids are stored plus one, so a stored 0 becomes -1, meaning no texture.
                faceTextures[i7] = (short) (ByteBuffer.readUnsignedShort(s6, 669313096) - 1);
            }

            // A coordinate byte is present only for textured faces and is also stored plus one.
            // faceTextureIndices is non-null only when faceTextures was allocated, so faceTextures
            // exists whenever this test reads it.
            if (faceTextureIndices != null && faceTextures[i7] != -1) {
                faceTextureIndices[i7] = (byte) (s7.readUnsignedByte((byte) 9) - 1);
            }
        }

        stream.position = faceIndicesOffset * 228932457;
        s1.position = faceTypesOffset * 228932457;
        int a = 0;
        int b = 0;
        int c = 0;
        int prev = 0;

        // Face indices are strip coded, with one type byte per face. Type 1 reads three chained
        // deltas starting from the last c. Types 2 and 3 move c into b or a and read a new c. Type
        // 4 swaps a and b and reads a new c. For example, type 1 with deltas 0, 1, 1 gives 0, 1,
        // 2, and a following type 2 with delta 1 gives 0, 2, 3. Any other type byte leaves that
        // face at 0, 0, 0.
        for (int i = 0; i < faceCount; i++) {
            int opcode = s1.readUnsignedByte((byte) -9);
            if (opcode == 1) {
                a = ByteBuffer.readSignedSmart(stream, (byte) 80) + prev;
                b = ByteBuffer.readSignedSmart(stream, (byte) 93) + a;
                c = ByteBuffer.readSignedSmart(stream, (byte) 42) + b;
                prev = c;
                faceVertexA[i] = a;
                faceVertexB[i] = b;
                faceVertexC[i] = c;
            }

            if (opcode == 2) {
                b = c;
                c = ByteBuffer.readSignedSmart(stream, (byte) 36) + prev;
                prev = c;
                faceVertexA[i] = a;
                faceVertexB[i] = b;
                faceVertexC[i] = c;
            }

            if (opcode == 3) {
                a = c;
                c = ByteBuffer.readSignedSmart(stream, (byte) 45) + prev;
                prev = c;
                faceVertexA[i] = a;
                faceVertexB[i] = b;
                faceVertexC[i] = c;
            }

            if (opcode == 4) {
                int tmp = a;
                a = b;
                b = tmp;
                c = ByteBuffer.readSignedSmart(stream, (byte) 76) + prev;
                prev = c;
                faceVertexA[i] = a;
                faceVertexB[i] = b;
                faceVertexC[i] = c;
            }
        }

        stream.position = textureVerticesOffset * 228932457;
        s1.position = complexTextureVerticesOffset * 228932457;
        s2.position = textureScalesOffset * 228932457;
        s3.position = textureRotationsOffset * 228932457;
        s4.position = textureDirectionsOffset * 228932457;
        s6.position = textureTranslationsOffset * 228932457;

        // Each type 0 entry stores three unsigned shorts in order; entries of other types leave
        // their slots at 0.
        for (int i = 0; i < skinCount; i++) {
            if ((faceAlphaExtra[i] & 0xff) == 0) {
                boneOffsetsX[i] = (short) ByteBuffer.readUnsignedShort(stream, 1597070207);
                boneOffsetsY[i] = (short) ByteBuffer.readUnsignedShort(stream, 1732201461);
                textureVertexC[i] = (short) ByteBuffer.readUnsignedShort(stream, 1634139191);
            }
        }

        // Jumps past every section to the trailing optional blocks.
        stream.position = offset * 228932457;

        // Optional block whose values are read and discarded.
        if (stream.readUnsignedByte((byte) -35) != 0) {
            new ModelHelper();
            ByteBuffer.readUnsignedShort(stream, 698666185);
            ByteBuffer.readUnsignedShort(stream, 1141239587);
            ByteBuffer.readUnsignedShort(stream, 506151038);
            stream.readInt((byte) -61);
        }
        // The flag for the per-face textureTypes block comes after the optional block, so that
        // block has to be consumed first.
        boolean hasTextureTypes2 = stream.readUnsignedByte((byte) 15) == 1;
        if (hasTextureTypes2) {
            textureTypes = new byte[faceCount];
            for (int i = 0; i < faceCount; i++) {
                textureTypes[i] = ByteBuffer.readByte(stream, -712991827);
            }

        }
    }

    /**
     * Decodes the older layout with the same offset scheme as decodeModelData. Its header is
     * shorter and has no vertex-group flag or label-length field, vertex labels take one byte per
     * vertex when flagged, and no per-face textureTypes block follows.
     */
    void decodeLegacyModelData(byte[] modelData) {
        ByteBuffer stream = new ByteBuffer(modelData);
        ByteBuffer s1 = new ByteBuffer(modelData);
        ByteBuffer s2 = new ByteBuffer(modelData);
        ByteBuffer s3 = new ByteBuffer(modelData);
        ByteBuffer s4 = new ByteBuffer(modelData);
        ByteBuffer s6 = new ByteBuffer(modelData);
        ByteBuffer s7 = new ByteBuffer(modelData);

        // The header starts 23 bytes before the end of the data.
        stream.position = (modelData.length - 23) * 228932457;

        int vertexCount = ByteBuffer.readUnsignedShort(stream, 1393582199);
        int faceCount = ByteBuffer.readUnsignedShort(stream, 1393438377);
        int skinCount = stream.readUnsignedByte((byte) -51);
        int hasRenderTypes = stream.readUnsignedByte((byte) 4);
        int hasTransparencies = stream.readUnsignedByte((byte) 13);
        int hasPriorities = stream.readUnsignedByte((byte) 2);
        int hasLabels = stream.readUnsignedByte((byte) -6);
        int hasTextureTypes = stream.readUnsignedByte((byte) 43);
        int hasVertexLabels = stream.readUnsignedByte((byte) -26);
        int vertexXDataLength = ByteBuffer.readUnsignedShort(stream, 833177013);
        int vertexYDataLength = ByteBuffer.readUnsignedShort(stream, 2130871571);
        int vertexZDataLength = ByteBuffer.readUnsignedShort(stream, 918649358);
        int faceIndicesDataLength = ByteBuffer.readUnsignedShort(stream, 910541366);
        int textureCoordinatesDataLength = ByteBuffer.readUnsignedShort(stream, 330818438);
        int txType0Len = 0;
        int txType1Len = 0;
        int txType2Len = 0;

        if (skinCount > 0) {
            faceAlphaExtra = new byte[skinCount];
            stream.position = 0;

            for (int txType = 0; txType < skinCount; txType++) {
                byte textureType = faceAlphaExtra[txType] = ByteBuffer.readByte(stream, 1172551853);
                if (textureType == 0) {
                    txType0Len++;
                }

                if (textureType >= 1 && textureType <= 3) {
                    txType1Len++;
                }

                if (textureType == 2) {
                    txType2Len++;
                }
            }
        }

        int offset = skinCount;
        int vertexFlagsOffset = offset;
        offset += vertexCount;
        int faceRenderTypesOffset = offset;
        if (hasRenderTypes == 1) {
            offset += faceCount;
        }

        int faceTypesOffset = offset;
        offset += faceCount;
        int faceTransparenciesOffset = offset;
        if (hasTransparencies == 255) {
            offset += faceCount;
        }

        int faceLabelsOffset = offset;
        if (hasLabels == 1) {
            offset += faceCount;
        }

        int vertexLabelsOffset = offset;
        // Here the label section is sized by vertexCount, not by a stored length.
        if (hasVertexLabels == 1) {
            offset += vertexCount;
        }

        int facePrioritiesOffset = offset;
        if (hasPriorities == 1) {
            offset += faceCount;
        }

        int faceIndicesOffset = offset;
        offset += faceIndicesDataLength;
        int faceTexturesOffset = offset;
        if (hasTextureTypes == 1) {
            offset += faceCount * 2;
        }

        int textureCoordinatesOffset = offset;
        offset += textureCoordinatesDataLength;
        int faceColorsOffset = offset;
        offset += faceCount * 2;
        int vertexXOffset = offset;
        offset += vertexXDataLength;
        int vertexYOffset = offset;
        offset += vertexYDataLength;
        int vertexZOffset = offset;
        offset += vertexZDataLength;
        int textureVerticesOffset = offset;
        offset += txType0Len * 6;
        int complexTextureVerticesOffset = offset;
        offset += txType1Len * 6;
        int textureScalesOffset = offset;
        offset += txType1Len * 6;
        int textureRotationsOffset = offset;
        offset += txType1Len * 2;
        int textureDirectionsOffset = offset;
        offset += txType1Len;
        int textureTranslationsOffset = offset;
        offset += txType1Len * 2 + txType2Len * 2;
        this.vertexCount = vertexCount;
        this.faceCount = faceCount;
        this.textureCount = skinCount;
        vertexX = new float[vertexCount];
        vertexY = new float[vertexCount];
        vertexZ = new float[vertexCount];
        faceVertexA = new int[faceCount];
        faceVertexB = new int[faceCount];
        faceVertexC = new int[faceCount];

        if (hasVertexLabels == 1) {
            vertexLabels = new int[vertexCount];
        }

        if (hasRenderTypes == 1) {
            faceRenderTypes = new byte[faceCount];
        }

        if (hasTransparencies == 255) {
            faceAlphas2 = new byte[faceCount];
        } else {
            defaultAlpha = (byte) hasTransparencies;
        }

        if (hasPriorities == 1) {
            facePriorities = new byte[faceCount];
        }

        if (hasLabels == 1) {
            faceLabels = new int[faceCount];
        }

        if (hasTextureTypes == 1) {
            faceTextures = new short[faceCount];
        }

        if (hasTextureTypes == 1 && skinCount > 0) {
            faceTextureIndices = new byte[faceCount];
        }

        faceColors = new short[faceCount];
        if (skinCount > 0) {
            boneOffsetsX = new short[skinCount];
            boneOffsetsY = new short[skinCount];
            textureVertexC = new short[skinCount];
        }

        stream.position = vertexFlagsOffset * 228932457;
        s1.position = vertexXOffset * 228932457;
        s2.position = vertexYOffset * 228932457;
        s3.position = vertexZOffset * 228932457;
        s4.position = vertexLabelsOffset * 228932457;
        int vertexX = 0;
        int vertexY = 0;
        int vertexZ = 0;

        // Uses the same flag-driven delta coding as the newer layout, with the running X, Y and Z
        // carried from one vertex to the next.
        for (int i6 = 0; i6 < vertexCount; i6++) {
            int flags = stream.readUnsignedByte((byte) 22);
            int deltaX = 0;
            if ((flags & 1) != 0) {
                deltaX = ByteBuffer.readSignedSmart(s1, (byte) 97);
            }

            int deltaY = 0;
            if ((flags & 2) != 0) {
                deltaY = ByteBuffer.readSignedSmart(s2, (byte) 97);
            }

            int deltaZ = 0;
            if ((flags & 4) != 0) {
                deltaZ = ByteBuffer.readSignedSmart(s3, (byte) 87);
            }

            this.vertexX[i6] = vertexX + deltaX;
            this.vertexY[i6] = vertexY + deltaY;
            this.vertexZ[i6] = vertexZ + deltaZ;
            vertexX = (int) this.vertexX[i6];
            vertexY = (int) this.vertexY[i6];
            vertexZ = (int) this.vertexZ[i6];
            if (hasVertexLabels == 1) {
                vertexLabels[i6] = s4.readUnsignedByte((byte) -46);
            }
        }

        stream.position = faceColorsOffset * 228932457;
        s1.position = faceRenderTypesOffset * 228932457;
        s2.position = faceTransparenciesOffset * 228932457;
        s3.position = facePrioritiesOffset * 228932457;
        s4.position = faceLabelsOffset * 228932457;
        s6.position = faceTexturesOffset * 228932457;
        s7.position = textureCoordinatesOffset * 228932457;

        for (int i7 = 0; i7 < faceCount; i7++) {
            faceColors[i7] = (short) ByteBuffer.readUnsignedShort(stream, 930504169);
            if (hasRenderTypes == 1) {
                faceRenderTypes[i7] = ByteBuffer.readByte(s1, -461996693);
            }

            if (hasTransparencies == 255) {
                faceAlphas2[i7] = ByteBuffer.readByte(s2, 781498979);
            }

            if (hasPriorities == 1) {
                facePriorities[i7] = ByteBuffer.readByte(s3, -1145738371);
            }

            if (hasLabels == 1) {
                faceLabels[i7] = s4.readUnsignedByte((byte) 67);
            }

            if (hasTextureTypes == 1) {
                faceTextures[i7] = (short) (ByteBuffer.readUnsignedShort(s6, 1262957063) - 1);
            }

            if (faceTextureIndices != null && faceTextures[i7] != -1) {
                faceTextureIndices[i7] = (byte) (s7.readUnsignedByte((byte) -16) - 1);
            }
        }

        stream.position = faceIndicesOffset * 228932457;
        s1.position = faceTypesOffset * 228932457;
        int a = 0;
        int b = 0;
        int c = 0;
        int prev = 0;

        // Uses the same strip coding as decodeModelData. a, b, c and prev carry over between
        // faces, so faces must be decoded in order from the first.
        for (int i = 0; i < faceCount; i++) {
            int opcode = s1.readUnsignedByte((byte) -22);
            if (opcode == 1) {
                a = ByteBuffer.readSignedSmart(stream, (byte) 93) + prev;
                b = ByteBuffer.readSignedSmart(stream, (byte) 99) + a;
                c = ByteBuffer.readSignedSmart(stream, (byte) 63) + b;
                prev = c;
                faceVertexA[i] = a;
                faceVertexB[i] = b;
                faceVertexC[i] = c;
            }

            if (opcode == 2) {
                b = c;
                c = ByteBuffer.readSignedSmart(stream, (byte) 47) + prev;
                prev = c;
                faceVertexA[i] = a;
                faceVertexB[i] = b;
                faceVertexC[i] = c;
            }

            if (opcode == 3) {
                a = c;
                c = ByteBuffer.readSignedSmart(stream, (byte) 38) + prev;
                prev = c;
                faceVertexA[i] = a;
                faceVertexB[i] = b;
                faceVertexC[i] = c;
            }

            if (opcode == 4) {
                int tmp = a;
                a = b;
                b = tmp;
                c = ByteBuffer.readSignedSmart(stream, (byte) 108) + prev;
                prev = c;
                faceVertexA[i] = a;
                faceVertexB[i] = b;
                faceVertexC[i] = c;
            }
        }

        stream.position = textureVerticesOffset * 228932457;
        s1.position = complexTextureVerticesOffset * 228932457;
        s2.position = textureScalesOffset * 228932457;
        s3.position = textureRotationsOffset * 228932457;
        s4.position = textureDirectionsOffset * 228932457;
        s6.position = textureTranslationsOffset * 228932457;

        for (int i = 0; i < skinCount; i++) {
            if ((faceAlphaExtra[i] & 0xff) == 0) {
                boneOffsetsX[i] = (short) ByteBuffer.readUnsignedShort(stream, 1965827864);
                boneOffsetsY[i] = (short) ByteBuffer.readUnsignedShort(stream, 989351079);
                textureVertexC[i] = (short) ByteBuffer.readUnsignedShort(stream, 506469951);
            }
        }

        // Only the optional block follows in this layout; no textureTypes flag is read after it.
        stream.position = offset * 228932457;

        // Optional block whose values are read and discarded.
        if (stream.readUnsignedByte((byte) -84) != 0) {
            new ModelHelper();
            ByteBuffer.readUnsignedShort(stream, 530507702);
            ByteBuffer.readUnsignedShort(stream, 426904463);
            ByteBuffer.readUnsignedShort(stream, 1849517753);
            stream.readInt((byte) -104);
        }
    }

    /**
     * Returns the array itself, so a caller's writes change this model.
     */
    @Override
    public int[] getFaceIndices2() {
        return faceVertexB;
    }

    @Override
    public int[] getFaceIndices3() {
        return faceVertexC;
    }

    /**
     * Only recomputes the normals.
     */
    public void refresh2() {
        computeNormals();
    }

    @Override
    public short[] getFaceColors() {
        return faceColors;
    }

    /**
     * Replaces every face color equal to search, editing the array in place; if nothing matches,
     * nothing changes. Call cloneColors first to keep these edits from reaching other holders of
     * the same array.
     */
    public void replaceFaceColor(short search, short replace) {
        for (int i = 0; i < faceCount; i++) {
            if (faceColors[i] == search) {
                faceColors[i] = replace;
            }
        }
    }
}
