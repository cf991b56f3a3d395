/*
 * Decodes a packed triangle-mesh format into per-vertex coordinate arrays and per-face index,
 * color, texture, priority and alpha arrays, then edits those arrays in place. decode2 reads a
 * 26-byte trailer of counts and flags, finds where every data section starts by summing section
 * lengths in a fixed order, and then walks several cursors over the same byte array side by side.
 * The other methods work on the decoded arrays. recolor2 and retexture2 replace values. The scale
 * methods and blendToTerrain rewrite vertex coordinates and then call resetCaches or prepare.
 * computeBounds2 and computeNormals2 fill cached results once, and buildLabelGroups turns
 * per-element labels into index lists, so all of them expect decode2 to have run first.
 */
package unnamed;
import net.runelite.api.ModelData;

public class PackedModel extends ModelBase implements ModelData {

	/**
	 * Number of decoded vertices; every per-vertex array and loop in this class is bounded by it.
	 */
	int vertexCount = 0;
	/**
	 * Coordinates are held as floats but decoded from integer deltas, and most methods here
	 * truncate them back to int before doing arithmetic.
	 */
	public float[] vertexX;
	public float[] vertexY;
	public float[] vertexZ;
	int faceCount;
	int[] faceVertexA;
	int[] faceVertexB;
	int[] faceVertexC;
	/**
	 * Allocated only when the trailer's render-type flag is 1; computeNormals2 treats a null array
	 * as type 0 for every face.
	 */
	byte[] faceRenderTypes;
	byte[] facePriorities;
	/**
	 * Allocated only when its trailer byte is 255; any other value of that byte is kept as
	 * defaultAlpha for all faces instead.
	 */
	byte[] faceAlphas2;
	byte[] faceAlphaExtra;
	public int[] faceColorsA;
	short[] faceColors;
	/**
	 * Per-face texture id, stored minus one so that -1 means the face is untextured.
	 */
	short[] faceTextures;
	byte defaultAlpha;
	/**
	 * Per-face index into the model's texture list, filled only for textured faces;
	 * getFaceTextureAlphas hands this array out.
	 */
	byte[] faceTextureIndices;
	int textureCount;
	byte[] textureTypes;
	/**
	 * These three arrays have one slot per texture, but decode2 writes values only for type-0
	 * textures; other slots keep zero.
	 */
	short[] textureVertexC;
	short[] boneOffsetsX;
	short[] boneOffsetsY;
	/**
	 * Parallel per-vertex arrays of equal length, filled pairwise from the skin data.
	 */
	int[][] vertexGroups;
	int[][] vertexBoneWeights;
	int[] vertexLabels;
	int[] faceLabels;
	int maxY;
	int maxZ;
	int minZ;
	int minX;
	int maxX;
	public short boundingDepth;
	/**
	 * Set by computeBounds2, which then skips all work on later calls.
	 */
	boolean boundsComputed;
	/**
	 * Built lazily by computeNormals2; a non-null value means the normals are already done.
	 */
	ItemSlot[] vertexNormals;
	/**
	 * Holds normals only for faces of render type 1; stays null until such a face is processed.
	 */
	ClipboardUtil[] faceGroups;
	/**
	 * Label-to-index lists built by buildLabelGroups from vertexLabels and faceLabels.
	 */
	int[][] vertexGroups2;
	int[][] faceGroups2;

