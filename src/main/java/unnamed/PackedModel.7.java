/*
 * Holds a triangle mesh as parallel arrays: float vertex positions, three vertex indices per face,
 * and optional per-face arrays that stay null when absent. The array constructor merges several
 * meshes into one, with addVertex reusing vertices at equal truncated positions. Transforms
 * rewrite the vertex arrays in place and then call resetCaches. computeVertexNormals fills
 * vertexNormals and faceNormals, which mergeNormals combines across two meshes using the static
 * mark arrays and markGeneration shared by all instances. buildGroups turns the per-vertex and
 * per-face skin labels into index lists and nulls the label arrays, so it must run after any merge
 * that needs those labels.
 */
package unnamed;
import net.runelite.api.ModelData;

public class PackedModel extends ModelBase implements ModelData {
    static final int SENTINEL_NEG_1 = -1;
    static final int SENTINEL_NEG_2 = -2;
    int[] faceSkins;
    /**
     * Indexed by vertex number of the first model in mergeNormals and stamped with markGeneration,
     * so it never needs clearing; a vertex index of 10000 or more would fall outside it.
     */
    static int[] sourceVertexMarks = new int[10000];
    int[] vertexSkins;
    /**
     * Bumped once per mergeNormals call, so marks left by earlier calls no longer match.
     */
    static int markGeneration;
    /**
     * rotateByAngle shifts products with these entries right by 16, so entries are read as
     * fixed-point values with 16 fraction bits, indexed by angle.
     */
    static int[] sineTable;
    static int[] cosineTable;
    /**
     * Stored as floats, but almost every read here truncates to int first.
     */
    public float[] vertexY;
    static final int SENTINEL_NEG_3 = -3;
    /**
     * Read by mergeNormals after calculateBounds, as the upper limit when testing whether a vertex
     * can lie inside this model.
     */
    int maxY;
    int faceCount;
    /**
     * Each entry is an index into the vertex arrays; faces B and C use the parallel arrays below.
     */
    int[] faceVertexA;
    int[] faceVertexB;
    int[] faceVertexC;
    public float[] vertexZ;
    /**
     * In computeVertexNormals, 0 (or a null array) adds the face into its vertex normals and 1
     * gives it its own flat normal; mergeNormals writes 2 to faces whose vertices are all shared.
     */
    byte[] faceRenderTypes;
    byte[] facePriorities;
    public float[] vertexX;
    byte[] faceTransparencies;
    /**
     * Index into the texture arrays, or -1 for none; the merge constructor offsets it by the
     * textures already copied.
     */
    byte[] faceTextureIndices;
    short[] faceColors;
    /**
     * Per-vertex arrays; addVertex shares the inner arrays with the source model by reference.
     */
    int[][] vertexBoneIds;
    byte[] faceFlags;
    /**
     * The single priority used for every face when facePriorities is null.
     */
    byte priority;
    short[] textureVertexB;
    byte[] textureTypes;
    short[] textureVertexA;
    /**
     * Allocated lazily by mergeNormals; each entry starts as a copy of the vertex normal and
     * gathers the normals of matching vertices in the other model.
     */
    ItemSlot[] sharedVertexNormals;
    short[] textureVertexC;
    int minX;
    /**
     * One entry per vertex, built once by computeVertexNormals and read by mergeNormals.
     */
    ItemSlot[] vertexNormals;
    public short boundingRadius;
    public short boundingDepth;
    /**
     * During the merge constructor this also acts as the write cursor for new vertices.
     */
    int vertexCount = 0;
    int[][] vertexBoneWeights;
    int textureCount;
    /**
     * Filled only for faces with render type 1; other entries stay null.
     */
    ClipboardUtil[] faceNormals;
    /**
     * faceSkinGroups[skin] lists the face indices that carry that skin label, built by
     * buildGroups.
     */
    int[][] faceSkinGroups;
    int maxX;
    boolean boundsComputed;
    /**
     * Texture id per face; faces merged from models without textures get -1.
     */
    short[] faceTextures;
    /**
     * The second model's counterpart to sourceVertexMarks in mergeNormals, with the same 10000
     * index limit.
     */
    static int[] targetVertexMarks = new int[10000];
    /**
     * vertexGroups[skin] lists the vertex indices that carry that skin label.
     */
    int[][] vertexGroups;
    int maxZ;
    int minZ;

