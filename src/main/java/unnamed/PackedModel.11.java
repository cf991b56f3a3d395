/*
 * Decodes packed binary models in two layouts into the parallel vertex and face arrays held in the
 * fields below. decodeModel2 and decodeLegacy each read a fixed header from the end of the byte
 * array and add its block sizes into start offsets. They then place several ByteBuffer cursors
 * over the same array, so one loop can read parallel streams such as flags, deltas and labels in
 * step. Vertex coordinates and face indices are delta coded, so each loop carries the last decoded
 * value into the next step. remapLabel and the getters work on arrays the decoders fill, so they
 * return null or do nothing until a decode has run.
 */
package unnamed;
import net.runelite.api.ModelData;

/**
 * Implements RuneLite's ModelData over plain arrays; many of them stay null unless a header flag
 * in the decoded data asks for them.
 */
public class PackedModel extends ModelBase implements ModelData {

	public short boundingDepth;
	/**
	 * One entry per vertex; the decoders store integer sums as floats and cast them back to int to
	 * carry the next delta.
	 */
	public float[] vertexX;
	public float[] vertexY;
	public float[] vertexZ;

	int faceCount;
	int[] faceDrawOrder;
	/**
	 * Index i in all three arrays belongs to face i, and each value is a vertex index.
	 */
	int[] faceVertexA;
	int[] faceVertexB;
	int[] faceVertexC;

	int textureCount;
	byte[] textureTypes;
	/**
	 * One entry per texture: boneOffsetsX, boneOffsetsY and textureVertexC each hold one vertex
	 * index, read as an unsigned short, which decodeModel2 compares with a face's own corners.
	 */
	short[] boneOffsetsX;
	short[] boneOffsetsY;
	short[] textureVertexC;

	int vertexCount = 0;
	byte[] faceRenderTypes;
	byte[] facePriorities;
	int[] faceAlphas;
	/**
	 * Used in place of faceAlphas2 when that array is not allocated.
	 */
	byte defaultAlpha;
	byte[] faceAlphas2;
	byte[] faceTextures;
	/**
	 * Per-face index into the texture arrays, or -1 for none; decodeModel2 may reset entries to -1
	 * or drop the whole array.
	 */
	byte[] faceAlphaExtra;
	ItemSlot[] vertexNormals;
	int[] faceGroups2;
	short[] faceColors;

	/**
	 * vertexGroups2 pairs with vertexBoneWeights in decodeModel2, and legacyVertexGroups with
	 * legacyVertexWeights in decodeLegacy; for each vertex, both arrays of a pair get the same
	 * length.
	 */
	int[][] vertexGroups2;
	int[][] vertexBoneWeights;
	int[][] legacyVertexGroups;
	int[][] legacyVertexWeights;

	int[] faceLabels;
	int[] vertexLabels;
	short[] faceTextures3;

	int faceRenderCount;
	int maxY;
	int vertexVariantCount;