	/**
	 * Seven cursors share one byte array, so each section can be read in step with the others
	 * without seeking back and forth.
	 */
	void decode2(byte[] data) {
		ByteBuffer in = new ByteBuffer(data);
		ByteBuffer in2 = new ByteBuffer(data);
		ByteBuffer in3 = new ByteBuffer(data);
		ByteBuffer in4 = new ByteBuffer(data);
		ByteBuffer in5 = new ByteBuffer(data);
		ByteBuffer in6 = new ByteBuffer(data);
		ByteBuffer in7 = new ByteBuffer(data);
		// the header is stored in the last 26 bytes
		in.position = (data.length - 26) * 228932457;
		// Trailer fields are read in a fixed order, so moving any read shifts every field after
		// it.
		int vertexCount = ByteBuffer.readValue(in, 1676337502);
		int faceCount = ByteBuffer.readValue(in, 1506796196);
		int textureCount = in.readUByte((byte) 95);
		int faceRenderTypeFlag = in.readUByte((byte) 45);
		int faceRenderTypesIdx = in.readUByte((byte) 72);
		int facePrioritiesIdx = in.readUByte((byte) -100);
		int faceAlphaIdx = in.readUByte((byte) -69);
		int faceTextureIdx = in.readUByte((byte) -116);
		int vertexLabelsIdx = in.readUByte((byte) 7);
		int vertexTextIdx = in.readUByte((byte) 20);
		int dataXLen = ByteBuffer.readValue(in, 2018045153);
		int dataYLen = ByteBuffer.readValue(in, 439921227);
		int dataZLen = ByteBuffer.readValue(in, 1579299426);
		int faceVertexLen = ByteBuffer.readValue(in, 1937089168);
		int textureCoordLen = ByteBuffer.readValue(in, 584721793);
		int vertexSkinLen = ByteBuffer.readValue(in, 1774088797);
		int simpleTextureCount = 0;
		int complexTextureCount = 0;
		int cubeTextureCount = 0;
		// Texture type bytes sit at the very start of the data, one per texture. Their counts size
		// the texture sections: type 0 counts as simple, types 1 to 3 as complex, and type 2 also
		// as cube. Example: types [0,2,1] give simple 1, complex 2, cube 1.
		if (textureCount > 0) {
			this.textureTypes = new byte[textureCount];
			in.position = 0;

			for (int texture = 0; texture < textureCount; ++texture) {
				byte type = this.textureTypes[texture] = ByteBuffer.readByte(in, 703512129);
				if (type == 0) {
					++simpleTextureCount;
				}

				if (type >= 1 && type <= 3) {
					++complexTextureCount;
				}

				if (type == 2) {
					++cubeTextureCount;
				}
			}
		}

		// Section starts are a running sum, and optional sections add length only when their flag
		// is set, so this order must match the read order below. Example: textureCount 2,
		// vertexCount 10, faceCount 4 with render-type flag 1 put vertex flags at 2, render types
		// at 12 and face types at 16.
		int offset = textureCount;
		int vertexFlagsOffset = offset;
		offset += vertexCount;
		int faceRenderTypesOffset = offset;
		if (faceRenderTypeFlag == 1) {
			offset += faceCount;
		}

		int faceTypesOffset = offset;
		offset += faceCount;
		int facePrioritiesOffset = offset;
		if (faceRenderTypesIdx == 255) {
			offset += faceCount;
		}

		int faceLabelsOffset = offset;
		if (faceAlphaIdx == 1) {
			offset += faceCount;
		}

		int vertexLabelsOffset = offset;
		offset += vertexSkinLen;
		int faceAlphasOffset = offset;
		if (facePrioritiesIdx == 1) {
			offset += faceCount;
		}

		int faceIndicesOffset = offset;
		offset += faceVertexLen;
		int faceTexturesOffset = offset;
		if (faceTextureIdx == 1) {
			offset += faceCount * 2;
		}

		int textureCoordsOffset = offset;
		offset += textureCoordLen;
		int faceColorsOffset = offset;
		offset += faceCount * 2;
		int vertexXOffset = offset;
		offset += dataXLen;
		int vertexYOffset = offset;
		offset += dataYLen;
		int vertexZOffset = offset;
		offset += dataZLen;
		int simpleTexturesOffset = offset;
		// Six bytes per simple texture, which the three reads per type-0 texture in the final
		// texture loop consume.
		offset += simpleTextureCount * 6;
		int complexTexturesOffset = offset;
		offset += complexTextureCount * 6;
		int textureScalesOffset = offset;
		offset += complexTextureCount * 6;
		int textureRotationsOffset = offset;
		offset += complexTextureCount * 2;
		int textureDirectionsOffset = offset;
		offset += complexTextureCount;
		int textureSpeedsOffset = offset;
		// After this line offset points just past every section and later marks where the optional
		// trailing blocks begin.
		offset += complexTextureCount * 2 + cubeTextureCount * 2;
		this.vertexCount = vertexCount;
		this.faceCount = faceCount;
		this.textureCount = textureCount;
		this.vertexX = new float[vertexCount];
		this.vertexY = new float[vertexCount];
		this.vertexZ = new float[vertexCount];
		this.faceVertexA = new int[faceCount];
		this.faceVertexB = new int[faceCount];
		this.faceVertexC = new int[faceCount];
		// Optional arrays are created only when their flag says the data exists; the rest stay
		// null, and later code tests for that.
		if (vertexLabelsIdx == 1) {
			this.vertexLabels = new int[vertexCount];
		}

		if (faceRenderTypeFlag == 1) {
			this.faceRenderTypes = new byte[faceCount];
		}

		if (faceRenderTypesIdx == 255) {
			this.faceAlphas2 = new byte[faceCount];
		}
		else {
			this.defaultAlpha = (byte) faceRenderTypesIdx;
		}

		if (facePrioritiesIdx == 1) {
			this.facePriorities = new byte[faceCount];
		}

		if (faceAlphaIdx == 1) {
			this.faceLabels = new int[faceCount];
		}

		if (faceTextureIdx == 1) {
			this.faceTextures = new short[faceCount];
		}

		// Texture indices need both per-face textures and at least one texture in the model.
		if (faceTextureIdx == 1 && textureCount > 0) {
			this.faceTextureIndices = new byte[faceCount];
		}

		if (vertexTextIdx == 1) {
			this.vertexGroups = new int[vertexCount][];
			this.vertexBoneWeights = new int[vertexCount][];
		}

		this.faceColors = new short[faceCount];
		if (textureCount > 0) {
			this.boneOffsetsX = new short[textureCount];
			this.boneOffsetsY = new short[textureCount];
			this.textureVertexC = new short[textureCount];
		}

		// Vertex pass: one flag byte per vertex chooses which axes read a delta from their own
		// stream.
		in.position = vertexFlagsOffset * 228932457;
		in2.position = vertexXOffset * 228932457;
		in3.position = vertexYOffset * 228932457;
		in4.position = vertexZOffset * 228932457;
		in5.position = vertexLabelsOffset * 228932457;
		int lastX = 0;
		int lastY = 0;
		int lastZ = 0;

		// Coordinates are delta-coded against the previous vertex, and an axis whose flag bit is
		// clear repeats the previous value. Example: flags 1 then 5, with X deltas 10 and -3 and Z
		// delta 7, give X 10 then 7 and Z 0 then 7.
		for (int vertex = 0; vertex < vertexCount; ++vertex) {
			int flags = in.readUByte((byte) 60);
			int deltaX = 0;
			if ((flags & 1) != 0) {
				deltaX = ByteBuffer.readDelta(in2, (byte) 50);
			}

			int deltaY = 0;
			if ((flags & 2) != 0) {
				deltaY = ByteBuffer.readDelta(in3, (byte) 79);
			}

			int deltaZ = 0;
			if ((flags & 4) != 0) {
				deltaZ = ByteBuffer.readDelta(in4, (byte) 37);
			}

			this.vertexX[vertex] = lastX + deltaX;
			this.vertexY[vertex] = lastY + deltaY;
			this.vertexZ[vertex] = lastZ + deltaZ;
			lastX = (int) this.vertexX[vertex];
			lastY = (int) this.vertexY[vertex];
			lastZ = (int) this.vertexZ[vertex];
			// in5 keeps its position after this loop, so the group data that follows is read
			// straight after the labels in the same section.
			if (vertexLabelsIdx == 1) {
				this.vertexLabels[vertex] = in5.readUByte((byte) 63);
			}
		}

		if (vertexTextIdx == 1) {
			for (int vertex = 0; vertex < vertexCount; ++vertex) {
				// Each vertex stores a count, followed by that many group and weight bytes.
				int groupCount = in5.readUByte((byte) -33);
				this.vertexGroups[vertex] = new int[groupCount];
				this.vertexBoneWeights[vertex] = new int[groupCount];

				for (int group = 0; group < groupCount; ++group) {
					this.vertexGroups[vertex][group] = in5.readUByte((byte) -93);
					this.vertexBoneWeights[vertex][group] = in5.readUByte((byte) 28);
				}
			}
		}

		// Face pass: each optional per-face stream has its own cursor, and a cursor moves only
		// when its flag is set.
		in.position = faceColorsOffset * 228932457;
		in2.position = faceRenderTypesOffset * 228932457;
		in3.position = facePrioritiesOffset * 228932457;
		in4.position = faceAlphasOffset * 228932457;
		in5.position = faceLabelsOffset * 228932457;
		in6.position = faceTexturesOffset * 228932457;
		in7.position = textureCoordsOffset * 228932457;

		for (int face = 0; face < faceCount; ++face) {
			this.faceColors[face] = (short) ByteBuffer.readValue(in, 786999945);
			if (faceRenderTypeFlag == 1) {
				this.faceRenderTypes[face] = ByteBuffer.readByte(in2, -875757192);
			}

			if (faceRenderTypesIdx == 255) {
				this.faceAlphas2[face] = ByteBuffer.readByte(in3, 1038397903);
			}

			if (facePrioritiesIdx == 1) {
				this.facePriorities[face] = ByteBuffer.readByte(in4, 294412844);
			}

			if (faceAlphaIdx == 1) {
				this.faceLabels[face] = in5.readUByte((byte) 2);
			}

			if (faceTextureIdx == 1) {
				// A stored 0 therefore becomes -1, meaning no texture.
				this.faceTextures[face] = (short) (ByteBuffer.readValue(in6, 815946584) - 1);
			}

			// An index byte exists only for textured faces and is stored plus one.
			if (this.faceTextureIndices != null && this.faceTextures[face] != -1) {
				this.faceTextureIndices[face] = (byte) (in7.readUByte((byte) -111) - 1);
			}
		}

		// Face indices are strip-coded, and vertexA, vertexB, vertexC and lastVertex carry over
		// from face to face.
		in.position = faceIndicesOffset * 228932457;
		in2.position = faceTypesOffset * 228932457;
		int vertexA = 0;
		int vertexB = 0;
		int vertexC = 0;
		int lastVertex = 0;

		// Type 1 reads three deltas for a fresh triangle. Types 2 and 3 keep two earlier vertices
		// and read one new one, and type 4 swaps A and B before reading a new C. Faces of any
		// other type keep indices 0. Example: type 1 with deltas 0,1,1 gives (0,1,2), then type 2
		// with delta 1 gives (0,2,3).
		for (int face = 0; face < faceCount; ++face) {
			int type = in2.readUByte((byte) -24);
			if (type == 1) {
				vertexA = ByteBuffer.readDelta(in, (byte) 103) + lastVertex;
				vertexB = ByteBuffer.readDelta(in, (byte) 115) + vertexA;
				vertexC = ByteBuffer.readDelta(in, (byte) 62) + vertexB;
				lastVertex = vertexC;
				this.faceVertexA[face] = vertexA;
				this.faceVertexB[face] = vertexB;
				this.faceVertexC[face] = vertexC;
			}

			if (type == 2) {
				vertexB = vertexC;
				vertexC = ByteBuffer.readDelta(in, (byte) 74) + lastVertex;
				lastVertex = vertexC;
				this.faceVertexA[face] = vertexA;
				this.faceVertexB[face] = vertexB;
				this.faceVertexC[face] = vertexC;
			}

			if (type == 3) {
				vertexA = vertexC;
				vertexC = ByteBuffer.readDelta(in, (byte) 35) + lastVertex;
				lastVertex = vertexC;
				this.faceVertexA[face] = vertexA;
				this.faceVertexB[face] = vertexB;
				this.faceVertexC[face] = vertexC;
			}

			if (type == 4) {
				int swap = vertexA;
				vertexA = vertexB;
				vertexB = swap;
				vertexC = ByteBuffer.readDelta(in, (byte) 94) + lastVertex;
				lastVertex = vertexC;
				this.faceVertexA[face] = vertexA;
				this.faceVertexB[face] = vertexB;
				this.faceVertexC[face] = vertexC;
			}
		}

		in.position = simpleTexturesOffset * 228932457;
		in2.position = complexTexturesOffset * 228932457;
		in3.position = textureScalesOffset * 228932457;
		in4.position = textureRotationsOffset * 228932457;
		in5.position = textureDirectionsOffset * 228932457;
		in6.position = textureSpeedsOffset * 228932457;

		// Type-0 textures take their three values from the simple-texture section, one after
		// another.
		for (int texture = 0; texture < textureCount; ++texture) {
			int type = this.textureTypes[texture] & 255;
			if (type == 0) {
				this.boneOffsetsX[texture] = (short) ByteBuffer.readValue(in, 1361629494);
				this.boneOffsetsY[texture] = (short) ByteBuffer.readValue(in, 1314854197);
				this.textureVertexC[texture] = (short) ByteBuffer.readValue(in, 761095229);
			}
		}

		// A nonzero byte here marks an extra block, whose values are consumed so the cursor
		// reaches the next flag.
		in.position = offset * 228932457;
		if (in.readUByte((byte) -43) != 0) {
			new ModelHelper();
			ByteBuffer.readValue(in, 2039724274);
			ByteBuffer.readValue(in, 1046405143);
			ByteBuffer.readValue(in, 1127853421);
			in.skipBits((byte) -68);
		}

		// A final byte of 1 introduces one extra alpha byte per face.
		boolean hasFaceAlphaExtra = in.readUByte((byte) -8) == 1;
		if (hasFaceAlphaExtra) {
			this.faceAlphaExtra = new byte[faceCount];

			for (int face = 0; face < faceCount; ++face) {
				this.faceAlphaExtra[face] = ByteBuffer.readByte(in, -517262836);
			}
		}

	}