    // Merges the given models into one, sharing vertices at equal positions
    public PackedModel(PackedModel[] models, int count) {
        faceCount = 0;
        priority = 0;
        boundsComputed = false;
        int hasRenderTypes = 0;
        int hasPriorities = 0;
        int hasTransparencies = 0;
        int hasFaceSkins = 0;
        int hasTextures = 0;
        int hasTextureIndices = 0;
        int hasBones = 0;
        int hasFaceFlags = 0;
        vertexCount = 0;
        faceCount = 0;
        textureCount = 0;
        // -1 means no uniform priority has been seen yet. The first model without per-face
        // priorities sets it, and any later one that differs forces a per-face array. For example,
        // priorities 3 and 3 keep priority 3 with no array, while 3 and 5 allocate facePriorities.
        priority = -1;
        // First pass sums the sizes and notes which optional arrays any model has, so every array
        // can be allocated once at its final size; null entries are skipped.
        for (int index = 0; index < count; index++) {
            PackedModel model = models[index];
            if (model != null) {
                vertexCount += model.vertexCount;
                faceCount += model.faceCount;
                textureCount += model.textureCount;
                if (model.facePriorities != null) {
                    hasPriorities = 1;
                } else {
                    if (priority == -1) {
                        priority = model.priority;
                    }
                    if (priority != model.priority) {
                        hasPriorities = 1;
                    }
                }
                hasRenderTypes |= model.faceRenderTypes != null ? 1 : 0;
                hasTransparencies |= model.faceTransparencies != null ? 1 : 0;
                hasFaceSkins |= model.faceSkins != null ? 1 : 0;
                hasTextures |= model.faceTextures != null ? 1 : 0;
                hasTextureIndices |= model.faceTextureIndices != null ? 1 : 0;
                hasBones |= model.vertexBoneIds != null ? 1 : 0;
                hasFaceFlags |= model.faceFlags != null ? 1 : 0;
            }
        }
        // Sized for the sum of all vertices; since addVertex merges equal positions, the final
        // vertexCount can be smaller than these arrays.
        vertexX = new float[vertexCount];
        vertexY = new float[vertexCount];
        vertexZ = new float[vertexCount];
        vertexSkins = new int[vertexCount];
        faceVertexA = new int[faceCount];
        faceVertexB = new int[faceCount];
        faceVertexC = new int[faceCount];
        if (hasRenderTypes != 0) {
            faceRenderTypes = new byte[faceCount];
        }
        if (hasPriorities != 0) {
            facePriorities = new byte[faceCount];
        }
        if (hasTransparencies != 0) {
            faceTransparencies = new byte[faceCount];
        }
        if (hasFaceSkins != 0) {
            faceSkins = new int[faceCount];
        }
        if (hasTextures != 0) {
            faceTextures = new short[faceCount];
        }
        if (hasTextureIndices != 0) {
            faceTextureIndices = new byte[faceCount];
        }
        // Only the outer arrays are allocated; addVertex fills them with the source models' inner
        // arrays.
        if (hasBones != 0) {
            vertexBoneIds = new int[vertexCount][];
            vertexBoneWeights = new int[vertexCount][];
        }
        if (hasFaceFlags != 0) {
            faceFlags = new byte[faceCount];
        }
        // Allocated in every merge and read from each model, so every non-null model must have
        // faceColors.
        faceColors = new short[faceCount];
        if (textureCount > 0) {
            textureTypes = new byte[textureCount];
            textureVertexA = new short[textureCount];
            textureVertexB = new short[textureCount];
            textureVertexC = new short[textureCount];
        }
        // The counters restart at zero and now serve as write cursors, so textureCount becomes the
        // offset for texture indices of the next model.
        vertexCount = 0;
        faceCount = 0;
        textureCount = 0;
        for (int index = 0; index < count; index++) {
            PackedModel model = models[index];
            if (model != null) {
                for (int face = 0; face < model.faceCount; face++) {
                    // Faces from a model without this array keep the default 0 in the merged
                    // array; transparencies, skins and flags behave the same way.
                    if (hasRenderTypes != 0 && model.faceRenderTypes != null) {
                        faceRenderTypes[faceCount] = model.faceRenderTypes[face];
                    }
                    if (hasPriorities != 0) {
                        if (model.facePriorities != null) {
                            facePriorities[faceCount] = model.facePriorities[face];
                        } else {
                            facePriorities[faceCount] = model.priority;
                        }
                    }
                    if (hasTransparencies != 0 && model.faceTransparencies != null) {
                        faceTransparencies[faceCount] = model.faceTransparencies[face];
                    }
                    if (hasFaceSkins != 0 && model.faceSkins != null) {
                        faceSkins[faceCount] = model.faceSkins[face];
                    }
                    if (hasTextures != 0) {
                        if (model.faceTextures != null) {
                            faceTextures[faceCount] = model.faceTextures[face];
                        } else {
                            faceTextures[faceCount] = -1;
                        }
                    }
                    // Offsets the index by the textures already copied. For example, after a first
                    // model with 3 textures, index 2 in the second model becomes 5; -1 stays -1.
                    if (hasTextureIndices != 0) {
                        if (model.faceTextureIndices != null && model.faceTextureIndices[face] != -1) {
                            faceTextureIndices[faceCount] = (byte) (model.faceTextureIndices[face] + textureCount);
                        } else {
                            faceTextureIndices[faceCount] = -1;
                        }
                    }
                    if (hasFaceFlags != 0 && model.faceFlags != null) {
                        faceFlags[faceCount] = model.faceFlags[face];
                    }
                    faceColors[faceCount] = model.faceColors[face];
                    // Each corner is passed through addVertex, so a corner at the same position as
                    // a vertex from any earlier model reuses that vertex's index.
                    faceVertexA[faceCount] = addVertex(model, model.faceVertexA[face]);
                    faceVertexB[faceCount] = addVertex(model, model.faceVertexB[face]);
                    faceVertexC[faceCount] = addVertex(model, model.faceVertexC[face]);
                    faceCount++;
                }
                // The type is copied for each texture, but only type 0 entries have their three
                // vertices mapped; other types leave their vertex entries at 0.
                for (int texture = 0; texture < model.textureCount; texture++) {
                    if ((textureTypes[textureCount] = model.textureTypes[texture]) == 0) {
                        textureVertexA[textureCount] = (short) addVertex(model, model.textureVertexA[texture]);
                        textureVertexB[textureCount] = (short) addVertex(model, model.textureVertexB[texture]);
                        textureVertexC[textureCount] = (short) addVertex(model, model.textureVertexC[texture]);
                    }
                    textureCount++;
                }
            }
        }
    }