	/**
	 * Fills packedModel from the newer layout in a fixed order of passes: vertices, vertex groups,
	 * face attributes, face indices, texture corners, the trailing face-texture flag, then pruning
	 * of arrays that no face needs. Passes that share a cursor rely on this order, because a
	 * cursor that is not repositioned continues where the last pass left it.
	 */
	public static void decodeModel2(PackedModel packedModel, byte[] data) {
		if (packedModel == null) {
			packedModel.decodeLegacy(data);
			return;
		}

		boolean hasTexture = false;
		boolean hasAlpha = false;

		// Each cursor reads the same array and is placed at its own block below, so one loop can
		// advance through several blocks together.
		ByteBuffer buffer1 = new ByteBuffer(data);
		ByteBuffer buffer2 = new ByteBuffer(data);
		ByteBuffer buffer3 = new ByteBuffer(data);
		ByteBuffer buffer4 = new ByteBuffer(data);
		ByteBuffer buffer5 = new ByteBuffer(data);
		// the header fields are stored at the end of the data
		buffer1.position = (data.length - 23) * 228932457;
		int vertexCount = ByteBuffer.readUnsignedShort(buffer1, 1888233352);
		int faceCount = ByteBuffer.readUnsignedShort(buffer1, 1364321275);
		int textureCount = buffer1.readUnsignedByte((byte) 16);
		int hasRender = buffer1.readUnsignedByte((byte) 30);
		int hasFaceAlphas = buffer1.readUnsignedByte((byte) -4);
		int hasFacePriorities = buffer1.readUnsignedByte((byte) 80);
		int hasGroupIds = buffer1.readUnsignedByte((byte) -40);
		int hasLabelsOrGroups2 = buffer1.readUnsignedByte((byte) 99);
		int hasGroups2 = buffer1.readUnsignedByte((byte) -70);
		int vertexBlockSize = ByteBuffer.readUnsignedShort(buffer1, 1088228466);
		int faceColorSize = ByteBuffer.readUnsignedShort(buffer1, 1935433374);
		int faceIndexSize = ByteBuffer.readUnsignedShort(buffer1, 1138993174);
		int faceTypeSize = ByteBuffer.readUnsignedShort(buffer1, 1691977863);
		int textureSize = ByteBuffer.readUnsignedShort(buffer1, 1360629790);
		// start offsets of the data blocks
		int offset2 = 0;
		int offset3 = offset2;
		// offset4 is a running total: each block's start is saved before its size is added, and
		// optional blocks add faceCount only when their flag is set. Example: vertexCount 10,
		// faceCount 4, alpha flag 255 and the other flags 0 give face types at 10, per-face alphas
		// at 14, and offset7 at 18.
		int offset4 = offset2 + vertexCount;
		int offset5 = offset4;
		offset4 += faceCount;
		int offset6 = offset4;
		if (hasFaceAlphas == 255) {
			offset4 += faceCount;
		}
		int offset7 = offset4;
		if (hasGroupIds == 1) {
			offset4 += faceCount;
		}
		int offset8 = offset4;
		if (hasRender == 1) {
			offset4 += faceCount;
		}
		// buffer5 reads this textureSize block for vertex labels and then for the vertex group
		// lists.
		int offset9 = offset4;
		offset4 += textureSize;
		int offset10 = offset4;
		if (hasFacePriorities == 1) {
			offset4 += faceCount;
		}
		int offset11 = offset4;
		offset4 += faceTypeSize;
		// Face colors take two bytes per face.
		int offset12 = offset4;
		offset4 += faceCount * 2;
		// Each texture takes six bytes: three unsigned shorts.
		int offset13 = offset4;
		offset4 += textureCount * 6;
		// The three sizes added from here are the X, Y and Z delta streams read by buffer2,
		// buffer3 and buffer4, whatever their header names say.
		int offset14 = offset4;
		offset4 += vertexBlockSize;
		int offset15 = offset4;
		offset4 += faceColorSize;
		int offset16 = offset4;
		offset4 += faceIndexSize;
		// offset4 now points past every block, at the flag byte that the face-texture step reads.
		packedModel.vertexCount = vertexCount;
		packedModel.faceCount = faceCount;
		packedModel.textureCount = textureCount;
		packedModel.vertexX = new float[vertexCount];
		packedModel.vertexY = new float[vertexCount];
		packedModel.vertexZ = new float[vertexCount];
		packedModel.faceVertexA = new int[faceCount];
		packedModel.faceVertexB = new int[faceCount];
		packedModel.faceVertexC = new int[faceCount];

		if (textureCount > 0) {
			packedModel.textureTypes = new byte[textureCount];
			packedModel.boneOffsetsX = new short[textureCount];
			packedModel.boneOffsetsY = new short[textureCount];
			packedModel.textureVertexC = new short[textureCount];
		}

		// Only a flag of exactly 1 allocates the array; any other value leaves it null, and the
		// vertex loop then reads no labels.
		if (hasLabelsOrGroups2 == 1) {
			packedModel.vertexLabels = new int[vertexCount];
		}
		if (hasRender == 1) {
			packedModel.faceRenderTypes = new byte[faceCount];
			packedModel.faceAlphaExtra = new byte[faceCount];
			packedModel.faceTextures3 = new short[faceCount];
		}

		// A value of 255 means one alpha byte per face; any other header value is itself the alpha
		// for every face.
		if (hasFaceAlphas == 255) {
			packedModel.faceAlphas2 = new byte[faceCount];
		} else {
			packedModel.defaultAlpha = (byte) hasFaceAlphas;
		}

		if (hasFacePriorities == 1) {
			packedModel.facePriorities = new byte[faceCount];
		}

		if (hasGroupIds == 1) {
			packedModel.faceLabels = new int[faceCount];
		}

		if (hasGroups2 == 1) {
			packedModel.vertexGroups2 = new int[vertexCount][];
			packedModel.vertexBoneWeights = new int[vertexCount][];
		}

		packedModel.faceColors = new short[faceCount];
		buffer1.position = offset3 * 228932457;
		buffer2.position = offset14 * 228932457;
		buffer3.position = offset15 * 228932457;
		buffer4.position = offset16 * 228932457;
		buffer5.position = offset9 * 228932457;
		// Bits 0, 1 and 2 of each flag byte say whether an X, Y or Z delta follows in its stream;
		// a missing delta is 0, so that coordinate repeats the previous vertex's. Example:
		// previous X 10 with flags 1 and dx 5 gives X 15, while flags 0 keeps X at 10.
		int lastX = 0;
		int lastY = 0;
		int lastZ = 0;
		for (int vertex = 0; vertex < vertexCount; ++vertex) {
			int flags = buffer1.readUnsignedByte((byte) 57);
			int dx = 0;
			if ((flags & 1) != 0) {
				dx = ByteBuffer.readShortSmart(buffer2, (byte) 100);
			}

			int dy = 0;
			if ((flags & 2) != 0) {
				dy = ByteBuffer.readShortSmart(buffer3, (byte) 127);
			}

			int dz = 0;
			if ((flags & 4) != 0) {
				dz = ByteBuffer.readShortSmart(buffer4, (byte) 110);
			}

			packedModel.vertexX[vertex] = (float) (lastX + dx);
			packedModel.vertexY[vertex] = (float) (lastY + dy);
			packedModel.vertexZ[vertex] = (float) (lastZ + dz);
			lastX = (int) packedModel.vertexX[vertex];
			lastY = (int) packedModel.vertexY[vertex];
			lastZ = (int) packedModel.vertexZ[vertex];
			if (hasLabelsOrGroups2 == 1) {
				packedModel.vertexLabels[vertex] = buffer5.readUnsignedByte((byte) -10);
			}
		}

		// The group lists follow the labels in buffer5 without a reposition, so this must run
		// after the vertex loop. Each vertex gives a count byte, then that many pairs of group and
		// weight bytes.
		if (hasGroups2 == 1) {
			for (int vertex = 0; vertex < vertexCount; ++vertex) {
				int groupCount = buffer5.readUnsignedByte((byte) -16);
				packedModel.vertexGroups2[vertex] = new int[groupCount];
				packedModel.vertexBoneWeights[vertex] = new int[groupCount];

				for (int group = 0; group < groupCount; ++group) {
					packedModel.vertexGroups2[vertex][group] = buffer5.readUnsignedByte((byte) 44);
					packedModel.vertexBoneWeights[vertex][group] = buffer5.readUnsignedByte((byte) -7);
				}
			}
		}

		// The face pass reads colors, render info, alphas, priorities and labels from their own
		// blocks in step.
		buffer1.position = offset12 * 228932457;
		buffer2.position = offset8 * 228932457;
		buffer3.position = offset6 * 228932457;
		buffer4.position = offset10 * 228932457;
		buffer5.position = offset7 * 228932457;

		for (int face = 0; face < faceCount; ++face) {
			packedModel.faceColors[face] = (short) ByteBuffer.readUnsignedShort(buffer1, 529158261);
			if (hasRender == 1) {
				// Bit 0 marks render type 1. Bit 1 moves the face's color into faceTextures3, sets
				// the color to 127 and stores renderInfo >> 2 as the texture index. Example: 6
				// gives render type 0 and texture index 1.
				int renderInfo = buffer2.readUnsignedByte((byte) -59);
				if ((renderInfo & 1) == 1) {
					packedModel.faceRenderTypes[face] = 1;
					hasTexture = true;
				} else {
					packedModel.faceRenderTypes[face] = 0;
				}

				if ((renderInfo & 2) == 2) {
					packedModel.faceAlphaExtra[face] = (byte) (renderInfo >> 2);
					packedModel.faceTextures3[face] = packedModel.faceColors[face];
					packedModel.faceColors[face] = 127;
					// A stored color of 0xFFFF becomes -1 after the short cast, so it does not
					// count as a texture.
					if (packedModel.faceTextures3[face] != -1) {
						hasAlpha = true;
					}
				} else {
					packedModel.faceAlphaExtra[face] = -1;
					packedModel.faceTextures3[face] = -1;
				}
			}

			if (hasFaceAlphas == 255) {
				packedModel.faceAlphas2[face] = ByteBuffer.readByte(buffer3, -1959657791);
			}

			if (hasFacePriorities == 1) {
				packedModel.facePriorities[face] = ByteBuffer.readByte(buffer4, -690561592);
			}

			if (hasGroupIds == 1) {
				packedModel.faceLabels[face] = buffer5.readUnsignedByte((byte) 42);
			}
		}

		buffer1.position = offset11 * 228932457;
		buffer2.position = offset5 * 228932457;
		int vertexA = 0;
		int vertexB = 0;
		int vertexC = 0;
		int lastVertex = 0;

		// Type 1 reads three deltas, each relative to the index before it. Types 2 and 3 keep two
		// corners of the last triangle and read one new corner relative to lastVertex, and type 4
		// swaps A and B first. Example: from lastVertex 0, type 1 with deltas 2, 1, 1 gives (2, 3,
		// 4); then type 2 with delta 1 gives (2, 4, 5). Any other type leaves the face at 0, 0, 0
		// and keeps the state.
		for (int face = 0; face < faceCount; ++face) {
			int type = buffer2.readUnsignedByte((byte) 50);
			if (type == 1) {
				vertexA = ByteBuffer.readShortSmart(buffer1, (byte) 105) + lastVertex;
				vertexB = ByteBuffer.readShortSmart(buffer1, (byte) 89) + vertexA;
				vertexC = ByteBuffer.readShortSmart(buffer1, (byte) 65) + vertexB;
				lastVertex = vertexC;
				packedModel.faceVertexA[face] = vertexA;
				packedModel.faceVertexB[face] = vertexB;
				packedModel.faceVertexC[face] = vertexC;
			}

			if (type == 2) {
				vertexB = vertexC;
				vertexC = ByteBuffer.readShortSmart(buffer1, (byte) 47) + lastVertex;
				lastVertex = vertexC;
				packedModel.faceVertexA[face] = vertexA;
				packedModel.faceVertexB[face] = vertexB;
				packedModel.faceVertexC[face] = vertexC;
			}

			if (type == 3) {
				vertexA = vertexC;
				vertexC = ByteBuffer.readShortSmart(buffer1, (byte) 115) + lastVertex;
				lastVertex = vertexC;
				packedModel.faceVertexA[face] = vertexA;
				packedModel.faceVertexB[face] = vertexB;
				packedModel.faceVertexC[face] = vertexC;
			}

			if (type == 4) {
				int swap = vertexA;
				vertexA = vertexB;
				vertexB = swap;
				vertexC = ByteBuffer.readShortSmart(buffer1, (byte) 69) + lastVertex;
				lastVertex = vertexC;
				packedModel.faceVertexA[face] = vertexA;
				packedModel.faceVertexB[face] = vertexB;
				packedModel.faceVertexC[face] = vertexC;
			}
		}

		// Texture types are always 0 in this layout; only the three corner indices are stored.
		buffer1.position = offset13 * 228932457;

		for (int texture = 0; texture < textureCount; ++texture) {
			packedModel.textureTypes[texture] = 0;
			packedModel.boneOffsetsX[texture] = (short) ByteBuffer.readUnsignedShort(buffer1, 1262195608);
			packedModel.boneOffsetsY[texture] = (short) ByteBuffer.readUnsignedShort(buffer1, 2104025515);
			packedModel.textureVertexC[texture] = (short) ByteBuffer.readUnsignedShort(buffer1, 1568051016);
		}

		// The flag byte sits after the last block, and only the value 1 adds one signed byte per
		// face.
		buffer1.position = offset4 * 228932457;
		boolean hasFaceTextures = buffer1.readUnsignedByte((byte) 23) == 1;
		if (hasFaceTextures) {
			packedModel.faceTextures = new byte[faceCount];

			for (int face = 0; face < faceCount; ++face) {
				packedModel.faceTextures[face] = ByteBuffer.readByte(buffer1, 771405492);
			}
		}

		if (packedModel.faceAlphaExtra != null) {
			boolean keepCoordinates = false;

			for (int face = 0; face < faceCount; ++face) {
				// The mask turns a stored -1 into 255, the marker for no texture, so valid indices
				// run from 0 to 254.
				int texture = packedModel.faceAlphaExtra[face] & 255;
				if (texture != 255) {
					// a texture whose corners are the face's own vertices needs no explicit coordinates
					if ((packedModel.boneOffsetsX[texture] & '\uffff') == packedModel.faceVertexA[face] && (packedModel.boneOffsetsY[texture] & '\uffff') == packedModel.faceVertexB[face] && (packedModel.textureVertexC[texture] & '\uffff') == packedModel.faceVertexC[face]) {
						packedModel.faceAlphaExtra[face] = -1;
					} else {
						keepCoordinates = true;
					}
				}
			}

			// If every textured face matched its own corners, the array is dropped, so later code
			// sees null rather than a row of -1.
			if (!keepCoordinates) {
				packedModel.faceAlphaExtra = null;
			}
		}

		// faceTextures3 is dropped when no face kept a texture; likewise faceRenderTypes when no
		// face had bit 0 set.
		if (!hasAlpha) {
			packedModel.faceTextures3 = null;
		}

		if (!hasTexture) {
			packedModel.faceRenderTypes = null;
		}
	}