	/**
	 * Returns null when the model has no per-face textures or no textures at all.
	 */
	public byte[] getFaceTextureAlphas() {
		return this.faceTextureIndices;
	}

	/**
	 * Replaces every face whose stored color equals oldColor exactly; when nothing matches, no
	 * face changes.
	 */
	public void recolor2(short oldColor, short newColor) {
		for (int face = 0; face < this.faceCount; ++face) {
			if (this.faceColors[face] == oldColor) {
				this.faceColors[face] = newColor;
			}
		}

	}

	public void retexture2(short oldTexture, short newTexture) {
		// Models without per-face textures have nothing to replace.
		if (this.faceTextures == null) {
			return;
		}

		for (int face = 0; face < this.faceCount; ++face) {
			if (this.faceTextures[face] == oldTexture) {
				this.faceTextures[face] = newTexture;
			}
		}

	}

	void computeBounds2() {
		if (this.boundsComputed) {
			return;
		}

		// X and Z start at sentinels, so the first vertex replaces them; with zero vertices they
		// keep those values. maxY starts at zero, so it never goes below zero.
		this.minY = 0;
		this.maxY = 0;
		this.minX = 999999;
		this.maxX = -999999;
		this.maxZ = -99999;
		this.minZ = 99999;

		for (int vertexIndex = 0; vertexIndex < this.vertexCount; ++vertexIndex) {
			int x = (int) this.vertexX[vertexIndex];
			int y = (int) this.vertexY[vertexIndex];
			int z = (int) this.vertexZ[vertexIndex];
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
	 * 128 is the identity factor, and integer division truncates toward zero. Example: X 100 with
	 * scale 192 becomes 150, and -5 with scale 64 becomes -2. Any fractional part is also dropped.
	 */
	public void scale3(int scaleX, int scaleY, int scaleZ) {
		for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
			this.vertexX[vertex] = (int) this.vertexX[vertex] * scaleX / 128;
			this.vertexY[vertex] = (int) this.vertexY[vertex] * scaleY / 128;
			this.vertexZ[vertex] = (int) this.vertexZ[vertex] * scaleZ / 128;
		}

		this.resetCaches();
	}

	/**
	 * Scales the internal vertices of the model by the given factor, altering
	 * its size.
	 *
	 * @param scaleX The scaling factor for the X axis of this model.
	 * @param scaleY The scaling factor for the Y axis of this model.
	 * @param scaleZ The scaling factor for the Z axis of this model.
	 */
	public void scaleModel(int scaleX, int scaleY, int scaleZ) {
		// Same truncating arithmetic as scale3.
		for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
			this.vertexX[vertex] = (int) this.vertexX[vertex] * scaleX / 128;
			this.vertexY[vertex] = (int) this.vertexY[vertex] * scaleY / 128;
			this.vertexZ[vertex] = (int) this.vertexZ[vertex] * scaleZ / 128;
		}

		this.resetCaches();
	}

