package unnamed;
import net.runelite.api.ModelData;

/**
 * Holds one model in packed form, as per-vertex coordinates, per-face vertex triples and optional
 * per-face and per-texture arrays. decode fills it from bytes, buildLabelGroups inverts its labels
 * into index lists, and buildLitModel turns it into a shaded Model that shares most of these
 * arrays.
 */
public class PackedModel extends ModelBase implements ModelData
{
    /**
     * One label per face, read in decode only when the header alphaMap flag is 1. buildLabelGroups
     * needs every label in 0..255 because it counts them in a 256-entry table, and it sets this to
     * null once faceGroups2 is built.
     */
    int[] faceLabels;
    /**
     * One label per vertex, read with readShortA when the header vertexTextures flag is 1. It is
     * grouped into vertexGroups2 by buildLabelGroups, and mergeVertex copies entries across when
     * the source has it.
     */
    int[] vertexLabels;
    static int markCounter;
    static int[] sinTable;
    static int[] cosTable;
    public float[] vertexY;
    int[] faceAlphas;
    int[] faceGroupIds;
    int maxY;
    int faceCount; //number of faces
    int[] faceVertexA;
    int[] faceVertexB;
    int[] faceVertexC;
    public float[] vertexZ; //vertex z array
    /**
     * Stays null unless the header render byte is 1; buildLitModel then treats every face as type
     * 0.
     */
    byte[] faceRenderTypes; //size faceCount
    /**
     * Allocated only when the header alpha byte is 255; any other value goes into defaultAlpha as
     * one alpha for all faces.
     */
    byte[] faceAlphas2; //alpha byte array
    public float[] vertexX; //vertex x array
    /**
     * buildLitModel reads -2 here as forcing render type 3 and -1 as forcing type 2, whatever
     * faceRenderTypes says.
     */
    byte[] facePriorities;
    /**
     * Stored as the read byte minus 1, so -1 means no index; other values are masked with 255
     * before use as an index into textureTypes and the three per-texture short arrays.
     */
    byte[] faceTextureIndices; //texid array
    short[] faceColors;
    /**
     * Per-vertex int arrays, each paired with the vertexBoneWeights row of the same length, read
     * only when the header bone flag is 1.
     */
    int[][] vertexGroups;
    byte[] faceAlphaExtra;
    byte defaultAlpha;
    short[] boneOffsetsY;
    /**
     * Read from the first textureCount bytes of the data: 0 is counted in alphaCount, 1 to 3 in
     * materialCount, and 2 in itemCount as well.
     */
    byte[] textureTypes;
    /**
     * Together with boneOffsetsY and textureVertexC, one short per texture, filled only for type-0
     * textures and copied by buildLitModel as group color, size and priority.
     */
    short[] boneOffsetsX;
    /**
     * Optional and indexed by vertex index; where an entry is non-null, buildLitModel uses it in
     * place of the vertexNormals entry for that vertex.
     */
    ItemSlot[] faceNormals;
    short[] textureVertexC;
    int minX;
    ItemSlot[] vertexNormals;
    public short boundingRadius;
    public short boundingDepth;
    int vertexCount = 0; //number of vertices
    int[][] vertexBoneWeights;
    int textureCount;
    /**
     * One FaceNormal per face, read by buildLitModel only for render type 1.
     */
    FaceNormal[] faceGroups;
    /**
     * Face indices grouped by label: row n lists every face whose label was n.
     */
    int[][] faceGroups2;
    short[] faceTextures; // texture data, null if the model does not use textures
    int[][] vertexGroups2;
    int minZ;