	/**
	 * Decodes the older layout into this model. It uses a 26-byte header at the end of the data
	 * and a texture-type table at the start, and the counts from that table fix the sizes of the
	 * texture blocks near the end.
	 */
	void decodeLegacy(byte[] data) {
		ByteBuffer buffer1 = new ByteBuffer(data);
		ByteBuffer buffer2 = new ByteBuffer(data);
		ByteBuffer buffer3 = new ByteBuffer(data);
		ByteBuffer buffer4 = new ByteBuffer(data);
		ByteBuffer buffer5 = new ByteBuffer(data);
		ByteBuffer buffer6 = new ByteBuffer(data);
		ByteBuffer buffer7 = new ByteBuffer(data);
		buffer1.position = (data.length - 26) * 228932457;
		int vertexAmount = ByteBuffer.readUnsignedShort(buffer1, 509745498);
		int faceAmount = ByteBuffer.readUnsignedShort(buffer1, 408291633);
		int facePriorityDataSize = buffer1.readCount((byte) 21);
		int texturedFaceInfoSize = buffer1.readFlag((byte) -28);
		int faceAlphaCount = buffer1.readInt((byte) -89);
		int faceAlphaFlag = buffer1.readMask((byte) -30);
		int faceAlphaDataSize = buffer1.readIndex((byte) -124);
		int groupIdsSize = buffer1.readType((byte) 15);
		int vertexDataSize = buffer1.readValue((byte) 49);
		int vertexGroups = buffer1.readIndex((byte) -60);
		int vertexInfoSize = ByteBuffer.readUnsignedShort(buffer1, 1879268281);
		int vertexAmtCalcSize = ByteBuffer.readUnsignedShort(buffer1, 1141541774);
		int vertexZDataSize = ByteBuffer.readUnsignedShort(buffer1, 1090144133);
		int faceIndexDataSize = ByteBuffer.readUnsignedShort(buffer1, 1917501200);
		int faceInfoSize = ByteBuffer.readUnsignedShort(buffer1, 488353506);
		int faceColorInfoSize = ByteBuffer.readUnsignedShort(buffer1, 1348485427);
		int opaqueFaceCount = 0;
		int alphaFaceCount = 0;
		int skinedFaceCount = 0;
		// The type table comes first in the data: type 0 counts as opaque, types 1 to 3 as alpha,
		// and type 2 also as skinned. Example: types 0, 2, 1 give opaque 1, alpha 2 and skinned 1.
		if (facePriorityDataSize > 0) {
			this.textureTypes = new byte[facePriorityDataSize];
			buffer1.position = 0;

			for (int face = 0; face < facePriorityDataSize; ++face) {
				byte textureType = this.textureTypes[face] = ByteBuffer.readByte(buffer1, -234125139);
				if (textureType == 0) {
					++opaqueFaceCount;
				}

				if (textureType >= 1 && textureType <= 3) {
					++alphaFaceCount;
				}

				if (textureType == 2) {
					++skinedFaceCount;
				}
			}
		}

		// Blocks start right after the type table; as in decodeModel2, each optional block adds
		// faceAmount only when its flag is set.
		int offset3 = facePriorityDataSize;
		int vertexFlagsOffset = offset3;
		offset3 += vertexAmount;
		int textureTypesOffset = offset3;
		if (texturedFaceInfoSize == 1) {
			offset3 += faceAmount;
		}

		int faceTypesOffset = offset3;
		offset3 += faceAmount;
		int facePrioritiesOffset = offset3;
		if (faceAlphaCount == 255) {
			offset3 += faceAmount;
		}

		int faceAlphasOffset = offset3;
		if (faceAlphaDataSize == 1) {
			offset3 += faceAmount;
		}

		int vertexLabelsOffset = offset3;
		offset3 += faceColorInfoSize;
		int faceRenderTypesOffset = offset3;
		if (faceAlphaFlag == 1) {
			offset3 += faceAmount;
		}

		int faceIndicesOffset = offset3;
		offset3 += faceIndexDataSize;
		int faceColorsOffset = offset3;
		if (groupIdsSize == 1) {
			offset3 += faceAmount * 2;
		}

		int faceAlphas2Offset = offset3;
		offset3 += faceInfoSize;
		int faceTextures3Offset = offset3;
		offset3 += faceAmount * 2;
		int vertexXOffset = offset3;
		offset3 += vertexInfoSize;
		int vertexYOffset = offset3;
		offset3 += vertexAmtCalcSize;
		int vertexZOffset = offset3;
		offset3 += vertexZDataSize;
		// The alpha and skinned sizes below only move offset3 past their blocks, so it ends where
		// the trailer is read.
		int opaqueTextureOffset = offset3;
		offset3 += opaqueFaceCount * 6;
		int alphaTextureOffset = offset3;
		offset3 += alphaFaceCount * 6;
		int alphaTextureExtraOffset = offset3;
		offset3 += alphaFaceCount * 6;
		int alphaTextureShortOffset = offset3;
		offset3 += alphaFaceCount * 2;
		int alphaTextureByteOffset = offset3;
		offset3 += alphaFaceCount;
		int skinnedTextureOffset = offset3;
		offset3 += alphaFaceCount * 2 + skinedFaceCount * 2;

		this.vertexCount = vertexAmount;
		this.faceCount = faceAmount;
		this.textureCount = facePriorityDataSize;
		this.vertexZ = new float[vertexAmount];
		this.vertexX = new float[vertexAmount];
		this.vertexY = new float[vertexAmount];
		this.faceVertexA = new int[faceAmount];
		this.faceVertexB = new int[faceAmount];
		this.faceVertexC = new int[faceAmount];
		if (vertexDataSize == 1) {
			this.vertexLabels = new int[vertexAmount];
		}
		if (texturedFaceInfoSize == 1) {
			this.faceRenderTypes = new byte[faceAmount];
		}
		if (faceAlphaCount == 255) {
			this.faceAlphas2 = new byte[faceAmount];
		} else {
			this.defaultAlpha = (byte) faceAlphaCount;
		}
		if (faceAlphaFlag == 1) {
			this.facePriorities = new byte[faceAmount];
		}
		if (faceAlphaDataSize == 1) {
			this.faceLabels = new int[faceAmount];
		}
		if (groupIdsSize == 1) {
			this.faceTextures3 = new short[faceAmount];
		}
		// A per-face texture index is kept only if faces can have textures and at least one
		// texture entry exists.
		if (groupIdsSize == 1 && facePriorityDataSize > 0) {
			this.faceAlphaExtra = new byte[faceAmount];
		}
		if (vertexGroups == 1) {
			this.vertexGroups2 = new int[vertexAmount][];
			this.legacyVertexGroups = new int[vertexAmount][];
			this.legacyVertexWeights = new int[vertexAmount][];
		}
		this.faceColors = new short[faceAmount];
		if (facePriorityDataSize > 0) {
			this.boneOffsetsX = new short[facePriorityDataSize];
			this.boneOffsetsY = new short[facePriorityDataSize];
			this.textureVertexC = new short[facePriorityDataSize];
		}

		buffer1.position = vertexFlagsOffset * 228932457;
		buffer2.position = vertexXOffset * 228932457;
		buffer3.position = vertexYOffset * 228932457;
		buffer4.position = vertexZOffset * 228932457;
		buffer5.position = vertexLabelsOffset * 228932457;
		int lastX = 0;
		int lastY = 0;
		int lastZ = 0;
		// Same delta coding as decodeModel2, but the flags and labels come through readMask and
		// readFlag.
		for (int vertex = 0; vertex < vertexAmount; ++vertex) {
			int flags = buffer1.readMask((byte) 18);
			int dx = 0;
			if ((flags & 1) != 0) {
				dx = ByteBuffer.readShortSmart(buffer2, (byte) 110);
			}

			int dy = 0;
			if ((flags & 2) != 0) {
				dy = ByteBuffer.readShortSmart(buffer3, (byte) 43);
			}

			int dz = 0;
			if ((flags & 4) != 0) {
				dz = ByteBuffer.readShortSmart(buffer4, (byte) 116);
			}

			this.vertexX[vertex] = lastX + dx;
			this.vertexY[vertex] = lastY + dy;
			this.vertexZ[vertex] = lastZ + dz;
			lastX = (int) this.vertexX[vertex];
			lastY = (int) this.vertexY[vertex];
			lastZ = (int) this.vertexZ[vertex];
			if (vertexDataSize == 1) {
				this.vertexLabels[vertex] = buffer5.readFlag((byte) -29);
			}
		}

		// The groups follow the labels in buffer5; here each pair reads the weight before the
		// group, the reverse of decodeModel2.
		if (vertexGroups == 1) {
			for (int vertex = 0; vertex < vertexAmount; ++vertex) {
				int groupCount = buffer5.readCount((byte) -40);
				this.legacyVertexGroups[vertex] = new int[groupCount];
				this.legacyVertexWeights[vertex] = new int[groupCount];

				for (int group = 0; group < groupCount; ++group) {
					this.legacyVertexWeights[vertex][group] = buffer5.readType((byte) -56);
					this.legacyVertexGroups[vertex][group] = buffer5.readIndex((byte) -8);
				}
			}
		}

		// Go by the cursors, not the names: the faceTextures3Offset block feeds faceColors, and
		// the faceColorsOffset block feeds faceTextures3.
		buffer1.position = faceTextures3Offset * 228932457;
		buffer2.position = textureTypesOffset * 228932457;
		buffer3.position = facePrioritiesOffset * 228932457;
		buffer4.position = faceRenderTypesOffset * 228932457;
		buffer5.position = faceAlphasOffset * 228932457;
		buffer6.position = faceColorsOffset * 228932457;
		buffer7.position = faceAlphas2Offset * 228932457;
		for (int face = 0; face < faceAmount; ++face) {
			this.faceColors[face] = (short) ByteBuffer.readUnsignedShort(buffer1, 869314937);
			if (texturedFaceInfoSize == 1) {
				this.faceRenderTypes[face] = ByteBuffer.readByte(buffer2, -2047173965);
			}
			if (faceAlphaCount == 255) {
				this.faceAlphas2[face] = ByteBuffer.readByte(buffer3, -83984731);
			}
			if (faceAlphaFlag == 1) {
				this.facePriorities[face] = ByteBuffer.readByte(buffer4, 452050936);
			}
			if (faceAlphaDataSize == 1) {
				this.faceLabels[face] = buffer5.readValue((byte) -82);
			}
			if (groupIdsSize == 1) {
				// Stored values are one higher, so 0 becomes -1 (no texture) and 1 becomes texture
				// 0.
				this.faceTextures3[face] = (short) (ByteBuffer.readUnsignedShort(buffer6, 669313096) - 1);
			}
			// buffer7 advances only for faces that have a texture, and the stored value is also
			// one higher.
			if (this.faceAlphaExtra != null && this.faceTextures3[face] != -1) {
				this.faceAlphaExtra[face] = (byte) (buffer7.readIndex((byte) 9) - 1);
			}
		}

		buffer1.position = faceIndicesOffset * 228932457;
		buffer2.position = faceTypesOffset * 228932457;
		int vertexA = 0;
		int vertexB = 0;
		int vertexC = 0;
		int lastVertex = 0;
		// Same strip decoding of face indices as in decodeModel2, with types read through
		// readType.
		for (int face = 0; face < faceAmount; ++face) {
			int type = buffer2.readType((byte) -9);
			if (type == 1) {
				vertexA = ByteBuffer.readShortSmart(buffer1, (byte) 80) + lastVertex;
				vertexB = ByteBuffer.readShortSmart(buffer1, (byte) 93) + vertexA;
				vertexC = ByteBuffer.readShortSmart(buffer1, (byte) 42) + vertexB;
				lastVertex = vertexC;
				this.faceVertexA[face] = vertexA;
				this.faceVertexB[face] = vertexB;
				this.faceVertexC[face] = vertexC;
			}
			if (type == 2) {
				vertexB = vertexC;
				vertexC = ByteBuffer.readShortSmart(buffer1, (byte) 36) + lastVertex;
				lastVertex = vertexC;
				this.faceVertexA[face] = vertexA;
				this.faceVertexB[face] = vertexB;
				this.faceVertexC[face] = vertexC;
			}
			if (type == 3) {
				vertexA = vertexC;
				vertexC = ByteBuffer.readShortSmart(buffer1, (byte) 45) + lastVertex;
				lastVertex = vertexC;
				this.faceVertexA[face] = vertexA;
				this.faceVertexB[face] = vertexB;
				this.faceVertexC[face] = vertexC;
			}
			if (type == 4) {
				int swap = vertexA;
				vertexA = vertexB;
				vertexB = swap;
				vertexC = ByteBuffer.readShortSmart(buffer1, (byte) 76) + lastVertex;
				lastVertex = vertexC;
				this.faceVertexA[face] = vertexA;
				this.faceVertexB[face] = vertexB;
				this.faceVertexC[face] = vertexC;
			}
		}

		buffer1.position = opaqueTextureOffset * 228932457;
		buffer2.position = alphaTextureOffset * 228932457;
		buffer3.position = alphaTextureExtraOffset * 228932457;
		buffer4.position = alphaTextureShortOffset * 228932457;
		buffer5.position = alphaTextureByteOffset * 228932457;
		buffer6.position = skinnedTextureOffset * 228932457;
		// Only type 0 entries read three corner indices; the other types leave zeros in those
		// arrays.
		for (int face = 0; face < facePriorityDataSize; ++face) {
			if ((this.textureTypes[face] & 0xff) == 0) {
				this.boneOffsetsX[face] = (short) ByteBuffer.readUnsignedShort(buffer1, 1597070207);
				this.boneOffsetsY[face] = (short) ByteBuffer.readUnsignedShort(buffer1, 1732201461);
				this.textureVertexC[face] = (short) ByteBuffer.readUnsignedShort(buffer1, 1634139191);
			}
		}

		// A non-zero trailer value is followed by three shorts and a flag, which are read only to
		// move past them, so the face-texture flag after them is read from the right place.
		buffer1.position = offset3 * 228932457;
		if (buffer1.readValue((byte) -35) != 0) {
			new TrailerData();
			ByteBuffer.readUnsignedShort(buffer1, 698666185);
			ByteBuffer.readUnsignedShort(buffer1, 1141239587);
			ByteBuffer.readUnsignedShort(buffer1, 506151038);
			buffer1.readFlag((byte) -61);
		}

		// Only a value of 1 adds one signed byte per face.
		if (buffer1.readType((byte) 15) == 1) {
			this.faceTextures = new byte[faceAmount];
			for (int face = 0; face < faceAmount; ++face) {
				this.faceTextures[face] = ByteBuffer.readByte(buffer1, -712991827);
			}
		}
	}

	/**
	 * Replaces every matching face texture in faceTextures3. Models without per-face textures are
	 * left as they are.
	 */
	public void remapLabel(short from, short to) {
		if (faceTextures3 == null) {
			return;
		}
		// The loop runs to faceCount, the same length both decoders give faceTextures3.
		for (int i = 0; i < faceCount; i++) {
			if (faceTextures3[i] == from) {
				faceTextures3[i] = to;
			}
		}
	}

	/**
	 * Returns the array itself, not a copy, so it is null when the decoded model had no texture
	 * entries.
	 */
	public short[] getLabelIds() {
		return this.textureVertexC;
	}

	/**
	 * Returns the field itself, so changes made by the caller show up in this model.
	 */
	public ItemSlot[] getTextures() {
		return vertexNormals;
	}

	public PackedModel copy() {
		return PackedModel.copyModel(this);
	}
}