    /**
     * Delegates to copyModel.
     */
    public PackedModel copy() {
        return copyModel(this);
    }

    @Override
    public Model light(int ambient, int contrast, int x, int y, int z) {
        // Forwards the arguments unchanged to calculateLighting.
        return calculateLighting(ambient, contrast, x, y, z);
    }

    // Copies the model, sharing all arrays except the face render types
    public PackedModel copySharingData() {
        // Only faceRenderTypes gets its own array, so mergeNormals can mark faces hidden on this
        // copy alone; vertex and every other array are shared, so transforming the copy also moves
        // the original.
        PackedModel model = new PackedModel();
        if (faceRenderTypes != null) {
            model.faceRenderTypes = new byte[faceCount];
            for (int face = 0; face < faceCount; face++) {
                model.faceRenderTypes[face] = faceRenderTypes[face];
            }
        }
        model.vertexCount = vertexCount;
        model.faceCount = faceCount;
        model.textureCount = textureCount;
        model.vertexX = vertexX;
        model.vertexY = vertexY;
        model.vertexZ = vertexZ;
        model.faceVertexA = faceVertexA;
        model.faceVertexB = faceVertexB;
        model.faceVertexC = faceVertexC;
        model.facePriorities = facePriorities;
        model.faceTransparencies = faceTransparencies;
        model.faceTextureIndices = faceTextureIndices;
        model.faceColors = faceColors;
        model.faceTextures = faceTextures;
        model.priority = priority;
        model.textureTypes = textureTypes;
        model.textureVertexA = textureVertexA;
        model.textureVertexB = textureVertexB;
        model.textureVertexC = textureVertexC;
        model.vertexSkins = vertexSkins;
        model.faceSkins = faceSkins;
        model.vertexGroups = vertexGroups;
        model.faceSkinGroups = faceSkinGroups;
        model.vertexNormals = vertexNormals;
        model.faceNormals = faceNormals;
        model.boundingRadius = boundingRadius;
        model.boundingDepth = boundingDepth;
        model.faceFlags = faceFlags;
        return model;
    }

    @Override
    public float[] getVerticesX() {
        return vertexX;
    }

    /**
     * Leaves all arrays null; copySharingData fills them afterwards.
     */
    PackedModel() {
        faceCount = 0;
        priority = 0;
        boundsComputed = false;
    }

    public static Model lightDefault(PackedModel model) {
        if (model == null) {
            model.refresh();
        }
        // Lights with ambient 128 and fixed values for the remaining arguments.
        return model.calculateLighting(128, -1433932648, 0, -1, 0);
    }

    @Override
    public byte[] getFaceTransparencies() {
        return faceTransparencies;
    }