    /**
     * Builds the shaded Model: each face gets three lit color values, or one value plus a marker
     * in colorC, and texture groups are built first when per-face texture indices exist. With
     * light (0,-1,0) and intensity 768, scaleLight is 1 and scale is 768 >> 8 = 3. scale must be
     * nonzero, because the shading divides by it and Java integer division by zero throws
     * ArithmeticException.
     */
    public final Model buildLitModel(int ambient, int intensity, int lightX, int lightY, int lightZ)
    {
        // Runs first because the loop below reads vertexNormals, faceNormals and faceGroups.
        computeNormals();

        // Length of the light vector, truncated: for (3,4,0) it is 5.
        int scaleLight = (int) Math.sqrt(lightX * lightX + lightY * lightY + lightZ * lightZ);
        int scale = intensity * scaleLight >> 8;

        Model model = new Model();

        // colorC also marks the mode: -1 for a single lit color in colorA, -2 for faces that get
        // no lit color.
        model.colorA = new int[faceCount];
        model.colorB = new int[faceCount];
        model.colorC = new int[faceCount];

        // When there are no textures or no index array, faceGroup and the group arrays are never
        // assigned on the Model.
        if (textureCount > 0 && faceTextureIndices != null)
        {
            // Counts how many faces use each texture index; indices [0,0,2,-1] with textureCount 3
            // give [2,0,1].
            int[] count = new int[textureCount];
            for (int i = 0; i < faceCount; ++i)
            {
                if (faceTextureIndices[i] != -1)
                {
                    count[faceTextureIndices[i] & 255]++;
                }
            }

            // A texture becomes a group only when at least one face uses it and its type is 0.
            model.groupCount = 0;

            for (int i = 0; i < textureCount; ++i)
            {
                if (count[i] > 0 && textureTypes[i] == 0)
                {
                    model.groupCount++;
                }
            }

            model.groupColor = new int[model.groupCount];
            model.groupSize = new int[model.groupCount];
            model.groupPriority = new int[model.groupCount];

            // Reuses count as a map from texture index to group index, with -1 for textures that
            // are not groups; [2,0,1] with all types 0 becomes [0,-1,1].
            int index = 0;
            for (int i = 0; i < textureCount; ++i)
            {
                if (count[i] > 0 && textureTypes[i] == 0)
                {
                    // The masks read the stored shorts as unsigned 0..65535.
                    model.groupColor[index] = boneOffsetsX[i] & 0xFFFF;
                    model.groupSize[index] = boneOffsetsY[i] & 0xFFFF;
                    model.groupPriority[index] = textureVertexC[i] & 0xFFFF;
                    count[i] = index++;
                }
                else
                {
                    count[i] = -1;
                }
            }

            // Faces without an index, or whose texture is not a group, get -1; the byte cast
            // limits group numbers to the byte range.
            model.faceGroup = new byte[faceCount];

            for (int i = 0; i < faceCount; ++i)
            {
                if (faceTextureIndices[i] != -1)
                {
                    model.faceGroup[i] = (byte) count[faceTextureIndices[i] & 255];
                }
                else
                {
                    model.faceGroup[i] = -1;
                }
            }
        }

        for (int i = 0; i < faceCount; ++i)
        {
            byte renderType;
            // Absent optional arrays fall back to render type 0, priority 0 and texture -1.
            if (faceRenderTypes == null)
            {
                renderType = 0;
            }
            else
            {
                renderType = faceRenderTypes[i];
            }

            byte priority;
            if (facePriorities == null)
            {
                priority = 0;
            }
            else
            {
                priority = facePriorities[i];
            }

            short texture;
            if (faceTextures == null)
            {
                texture = -1;
            }
            else
            {
                texture = faceTextures[i];
            }

            // Priority overrides the stored render type; -2 and -1 cannot both match, so the order
            // of these two checks does not matter.
            if (priority == -2)
            {
                renderType = 3;
            }

            if (priority == -1)
            {
                renderType = 2;
            }

            // Untextured faces scale their own face color by the light; textured faces keep only
            // the clamped light value.
            if (texture == -1)
            {
                if (renderType == 0)
                {
                    int rgb = faceColors[i] & '\uffff'; // because unsigned short

                    ItemSlot slot;
                    // For each corner, a non-null faceNormals entry for that vertex wins and
                    // vertexNormals is the fallback, so vertexNormals must cover every vertex
                    // index a face uses.
                    if (faceNormals != null && faceNormals[faceVertexA[i]] != null)
                    {
                        slot = faceNormals[faceVertexA[i]];
                    }
                    else
                    {
                        slot = vertexNormals[faceVertexA[i]];
                    }

                    // Ambient plus the light vector weighted by the slot's three fields, divided
                    // by scale times its fourth field; each field is first multiplied by its own
                    // fixed constant.
                    int vertexLight = ambient + (lightX * (slot.normalX * 1850800183) + lightY * (slot.slotIndex * -288709463)
                            + lightZ * (slot.cost * -1307754079)) / (scale * (slot.sequence * 2097477823));
                    model.colorA[i] = scaleLightness(rgb, vertexLight);

                    if (faceNormals != null && faceNormals[faceVertexB[i]] != null)
                    {
                        slot = faceNormals[faceVertexB[i]];
                    }
                    else
                    {
                        slot = vertexNormals[faceVertexB[i]];
                    }

                    vertexLight = ambient + (lightX * (slot.normalX * 1850800183) + lightY * (slot.slotIndex * -288709463)
                            + lightZ * (slot.cost * -1307754079)) / (scale * (slot.sequence * 2097477823));
                    model.colorB[i] = scaleLightness(rgb, vertexLight);

                    if (faceNormals != null && faceNormals[faceVertexC[i]] != null)
                    {
                        slot = faceNormals[faceVertexC[i]];
                    }
                    else
                    {
                        slot = vertexNormals[faceVertexC[i]];
                    }

                    vertexLight = ambient + (lightX * (slot.normalX * 1850800183) + lightY * (slot.slotIndex * -288709463)
                            + lightZ * (slot.cost * -1307754079)) / (scale * (slot.sequence * 2097477823));
                    model.colorC[i] = scaleLightness(rgb, vertexLight);
                }
                else if (renderType == 1)
                {
                    // Flat shading: one light value from the face's FaceNormal, divided by 1.5
                    // times scale (scale 3 gives 3 + 1 = 4). colorB stays 0, and colorC = -1 marks
                    // the face.
                    FaceNormal normal = faceGroups[i];
                    int faceLight = ambient + (lightX * (normal.x * 2136676069) + lightY * (normal.y * -208598331)
                            + lightZ * (normal.z * -185008781)) / (scale + scale / 2);
                    model.colorA[i] = scaleLightness(faceColors[i] & '\uffff', faceLight);
                    model.colorC[i] = -1;
                }
                else if (renderType == 3)
                {
                    // Fixed value 128 with no light calculation, marked flat by colorC = -1.
                    model.colorA[i] = 128;
                    model.colorC[i] = -1;
                }
                else
                {
                    // Any other type, such as 2 forced by priority -1, only gets the -2 marker,
                    // and colorA and colorB stay 0.
                    model.colorC[i] = -2;
                }
            }
            else if (renderType == 0)
            {
                // Same corner lookup as the untextured case, but the light goes through
                // clampTransparency with no face color.
                ItemSlot slot;
                if (faceNormals != null && faceNormals[faceVertexA[i]] != null)
                {
                    slot = faceNormals[faceVertexA[i]];
                }
                else
                {
                    slot = vertexNormals[faceVertexA[i]];
                }

                int vertexLight = ambient + (lightX * (slot.normalX * 1850800183) + lightY * (slot.slotIndex * -288709463)
                        + lightZ * (slot.cost * -1307754079)) / (scale * (slot.sequence * 2097477823));
                model.colorA[i] = clampTransparency(vertexLight);

                if (faceNormals != null && faceNormals[faceVertexB[i]] != null)
                {
                    slot = faceNormals[faceVertexB[i]];
                }
                else
                {
                    slot = vertexNormals[faceVertexB[i]];
                }

                vertexLight = ambient + (lightX * (slot.normalX * 1850800183) + lightY * (slot.slotIndex * -288709463)
                        + lightZ * (slot.cost * -1307754079)) / (scale * (slot.sequence * 2097477823));
                model.colorB[i] = clampTransparency(vertexLight);

                if (faceNormals != null && faceNormals[faceVertexC[i]] != null)
                {
                    slot = faceNormals[faceVertexC[i]];
                }
                else
                {
                    slot = vertexNormals[faceVertexC[i]];
                }

                vertexLight = ambient + (lightX * (slot.normalX * 1850800183) + lightY * (slot.slotIndex * -288709463)
                        + lightZ * (slot.cost * -1307754079)) / (scale * (slot.sequence * 2097477823));
                model.colorC[i] = clampTransparency(vertexLight);
            }
            else if (renderType == 1)
            {
                FaceNormal normal = faceGroups[i];
                int faceLight = ambient + (lightX * (normal.x * 2136676069) + lightY * (normal.y * -208598331)
                        + lightZ * (normal.z * -185008781)) / (scale + scale / 2);
                model.colorA[i] = clampTransparency(faceLight);
                model.colorC[i] = -1;
            }
            else
            {
                model.colorC[i] = -2;
            }
        }

        rebuildGroupIndexes();

        // These assign the arrays themselves, so the Model and this instance share them and a
        // write through either is seen by both. Fields map across as named here: faceAlphas2 to
        // faceAlphas, faceTextures to faceColors, vertexGroups to faceLabels, and
        // vertexBoneWeights to vertexLabels.
        model.vertexCount = vertexCount;
        model.vertexX = vertexX;
        model.vertexY = vertexY;
        model.vertexZ = vertexZ;
        model.faceCount = faceCount;
        model.faceVertexA = faceVertexA;
        model.faceVertexB = faceVertexB;
        model.faceVertexC = faceVertexC;
        model.faceAlphas = faceAlphas2;
        model.facePriorities = facePriorities;
        model.defaultAlpha = defaultAlpha;
        model.vertexGroups = vertexGroups2;
        model.faceGroups = faceGroups2;
        model.faceColors = faceTextures;
        model.faceLabels = vertexGroups;
        model.vertexLabels = vertexBoneWeights;
        model.faceAlphaExtra = faceAlphaExtra;
        return model;
    }

