/*
 * Decodes a packed triangle mesh from one byte array into parallel per-vertex and per-face arrays,
 * then lets callers transform the mesh in place and derive normals from it. Both decoders read
 * counts and flags from the end of the array and work out where every data block starts. They then
 * aim several cursors over the same array at different blocks, so each per-vertex or per-face loop
 * reads its streams in step. The rotate, mirror and scale operations rewrite the vertex arrays and
 * then call resetCaches, which nulls the normal arrays and clears boundsComputed. computeNormals
 * only rebuilds its results while vertexNormals is null, so it sees positions as of the last such
 * reset.
 */
package unnamed;
import net.runelite.api.ModelData;

public class PackedModel extends ModelBase implements ModelData
{
	/**
	 * One unsigned byte per face, allocated by the decoders only when the header face-label flag
	 * is 1.
	 */
	int[] faceLabels;
	/**
	 * One unsigned byte per vertex, allocated by the decoders only when the header vertex-label
	 * flag is 1.
	 */
	int[] vertexLabels;
	/**
	 * Shared by every instance; rotateY indexes this table and cosTable directly with its angle,
	 * so the angle must be a valid index into both.
	 */
	static int[] sinTable;
	static int[] cosTable;
	public int[] auxiliaryData;
	/**
	 * Coordinates are held as floats, but the decoders store only integer sums, and most
	 * transforms here truncate each value to int before working on it.
	 */
	public float[] vertexY;
	/**
	 * Length of every per-face array the decoders build, and the bound for every face loop in this
	 * class.
	 */
	int faceCount;
	/**
	 * Per-face indices into the coordinate arrays; the A, B, C order sets the winding that mirrorZ
	 * reverses and that computeNormals' cross product follows.
	 */
	int[] faceVertexA;
	int[] faceVertexB;
	int[] faceVertexC;
	public float[] vertexZ;
	/**
	 * Allocated only when the render-type flag is 1; computeNormals treats a null array as render
	 * type 0 for every face.
	 */
	byte[] faceRenderTypes;
	/**
	 * Per-face alpha, present only when the header alpha flag is 255; otherwise defaultAlpha takes
	 * that flag byte instead.
	 */
	byte[] faceAlphas2;
	public float[] vertexX;
	byte[] facePriorities;
	/**
	 * Per-face index stored minus one, so -1 marks a face without one. It exists only when faces
	 * carry texture ids and the model has at least one texture entry.
	 */
	byte[] faceTextureIndices;
	short[] faceColors;
	byte defaultAlpha;
	/**
	 * With boneOffsetsX and textureVertexC, one slot per texture entry, filled only for type 0
	 * entries; every other slot keeps zero.
	 */
	short[] boneOffsetsY;
	/**
	 * Type code per texture entry: the decoders count 0 as simple, 1 to 3 as complex and 2 also as
	 * cylinder when sizing the trailing blocks.
	 */
	byte[] textureTypes;
	short[] boneOffsetsX;
	ItemSlot[] faceNormals;
	short[] textureVertexC;
	/**
	 * Built lazily by computeNormals; a null value marks it stale, which is why resetCaches nulls
	 * it after each geometry change.
	 */
	ItemSlot[] vertexNormals;
	public short boundingRadius;
	public short boundingDepth;
	int vertexCount = 0;
	int textureCount;
	int[] bounds;
	/**
	 * Per-face normal objects for render type 1 faces only; entries for all other faces stay null.
	 */
	ClipboardUtil[] faceGroups;
	boolean boundsComputed;
	short[] faceTextures;