    // Fits the vertex heights to the terrain by sampling the tile heights bilinearly
    public PackedModel adjustToTerrain(int[][] tileHeights, int x, int baseHeight, int z, boolean copy, int blendHeight) {
        // The min and max bounds define the footprint that is checked against the height grid.
        calculateBounds();
        int left = x + minX;
        int right = x + maxX;
        int front = z + minZ;
        int back = z + maxZ;
        // Tiles are 128 units wide (shift by 7). The whole footprint, plus one tile beyond the far
        // edges, must fit in the grid; otherwise the model is returned unchanged.
        if (left >= 0 && right + 128 >> 7 < tileHeights.length && front >= 0 && back + 128 >> 7 < tileHeights[0].length) {
            // For example, left 200 gives tile 1, and right 300 gives tile (300 + 127) >> 7 = 3.
            int leftTile = left >> 7;
            int rightTile = right + 127 >> 7;
            int frontTile = front >> 7;
            int backTile = back + 127 >> 7;
            // Only the four corner tiles are tested. If all equal baseHeight, the model is
            // returned without being fitted.
            if (tileHeights[leftTile][frontTile] == baseHeight && (tileHeights[rightTile][frontTile] == baseHeight
                    && (tileHeights[leftTile][backTile] == baseHeight && tileHeights[rightTile][backTile] == baseHeight))) {
                return this;
            }
            PackedModel model;
            // The copying path gives the copy a fresh vertexY array, so the loops below read
            // heights from this model and write them to the copy without changing the original.
            if (copy) {
                model = new PackedModel(this, true, true, true, true);
                model.vertexY = new float[model.vertexCount];
            } else {
                model = this;
            }
            // With blendHeight 0, each vertex is raised by the full ground height minus
            // baseHeight.
            if (blendHeight == 0) {
                for (int vertex = 0; vertex < model.vertexCount; vertex++) {
                    int worldX = (int) vertexX[vertex] + x;
                    int worldZ = (int) vertexZ[vertex] + z;
                    int fracX = worldX & 0x7f;
                    int fracZ = worldZ & 0x7f;
                    int tileX = worldX >> 7;
                    int tileZ = worldZ >> 7;
                    // Bilinear blend inside the tile. For example, heights 0 and 128 along X with
                    // fracX 32 give (0 * 96 + 128 * 32) >> 7 = 32 on that edge, and the two edges
                    // are then blended by fracZ in the same way.
                    int groundHeight = (tileHeights[tileX][tileZ] * (128 - fracX) + tileHeights[tileX + 1][tileZ] * fracX >> 7) * (128 - fracZ)
                            + (tileHeights[tileX][tileZ + 1] * (128 - fracX) + tileHeights[tileX + 1][tileZ + 1] * fracX >> 7) * fracZ >> 7;
                    model.vertexY[vertex] = (int) vertexY[vertex] + groundHeight - baseHeight;
                }
            } else {
                for (int vertex = 0; vertex < model.vertexCount; vertex++) {
                    // Scales the vertex's negated height by 65536 and divides it by a value
                    // derived from the inherited height field, for comparison with blendHeight.
                    int scaledHeight = (-(int) vertexY[vertex] << 16) / (height * -1271205903);
                    // Vertices below blendHeight get a share of the ground offset that shrinks to
                    // nothing as they near it. For example, blendHeight 100 and scaledHeight 25
                    // apply 75/100 of the offset.
                    if (scaledHeight < blendHeight) {
                        int worldX = (int) vertexX[vertex] + x;
                        int worldZ = (int) vertexZ[vertex] + z;
                        int fracX = worldX & 0x7f;
                        int fracZ = worldZ & 0x7f;
                        int tileX = worldX >> 7;
                        int tileZ = worldZ >> 7;
                        int groundHeight = (tileHeights[tileX][tileZ] * (128 - fracX) + tileHeights[tileX + 1][tileZ] * fracX >> 7) * (128 - fracZ)
                                + (tileHeights[tileX][tileZ + 1] * (128 - fracX) + tileHeights[tileX + 1][tileZ + 1] * fracX >> 7) * fracZ >> 7;
                        model.vertexY[vertex] = (int) vertexY[vertex] + (groundHeight - baseHeight) * (blendHeight - scaledHeight) / blendHeight;
                    } else {
                        // This copy is required in the copying path, because its new vertexY array
                        // starts empty.
                        model.vertexY[vertex] = vertexY[vertex];
                    }
                }
            }
            // Vertex heights changed, so the cached data is reset.
            model.resetCaches();
            return model;
        }
        return this;
    }

    @Override
    public int[] getFaceIndices1() {
        return faceVertexA;
    }