    /**
     * Inverts per-element labels into lists of element indices, for vertices and for faces, in
     * three passes each: count, allocate, fill. vertexLabels [2,0,2] give buckets [1,0,2] and
     * vertexGroups2 [[1],[],[0,2]]. A label outside 0..255 throws ArrayIndexOutOfBoundsException.
     * A label array that is already null is skipped, so a second call changes nothing.
     */
    public static void buildLabelGroups(PackedModel model)
    {
        if (model.vertexLabels != null)
        {
            int[] buckets = new int[256];
            int max = 0;

            for (int i = 0; i < model.vertexCount; ++i)
            {
                int label = model.vertexLabels[i];
                buckets[label]++;
                if (label > max)
                {
                    max = label;
                }
            }

            // One row for every label up to the largest, so unused labels get empty rows; with no
            // vertices, max stays 0 and there is one empty row.
            model.vertexGroups2 = new int[max + 1][];

            for (int i = 0; i <= max; ++i)
            {
                model.vertexGroups2[i] = new int[buckets[i]];
                // The counter is reset so the fill pass can use it as each row's write cursor.
                buckets[i] = 0;
            }

            for (int i = 0; i < model.vertexCount; ++i)
            {
                int label = model.vertexLabels[i];
                model.vertexGroups2[label][buckets[label]++] = i;
            }

            // Cleared so the grouping runs once; copies made by copyModel2 before this call still
            // hold the old reference.
            model.vertexLabels = null;
        }

        if (model.faceLabels != null)
        {
            int[] buckets = new int[256];
            int max = 0;

            for (int i = 0; i < model.faceCount; ++i)
            {
                int label = model.faceLabels[i];
                buckets[label]++;
                if (label > max)
                {
                    max = label;
                }
            }

            model.faceGroups2 = new int[max + 1][];

            for (int i = 0; i <= max; ++i)
            {
                model.faceGroups2[i] = new int[buckets[i]];
                buckets[i] = 0;
            }

            for (int i = 0; i < model.faceCount; ++i)
            {
                int label = model.faceLabels[i];
                model.faceGroups2[label][buckets[label]++] = i;
            }

            model.faceLabels = null;
        }
    }