	/**
	 * Fills the counts and mesh arrays from one encoded blob. Seven cursors share the array: after
	 * the offset pass each is pointed at a different block, so a single loop can pull flags,
	 * deltas, labels and optional attributes in lockstep.
	 */
	void decodeModel2(byte[] data) {
		ByteBuffer mainBuffer = new ByteBuffer(data);
		ByteBuffer xBuffer = new ByteBuffer(data);
		ByteBuffer yBuffer = new ByteBuffer(data);
		ByteBuffer zBuffer = new ByteBuffer(data);
		ByteBuffer labelBuffer = new ByteBuffer(data);
		ByteBuffer textureBuffer = new ByteBuffer(data);
		ByteBuffer textureCoordBuffer = new ByteBuffer(data);
		// the header is stored in the last 23 bytes
		mainBuffer.position = (data.length - 23) * 228932457;
		int numVertices = ByteBuffer.readUnsignedShort(mainBuffer, 1994328473);
		int numFaces = ByteBuffer.readUnsignedShort(mainBuffer, 895316224);
		// The texture entry count is a single unsigned byte, so a model holds at most 255 entries.
		int numTextures = mainBuffer.readUnsignedByte((byte) 72);
		int faceRenderTypeFlag = mainBuffer.readUnsignedByte((byte) 71);
		// A value of 255 means a per-face alpha stream follows; any other value becomes
		// defaultAlpha for all faces.
		int faceAlphaFlag = mainBuffer.readUnsignedByte((byte) -60);
		int facePriorityFlag = mainBuffer.readUnsignedByte((byte) -34);
		int faceLabelFlag = mainBuffer.readUnsignedByte((byte) -18);
		int faceTextureFlag = mainBuffer.readUnsignedByte((byte) 80);
		int vertexLabelFlag = mainBuffer.readUnsignedByte((byte) 0);
		int vertexXDataLength = ByteBuffer.readUnsignedShort(mainBuffer, 2050742979);
		int vertexYDataLength = ByteBuffer.readUnsignedShort(mainBuffer, 1309363697);
		int vertexZDataLength = ByteBuffer.readUnsignedShort(mainBuffer, 559459701);
		int faceIndexDataLength = ByteBuffer.readUnsignedShort(mainBuffer, 1802840953);
		int textureCoordDataLength = ByteBuffer.readUnsignedShort(mainBuffer, 2028673806);
		int simpleTextureCount = 0;
		int complexTextureCount = 0;
		int cylinderTextureCount = 0;
		if (numTextures > 0) {
			this.textureTypes = new byte[numTextures];
			// Texture type bytes sit at the very start of the array, one per entry, which is why
			// the vertex flags begin at offset numTextures.
			mainBuffer.position = 0;

			for (int texture = 0; texture < numTextures; ++texture) {
				byte type = this.textureTypes[texture] = ByteBuffer.readByte(mainBuffer, -1753160749);
				if (type == 0) {
					++simpleTextureCount;
				}

				// Each type 1 to 3 entry adds 6+6+2+1+2 bytes across the complex blocks; a type 2
				// entry adds 2 more to the last block through cylinderTextureCount.
				if (type >= 1 && type <= 3) {
					++complexTextureCount;
				}

				if (type == 2) {
					++cylinderTextureCount;
				}
			}
		}

		// work out where each data block starts
		int position = numTextures;
		// Example: 2 textures, 10 vertices, 5 faces, render-type flag 1 and alpha flag 0 place
		// vertex flags at 2, render types at 12, face types at 17 and alphas at 22; alphas take no
		// bytes, so labels also start at 22.
		int vertexFlagsOffset = position;
		position += numVertices;
		int faceRenderTypesOffset = position;
		if (faceRenderTypeFlag == 1) {
			position += numFaces;
		}

		int faceTypesOffset = position;
		position += numFaces;
		int faceAlphasOffset = position;
		if (faceAlphaFlag == 255) {
			position += numFaces;
		}

		int faceLabelsOffset = position;
		if (faceLabelFlag == 1) {
			position += numFaces;
		}

		int vertexLabelsOffset = position;
		if (vertexLabelFlag == 1) {
			position += numVertices;
		}

		int facePrioritiesOffset = position;
		if (facePriorityFlag == 1) {
			position += numFaces;
		}

		// The face index stream has a length taken from the header because each face stores either
		// one or three signed smarts.
		int faceIndicesOffset = position;
		position += faceIndexDataLength;
		int faceTexturesOffset = position;
		// Texture ids take two bytes per face.
		if (faceTextureFlag == 1) {
			position += numFaces * 2;
		}

		int textureCoordsOffset = position;
		position += textureCoordDataLength;
		int faceColorsOffset = position;
		position += numFaces * 2;
		int vertexXOffset = position;
		position += vertexXDataLength;
		int vertexYOffset = position;
		position += vertexYDataLength;
		int vertexZOffset = position;
		position += vertexZDataLength;
		int simpleTextureOffset = position;
		// Simple entries take three unsigned shorts, 6 bytes each, matching the reads in the final
		// texture loop.
		position += simpleTextureCount * 6;
		int complexTextureOffset = position;
		position += complexTextureCount * 6;
		int textureScaleOffset = position;
		position += complexTextureCount * 6;
		int textureRotationOffset = position;
		position += complexTextureCount * 2;
		int textureDirectionOffset = position;
		position += complexTextureCount;
		int textureSpeedOffset = position;
		// After this sum, position marks the first byte past every block, where the optional
		// trailing section is read.
		position += complexTextureCount * 2 + cylinderTextureCount * 2;
		this.vertexCount = numVertices;
		this.faceCount = numFaces;
		this.textureCount = numTextures;
		this.vertexX = new float[numVertices];
		this.vertexY = new float[numVertices];
		this.vertexZ = new float[numVertices];
		this.faceVertexA = new int[numFaces];
		this.faceVertexB = new int[numFaces];
		this.faceVertexC = new int[numFaces];
		if (vertexLabelFlag == 1) {
			this.vertexLabels = new int[numVertices];
		}

		if (faceRenderTypeFlag == 1) {
			this.faceRenderTypes = new byte[numFaces];
		}

		if (faceAlphaFlag == 255) {
			this.faceAlphas2 = new byte[numFaces];
		} else {
			this.defaultAlpha = (byte)faceAlphaFlag;
		}

		if (facePriorityFlag == 1) {
			this.facePriorities = new byte[numFaces];
		}

		if (faceLabelFlag == 1) {
			this.faceLabels = new int[numFaces];
		}

		if (faceTextureFlag == 1) {
			this.faceTextures = new short[numFaces];
		}

		// Requiring both conditions means faceTextureIndices is non-null only when faceTextures
		// was also allocated, which the face loop relies on when it reads faceTextures[face].
		if (faceTextureFlag == 1 && numTextures > 0) {
			this.faceTextureIndices = new byte[numFaces];
		}

		// Colours exist for every face regardless of flags.
		this.faceColors = new short[numFaces];
		if (numTextures > 0) {
			this.boneOffsetsX = new short[numTextures];
			this.boneOffsetsY = new short[numTextures];
			this.textureVertexC = new short[numTextures];
		}

		// Point the cursors at the vertex blocks: flags through mainBuffer, one delta stream per
		// axis, and vertex labels.
		mainBuffer.position = vertexFlagsOffset * 228932457;
		xBuffer.position = vertexXOffset * 228932457;
		yBuffer.position = vertexYOffset * 228932457;
		zBuffer.position = vertexZOffset * 228932457;
		labelBuffer.position = vertexLabelsOffset * 228932457;
		int lastX = 0;
		int lastY = 0;
		int lastZ = 0;

		// vertices are delta-encoded, a flag bit per axis tells whether a delta follows
		for (int vertex = 0; vertex < numVertices; ++vertex) {
			// Example: previous X of 100 with flags 0b001 and delta -4 gives X 96, while Y and Z
			// repeat the previous vertex's values.
			int flags = mainBuffer.readUnsignedByte((byte) 13);
			int deltaX = 0;
			if ((flags & 1) != 0) {
				deltaX = ByteBuffer.readSignedSmart(xBuffer, (byte) 115);
			}

			int deltaY = 0;
			if ((flags & 2) != 0) {
				deltaY = ByteBuffer.readSignedSmart(yBuffer, (byte) 120);
			}

			int deltaZ = 0;
			if ((flags & 4) != 0) {
				deltaZ = ByteBuffer.readSignedSmart(zBuffer, (byte) 66);
			}

			this.vertexX[vertex] = lastX + deltaX;
			this.vertexY[vertex] = lastY + deltaY;
			this.vertexZ[vertex] = lastZ + deltaZ;
			// Running totals are taken back as ints; only integer sums were stored, so the cast
			// drops nothing here.
			lastX = (int)this.vertexX[vertex];
			lastY = (int)this.vertexY[vertex];
			lastZ = (int)this.vertexZ[vertex];
			if (vertexLabelFlag == 1) {
				this.vertexLabels[vertex] = labelBuffer.readUnsignedByte((byte) 75);
			}
		}

		// Each optional per-face stream gets its own cursor; a cursor whose flag is off is
		// positioned but never read.
		mainBuffer.position = faceColorsOffset * 228932457;
		xBuffer.position = faceRenderTypesOffset * 228932457;
		yBuffer.position = faceAlphasOffset * 228932457;
		zBuffer.position = facePrioritiesOffset * 228932457;
		labelBuffer.position = faceLabelsOffset * 228932457;
		textureBuffer.position = faceTexturesOffset * 228932457;
		textureCoordBuffer.position = textureCoordsOffset * 228932457;

		for (int face = 0; face < numFaces; ++face) {
			// Read unsigned then cast, so colour values above 32767 become negative shorts.
			this.faceColors[face] = (short)ByteBuffer.readUnsignedShort(mainBuffer, 1505412834);
			if (faceRenderTypeFlag == 1) {
				this.faceRenderTypes[face] = ByteBuffer.readByte(xBuffer, -1938264327);
			}

			if (faceAlphaFlag == 255) {
				this.faceAlphas2[face] = ByteBuffer.readByte(yBuffer, 614423987);
			}

			if (facePriorityFlag == 1) {
				this.facePriorities[face] = ByteBuffer.readByte(zBuffer, -1150124633);
			}

			if (faceLabelFlag == 1) {
				this.faceLabels[face] = labelBuffer.readUnsignedByte((byte) -113);
			}

			if (faceTextureFlag == 1) {
				// A stored 0 becomes -1, meaning this face has no texture.
				this.faceTextures[face] = (short)(ByteBuffer.readUnsignedShort(textureBuffer, 1048108350) - 1);
			}

			// Index bytes exist only for textured faces, so this stream advances only when the id
			// is not -1; a stored 0 again maps to -1.
			if (this.faceTextureIndices != null && this.faceTextures[face] != -1) {
				this.faceTextureIndices[face] = (byte)(textureCoordBuffer.readUnsignedByte((byte) 6) - 1);
			}
		}

		// mainBuffer now reads vertex index deltas and xBuffer one compression type byte per face.
		mainBuffer.position = faceIndicesOffset * 228932457;
		xBuffer.position = faceTypesOffset * 228932457;
		int indexA = 0;
		int indexB = 0;
		int indexC = 0;
		int lastIndex = 0;

		// faces share vertices with the previous face depending on the compression type
		for (int face = 0; face < numFaces; ++face) {
			// Example: type 1 with deltas 3, 1, 1 from lastIndex 0 gives face (3, 4, 5); a
			// following type 2 with delta 1 keeps A at 3, moves B to 5 and gives (3, 5, 6). A type
			// outside 1 to 4 writes nothing, leaving that face at (0, 0, 0) and the running
			// indices unchanged.
			int type = xBuffer.readUnsignedByte((byte) -75);
			if (type == 1) {
				indexA = ByteBuffer.readSignedSmart(mainBuffer, (byte) 127) + lastIndex;
				indexB = ByteBuffer.readSignedSmart(mainBuffer, (byte) 39) + indexA;
				indexC = ByteBuffer.readSignedSmart(mainBuffer, (byte) 78) + indexB;
				lastIndex = indexC;
				this.faceVertexA[face] = indexA;
				this.faceVertexB[face] = indexB;
				this.faceVertexC[face] = indexC;
			}

			// Keeps A, the old C becomes B, and only a new C is read.
			if (type == 2) {
				indexB = indexC;
				indexC = ByteBuffer.readSignedSmart(mainBuffer, (byte) 54) + lastIndex;
				lastIndex = indexC;
				this.faceVertexA[face] = indexA;
				this.faceVertexB[face] = indexB;
				this.faceVertexC[face] = indexC;
			}

			// Keeps B, the old C becomes A, and only a new C is read.
			if (type == 3) {
				indexA = indexC;
				indexC = ByteBuffer.readSignedSmart(mainBuffer, (byte) 124) + lastIndex;
				lastIndex = indexC;
				this.faceVertexA[face] = indexA;
				this.faceVertexB[face] = indexB;
				this.faceVertexC[face] = indexC;
			}

			// Swaps A and B before reading a new C, which changes which edge of the previous face
			// is shared.
			if (type == 4) {
				int temp = indexA;
				indexA = indexB;
				indexB = temp;
				indexC = ByteBuffer.readSignedSmart(mainBuffer, (byte) 126) + lastIndex;
				lastIndex = indexC;
				this.faceVertexA[face] = indexA;
				this.faceVertexB[face] = indexB;
				this.faceVertexC[face] = indexC;
			}
		}

		mainBuffer.position = simpleTextureOffset * 228932457;
		xBuffer.position = complexTextureOffset * 228932457;
		yBuffer.position = textureScaleOffset * 228932457;
		zBuffer.position = textureRotationOffset * 228932457;
		labelBuffer.position = textureDirectionOffset * 228932457;
		textureBuffer.position = textureSpeedOffset * 228932457;

		for (int texture = 0; texture < numTextures; ++texture) {
			// Only type 0 entries consume 6 bytes of the simple block; masking with 0xff makes the
			// test the same as a byte equal to 0. The short casts turn values above 32767
			// negative.
			if ((this.textureTypes[texture] & 0xff) == 0) {
				this.boneOffsetsX[texture] = (short)ByteBuffer.readUnsignedShort(mainBuffer, 1982954602);
				this.boneOffsetsY[texture] = (short)ByteBuffer.readUnsignedShort(mainBuffer, 701591618);
				this.textureVertexC[texture] = (short)ByteBuffer.readUnsignedShort(mainBuffer, 1643890302);
			}
		}

		// Seek to the byte after the last block, which holds the flag for an optional trailing
		// section.
		mainBuffer.position = position * 228932457;
		if (mainBuffer.readUnsignedByte((byte) -4) != 0) {
			new ModelHelper();
			ByteBuffer.readUnsignedShort(mainBuffer, 1302679074);
			ByteBuffer.readUnsignedShort(mainBuffer, 635972376);
			ByteBuffer.readUnsignedShort(mainBuffer, 492508435);
			mainBuffer.readUnsignedSmart((byte) -85);
		}
	}