    // Returns the index of an equal vertex, adding the vertex of the given model if none exists
    final int addVertex(PackedModel model, int vertex) {
        int found = -1;
        int x = (int) model.vertexX[vertex];
        int y = (int) model.vertexY[vertex];
        int z = (int) model.vertexZ[vertex];
        // Linear search over the vertices added so far, comparing truncated ints; this makes
        // merging quadratic in the vertex count.
        for (int index = 0; index < vertexCount; index++) {
            if (x == (int) vertexX[index] && y == (int) vertexY[index] && z == (int) vertexZ[index]) {
                found = index;
                break;
            }
        }
        // Only a new position is appended, so when positions repeat the first vertex keeps its
        // skin and bone data and the later ones are dropped.
        if (found == -1) {
            vertexX[vertexCount] = x;
            vertexY[vertexCount] = y;
            vertexZ[vertexCount] = z;
            // The target's vertexSkins must exist; the merge constructor always allocates it.
            if (model.vertexSkins != null) {
                vertexSkins[vertexCount] = model.vertexSkins[vertex];
            }
            // The target bone arrays must exist here; the merge constructor allocates them when
            // any source has bones.
            if (model.vertexBoneIds != null) {
                vertexBoneIds[vertexCount] = model.vertexBoneIds[vertex];
                vertexBoneWeights[vertexCount] = model.vertexBoneWeights[vertex];
            }
            found = vertexCount++;
        }
        return found;
    }

    public short[] getTextureVertexA() {
        return textureVertexA;
    }

    /**
     * Replaces every face whose texture equals from; does nothing if the model has no textures.
     */
    public void replaceFaceTexture(short from, short to) {
        if (faceTextures == null) {
            return;
        }
        for (int face = 0; face < faceCount; face++) {
            if (faceTextures[face] == from) {
                faceTextures[face] = to;
            }
        }
    }

    // Groups vertex and face indices by their skin labels
    void buildGroups() {
        if (vertexSkins != null) {
            // A counting sort, so skin labels must lie in 0..255. It counts each label, allocates
            // exact-size groups, resets the counts to use them as cursors, then fills the groups.
            // For example, skins [0, 2, 0] give groups [[0, 2], [], [1]].
            int[] counts = new int[256];
            int maxSkin = 0;
            for (int vertex = 0; vertex < vertexCount; vertex++) {
                int skin = vertexSkins[vertex];
                counts[skin]++;
                if (skin > maxSkin) {
                    maxSkin = skin;
                }
            }
            vertexGroups = new int[maxSkin + 1][];
            for (int skin = 0; skin <= maxSkin; skin++) {
                vertexGroups[skin] = new int[counts[skin]];
                counts[skin] = 0;
            }
            for (int vertex = 0; vertex < vertexCount; vertex++) {
                int skin = vertexSkins[vertex];
                vertexGroups[skin][counts[skin]++] = vertex;
            }
            // The labels are dropped, so a second call leaves the existing groups as they are.
            vertexSkins = null;
        }
        if (faceSkins != null) {
            int[] counts = new int[256];
            int maxSkin = 0;
            for (int face = 0; face < faceCount; face++) {
                int skin = faceSkins[face];
                counts[skin]++;
                if (skin > maxSkin) {
                    maxSkin = skin;
                }
            }
            faceSkinGroups = new int[maxSkin + 1][];
            for (int skin = 0; skin <= maxSkin; skin++) {
                faceSkinGroups[skin] = new int[counts[skin]];
                counts[skin] = 0;
            }
            for (int face = 0; face < faceCount; face++) {
                int skin = faceSkins[face];
                faceSkinGroups[skin][counts[skin]++] = face;
            }
            faceSkins = null;
        }
    }