    @Override
    public PackedModel rotateY180Ccw()
    {
        negateVertices();
        return this;
    }

    /**
     * Makes a new instance that shares every array with the source except faceRenderTypes. Vertex
     * or color edits on either model show in both. faceNormals, vertexGroups, vertexBoneWeights,
     * faceAlphas and the min and max fields are not carried over.
     */
    public static PackedModel copyModel2(PackedModel model)
    {
        if (model == null)
        {
            model.light();
        }

        PackedModel copy = new PackedModel();
        // The only array given its own storage, so render types can be changed on the copy without
        // touching the source.
        if (model.faceRenderTypes != null)
        {
            copy.faceRenderTypes = new byte[model.faceCount];

            for (int i = 0; i < model.faceCount; ++i)
            {
                copy.faceRenderTypes[i] = model.faceRenderTypes[i];
            }
        }

        copy.vertexCount = model.vertexCount;
        copy.faceCount = model.faceCount;
        copy.textureCount = model.textureCount;
        copy.vertexX = model.vertexX;
        copy.vertexY = model.vertexY;
        copy.vertexZ = model.vertexZ;
        copy.faceVertexA = model.faceVertexA;
        copy.faceVertexB = model.faceVertexB;
        copy.faceVertexC = model.faceVertexC;
        copy.faceAlphas2 = model.faceAlphas2;
        copy.facePriorities = model.facePriorities;
        copy.faceTextureIndices = model.faceTextureIndices;
        copy.faceColors = model.faceColors;
        copy.faceTextures = model.faceTextures;
        copy.defaultAlpha = model.defaultAlpha;
        copy.textureTypes = model.textureTypes;
        copy.boneOffsetsX = model.boneOffsetsX;
        copy.boneOffsetsY = model.boneOffsetsY;
        copy.textureVertexC = model.textureVertexC;
        copy.vertexLabels = model.vertexLabels;
        copy.faceLabels = model.faceLabels;
        copy.vertexGroups2 = model.vertexGroups2;
        copy.faceGroups2 = model.faceGroups2;
        copy.vertexNormals = model.vertexNormals;
        copy.faceGroups = model.faceGroups;
        copy.boundingRadius = model.boundingRadius;
        copy.boundingDepth = model.boundingDepth;
        copy.faceAlphaExtra = model.faceAlphaExtra;
        return copy;
    }