	/**
	 * Rotates every vertex about the Y axis with 16-bit fixed-point table values: x' = (z·sin +
	 * x·cos) >> 16 and z' = (z·cos − x·sin) >> 16. rotatedX is kept in a local because both
	 * formulas need the old X and Z. Example: sin 0 and cos 65536 leave every point unchanged.
	 * Coordinates are truncated to int first, and the arithmetic shift rounds negative results
	 * down.
	 */
	public void rotateY(int angle) {
		int sin = sinTable[angle];
		int cos = cosTable[angle];

		for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
			int rotatedX = ((int)this.vertexZ[vertex] * sin + (int)this.vertexX[vertex] * cos) >> 16;
			this.vertexZ[vertex] = ((int)this.vertexZ[vertex] * cos - (int)this.vertexX[vertex] * sin) >> 16;
			this.vertexX[vertex] = rotatedX;
		}

		// Normals and bounds depend on vertex positions, so the cached ones are dropped.
		this.resetCaches();
	}

	/**
	 * Returns the cached faceNormals array, which resetCaches sets to null after each geometry
	 * change.
	 */
	public ItemSlot[] getFaceNormals() {
		return this.faceNormals;
	}

	/**
	 * Decodes with the same header fields, block order, offset arithmetic and face compression
	 * rules as decodeModel2, into the same fields.
	 */
	void decodeLegacy2(byte[] data) {
		ByteBuffer mainBuffer = new ByteBuffer(data);
		ByteBuffer xBuffer = new ByteBuffer(data);
		ByteBuffer yBuffer = new ByteBuffer(data);
		ByteBuffer zBuffer = new ByteBuffer(data);
		ByteBuffer labelBuffer = new ByteBuffer(data);
		ByteBuffer textureBuffer = new ByteBuffer(data);
		ByteBuffer textureCoordBuffer = new ByteBuffer(data);
		// the header is stored in the last 23 bytes
		mainBuffer.position = (data.length - 23) * 228932457;
		int numVertices = ByteBuffer.readUnsignedShort(mainBuffer, 1141215840);
		int numFaces = ByteBuffer.readUnsignedShort(mainBuffer, 328054967);
		int numTextures = mainBuffer.readUnsignedByte((byte) -32);
		int faceRenderTypeFlag = mainBuffer.readUnsignedByte((byte) 78);
		int faceAlphaFlag = mainBuffer.readUnsignedByte((byte) 18);
		int facePriorityFlag = mainBuffer.readUnsignedByte((byte) 71);
		int faceLabelFlag = mainBuffer.readUnsignedByte((byte) 67);
		int faceTextureFlag = mainBuffer.readUnsignedByte((byte) -9);
		int vertexLabelFlag = mainBuffer.readUnsignedByte((byte) 27);
		int vertexXDataLength = ByteBuffer.readUnsignedShort(mainBuffer, 351232620);
		int vertexYDataLength = ByteBuffer.readUnsignedShort(mainBuffer, 506468895);
		int vertexZDataLength = ByteBuffer.readUnsignedShort(mainBuffer, 892396368);
		int faceIndexDataLength = ByteBuffer.readUnsignedShort(mainBuffer, 794848210);
		int textureCoordDataLength = ByteBuffer.readUnsignedShort(mainBuffer, 2050274126);
		int simpleTextureCount = 0;
		int complexTextureCount = 0;
		int cylinderTextureCount = 0;
		// Per-type counts size the trailing texture blocks exactly as in decodeModel2: 0 simple, 1
		// to 3 complex, 2 also cylinder.
		if (numTextures > 0) {
			this.textureTypes = new byte[numTextures];
			mainBuffer.position = 0;

			for (int texture = 0; texture < numTextures; ++texture) {
				byte type = this.textureTypes[texture] = ByteBuffer.readByte(mainBuffer, -294910656);
				if (type == 0) {
					++simpleTextureCount;
				}

				if (type >= 1 && type <= 3) {
					++complexTextureCount;
				}

				if (type == 2) {
					++cylinderTextureCount;
				}
			}
		}

		// work out where each data block starts
		int position = numTextures;
		// Offsets follow the fixed order: texture types, vertex flags, then per-face streams whose
		// presence depends on the header flags.
		int vertexFlagsOffset = position;
		position += numVertices;
		int faceRenderTypesOffset = position;
		if (faceRenderTypeFlag == 1) {
			position += numFaces;
		}

		int faceTypesOffset = position;
		position += numFaces;
		int faceAlphasOffset = position;
		if (faceAlphaFlag == 255) {
			position += numFaces;
		}

		int faceLabelsOffset = position;
		if (faceLabelFlag == 1) {
			position += numFaces;
		}

		int vertexLabelsOffset = position;
		if (vertexLabelFlag == 1) {
			position += numVertices;
		}

		int facePrioritiesOffset = position;
		if (facePriorityFlag == 1) {
			position += numFaces;
		}

		int faceIndicesOffset = position;
		position += faceIndexDataLength;
		int faceTexturesOffset = position;
		if (faceTextureFlag == 1) {
			position += numFaces * 2;
		}

		int textureCoordsOffset = position;
		position += textureCoordDataLength;
		int faceColorsOffset = position;
		position += numFaces * 2;
		int vertexXOffset = position;
		position += vertexXDataLength;
		int vertexYOffset = position;
		position += vertexYDataLength;
		int vertexZOffset = position;
		position += vertexZDataLength;
		int simpleTextureOffset = position;
		position += simpleTextureCount * 6;
		int complexTextureOffset = position;
		position += complexTextureCount * 6;
		int textureScaleOffset = position;
		position += complexTextureCount * 6;
		int textureRotationOffset = position;
		position += complexTextureCount * 2;
		int textureDirectionOffset = position;
		position += complexTextureCount;
		int textureSpeedOffset = position;
		position += complexTextureCount * 2 + cylinderTextureCount * 2;
		this.vertexCount = numVertices;
		this.faceCount = numFaces;
		this.textureCount = numTextures;
		this.vertexX = new float[numVertices];
		this.vertexY = new float[numVertices];
		this.vertexZ = new float[numVertices];
		this.faceVertexA = new int[numFaces];
		this.faceVertexB = new int[numFaces];
		this.faceVertexC = new int[numFaces];
		if (vertexLabelFlag == 1) {
			this.vertexLabels = new int[numVertices];
		}

		if (faceRenderTypeFlag == 1) {
			this.faceRenderTypes = new byte[numFaces];
		}

		if (faceAlphaFlag == 255) {
			this.faceAlphas2 = new byte[numFaces];
		} else {
			this.defaultAlpha = (byte)faceAlphaFlag;
		}

		if (facePriorityFlag == 1) {
			this.facePriorities = new byte[numFaces];
		}

		if (faceLabelFlag == 1) {
			this.faceLabels = new int[numFaces];
		}

		if (faceTextureFlag == 1) {
			this.faceTextures = new short[numFaces];
		}

		// As in decodeModel2, the index array exists only alongside faceTextures, which the face
		// loop depends on.
		if (faceTextureFlag == 1 && numTextures > 0) {
			this.faceTextureIndices = new byte[numFaces];
		}

		this.faceColors = new short[numFaces];
		if (numTextures > 0) {
			this.boneOffsetsX = new short[numTextures];
			this.boneOffsetsY = new short[numTextures];
			this.textureVertexC = new short[numTextures];
		}

		mainBuffer.position = vertexFlagsOffset * 228932457;
		xBuffer.position = vertexXOffset * 228932457;
		yBuffer.position = vertexYOffset * 228932457;
		zBuffer.position = vertexZOffset * 228932457;
		labelBuffer.position = vertexLabelsOffset * 228932457;
		int lastX = 0;
		int lastY = 0;
		int lastZ = 0;

		// vertices are delta-encoded, a flag bit per axis tells whether a delta follows
		for (int vertex = 0; vertex < numVertices; ++vertex) {
			int flags = mainBuffer.readUnsignedByte((byte) 44);
			int deltaX = 0;
			if ((flags & 1) != 0) {
				deltaX = ByteBuffer.readSignedSmart(xBuffer, (byte) 73);
			}

			int deltaY = 0;
			if ((flags & 2) != 0) {
				deltaY = ByteBuffer.readSignedSmart(yBuffer, (byte) 60);
			}

			int deltaZ = 0;
			if ((flags & 4) != 0) {
				deltaZ = ByteBuffer.readSignedSmart(zBuffer, (byte) 102);
			}

			this.vertexX[vertex] = lastX + deltaX;
			this.vertexY[vertex] = lastY + deltaY;
			this.vertexZ[vertex] = lastZ + deltaZ;
			lastX = (int)this.vertexX[vertex];
			lastY = (int)this.vertexY[vertex];
			lastZ = (int)this.vertexZ[vertex];
			if (vertexLabelFlag == 1) {
				this.vertexLabels[vertex] = labelBuffer.readUnsignedByte((byte) 40);
			}
		}

		mainBuffer.position = faceColorsOffset * 228932457;
		xBuffer.position = faceRenderTypesOffset * 228932457;
		yBuffer.position = faceAlphasOffset * 228932457;
		zBuffer.position = facePrioritiesOffset * 228932457;
		labelBuffer.position = faceLabelsOffset * 228932457;
		textureBuffer.position = faceTexturesOffset * 228932457;
		textureCoordBuffer.position = textureCoordsOffset * 228932457;

		// Per-face streams are read in lockstep; the texture index stream advances only for faces
		// whose texture id is not -1.
		for (int face = 0; face < numFaces; ++face) {
			this.faceColors[face] = (short)ByteBuffer.readUnsignedShort(mainBuffer, 1697009798);
			if (faceRenderTypeFlag == 1) {
				this.faceRenderTypes[face] = ByteBuffer.readByte(xBuffer, -639276737);
			}

			if (faceAlphaFlag == 255) {
				this.faceAlphas2[face] = ByteBuffer.readByte(yBuffer, -1610292867);
			}

			if (facePriorityFlag == 1) {
				this.facePriorities[face] = ByteBuffer.readByte(zBuffer, -1649871733);
			}

			if (faceLabelFlag == 1) {
				this.faceLabels[face] = labelBuffer.readUnsignedByte((byte) -20);
			}

			if (faceTextureFlag == 1) {
				this.faceTextures[face] = (short)(ByteBuffer.readUnsignedShort(textureBuffer, 1245090164) - 1);
			}

			if (this.faceTextureIndices != null && this.faceTextures[face] != -1) {
				this.faceTextureIndices[face] = (byte)(textureCoordBuffer.readUnsignedByte((byte) 35) - 1);
			}
		}

		mainBuffer.position = faceIndicesOffset * 228932457;
		xBuffer.position = faceTypesOffset * 228932457;
		int indexA = 0;
		int indexB = 0;
		int indexC = 0;
		int lastIndex = 0;

		// faces share vertices with the previous face depending on the compression type
		for (int face = 0; face < numFaces; ++face) {
			// Compression types 1 to 4 rebuild each face from the previous face's indices plus
			// signed deltas relative to lastIndex.
			int type = xBuffer.readUnsignedByte((byte) -3);
			if (type == 1) {
				indexA = ByteBuffer.readSignedSmart(mainBuffer, (byte) 111) + lastIndex;
				indexB = ByteBuffer.readSignedSmart(mainBuffer, (byte) 60) + indexA;
				indexC = ByteBuffer.readSignedSmart(mainBuffer, (byte) 98) + indexB;
				lastIndex = indexC;
				this.faceVertexA[face] = indexA;
				this.faceVertexB[face] = indexB;
				this.faceVertexC[face] = indexC;
			}

			if (type == 2) {
				indexB = indexC;
				indexC = ByteBuffer.readSignedSmart(mainBuffer, (byte) 47) + lastIndex;
				lastIndex = indexC;
				this.faceVertexA[face] = indexA;
				this.faceVertexB[face] = indexB;
				this.faceVertexC[face] = indexC;
			}

			if (type == 3) {
				indexA = indexC;
				indexC = ByteBuffer.readSignedSmart(mainBuffer, (byte) 35) + lastIndex;
				lastIndex = indexC;
				this.faceVertexA[face] = indexA;
				this.faceVertexB[face] = indexB;
				this.faceVertexC[face] = indexC;
			}

			// Type 4 swaps A and B, then reads a fresh C relative to lastIndex.
			if (type == 4) {
				int temp = indexA;
				indexA = indexB;
				indexB = temp;
				indexC = ByteBuffer.readSignedSmart(mainBuffer, (byte) 83) + lastIndex;
				lastIndex = indexC;
				this.faceVertexA[face] = indexA;
				this.faceVertexB[face] = indexB;
				this.faceVertexC[face] = indexC;
			}
		}

		mainBuffer.position = simpleTextureOffset * 228932457;
		xBuffer.position = complexTextureOffset * 228932457;
		yBuffer.position = textureScaleOffset * -640481655;
		zBuffer.position = textureRotationOffset * -71214511;
		labelBuffer.position = textureDirectionOffset * -592650791;
		textureBuffer.position = textureSpeedOffset * 1105015277;

		for (int texture = 0; texture < numTextures; ++texture) {
			// Only type 0 entries read three unsigned shorts from the simple block; other entries
			// keep zero.
			if ((this.textureTypes[texture] & 0xff) == 0) {
				this.boneOffsetsX[texture] = (short)ByteBuffer.readUnsignedShort(mainBuffer, 876821023);
				this.boneOffsetsY[texture] = (short)ByteBuffer.readUnsignedShort(mainBuffer, 1552725245);
				this.textureVertexC[texture] = (short)ByteBuffer.readUnsignedShort(mainBuffer, 1253473419);
			}
		}

		mainBuffer.position = position * 228932457;
		if (mainBuffer.readUnsignedByte((byte) -30) != 0) {
			new ModelHelper();
			ByteBuffer.readUnsignedShort(mainBuffer, 626822049);
			ByteBuffer.readUnsignedShort(mainBuffer, 1099482813);
			ByteBuffer.readUnsignedShort(mainBuffer, 444096903);
			mainBuffer.readUnsignedSmart((byte) -47);
		}
	}

	/**
	 * Rewrites every faceTextures entry equal to find with replace; faceColors is not touched, a
	 * model without faceTextures is left as is, and no cache is reset.
	 */
	public void replaceColor(short find, short replace) {
		if (this.faceTextures != null) {
			for (int face = 0; face < this.faceCount; ++face) {
				if (this.faceTextures[face] == find) {
					this.faceTextures[face] = replace;
				}
			}

		}
	}

	/**
	 * Negates each Z after truncating it to int, which mirrors the mesh across the XY plane.
	 */
	public void mirrorZ() {
		for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
			this.vertexZ[vertex] = -(int)this.vertexZ[vertex];
		}

		// swap winding order so faces keep pointing outwards
		for (int face = 0; face < this.faceCount; ++face) {
			int vertexA = this.faceVertexA[face];
			this.faceVertexA[face] = this.faceVertexC[face];
			this.faceVertexC[face] = vertexA;
		}

		this.resetCaches();
	}

	/**
	 * Adds the offset to each float coordinate without truncation, so fractional parts already
	 * present survive; it then calls prepare rather than resetCaches.
	 */
	public void translate(int x, int y, int z) {
		for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
			this.vertexX[vertex] += x;
			this.vertexY[vertex] += y;
			this.vertexZ[vertex] += z;
		}

		this.prepare();
	}

	/**
	 * Scales each axis by factor/128, so 128 keeps an axis, 256 doubles it and 64 halves it.
	 * Integer division truncates toward zero: a coordinate of 5 with factor 64 becomes 320/128 =
	 * 2.
	 */
	public static void scale(PackedModel model, int x, int y, int z) {
		if (model == null) {
			model.negateCoordinates();
		}

		for (int vertex = 0; vertex < model.vertexCount; ++vertex) {
			model.vertexX[vertex] = x * (int)model.vertexX[vertex] / 128;
			model.vertexY[vertex] = y * (int)model.vertexY[vertex] / 128;
			model.vertexZ[vertex] = z * (int)model.vertexZ[vertex] / 128;
		}

		model.resetCaches();
	}

	/**
	 * Builds normals once and does nothing while vertexNormals is non-null; resetCaches forces a
	 * rebuild. Each face's normal is the cross product of edges A→B and A→C, so its direction
	 * follows the winding order.
	 */
	public void computeNormals() {
		if (this.vertexNormals == null) {
			this.vertexNormals = new ItemSlot[this.vertexCount];

			for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
				this.vertexNormals[vertex] = new ItemSlot();
			}

			for (int face = 0; face < this.faceCount; ++face) {
				int vertexA = this.faceVertexA[face];
				int vertexB = this.faceVertexB[face];
				int vertexC = this.faceVertexC[face];
				int edge1X = (int)this.vertexX[vertexB] - (int)this.vertexX[vertexA];
				int edge1Y = (int)this.vertexY[vertexB] - (int)this.vertexY[vertexA];
				int edge1Z = (int)this.vertexZ[vertexB] - (int)this.vertexZ[vertexA];
				int edge2X = (int)this.vertexX[vertexC] - (int)this.vertexX[vertexA];
				int edge2Y = (int)this.vertexY[vertexC] - (int)this.vertexY[vertexA];
				int edge2Z = (int)this.vertexZ[vertexC] - (int)this.vertexZ[vertexA];
				int normalX = edge1Y * edge2Z - edge2Y * edge1Z;
				int normalY = edge1Z * edge2X - edge2Z * edge1X;

				// halve the cross product until every component lies within [-8192, 8192]
				int normalZ;
				// Example: (20000, 0, 0) halves to 10000, then 5000, and stops. Halving all three
				// together keeps the direction roughly intact and bounds the sum of squares by
				// 3·8192², which fits in an int.
				for (normalZ = edge1X * edge2Y - edge2X * edge1Y; normalX > 8192 || normalY > 8192 || normalZ > 8192 || normalX < -8192 || normalY < -8192 || normalZ < -8192; normalZ >>= 1) {
					normalX >>= 1;
					normalY >>= 1;
				}

				int length = (int)Math.sqrt((double)(normalX * normalX + normalY * normalY + normalZ * normalZ));
				// A degenerate face gives length 0; forcing 1 avoids dividing by zero and leaves
				// its normal at zero.
				if (length <= 0) {
					length = 1;
				}

				// Rescales to a length of about 256: (3000, 4000, 0) has length 5000 and becomes
				// (153, 204, 0) after truncation.
				normalX = normalX * 256 / length;
				normalY = normalY * 256 / length;
				normalZ = normalZ * 256 / length;
				byte renderType;
				if (this.faceRenderTypes == null) {
					renderType = 0;
				} else {
					renderType = this.faceRenderTypes[face];
				}

				// Render type 0 adds the face normal to the ItemSlot of each of its three vertices
				// and adjusts each one's magnitude field, so a shared vertex collects
				// contributions from every such face.
				if (renderType == 0) {
					ItemSlot normal = this.vertexNormals[vertexA];
					normal.x += normalX * 1427651975;
					normal.y += -1272037479 * normalY;
					normal.z += normalZ * -1932860831;
					normal.magnitude -= 950372545;
					normal = this.vertexNormals[vertexB];
					normal.x += normalX * 1427651975;
					normal.y += normalY * -1272037479;
					normal.z += normalZ * -1932860831;
					normal.magnitude -= 950372545;
					normal = this.vertexNormals[vertexC];
					normal.x += normalX * 1427651975;
					normal.y += normalY * -1272037479;
					normal.z += normalZ * -1932860831;
					normal.magnitude -= 950372545;
				} else if (renderType == 1) {
					if (this.faceGroups == null) {
						// The per-face array is allocated only when the first type 1 face appears.
						this.faceGroups = new ClipboardUtil[this.faceCount];
					}

					ClipboardUtil faceNormal = this.faceGroups[face] = new ClipboardUtil();
					faceNormal.x = normalX * -914245907;
					faceNormal.y = normalY * -1332747251;
					faceNormal.z = normalZ * -664899653;
				}
			}

		}
	}

	/**
	 * Must follow any change to vertex positions, since computeNormals rebuilds only when
	 * vertexNormals is null and boundsComputed marks the bounds as current.
	 */
	void resetCaches() {
		this.vertexNormals = null;
		this.faceNormals = null;
		this.faceGroups = null;
		this.boundsComputed = false;
	}
}