	/**
	 * Bends vertex heights to follow a grid of tile heights 128 units wide. It returns the model
	 * unchanged when its footprint leaves the grid or all four corner tiles sit at originY.
	 */
	public static PackedModel blendToTerrain(PackedModel model, int[][] tileHeights, int originX, int originY, int originZ, boolean keepOriginal, int blendRange) {
		if (model == null) {
			model.refreshLabelIndices();
		}

		model.computeBounds();
		int minX = originX + model.minX;
		int maxX = originX + model.maxX;
		int minZ = originZ + model.minZ;
		int maxZ = originZ + model.maxZ;
		// Interpolation reads tile+1 on both axes, so the end tile plus one must stay inside the
		// grid. Example: maxX 300 gives (428>>7) = 3, which must be below tileHeights.length.
		if (minX >= 0 && (maxX + 128 >> 7 < tileHeights.length && minZ >= 0 && maxZ + 128 >> 7 < tileHeights[0].length)) {
			int tileMinX = minX >> 7;
			int tileMaxX = maxX + 127 >> 7;
			int tileMinZ = minZ >> 7;
			int tileMaxZ = maxZ + 127 >> 7;
			// Flat ground under all four corners means no vertex would move.
			if (tileHeights[tileMinX][tileMinZ] == originY && tileHeights[tileMaxX][tileMinZ] == originY && tileHeights[tileMinX][tileMaxZ] == originY && tileHeights[tileMaxX][tileMaxZ] == originY) {
				return model;
			}

			PackedModel scaledModel;
			// The copy gets a fresh Y array, so the loops below can read the input's original Y
			// values while writing new ones.
			if (keepOriginal) {
				scaledModel = new PackedModel(model, true, true, true, true);
				scaledModel.vertexY = new float[scaledModel.vertexCount];
			}
			else {
				scaledModel = model;
			}

			if (blendRange == 0) {
				for (int vertex = 0; vertex < scaledModel.vertexCount; ++vertex) {
					int x = (int) model.vertexX[vertex] + originX;
					int z = (int) model.vertexZ[vertex] + originZ;
					int tileFracX = x & 127;
					int tileFracZ = z & 127;
					int tileX = x >> 7;
					int tileZ = z >> 7;
					// Bilinear interpolation: blend along X in both rows, then blend the two rows
					// along Z; each >>7 divides by 128. Example: heights 0 and 128 along X at
					// fraction 32 give 32.
					int interpolatedHeight = (tileHeights[tileX][tileZ] * (128 - tileFracX) + tileHeights[tileX + 1][tileZ] * tileFracX >> 7) * (128 - tileFracZ) + (tileHeights[tileX][tileZ + 1] * (128 - tileFracX) + tileHeights[tileX + 1][tileZ + 1] * tileFracX >> 7) * tileFracZ >> 7;
					// The vertex moves by ground height minus originY, so ground at originY leaves
					// it in place.
					scaledModel.vertexY[vertex] = (int) model.vertexY[vertex] + interpolatedHeight - originY;
				}
			}
			else {
				for (int vertex = 0; vertex < scaledModel.vertexCount; ++vertex) {
					// depth scales the vertex's height against the model's vertical extent from
					// its bounds. Only vertices with depth below blendRange bend, weighted by
					// (blendRange - depth)/blendRange, so the shift fades to nothing at
					// blendRange. Example: blendRange 100, depth 25 and a height offset of 40 move
					// the vertex by 30.
					int depth = (-(int) model.vertexY[vertex] << 16) / (model.minY * -1271205903);
					if (depth < blendRange) {
						int x = (int) model.vertexX[vertex] + originX;
						int z = (int) model.vertexZ[vertex] + originZ;
						int tileFracX = x & 127;
						int tileFracZ = z & 127;
						int tileX = x >> 7;
						int tileZ = z >> 7;
						int h1 = tileHeights[tileX][tileZ] * (128 - tileFracX) + tileHeights[tileX + 1][tileZ] * tileFracX >> 7;
						int h2 = tileHeights[tileX][tileZ + 1] * (128 - tileFracX) + tileHeights[tileX + 1][tileZ + 1] * tileFracX >> 7;
						int interpolatedHeight = h1 * (128 - tileFracZ) + h2 * tileFracZ >> 7;
						scaledModel.vertexY[vertex] = (int) model.vertexY[vertex] + (interpolatedHeight - originY) * (blendRange - depth) / blendRange;
					}
					else {
						scaledModel.vertexY[vertex] = model.vertexY[vertex];
					}
				}
			}

			// Geometry changed, so derived data is reset before the model is returned.
			scaledModel.resetCaches();
			return scaledModel;
		}

		return model;
	}