    /**
     * Returns the target index of a vertex equal to the given source vertex, comparing
     * integer-truncated coordinates and appending one when none matches. Target (0,0,0),(5,1,2)
     * and source (5.7,1,2) give (5,1,2), which matches index 1. The target arrays must have room
     * past vertexCount, and its label and group arrays must exist whenever the source has them.
     */
    public static int mergeVertex(PackedModel target, PackedModel source, int index)
    {
        if (target == null)
        {
            target.getLabelIds();
        }

        int newIndex = -1;
        int x = (int) source.vertexX[index];
        int y = (int) source.vertexY[index];
        int z = (int) source.vertexZ[index];

        // Linear search, so merging n vertices into a growing target costs on the order of n
        // squared comparisons.
        for (int i = 0; i < target.vertexCount; ++i)
        {
            if (x == (int) target.vertexX[i] && y == (int) target.vertexY[i] && z == (int) target.vertexZ[i])
            {
                newIndex = i;
                break;
            }
        }

        // A new vertex is written at vertexCount; its coordinates are stored already truncated.
        if (newIndex == -1)
        {
            target.vertexX[target.vertexCount] = x;
            target.vertexY[target.vertexCount] = y;
            target.vertexZ[target.vertexCount] = z;

            if (source.vertexLabels != null)
            {
                target.vertexLabels[target.vertexCount] = source.vertexLabels[index];
            }

            if (source.vertexGroups != null)
            {
                // The row arrays are shared with the source, not copied.
                target.vertexGroups[target.vertexCount] = source.vertexGroups[index];
                target.vertexBoneWeights[target.vertexCount] = source.vertexBoneWeights[index];
            }

            // Post-increment hands back the old count as the new vertex's index.
            newIndex = target.vertexCount++;
        }

        return newIndex;
    }