    // Shares normals between vertices at equal positions in both models
    static void mergeNormals(PackedModel first, PackedModel second, int x, int y, int z, boolean hideShared) {
        // Both models need bounds and vertex normals before positions and normals can be compared.
        first.calculateBounds();
        first.ensureNormals();
        second.calculateBounds();
        second.ensureNormals();
        // The new generation value makes marks from earlier calls count as unmarked.
        markGeneration++;
        int sharedCount = 0;
        float[] secondVertexX = second.vertexX;
        int secondVertexCount = second.vertexCount;
        for (int firstVertex = 0; firstVertex < first.vertexCount; firstVertex++) {
            ItemSlot firstNormal = first.vertexNormals[firstVertex];
            // Only vertices whose normal has a non-zero sequence value, as tested here, take part.
            if (firstNormal.sequence * 2097477823 != 0) {
                // Moves the vertex into the second model's space by subtracting (x, y, z), then
                // discards it early if it lies outside that model's bounds; for Y only the maximum
                // is checked.
                int relativeY = (int) first.vertexY[firstVertex] - y;
                if (relativeY <= second.maxY) {
                    int relativeX = (int) first.vertexX[firstVertex] - x;
                    if (relativeX >= second.minX && relativeX <= second.maxX) {
                        int relativeZ = (int) first.vertexZ[firstVertex] - z;
                        if (relativeZ >= second.minZ && relativeZ <= second.maxZ) {
                            // Every second-model vertex at exactly the same truncated position
                            // that also passes the sequence test is paired with this one.
                            for (int secondVertex = 0; secondVertex < secondVertexCount; secondVertex++) {
                                ItemSlot secondNormal = second.vertexNormals[secondVertex];
                                if (relativeX == (int) secondVertexX[secondVertex] && (relativeZ == (int) second.vertexZ[secondVertex]
                                        && (relativeY == (int) second.vertexY[secondVertex] && secondNormal.sequence * 2097477823 != 0))) {
                                    // Each shared normal starts as a copy of the vertex's own
                                    // normal and then adds the other vertex's original normal, so
                                    // a vertex matched several times sums all its partners.
                                    if (first.sharedVertexNormals == null) {
                                        first.sharedVertexNormals = new ItemSlot[first.vertexCount];
                                    }
                                    if (second.sharedVertexNormals == null) {
                                        second.sharedVertexNormals = new ItemSlot[secondVertexCount];
                                    }
                                    ItemSlot firstShared = first.sharedVertexNormals[firstVertex];
                                    if (firstShared == null) {
                                        firstShared = first.sharedVertexNormals[firstVertex] = new ItemSlot(firstNormal);
                                    }
                                    ItemSlot secondShared = second.sharedVertexNormals[secondVertex];
                                    if (secondShared == null) {
                                        secondShared = second.sharedVertexNormals[secondVertex] = new ItemSlot(secondNormal);
                                    }
                                    firstShared.normalX += secondNormal.normalX * 1;
                                    firstShared.slotIndex += secondNormal.slotIndex * 1;
                                    firstShared.cost += secondNormal.cost * 1;
                                    firstShared.sequence += secondNormal.sequence * 1;
                                    secondShared.normalX += firstNormal.normalX * 1;
                                    secondShared.slotIndex += firstNormal.slotIndex * 1;
                                    secondShared.cost += firstNormal.cost * 1;
                                    secondShared.sequence += firstNormal.sequence * 1;
                                    // Marks both vertices with the current generation so the face
                                    // pass below can find them.
                                    sharedCount++;
                                    sourceVertexMarks[firstVertex] = markGeneration;
                                    targetVertexMarks[secondVertex] = markGeneration;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only when hideShared is set and at least three vertex pairs matched. A face is
        // marked with type 2 only if all three of its vertices were marked; other faces in a newly
        // created array stay 0.
        if (sharedCount >= 3 && hideShared) {
            for (int face = 0; face < first.faceCount; face++) {
                if (sourceVertexMarks[first.faceVertexA[face]] == markGeneration && sourceVertexMarks[first.faceVertexB[face]] == markGeneration
                        && sourceVertexMarks[first.faceVertexC[face]] == markGeneration) {
                    if (first.faceRenderTypes == null) {
                        first.faceRenderTypes = new byte[first.faceCount];
                    }
                    first.faceRenderTypes[face] = 2;
                }
            }
            for (int face = 0; face < second.faceCount; face++) {
                if (targetVertexMarks[second.faceVertexA[face]] == markGeneration && targetVertexMarks[second.faceVertexB[face]] == markGeneration
                        && targetVertexMarks[second.faceVertexC[face]] == markGeneration) {
                    if (second.faceRenderTypes == null) {
                        second.faceRenderTypes = new byte[second.faceCount];
                    }
                    second.faceRenderTypes[face] = 2;
                }
            }
            return;
        }
    }

    /**
     * Performs the same counting-sort grouping as buildGroups and also nulls the label arrays.
     */
    void buildGroupsFromSkins() {
        if (vertexSkins != null) {
            int[] counts = new int[256];
            int maxSkin = 0;
            for (int vertex = 0; vertex < vertexCount; vertex++) {
                int skin = vertexSkins[vertex];
                counts[skin]++;
                if (skin > maxSkin) {
                    maxSkin = skin;
                }
            }
            vertexGroups = new int[maxSkin + 1][];
            for (int skin = 0; skin <= maxSkin; skin++) {
                vertexGroups[skin] = new int[counts[skin]];
                counts[skin] = 0;
            }
            for (int vertex = 0; vertex < vertexCount; vertex++) {
                int skin = vertexSkins[vertex];
                vertexGroups[skin][counts[skin]++] = vertex;
            }
            vertexSkins = null;
        }
        if (faceSkins != null) {
            int[] counts = new int[256];
            int maxSkin = 0;
            for (int face = 0; face < faceCount; face++) {
                int skin = faceSkins[face];
                counts[skin]++;
                if (skin > maxSkin) {
                    maxSkin = skin;
                }
            }
            faceSkinGroups = new int[maxSkin + 1][];
            for (int skin = 0; skin <= maxSkin; skin++) {
                faceSkinGroups[skin] = new int[counts[skin]];
                counts[skin] = 0;
            }
            for (int face = 0; face < faceCount; face++) {
                int skin = faceSkins[face];
                faceSkinGroups[skin][counts[skin]++] = face;
            }
            faceSkins = null;
        }
    }

    /**
     * Turns a quarter about the Y axis: (10, y, 20) becomes (20, y, -10).
     */
    public void turnQuarter() {
        for (int vertex = 0; vertex < vertexCount; vertex++) {
            int x = (int) vertexX[vertex];
            vertexX[vertex] = vertexZ[vertex];
            vertexZ[vertex] = -x;
        }
        resetCaches();
    }

    public static void replaceFaceColor(PackedModel model, short from, short to) {
        if (model == null) {
            model.replaceColor(from, from);
            return;
        }
        // Replaces every face color equal to from; faces with other colors are left alone.
        for (int face = 0; face < model.faceCount; face++) {
            if (model.faceColors[face] == from) {
                model.faceColors[face] = to;
            }
        }
    }

    /**
     * The inverse of turnQuarter: (10, y, 20) becomes (-20, y, 10).
     */
    public void turnThreeQuarters() {
        for (int vertex = 0; vertex < vertexCount; vertex++) {
            int z = (int) vertexZ[vertex];
            vertexZ[vertex] = vertexX[vertex];
            vertexX[vertex] = -z;
        }
        resetCaches();
    }

    public void computeVertexNormals() {
        // Built once; later calls keep the existing normals.
        if (vertexNormals != null) {
            return;
        }
        vertexNormals = new ItemSlot[vertexCount];
        for (int vertex = 0; vertex < vertexCount; vertex++) {
            vertexNormals[vertex] = new ItemSlot();
        }
        // The face normal is the cross product of edges AB and AC.
        int face = 0;
        while (face < faceCount) {
            int a = faceVertexA[face];
            int b = faceVertexB[face];
            int c = faceVertexC[face];
            int abX = (int) vertexX[b] - (int) vertexX[a];
            int abY = (int) vertexY[b] - (int) vertexY[a];
            int abZ = (int) vertexZ[b] - (int) vertexZ[a];
            int acX = (int) vertexX[c] - (int) vertexX[a];
            int acY = (int) vertexY[c] - (int) vertexY[a];
            int acZ = (int) vertexZ[c] - (int) vertexZ[a];
            int crossX = abY * acZ - acY * abZ;
            int crossY = abZ * acX - acZ * abX;
            int crossZ = abX * acY - acX * abY;
            // Halve the cross product until it is small enough to square safely
            while (true) {
                // A bound of 8192 keeps the sum of squares within int range: 3 * 8192 * 8192 =
                // 201,326,592.
                if (crossX <= 8192 && crossY <= 8192 && crossZ <= 8192 && crossX >= -8192
                        && (crossY >= -8192 && crossZ >= -8192)) {
                    int length = (int) Math.sqrt(crossX * crossX + crossY * crossY + crossZ * crossZ);
                    // A degenerate face gives length 0; using 1 avoids dividing by zero and leaves
                    // a zero normal.
                    if (length <= 0) {
                        length = 1;
                    }
                    // Scales to length 256. For example, a cross product of (0, 300, 0) gives (0,
                    // 256, 0).
                    int unitX = crossX * 256 / length;
                    int unitY = crossY * 256 / length;
                    int unitZ = crossZ * 256 / length;
                    byte renderType;
                    if (faceRenderTypes == null) {
                        renderType = 0;
                    } else {
                        renderType = faceRenderTypes[face];
                    }
                    // Smooth faces add their scaled unit normal into the entries of all three
                    // vertices and adjust sequence, so a vertex shared by several faces sums their
                    // contributions.
                    if (renderType == 0) {
                        ItemSlot normalA = vertexNormals[a];
                        normalA.normalX += unitX * 1427651975;
                        normalA.slotIndex += unitY * -1272037479;
                        normalA.cost += unitZ * -1932860831;
                        normalA.sequence -= 950372545;
                        ItemSlot normalB = vertexNormals[b];
                        normalB.normalX += unitX * 1427651975;
                        normalB.slotIndex += unitY * -1272037479;
                        normalB.cost += unitZ * -1932860831;
                        normalB.sequence -= 950372545;
                        ItemSlot normalC = vertexNormals[c];
                        normalC.normalX += unitX * 1427651975;
                        normalC.slotIndex += unitY * -1272037479;
                        normalC.cost += unitZ * -1932860831;
                        normalC.sequence -= 950372545;
                    } else if (renderType == 1) {
                        if (faceNormals == null) {
                            faceNormals = new ClipboardUtil[faceCount];
                        }
                        ClipboardUtil faceNormal = faceNormals[face] = new ClipboardUtil();
                        faceNormal.normalX = unitX * -914245907;
                        faceNormal.normalY = unitY * -1332747251;
                        faceNormal.normalZ = unitZ * -664899653;
                    }
                    // face advances only on this exit, so after halving the loop retries the same
                    // face.
                    face++;
                    break;
                }
                crossX >>= 1;
                crossY >>= 1;
                crossZ >>= 1;
            }
        }
    }

    public byte[] getTextureTypes() {
        return textureTypes;
    }

    /**
     * Translates every vertex, truncating its old position to an int first.
     */
    public void moveBy(int x, int y, int z) {
        for (int vertex = 0; vertex < vertexCount; vertex++) {
            float[] vertexX = this.vertexX;
            vertexX[vertex] = (int) vertexX[vertex] + x;
            float[] vertexY = this.vertexY;
            vertexY[vertex] = (int) vertexY[vertex] + y;
            float[] vertexZ = this.vertexZ;
            vertexZ[vertex] = (int) vertexZ[vertex] + z;
        }
        resetCaches();
    }

    /**
     * Performs the same translation as moveBy.
     */
    public void shiftVertices(int x, int y, int z) {
        for (int vertex = 0; vertex < vertexCount; vertex++) {
            float[] vertexX = this.vertexX;
            vertexX[vertex] = (int) vertexX[vertex] + x;
            float[] vertexY = this.vertexY;
            vertexY[vertex] = (int) vertexY[vertex] + y;
            float[] vertexZ = this.vertexZ;
            vertexZ[vertex] = (int) vertexZ[vertex] + z;
        }
        resetCaches();
    }

    public static int decodeValue(EncodedIntHolder holder) {
        // Multiplies the stored value by a fixed constant with int wraparound.
        return holder.encodedValue * 1509271129;
    }

    @Override
    public PackedModel retexture(short from, short to) {
        // Changes the textures in place and returns this model for chaining.
        replaceTexture(from, to);
        return this;
    }

    public static void turnModelQuarter(PackedModel model) {
        if (model == null) {
            model.getSharedNormals();
        }
        // Applies the same quarter turn as turnQuarter to the given model.
        for (int vertex = 0; vertex < model.vertexCount; vertex++) {
            int x = (int) model.vertexX[vertex];
            model.vertexX[vertex] = model.vertexZ[vertex];
            model.vertexZ[vertex] = -x;
        }
        model.resetCaches();
    }

    @Override
    public short[] getFaceTextures() {
        return faceTextures;
    }

    public void rotateByAngle(int angle) {
        // angle must be a valid index into both tables.
        int sine = sineTable[angle];
        int cosine = cosineTable[angle];
        for (int vertex = 0; vertex < vertexCount; vertex++) {
            // Rotates about the Y axis. The new X is kept in a local so that the Z update still
            // reads the old X; with a sine of 0 and a cosine of 65536, a vertex stays unchanged.
            int x = (int) vertexZ[vertex] * sine + (int) vertexX[vertex] * cosine >> 16;
            vertexZ[vertex] = (int) vertexZ[vertex] * cosine - (int) vertexX[vertex] * sine >> 16;
            vertexX[vertex] = x;
        }
        resetCaches();
    }

    public static void flipZ(PackedModel model) {
        if (model == null) {
            model.getTextureVertexA();
        }
        // Mirrors the model across the XY plane.
        for (int vertex = 0; vertex < model.vertexCount; vertex++) {
            model.vertexZ[vertex] = -(int) model.vertexZ[vertex];
        }
        // Swap the winding order so the faces keep facing outwards
        for (int face = 0; face < model.faceCount; face++) {
            int a = model.faceVertexA[face];
            model.faceVertexA[face] = model.faceVertexC[face];
            model.faceVertexC[face] = a;
        }
        // Positions and winding changed, so the cached data is reset.
        model.resetCaches();
    }

    @Override
    public float[] getVerticesZ() {
        return vertexZ;
    }
}