	/**
	 * Keeps fractions, unlike scale3. Example: -5 with scale 64 becomes -2.5. It then calls
	 * prepare instead of resetCaches.
	 */
	public void scaleFractional(int scaleX, int scaleY, int scaleZ) {
		for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
			this.vertexX[vertex] = scaleX * this.vertexX[vertex] / 128.0F;
			this.vertexY[vertex] = scaleY * this.vertexY[vertex] / 128.0F;
			this.vertexZ[vertex] = scaleZ * this.vertexZ[vertex] / 128.0F;
		}

		this.prepare();
	}

	/**
	 * Each face normal is the cross product of its two edges leaving vertex A.
	 */
	public void computeNormals2() {
		if (this.vertexNormals != null) {
			return;
		}

		this.vertexNormals = new ItemSlot[this.vertexCount];

		for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
			this.vertexNormals[vertex] = new ItemSlot();
		}

		for (int face = 0; face < this.faceCount; ++face) {
			int vertexA = this.faceVertexA[face];
			int vertexB = this.faceVertexB[face];
			int vertexC = this.faceVertexC[face];
			int dx1 = (int) this.vertexX[vertexB] - (int) this.vertexX[vertexA];
			int dy1 = (int) this.vertexY[vertexB] - (int) this.vertexY[vertexA];
			int dz1 = (int) this.vertexZ[vertexB] - (int) this.vertexZ[vertexA];
			int dx2 = (int) this.vertexX[vertexC] - (int) this.vertexX[vertexA];
			int dy2 = (int) this.vertexY[vertexC] - (int) this.vertexY[vertexA];
			int dz2 = (int) this.vertexZ[vertexC] - (int) this.vertexZ[vertexA];
			int normalX = dy1 * dz2 - dy2 * dz1;
			int normalY = dz1 * dx2 - dz2 * dx1;
			int normalZ = dx1 * dy2 - dx2 * dy1;

			// shrink the cross product so its squared length cannot overflow
			while (normalX > 8192 || normalY > 8192 || normalZ > 8192 || normalX < -8192 || normalY < -8192 || normalZ < -8192) {
				normalX >>= 1;
				normalY >>= 1;
				normalZ >>= 1;
			}

			// A zero-area face gives length 0, and raising it to 1 avoids a division by zero.
			// Normals are scaled to length 256. Example: (0,0,50) becomes (0,0,256).
			int length = (int) Math.sqrt(normalX * normalX + normalY * normalY + normalZ * normalZ);
			if (length <= 0) {
				length = 1;
			}

			normalX = normalX * 256 / length;
			normalY = normalY * 256 / length;
			normalZ = normalZ * 256 / length;
			byte renderType;
			if (this.faceRenderTypes == null) {
				renderType = 0;
			}
			else {
				renderType = this.faceRenderTypes[face];
			}

			// Type 0 faces add their normal into the accumulators of all three corner vertices.
			// Type 1 faces store their own normal in faceGroups instead, and other types add
			// nothing.
			if (renderType == 0) {
				ItemSlot normalA = this.vertexNormals[vertexA];
				normalA.vertexNormalX += normalX * 1427651975;
				normalA.slotIndex += normalY * -1272037479;
				normalA.cost += normalZ * -1932860831;
				normalA.sequence -= 950372545;
				ItemSlot normalB = this.vertexNormals[vertexB];
				normalB.vertexNormalX += normalX * 1427651975;
				normalB.slotIndex += normalY * -1272037479;
				normalB.cost += normalZ * -1932860831;
				normalB.sequence -= 950372545;
				ItemSlot normalC = this.vertexNormals[vertexC];
				normalC.vertexNormalX += normalX * 1427651975;
				normalC.slotIndex += normalY * -1272037479;
				normalC.cost += normalZ * -1932860831;
				normalC.sequence -= 950372545;
			}
			else if (renderType == 1) {
				if (this.faceGroups == null) {
					this.faceGroups = new ClipboardUtil[this.faceCount];
				}

				ClipboardUtil faceNormal = this.faceGroups[face] = new ClipboardUtil();
				faceNormal.normalX = normalX * -914245907;
				faceNormal.normalY = normalY * -1332747251;
				faceNormal.normalZ = normalZ * -664899653;
			}
		}

	}

	/**
	 * Groups indices by label in a counting pass: count each label, allocate exact-size arrays,
	 * reset the counts, then fill. Labels must be below 256. Example: vertex labels [2,0,2] give
	 * group 0 {1}, group 1 {} and group 2 {0,2}.
	 */
	void buildLabelGroups() {
		if (this.vertexLabels != null) {
			int[] groupSizes = new int[256];
			int maxLabel = 0;

			for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
				int label = this.vertexLabels[vertex];
				++groupSizes[label];
				if (label > maxLabel) {
					maxLabel = label;
				}
			}

			// Sized by the highest label, so any unused lower label gets an empty array.
			this.vertexGroups2 = new int[maxLabel + 1][];

			for (int label = 0; label <= maxLabel; ++label) {
				this.vertexGroups2[label] = new int[groupSizes[label]];
				groupSizes[label] = 0;
			}

			for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
				int label = this.vertexLabels[vertex];
				this.vertexGroups2[label][groupSizes[label]++] = vertex;
			}

			// Clearing the labels makes a second call skip this part and keep the existing groups.
			this.vertexLabels = null;
		}

		// Same counting pass for faces, producing faceGroups2.
		if (this.faceLabels != null) {
			int[] groupSizes = new int[256];
			int maxLabel = 0;

			for (int face = 0; face < this.faceCount; ++face) {
				int label = this.faceLabels[face];
				++groupSizes[label];
				if (label > maxLabel) {
					maxLabel = label;
				}
			}

			this.faceGroups2 = new int[maxLabel + 1][];

			for (int label = 0; label <= maxLabel; ++label) {
				this.faceGroups2[label] = new int[groupSizes[label]];
				groupSizes[label] = 0;
			}

			for (int face = 0; face < this.faceCount; ++face) {
				int label = this.faceLabels[face];
				this.faceGroups2[label][groupSizes[label]++] = face;
			}

			this.faceLabels = null;
		}

	}

}