    /**
     * Parses the packed format: a header at the end of the data, texture types at the start, then
     * fixed and variable-length sections whose start offsets are derived from the header counts.
     * Seven cursors over the same bytes are placed at different sections, so each vertex or face
     * can read its fields from several sections in one loop. Reads must stay in this order,
     * because every read advances its cursor. Buffer positions throughout are set through the same
     * multiplier as the header position.
     */
    void decode(byte[] data)
    {
        ByteBuffer buf1 = new ByteBuffer(data);
        ByteBuffer buf2 = new ByteBuffer(data);
        ByteBuffer buf3 = new ByteBuffer(data);
        ByteBuffer buf4 = new ByteBuffer(data);
        ByteBuffer buf5 = new ByteBuffer(data);
        ByteBuffer buf6 = new ByteBuffer(data);
        ByteBuffer buf7 = new ByteBuffer(data);
        // the header sits in the last 26 bytes
        buf1.position = (data.length - 26) * 228932457;

        // Header fields in order; each read moves buf1 forward, so reordering them would misread
        // every later field.
        int vertexCount = ByteBuffer.readSeededInt(buf1, 1248992841);
        int facesCount = ByteBuffer.readSeededInt(buf1, 1746209336);
        int textureCount = buf1.readUByteA((byte) 61);
        int renderByte = buf1.readUByteB((byte) 18);
        int alphaByte = buf1.readUByteC((byte) 42);
        int normalMap = buf1.readUByteD((byte) -75);
        int alphaMap = buf1.readUByteE((byte) 54);
        int faceTextures = buf1.readUByteB((byte) 10);
        int vertexTextures = buf1.readUByteE((byte) 7);
        int vertexBoneWeights = buf1.readUByteF((byte) 39);

        // Byte lengths of the variable-size sections, used only to find where the following
        // sections start.
        int alphaMapLength = ByteBuffer.readSeededInt(buf1, 722731815);
        int materialMapLength = ByteBuffer.readSeededInt(buf1, 891704448);
        int itemMapLength = ByteBuffer.readSeededInt(buf1, 1005856034);
        int normalsMapLength = ByteBuffer.readSeededInt(buf1, 1481663472);
        int objMapLength = ByteBuffer.readSeededInt(buf1, 639602171);
        int animMapLength = ByteBuffer.readSeededInt(buf1, 2046158979);

        // Counts by texture type; they size the per-texture sections near the end of the data.
        int alphaCount = 0;
        int materialCount = 0;
        int itemCount = 0;

        if (textureCount > 0)
        {
            textureTypes = new byte[textureCount];
            // Texture type bytes start at offset 0, which is why the first section offset below
            // equals textureCount.
            buf1.position = 0;

            for (int i = 0; i < textureCount; ++i)
            {
                byte type = textureTypes[i] = ByteBuffer.readSeededByte(buf1, 1564745470);
                if (type == 0)
                {
                    ++alphaCount;
                }

                if (type >= 1 && type <= 3)
                {
                    ++materialCount;
                }

                if (type == 2)
                {
                    ++itemCount;
                }
            }
        }

        // start offsets of the data sections
        int mapOffset = textureCount;
        // Each offset is the previous one plus the size of the section before it, and optional
        // sections add size only when their flag is set. With textureCount 2, vertexCount 10,
        // facesCount 4 and render byte 1: mapOffset 2, renderTypeOffset 12, priorityOffset 16, and
        // alphaOffset reaches 20.
        int alphaOffset = mapOffset + vertexCount;
        int renderTypeOffset = alphaOffset;
        if (renderByte == 1)
        {
            alphaOffset += facesCount;
        }

        // Always-present section of one byte per face, holding the index type that buf2 reads in
        // the face index loop.
        int priorityOffset = alphaOffset;
        alphaOffset += facesCount;
        int materialMapOffset = alphaOffset;
        if (alphaByte == 255)
        {
            alphaOffset += facesCount;
        }

        int packMapOffset = alphaOffset;
        if (alphaMap == 1)
        {
            alphaOffset += facesCount;
        }

        // Section of length animMapLength, read by buf5 for vertex labels and then bone data.
        int indexMapOffset = alphaOffset;
        alphaOffset += animMapLength;
        int itemMapOffset = alphaOffset;
        if (normalMap == 1)
        {
            alphaOffset += facesCount;
        }

        // Delta-coded face vertex indices, of length normalsMapLength.
        int groupMapOffset = alphaOffset;
        alphaOffset += normalsMapLength;
        int facesOffset = alphaOffset;
        if (faceTextures == 1)
        {
            alphaOffset += facesCount * 2;
        }

        // One byte per textured face with a texture index, of length objMapLength.
        int materialsOffset = alphaOffset;
        alphaOffset += objMapLength;
        // Face colors, always two bytes per face.
        int normalOffset = alphaOffset;
        alphaOffset += facesCount * 2;
        // The next three sections hold the x, y and z vertex deltas, with lengths from the header.
        int offsetIndexData = alphaOffset;
        alphaOffset += alphaMapLength;
        int normalMapOffset = alphaOffset;
        alphaOffset += materialMapLength;
        int labelMapOffset = alphaOffset;
        alphaOffset += itemMapLength;
        // Six bytes per type-0 texture, read as three values near the end of this method.
        int faceRenderTypeOffset = alphaOffset;
        alphaOffset += alphaCount * 6;
        // These material and item sections are not read here; their sizes only move alphaOffset on
        // to the trailing block.
        int offsetYData = alphaOffset;
        alphaOffset += materialCount * 6;
        int offsetXData = alphaOffset;
        alphaOffset += materialCount * 6;
        int priorityData = alphaOffset;
        alphaOffset += materialCount * 2;
        int textureMapOffset = alphaOffset;
        alphaOffset += materialCount;
        int textureExtraOffset = alphaOffset;
        alphaOffset += materialCount * 2 + itemCount * 2;

        // Optional arrays are allocated only when their flag is set and otherwise stay null, which
        // other methods test before use.
        this.vertexCount = vertexCount;
        this.faceCount = facesCount;
        this.textureCount = textureCount;
        vertexX = new float[vertexCount];
        vertexY = new float[vertexCount];
        vertexZ = new float[vertexCount];
        faceVertexA = new int[facesCount];
        faceVertexB = new int[facesCount];
        faceVertexC = new int[facesCount];
        if (vertexTextures == 1)
        {
            vertexLabels = new int[vertexCount];
        }

        if (renderByte == 1)
        {
            faceRenderTypes = new byte[facesCount];
        }

        if (alphaByte == 255)
        {
            faceAlphas2 = new byte[facesCount];
        }
        else
        {
            defaultAlpha = (byte) alphaByte;
        }

        if (normalMap == 1)
        {
            facePriorities = new byte[facesCount];
        }

        if (alphaMap == 1)
        {
            faceLabels = new int[facesCount];
        }

        if (faceTextures == 1)
        {
            this.faceTextures = new short[facesCount];
        }

        // Indices exist only when faces carry textures and the model has textures; the face loop
        // tests this array for null.
        if (faceTextures == 1 && textureCount > 0)
        {
            faceTextureIndices = new byte[facesCount];
        }

        if (vertexBoneWeights == 1)
        {
            this.vertexGroups = new int[vertexCount][];
            this.vertexBoneWeights = new int[vertexCount][];
        }

        faceColors = new short[facesCount];
        if (textureCount > 0)
        {
            boneOffsetsX = new short[textureCount];
            textureVertexC = new short[textureCount];
            boneOffsetsY = new short[textureCount];
        }

        // Vertex pass: buf1 reads flags, buf2 to buf4 read the x, y and z deltas, and buf5 reads
        // labels.
        buf1.position = mapOffset * 228932457;
        buf2.position = offsetIndexData * 228932457;
        buf3.position = normalMapOffset * 228932457;
        buf4.position = labelMapOffset * 228932457;
        buf5.position = indexMapOffset * 228932457;
        int offsetA = 0;
        int offsetB = 0;
        int offsetC = 0;

        for (int vertex = 0; vertex < vertexCount; ++vertex)
        {
            // Bits 1, 2 and 4 say whether an x, y or z delta follows; a missing delta is 0,
            // repeating the previous coordinate. From (4,7,2), flags 5 with deltas 10 and -3 give
            // (14,7,-1).
            int flags = buf1.readUByteG((byte) 8);
            int deltaA = 0;
            if ((flags & 1) != 0)
            {
                deltaA = ByteBuffer.readSmartDelta(buf2, (byte) 106);
            }

            int deltaB = 0;
            if ((flags & 2) != 0)
            {
                deltaB = ByteBuffer.readSmartDelta(buf3, (byte) 58);
            }

            int deltaC = 0;
            if ((flags & 4) != 0)
            {
                deltaC = ByteBuffer.readSmartDelta(buf4, (byte) 82);
            }

            vertexX[vertex] = offsetA + deltaA;
            vertexY[vertex] = offsetB + deltaB;
            vertexZ[vertex] = offsetC + deltaC;
            // Each vertex becomes the base for the next, so coordinates are running sums.
            offsetA = (int) vertexX[vertex];
            offsetB = (int) vertexY[vertex];
            offsetC = (int) vertexZ[vertex];
            if (vertexTextures == 1)
            {
                vertexLabels[vertex] = buf5.readShortA((byte) -13);
            }
        }

        // Bone data follows the labels in the same buf5 stream, so the label loop has to finish
        // first.
        if (vertexBoneWeights == 1)
        {
            for (int vertex = 0; vertex < vertexCount; ++vertex)
            {
                int boneCount = buf5.readUByteC((byte) -44);
                vertexGroups[vertex] = new int[boneCount];
                vertexBoneWeights[vertex] = new int[boneCount];

                for (int bone = 0; bone < boneCount; ++bone)
                {
                    vertexGroups[vertex][bone] = buf5.readUByteG((byte) -36);
                    vertexBoneWeights[vertex][bone] = buf5.readShortA((byte) -40);
                }
            }
        }

        // Face attribute pass: each cursor starts at its per-face section.
        buf1.position = normalOffset * 228932457;
        buf2.position = renderTypeOffset * 228932457;
        buf3.position = materialMapOffset * 228932457;
        buf4.position = itemMapOffset * 228932457;
        buf5.position = packMapOffset * 228932457;
        buf6.position = facesOffset * 228932457;
        buf7.position = materialsOffset * 228932457;

        for (int face = 0; face < facesCount; ++face)
        {
            faceColors[face] = (short) ByteBuffer.readSeededInt(buf1, 506413883);
            if (renderByte == 1)
            {
                faceRenderTypes[face] = ByteBuffer.readSeededByte(buf2, 1323194135);
            }

            if (alphaByte == 255)
            {
                faceAlphas2[face] = ByteBuffer.readSeededByte(buf3, 1537226709);
            }

            if (normalMap == 1)
            {
                facePriorities[face] = ByteBuffer.readSeededByte(buf4, 1452655528);
            }

            if (alphaMap == 1)
            {
                faceLabels[face] = buf5.readUByteC((byte) -11);
            }

            if (faceTextures == 1)
            {
                // Stored plus one, so a stored 0 decodes as -1, meaning untextured.
                this.faceTextures[face] = (short) (ByteBuffer.readSeededInt(buf6, 1140548326) - 1);
            }

            // The index stream advances only for textured faces, so buf7 holds one byte per
            // textured face.
            if (faceTextureIndices != null && this.faceTextures[face] != -1)
            {
                faceTextureIndices[face] = (byte) (buf7.readUByteH((byte) -8) - 1);
            }
        }

        // buf1 now reads index deltas and buf2 the per-face type bytes.
        buf1.position = groupMapOffset * 228932457;
        buf2.position = priorityOffset * 228932457;
        int vertexA = 0;
        int vertexB = 0;
        int vertexC = 0;
        int lastVertex = 0;

        // face indices are delta coded, the type selects how they are rebuilt
        for (int face = 0; face < facesCount; ++face)
        {
            // Type 1 reads three chained deltas from lastVertex; type 2 keeps A and moves old C
            // into B; type 3 keeps B and moves old C into A; type 4 swaps A and B. Each new C is a
            // delta from lastVertex: type 1 with deltas 0,1,1 from 0 gives (0,1,2), and then type
            // 2 with delta 1 gives (0,2,3). Any other type reads nothing and leaves the face at
            // (0,0,0).
            int type = buf2.readUByteH((byte) 10);
            if (type == 1)
            {
                vertexA = ByteBuffer.readSmartDelta(buf1, (byte) 114) + lastVertex;
                vertexB = ByteBuffer.readSmartDelta(buf1, (byte) 118) + vertexA;
                vertexC = ByteBuffer.readSmartDelta(buf1, (byte) 96) + vertexB;
                lastVertex = vertexC;
                faceVertexA[face] = vertexA;
                faceVertexB[face] = vertexB;
                faceVertexC[face] = vertexC;
            }

            if (type == 2)
            {
                vertexB = vertexC;
                vertexC = ByteBuffer.readSmartDelta(buf1, (byte) 71) + lastVertex;
                lastVertex = vertexC;
                faceVertexA[face] = vertexA;
                faceVertexB[face] = vertexB;
                faceVertexC[face] = vertexC;
            }

            if (type == 3)
            {
                vertexA = vertexC;
                vertexC = ByteBuffer.readSmartDelta(buf1, (byte) 114) + lastVertex;
                lastVertex = vertexC;
                faceVertexA[face] = vertexA;
                faceVertexB[face] = vertexB;
                faceVertexC[face] = vertexC;
            }

            if (type == 4)
            {
                int temp = vertexA;
                vertexA = vertexB;
                vertexB = temp;
                vertexC = ByteBuffer.readSmartDelta(buf1, (byte) 110) + lastVertex;
                lastVertex = vertexC;
                faceVertexA[face] = vertexA;
                faceVertexB[face] = vertexB;
                faceVertexC[face] = vertexC;
            }
        }

        // Texture pass: only buf1 is read here, and only for type-0 textures.
        buf1.position = faceRenderTypeOffset * 228932457;
        buf2.position = offsetYData * 228932457;
        buf3.position = offsetXData * 228932457;
        buf4.position = priorityData * 228932457;
        buf5.position = textureMapOffset * 228932457;
        buf6.position = textureExtraOffset * 228932457;

        for (int i = 0; i < textureCount; ++i)
        {
            if ((textureTypes[i] & 255) == 0)
            {
                boneOffsetsX[i] = (short) ByteBuffer.readSeededInt(buf1, 1436496599);
                boneOffsetsY[i] = (short) ByteBuffer.readSeededInt(buf1, 1542406081);
                textureVertexC[i] = (short) ByteBuffer.readSeededInt(buf1, 2115179495);
            }
        }

        // The trailing block starts where the section chain ends. When its first byte is nonzero,
        // the next values are read only to move the cursor, and none of them is kept.
        buf1.position = alphaOffset * 228932457;
        if (buf1.readUByteH((byte) -4) != 0)
        {
            new ModelHelper();
            ByteBuffer.readSeededInt(buf1, 1703309737);
            ByteBuffer.readSeededInt(buf1, 2101125776);
            ByteBuffer.readSeededInt(buf1, 1409045171);
            buf1.readShortA((byte) -34);
        }

        // The last flag byte decides whether a per-face alpha byte follows for every face.
        boolean hasPriorities = buf1.readUByteB((byte) -70) == 1;
        // Otherwise faceAlphaExtra stays null and buildLitModel passes null to the Model.
        if (hasPriorities)
        {
            faceAlphaExtra = new byte[facesCount];

            for (int i = 0; i < facesCount; ++i)
            {
                faceAlphaExtra[i] = ByteBuffer.readSeededByte(buf1, -1140339087);
            }
        }
    }

