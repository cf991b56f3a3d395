/*
 * Decodes a packed model byte array into per-vertex and per-face arrays, and computes the model's
 * axis-aligned bounds on demand. Two decoders handle two layouts: one with an 18-byte trailing
 * header, and one with a 23-byte trailing header whose data starts with a table of texture-entry
 * types. Each decoder first sums region sizes in a fixed order to find where each data region
 * starts. It then places several cursors over the same array so that each per-vertex or per-face
 * loop reads from several regions in step. Vertex positions and face vertex indices are stored as
 * running deltas. The bounds methods cache their result behind boundsComputed, and resetCaches2
 * clears that flag together with the normal and group caches.
 */
package unnamed;
import net.runelite.api.ModelData;

    public class PackedModel extends ModelBase implements ModelData {

		/**
		 * Vertex positions, indexed by vertex number; the decoders store whole numbers here as
		 * running sums of deltas.
		 */
		public float[] vertexX;
		public float[] vertexY;
		public float[] vertexZ;

		/**
		 * Number of texture entries read from the header; it is the length of textureTypes,
		 * boneOffsetsX, boneOffsetsY and textureVertexC whenever that count is above zero.
		 */
		int textureCount;
		/**
		 * Per texture entry, three vertex indices, one in each of boneOffsetsX, boneOffsetsY and
		 * textureVertexC; decodeModel3 compares them, masked to unsigned 16 bits, against a face's
		 * A, B and C vertices.
		 */
		short[] boneOffsetsX;
		short[] boneOffsetsY;
		short[] textureVertexC;
		byte[] textureTypes;
		/**
		 * Cache cleared by resetCaches2 so that it is rebuilt after geometry changes.
		 */
		ClipboardUtil[] faceGroups;

		int faceCount;
		/**
		 * The three vertex indices of each face, filled by the strip decoding loops; a face whose
		 * strip type is not 1 to 4 keeps the array default of 0.
		 */
		int[] faceVertexA;
		int[] faceVertexB;
		int[] faceVertexC;
		/**
		 * One colour per face; in decodeModel3, a textured face has its value moved to
		 * faceTextures and is set to 127.
		 */
		short[] faceColors;

    	public short boundingDepth;


		/**
		 * Optional per-face and per-vertex unsigned byte labels, allocated only when the matching
		 * header flag is 1.
		 */
		int[] faceLabels;
		int[] vertexLabels;
		/**
		 * Per-face render type, texture-entry index and texture; each entry in faceTextures and
		 * faceTextureIndices uses -1 for none, and a decoder may null an array when no face uses
		 * it.
		 */
		byte[] faceRenderTypes;
		byte[] faceTextureIndices;
		short[] faceTextures;
		byte[] facePriorities;
		/**
		 * Per-face alpha, present only when the header alpha byte is 255; otherwise every face
		 * shares defaultAlpha, which holds that header byte.
		 */
		byte[] faceAlphas2;

		byte defaultAlpha;

		/**
		 * Normal caches that resetCaches2 drops so that they are recomputed later.
		 */
		ItemSlot[] vertexNormals;
		ItemSlot[] faceNormals;


		/**
		 * Number of vertices decoded; each bounds loop walks exactly this many entries of vertexX,
		 * vertexY and vertexZ.
		 */
		int vertexCount = 0;
    	/**
    	 * Bounds filled by computeBounds3 or computeBoundsLegacy; they are valid only while
    	 * boundsComputed is true.
    	 */
    	int minX;
		int maxY;
		int maxX;
		int maxZ;
		int minZ;
		boolean boundsComputed;

        /**
         * Decodes the layout whose 18-byte header sits at the end of the array. It reads the
         * counts and flags, computes the start of each region, allocates the arrays, and then runs
         * four passes: vertices, face attributes, face strips and texture entries. A last step
         * drops texture and render-type arrays that no face needs.
         */
        void decodeModel3(byte[] onSlice) {
            boolean usesFaceTextures = false;
            boolean hasFaceRenderTypes = false;

            // Five independent cursors over the same bytes let one loop pull several regions at
            // once without seeking back and forth.
            ByteBuffer byte1 = new ByteBuffer(onSlice);
            ByteBuffer byte2 = new ByteBuffer(onSlice);
            ByteBuffer byte3 = new ByteBuffer(onSlice);
            ByteBuffer byte4 = new ByteBuffer(onSlice);
            ByteBuffer byte5 = new ByteBuffer(onSlice);
            // The header is the last 18 bytes. Every position assignment in this file multiplies
            // the byte offset by this same constant, so any new seek must apply it too.
            byte1.position = (onSlice.length - 18) * 228932457;
            int vertexCount = ByteBuffer.readKeyedInt(byte1, 1861937049);
            int faceCount = ByteBuffer.readKeyedInt(byte1, 1227737886);
            int textureVereticesCount = byte1.readKeyedUByte((byte) -10);
            int hasFaceRenderTypesFlag = byte1.readKeyedUByte((byte) -49);
            int alphaFlag = byte1.readKeyedUByte((byte) 14);
            int facePrioritiesFlag = byte1.readKeyedUByte((byte) 33);
            int faceLabelFlag = byte1.readKeyedUByte((byte) 83);
            int vertexLabelFlag = byte1.readKeyedUByte((byte) -45);

            int vertexXStreamLength = ByteBuffer.readKeyedInt(byte1, 1098708134);
            int vertexYStreamLength = ByteBuffer.readKeyedInt(byte1, 973831120);
            int vertexZStreamLength = ByteBuffer.readKeyedInt(byte1, 1862795225);
            int faceIndexStreamLength = ByteBuffer.readKeyedInt(byte1, 532996089);

            // Regions are laid out back to back from offset 0, and an optional region adds its
            // size only when its flag is set. Each variable marks the start of the region whose
            // size is added right after it. The loops below show which cursor reads which region;
            // for example, the face alpha bytes start at facePrioritiesStreamOffset.
            int offset = 0;

            int vertexDirectionStreamOffset = offset;
            offset += vertexCount;

            int faceIndexStreamOffset = offset;
            offset += faceCount;

            int facePrioritiesStreamOffset = offset;
            // With alphaFlag 255 each face has its own alpha byte; any other value is a shared
            // alpha and takes no region space.
            if (alphaFlag == 255) {
                offset += faceCount;
            }

            int hasFaceRenderTypesStreamOffset = offset;
            if (faceLabelFlag == 1) {
                offset += faceCount;
            }

            int facePriorityStreamOffset = offset;
            if (hasFaceRenderTypesFlag == 1) {
                offset += faceCount;
            }

            int faceLabelStreamOffset = offset;
            if (vertexLabelFlag == 1) {
                offset += vertexCount;
            }

            int faceColorStreamOffset = offset;
            if (facePrioritiesFlag == 1) {
                offset += faceCount;
            }

            // The face-strip index deltas take faceIndexStreamLength bytes, and the next region
            // holds the face colours at two bytes per face.
            int faceIndexesA = offset;
            offset += faceIndexStreamLength;

            int faceIndexesB = offset;
            offset += faceCount * 2;

            int textureVereticesStreamOffset = offset;
            // Each texture entry takes 6 bytes, for its three vertex indices.
            offset += textureVereticesCount * 6;

            int vertexXStreamOffset = offset;
            offset += vertexXStreamLength;

            int vertexYStreamOffset = offset;
            offset += vertexYStreamLength;

            int vertexZStreamOffset = offset;
            offset += vertexZStreamLength;

            this.vertexCount = vertexCount;
            this.faceCount = faceCount;
            textureCount = textureVereticesCount;

            vertexX = new float[vertexCount];
            vertexY = new float[vertexCount];
            vertexZ = new float[vertexCount];

            faceVertexA = new int[faceCount];
            faceVertexB = new int[faceCount];
            faceVertexC = new int[faceCount];

            // Texture arrays are created only for a positive count; the later texture loop does
            // not run when the count is zero.
            if (textureVereticesCount > 0) {
                textureTypes = new byte[textureVereticesCount];
                boneOffsetsX = new short[textureVereticesCount];
                boneOffsetsY = new short[textureVereticesCount];
                textureVertexC = new short[textureVereticesCount];
            }
            if (vertexLabelFlag == 1) {
                vertexLabels = new int[vertexCount];
            }

            if (hasFaceRenderTypesFlag == 1) {
                faceRenderTypes = new byte[faceCount];
                faceTextureIndices = new byte[faceCount];
                faceTextures = new short[faceCount];
            }

            if (alphaFlag == 255) {
                faceAlphas2 = new byte[faceCount];
            } else {
                defaultAlpha = (byte) alphaFlag;
            }

            if (facePrioritiesFlag == 1) {
                facePriorities = new byte[faceCount];
            }
            if (faceLabelFlag == 1) {
                faceLabels = new int[faceCount];
            }

            // Before the vertex pass, cursors are placed on the vertex flag bytes, the X, Y and Z
            // delta regions, and the vertex label bytes.
            faceColors = new short[faceCount];
            byte1.position = vertexDirectionStreamOffset * 228932457;
            byte2.position = vertexXStreamOffset * 228932457;
            byte3.position = vertexYStreamOffset * 228932457;
            byte4.position = vertexZStreamOffset * 228932457;
            byte5.position = faceLabelStreamOffset * 228932457;

            int lastX = 0;
            int lastY = 0;
            int lastZ = 0;

            // Each flag byte says which axes carry a delta: bit 0 is X, bit 1 is Y and bit 2 is Z.
            // An absent delta is 0, so that coordinate repeats the previous vertex. For example,
            // with the previous vertex at (100,0,50), flags 5, X delta 10 and Z delta -3 give
            // (110,0,47).
            for (int k = 0; k < vertexCount; k++) {
                int direction = byte1.readKeyedUByte((byte) -16);
                int x = 0;
                if ((direction & 0x1) != 0) {
                    x = ByteBuffer.readKeyedSmart(byte2, (byte) 57);
                }

                int y = 0;
                if ((direction & 0x2) != 0) {
                    y = ByteBuffer.readKeyedSmart(byte3, (byte) 97);
                }

                int z = 0;
                if ((direction & 0x4) != 0) {
                    z = ByteBuffer.readKeyedSmart(byte4, (byte) 75);
                }

                vertexX[k] = lastX + x;
                vertexY[k] = lastY + y;
                vertexZ[k] = lastZ + z;

                // The running base is taken back from the stored float, so the next vertex's delta
                // is added to this vertex.
                lastX = (int) vertexX[k];
                lastY = (int) vertexY[k];
                lastZ = (int) vertexZ[k];

                if (vertexLabelFlag == 1) {
                    vertexLabels[k] = byte5.readKeyedUByte((byte) 104);
                }
            }

            // Before the face attribute pass, byte1 reads colours, byte2 the face info bytes,
            // byte3 alphas, byte4 priorities and byte5 face labels.
            byte1.position = faceIndexesB * 228932457;
            byte2.position = facePriorityStreamOffset * 228932457;
            byte3.position = facePrioritiesStreamOffset * 228932457;
            byte4.position = faceColorStreamOffset * 228932457;
            byte5.position = hasFaceRenderTypesStreamOffset * 228932457;

            for (int k = 0; k < faceCount; k++) {
                faceColors[k] = (short) ByteBuffer.readKeyedInt(byte1, 2027892050);

                if (hasFaceRenderTypesFlag == 1) {
                    // The info byte packs three fields: bit 0 sets render type 1, bit 1 marks the
                    // face as textured, and the bits above those hold the texture-entry index. For
                    // example, t = 11 gives render type 1, textured, and index 11 >> 2 = 2.
                    int t = byte2.readKeyedUByte((byte) 44);
                    if ((t & 0x1) == 1) {
                        faceRenderTypes[k] = 1;
                        hasFaceRenderTypes = true;
                    } else {
                        faceRenderTypes[k] = 0;
                    }
                    if ((t & 0x2) == 2) {
                        faceTextureIndices[k] = (byte) (t >> 2);
                        // For a textured face, the colour value read above is the texture id, so
                        // it moves to faceTextures and the colour becomes 127.
                        faceTextures[k] = faceColors[k];
                        faceColors[k] = 127;
                        if (faceTextures[k] != -1) {
                            // These flags record whether any face actually used a render type or
                            // texture, so that unused arrays can be dropped at the end.
                            usesFaceTextures = true;
                        }
                    } else {
                        faceTextureIndices[k] = -1;
                        faceTextures[k] = -1;
                    }
                }
                if (alphaFlag == 255) {
                    faceAlphas2[k] = ByteBuffer.readKeyedByte(byte3, 1526182780);
                }
                if (facePrioritiesFlag == 1) {
                    facePriorities[k] = ByteBuffer.readKeyedByte(byte4, -1497097486);
                }
                if (faceLabelFlag == 1) {
                    faceLabels[k] = byte5.readKeyedUByte((byte) -21);
                }
            }

            // byte1 now reads the face-strip index deltas and byte2 the one-byte strip type for
            // each face.
            byte1.position = faceIndexesA * 228932457;
            byte2.position = faceIndexStreamOffset * 228932457;

            int vertexA = 0;
            int vertexB = 0;
            int vertexC = 0;
            int lastVertex = 0;

            // Faces form a strip: vertexA, vertexB and vertexC carry over between faces, and each
            // new index is a delta from lastVertex. Type 1 reads three chained deltas. Type 2
            // replaces B with the old C, type 3 replaces A with the old C, and type 4 swaps A and
            // B; types 2, 3 and 4 then read one new C. For example, type 1 with deltas 0,1,1 gives
            // (0,1,2), and a following type 2 with delta 1 gives (0,2,3).
            for (int k = 0; k < faceCount; k++) {
                int t = byte2.readKeyedUByte((byte) -88);
                if (t == 1) {
                    vertexA = ByteBuffer.readKeyedSmart(byte1, (byte) 122) + lastVertex;
                    vertexB = ByteBuffer.readKeyedSmart(byte1, (byte) 97) + vertexA;
                    vertexC = ByteBuffer.readKeyedSmart(byte1, (byte) 75) + vertexB;
                    lastVertex = vertexC;
                    faceVertexA[k] = vertexA;
                    faceVertexB[k] = vertexB;
                    faceVertexC[k] = vertexC;
                }

                if (t == 2) {
                    vertexB = vertexC;
                    vertexC = ByteBuffer.readKeyedSmart(byte1, (byte) 105) + lastVertex;
                    lastVertex = vertexC;
                    faceVertexA[k] = vertexA;
                    faceVertexB[k] = vertexB;
                    faceVertexC[k] = vertexC;
                }

                if (t == 3) {
                    vertexA = vertexC;
                    vertexC = ByteBuffer.readKeyedSmart(byte1, (byte) 69) + lastVertex;
                    lastVertex = vertexC;
                    faceVertexA[k] = vertexA;
                    faceVertexB[k] = vertexB;
                    faceVertexC[k] = vertexC;
                }

                if (t == 4) {
                    int tmp = vertexA;
                    vertexA = vertexB;
                    vertexB = tmp;
                    vertexC = ByteBuffer.readKeyedSmart(byte1, (byte) 62) + lastVertex;
                    lastVertex = vertexC;
                    faceVertexA[k] = vertexA;
                    faceVertexB[k] = vertexB;
                    faceVertexC[k] = vertexC;
                }
            }

            byte1.position = textureVereticesStreamOffset * 228932457;

            // In this layout every texture entry gets type 0 and three vertex indices.
            for (int k = 0; k < textureVereticesCount; k++) {
                textureTypes[k] = 0;
                boneOffsetsX[k] = (short) ByteBuffer.readKeyedInt(byte1, 2045690991);
                boneOffsetsY[k] = (short) ByteBuffer.readKeyedInt(byte1, 1898284859);
                textureVertexC[k] = (short) ByteBuffer.readKeyedInt(byte1, 1795143082);
            }

            // A face whose texture entry uses the same three vertices as the face itself needs no
            // separate entry, so its index becomes -1. Masking with 255 turns the stored -1 into
            // 255, meaning none. When no face needs separate mapping, the whole array is dropped.
            if (faceTextureIndices != null) {
                boolean needsUVData = false;

                for (int x = 0; x < faceCount; x++) {
                    int y = faceTextureIndices[x] & 255;
                    if (y != 255) {
                        if ((boneOffsetsX[y] & '\uffff') == faceVertexA[x] && (boneOffsetsY[y] & '\uffff') == faceVertexB[x] && (textureVertexC[y] & '\uffff') == faceVertexC[x]) {
                            faceTextureIndices[x] = -1;
                        } else {
                            needsUVData = true;
                        }
                    }
                }

                if (!needsUVData) {
                    faceTextureIndices = null;
                }
            }

            // These arrays are nulled when no face set the matching flag in the attribute pass, so
            // users must treat null as "none on any face".
            if (!usesFaceTextures) {
                faceTextures = null;
            }

            if (!hasFaceRenderTypes) {
                faceRenderTypes = null;
            }

        }

        /**
         * Clears the bounds flag and the normal and group caches; call it after changing vertex
         * data so that the next bounds or normals request recomputes them.
         */
        void resetCaches2() {
            this.boundsComputed = false;
            this.vertexNormals = null;
            this.faceNormals = null;
            this.faceGroups = null;
        }

        @Override
        public PackedModel cloneTransparencies() {
            // Delegates to the overload that takes a boolean, passing false.
            return cloneTransparencies(false);
        }

        /**
         * Computes bounds once and returns at once while boundsComputed is set. X and Z start from
         * opposite sentinels, so with zero vertices minX stays 999999, maxX stays -999999, minZ
         * stays 99999 and maxZ stays -99999. maxY starts at 0, so it never goes below 0.
         * Coordinates are truncated to int before comparison.
         */
        void computeBounds3() {
            if (this.boundsComputed) {
                return;
            }

            this.minY = 0;
            this.maxY = 0;
            this.minX = 999999;
            this.maxX = -999999;
            this.maxZ = -99999;
            this.minZ = 99999;

            for (int i = 0; i < this.vertexCount; i++) {
                int x = (int) this.vertexX[i];
                int y = (int) this.vertexY[i];
                int z = (int) this.vertexZ[i];

                if (x < this.minX) {
                    this.minX = x;
                }

                if (x > this.maxX) {
                    this.maxX = x;
                }

                if (z < this.minZ) {
                    this.minZ = z;
                }

                if (z > this.maxZ) {
                    this.maxZ = z;
                }

                if (-y > this.minY * -1271205903) {
                    this.minY = -y * -1985470191;
                }

                if (y > this.maxY) {
                    this.maxY = y;
                }
            }

            this.boundsComputed = true;
        }

        /**
         * Decodes the layout whose 23-byte header sits at the end of the array. The data begins
         * with one type byte per texture entry. Face render types, textures and texture indices
         * are read as whole values per face rather than packed bits, and they are not nulled
         * afterwards.
         */
        void decodeModelExtended(byte[] onSlice) {
            int vertexNormalCount = 0;
            int faceNormalCount = 0;
            int textureVereticesCount = 0;

            // Seven cursors over the same array, so that the face attribute pass can read seven
            // regions in one loop.
            ByteBuffer byte1 = new ByteBuffer(onSlice);
            ByteBuffer byte2 = new ByteBuffer(onSlice);
            ByteBuffer byte3 = new ByteBuffer(onSlice);
            ByteBuffer byte4 = new ByteBuffer(onSlice);
            ByteBuffer byte5 = new ByteBuffer(onSlice);
            ByteBuffer byte6 = new ByteBuffer(onSlice);
            ByteBuffer byte7 = new ByteBuffer(onSlice);

            // The header is the last 23 bytes and holds one more flag than decodeModel3's header,
            // plus an extra length, streamLength, for the texture index region.
            byte1.position = (onSlice.length - 23) * 228932457;
            int vertexCount = ByteBuffer.readKeyedInt(byte1, 1601513838);
            int faceCount = ByteBuffer.readKeyedInt(byte1, 1667630677);
            int textureVereticesCount1 = byte1.readKeyedUByte((byte) -8);
            int hasFaceRenderTypesFlag = byte1.readKeyedUByte((byte) 36);
            int alphaFlag = byte1.readKeyedUByte((byte) 6);
            int facePrioritiesFlag = byte1.readKeyedUByte((byte) -7);
            int facelabelFlag = byte1.readKeyedUByte((byte) 64);
            int textureFlag = byte1.readKeyedUByte((byte) -28);
            int vertexLabelFlag = byte1.readKeyedUByte((byte) 10);
            int vertexXStreamLength = ByteBuffer.readKeyedInt(byte1, 571601514);
            int vertexYStreamLength = ByteBuffer.readKeyedInt(byte1, 371648990);
            int vertexZStreamLength = ByteBuffer.readKeyedInt(byte1, 1918777194);
            int faceIndexStreamLength = ByteBuffer.readKeyedInt(byte1, 1440906575);
            int streamLength = ByteBuffer.readKeyedInt(byte1, 1940634723);


            // The type table is read from byte 0. Type-0 entries are counted in vertexNormalCount,
            // types 1 to 3 in faceNormalCount, and type 2 also in textureVereticesCount. These
            // counts only size later regions.
            if (textureVereticesCount1 > 0) {
                textureTypes = new byte[textureVereticesCount1];
                byte1.position = 0;
                for (int i = 0; i < textureVereticesCount1; i++) {

                    byte textureType = 0;
                    textureTypes[i] = textureType = ByteBuffer.readKeyedByte(byte1, 1371519562);

                    if (textureType == 0) {
                        vertexNormalCount++;
                    }
                    if (textureType >= 1 && textureType <= 3) {
                        faceNormalCount++;
                    }
                    if (textureType == 2) {
                        textureVereticesCount++;
                    }
                }
            }

            // Regions follow the type table, and the vertex flag bytes start right after it. Each
            // offset variable marks the start of the region whose size is added right after it.
            // For example, the X deltas start at facePriorityStreamOffset and the face colours at
            // faceTextureStreamOffset.
            int vertexFlagsStreamOffset = textureVereticesCount1;
            int offset = textureVereticesCount1 + vertexCount;
            int vertexDirectionStreamOffset = offset;

            if (hasFaceRenderTypesFlag == 1) {
                offset += faceCount;
            }

            int faceIndexStreamOffset = offset;
            offset += faceCount;
            int hasFaceRenderTypesStreamOffset = offset;
            if (alphaFlag == 255) {
                offset += faceCount;
            }

            int facePrioritiesStreamOffset = offset;
            if (facelabelFlag == 1) {
                offset += faceCount;
            }

            int hasFacetexturesStreamOffset = offset;
            if (vertexLabelFlag == 1) {
                offset += vertexCount;
            }

            int lableFaceStreamOffset = offset;
            if (facePrioritiesFlag == 1) {
                offset += faceCount;
            }

            int faceColorStreamOffset = offset;
            // Face-strip index deltas take faceIndexStreamLength bytes; face texture ids, at two
            // bytes per face, follow only when textureFlag is 1.
            offset += faceIndexStreamLength;
            int faceIndexStreamOffsetLocal = offset;
            if (textureFlag == 1) {
                offset += faceCount * 2;
            }

            int faceLabelStreamOffset = offset;
            // The texture index region is streamLength bytes long, and it is followed by the face
            // colours at two bytes per face.
            offset += streamLength;
            int faceTextureStreamOffset = offset;
            offset += faceCount * 2;
            int facePriorityStreamOffset = offset;
            offset += vertexXStreamLength;
            int vertexXStreamOffset = offset;
            offset += vertexYStreamLength;
            int vertexYStreamOffset = offset;
            offset += vertexZStreamLength;
            int vertexZStreamOffset = offset;
            // The type-0 texture entries take 6 bytes each; the following regions are sized from
            // the type-1 to type-3 and type-2 counts, and the final offset marks the trailing byte
            // checked at the end.
            offset += vertexNormalCount * 6;
            int textureVereticesStreamOffset = offset;
            offset += faceNormalCount * 6;
            int textureVereticesStreamOffset2 = offset;
            offset += faceNormalCount * 6;
            int vertexNormalStreamOffset = offset;
            offset += faceNormalCount * 2;
            int vertexNormalStreamOffsetInt = offset;
            offset += faceNormalCount;
            int textureVereticesStreamOffsetInt2 = offset;
            offset += faceNormalCount * 2 + textureVereticesCount * 2;


            this.vertexCount = vertexCount;
            this.faceCount = faceCount;
            textureCount = textureVereticesCount1;
            vertexX = new float[vertexCount];
            vertexY = new float[vertexCount];
            vertexZ = new float[vertexCount];
            faceVertexA = new int[faceCount];
            faceVertexB = new int[faceCount];
            faceVertexC = new int[faceCount];
            if (vertexLabelFlag == 1) {
                vertexLabels = new int[vertexCount];
            }

            if (hasFaceRenderTypesFlag == 1) {
                faceRenderTypes = new byte[faceCount];
            }

            if (alphaFlag == 255) {
                faceAlphas2 = new byte[faceCount];
            } else {
                defaultAlpha = (byte) alphaFlag;
            }
            if (facePrioritiesFlag == 1) {
                facePriorities = new byte[faceCount];
            }

            if (facelabelFlag == 1) {
                faceLabels = new int[faceCount];
            }
            if (textureFlag == 1) {
                faceTextures = new short[faceCount];
            }

            // Texture indices exist only when faces have textures and at least one texture entry
            // exists, so a non-null faceTextureIndices also implies that faceTextures is present.
            if (textureFlag == 1 && textureVereticesCount1 > 0) {
                faceTextureIndices = new byte[faceCount];
            }

            faceColors = new short[faceCount];
            if (textureVereticesCount1 > 0) {
                boneOffsetsX = new short[textureVereticesCount1];
                boneOffsetsY = new short[textureVereticesCount1];
                textureVertexC = new short[textureVereticesCount1];
            }

            // byte1 reads vertex flags, byte2, byte3 and byte4 read the X, Y and Z deltas, and
            // byte5 reads vertex labels. The delta rule is the same as in decodeModel3.
            byte1.position = vertexFlagsStreamOffset * 228932457;
            byte2.position = facePriorityStreamOffset * 228932457;
            byte3.position = vertexXStreamOffset * 228932457;
            byte4.position = vertexYStreamOffset * 228932457;
            byte5.position = hasFacetexturesStreamOffset * 228932457;
            int x = 0;
            int y = 0;
            int z = 0;
            for (int i = 0; i < vertexCount; i++) {
                int direction = byte1.readKeyedUByte((byte) 73);
                int dx = 0;
                if ((direction & 0x1) != 0) {
                    dx = ByteBuffer.readKeyedSmart(byte2, (byte) 100);
                }

                int dy = 0;
                if ((direction & 0x2) != 0) {
                    dy = ByteBuffer.readKeyedSmart(byte3, (byte) 37);
                }

                int dz = 0;
                if ((direction & 0x4) != 0) {
                    dz = ByteBuffer.readKeyedSmart(byte4, (byte) 68);
                }

                vertexX[i] = x + dx;
                vertexY[i] = y + dy;
                vertexZ[i] = z + dz;
                x = (int) vertexX[i];
                y = (int) vertexY[i];
                z = (int) vertexZ[i];
                if (vertexLabelFlag == 1) {
                    vertexLabels[i] = byte5.readKeyedUByte((byte) -91);
                }
            }

            // byte1 reads colours, byte2 render types, byte3 alphas, byte4 priorities, byte5 face
            // labels, byte6 texture ids and byte7 texture-entry indices.
            byte1.position = faceTextureStreamOffset * 228932457;
            byte2.position = vertexDirectionStreamOffset * 228932457;
            byte3.position = hasFaceRenderTypesStreamOffset * 228932457;
            byte4.position = lableFaceStreamOffset * 228932457;
            byte5.position = facePrioritiesStreamOffset * 228932457;
            byte6.position = faceIndexStreamOffsetLocal * 228932457;
            byte7.position = faceLabelStreamOffset * 228932457;
            for (int i = 0; i < faceCount; i++) {
                faceColors[i] = (short) ByteBuffer.readKeyedInt(byte1, 811451078);
                if (hasFaceRenderTypesFlag == 1) {
                    faceRenderTypes[i] = ByteBuffer.readKeyedByte(byte2, -1989839121);
                }
                if (alphaFlag == 255) {
                    faceAlphas2[i] = ByteBuffer.readKeyedByte(byte3, 1222898151);
                }
                if (facePrioritiesFlag == 1) {
                    facePriorities[i] = ByteBuffer.readKeyedByte(byte4, -1206649259);
                }
                if (facelabelFlag == 1) {
                    faceLabels[i] = byte5.readKeyedUByte((byte) -4);
                }
                if (textureFlag == 1) {
                    // Texture ids are stored plus one, so a stored 0 decodes to -1, meaning
                    // untextured.
                    faceTextures[i] = (short) (ByteBuffer.readKeyedInt(byte6, 1236961082) - 1);
                }
                // A texture index byte is consumed only for a textured face when the index array
                // exists; the value is stored plus one, so 0 decodes to -1.
                if (faceTextureIndices != null && faceTextures[i] != -1) {
                    faceTextureIndices[i] = (byte) (byte7.readKeyedUByte((byte) -16) - 1);
                }
            }

            // byte1 now reads the strip index deltas and byte2 the strip types, using the same
            // four strip types as decodeModel3. For example, type 3 after (0,2,3) with delta 1
            // gives (3,2,4).
            byte1.position = faceColorStreamOffset * 228932457;
            byte2.position = faceIndexStreamOffset * 228932457;
            int vertexA = 0;
            int vertexB = 0;
            int vertexC = 0;
            int lastVertex = 0;
            for (int i = 0; i < faceCount; i++) {
                int faceType = byte2.readKeyedUByte((byte) 42);
                if (faceType == 1) {
                    vertexA = ByteBuffer.readKeyedSmart(byte1, (byte) 74) + lastVertex;
                    vertexB = ByteBuffer.readKeyedSmart(byte1, (byte) 121) + vertexA;
                    vertexC = ByteBuffer.readKeyedSmart(byte1, (byte) 80) + vertexB;
                    lastVertex = vertexC;
                    faceVertexA[i] = vertexA;
                    faceVertexB[i] = vertexB;
                    faceVertexC[i] = vertexC;
                }
                if (faceType == 2) {
                    vertexB = vertexC;
                    vertexC = ByteBuffer.readKeyedSmart(byte1, (byte) 77) + lastVertex;
                    lastVertex = vertexC;
                    faceVertexA[i] = vertexA;
                    faceVertexB[i] = vertexB;
                    faceVertexC[i] = vertexC;
                }
                if (faceType == 3) {
                    vertexA = vertexC;
                    vertexC = ByteBuffer.readKeyedSmart(byte1, (byte) 66) + lastVertex;
                    lastVertex = vertexC;
                    faceVertexA[i] = vertexA;
                    faceVertexB[i] = vertexB;
                    faceVertexC[i] = vertexC;
                }
                if (faceType == 4) {
                    int tmp = vertexA;
                    vertexA = vertexB;
                    vertexB = tmp;
                    vertexC = ByteBuffer.readKeyedSmart(byte1, (byte) 101) + lastVertex;
                    lastVertex = vertexC;
                    faceVertexA[i] = vertexA;
                    faceVertexB[i] = vertexB;
                    faceVertexC[i] = vertexC;
                }
            }

            byte1.position = vertexZStreamOffset * 228932457;
            byte2.position = textureVereticesStreamOffset * 228932457;
            byte3.position = textureVereticesStreamOffset2 * 228932457;
            byte4.position = vertexNormalStreamOffset * 228932457;
            byte5.position = vertexNormalStreamOffsetInt * 228932457;
            byte6.position = textureVereticesStreamOffsetInt2 * 228932457;
            // Only type-0 entries read their three vertex indices here, all from byte1 at the
            // region after the Z deltas; entries of other types keep zeros.
            for (int i = 0; i < textureVereticesCount1; i++) {
                if ((textureTypes[i] & 255) == 0) {
                    boneOffsetsX[i] = (short) ByteBuffer.readKeyedInt(byte1, 1066617350);
                    boneOffsetsY[i] = (short) ByteBuffer.readKeyedInt(byte1, 1926976248);
                    textureVertexC[i] = (short) ByteBuffer.readKeyedInt(byte1, 1323825172);
                }
            }

            // A single byte after all regions decides whether three more values and a finish call
            // follow on byte1.
            byte1.position = offset * 228932457;
            if (byte1.readKeyedUByte((byte) 0) != 0) {
                new ModelHelper();
                ByteBuffer.readKeyedInt(byte1, 885870506);
                ByteBuffer.readKeyedInt(byte1, 1309831898);
                ByteBuffer.readKeyedInt(byte1, 1468856236);
                byte1.finish((byte) -61);
            }
        }

        /**
         * Same steps as computeBounds3: it returns early once computed, starts from the same
         * sentinels, truncates coordinates to int, and sets boundsComputed when done.
         */
        void computeBoundsLegacy() {
            if (this.boundsComputed) {
                return;
            }

            this.minY = 0;
            this.maxY = 0;
            this.minX = 999999;
            this.maxX = -999999;
            this.maxZ = -99999;
            this.minZ = 99999;

            for (int i = 0; i < this.vertexCount; i++) {
                int x = (int) this.vertexX[i];
                int y = (int) this.vertexY[i];
                int z = (int) this.vertexZ[i];

                if (x < this.minX) {
                    this.minX = x;
                }

                if (x > this.maxX) {
                    this.maxX = x;
                }

                if (z < this.minZ) {
                    this.minZ = z;
                }

                if (z > this.maxZ) {
                    this.maxZ = z;
                }

                if (-y > this.minY * -1271205903) {
                    this.minY = -y * -1985470191;
                }

                if (y > this.maxY) {
                    this.maxY = y;
                }
            }

            this.boundsComputed = true;
        }
    }