    /**
     * Replaces stored face colors by exact 16-bit match, in place. Copies from copyModel2 share
     * faceColors, so they change too.
     */
    public static void replaceFaceColor(PackedModel model, short srcColor, short dstColor)
    {
        if (model == null)
        {
            model.replaceTexture(srcColor, srcColor);
        }
        else
        {
            for (int i = 0; i < model.faceCount; ++i)
            {
                if (model.faceColors[i] == srcColor)
                {
                    model.faceColors[i] = dstColor;
                }
            }
        }
    }

    public void refresh()
    {
        rotateQuarterYForward();
    }

    /**
     * Replaces every matching face texture. Models without per-face textures are left as they
     * are.
     */
    public void replaceTexture(short textureSrc, short textureDst)
    {
        if (this.faceTextures == null)
        {
            return;
        }

        // Untextured faces hold -1, so passing -1 as textureSrc gives every untextured face
        // textureDst.
        for (int i = 0; i < this.faceCount; ++i)
        {
            if (this.faceTextures[i] == textureSrc)
            {
                this.faceTextures[i] = textureDst;
            }
        }
    }

    @Override
    public int getVerticesCount()
    {
        return this.vertexCount;
    }

    @Override
    public PackedModel cloneTextures()
    {
        this.faceTextures = this.faceTextures.clone();
        return this;
    }

    /**
     * Light (0,-1,0) has length 1, so scale in buildLitModel is just the intensity argument
     * shifted right by 8.
     */
    public final Model lightDefault()
    {
        return this.buildLitModel(128, -1433932648, 0, -1, 0);
    }
}
