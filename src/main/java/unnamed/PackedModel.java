/*
 * Decodes model bytes in one of four layouts, picked by the last two bytes, into float vertex
 * arrays and per-face index, colour, alpha, priority, label and texture arrays, then edits and
 * lights them. Coordinate transforms change the arrays in place and end with resetCaches, so
 * computeNormals and computeBounds rebuild normals and bounds on next use. mergeNormals and the
 * array constructor combine models, the former through the static vertexMarks, otherMergeMarks and
 * markCounter that all calls share. calculateLighting computes normals, turns colours into lit
 * values and returns a Model that shares the geometry arrays, after rebuildGroupIndexes has
 * swapped the labels for index lists.
 */
package unnamed;

import net.runelite.api.Mesh;
import net.runelite.api.ModelData;

public class PackedModel extends ModelBase implements ModelData
{

	static final int MARKER_BYTE_NEG1 = -1;
	static final int MARKER_BYTE_NEG2 = -2;
	/**
	 * Per-face label bytes from decoding; rebuildGroupIndexes turns them into faceGroups2 and then
	 * sets this to null.
	 */
	int[] faceLabels;
	/**
	 * Scratch marks for the first model's vertices in mergeNormals; an entry equal to the current
	 * markCounter means that vertex matched in this call. Its 10000 entries cap the vertex indices
	 * it can mark.
	 */
	static int[] vertexMarks = new int[10000];
	/**
	 * Per-vertex label bytes from decoding; rebuildGroupIndexes turns them into vertexGroups2 and
	 * sets this to null, and the merging constructor always allocates it.
	 */
	int[] vertexLabels;
	/**
	 * Raised once per mergeNormals call, so marks left by earlier calls never equal the current
	 * value and the mark arrays need no clearing.
	 */
	static int markCounter = 0;
	/** Models Sprite.loadModel read by name, under their name's number << 16. */
	static final LinkedCache cache = new LinkedCache(64);
	/**
	 * Shared with RenderEngine; rotateY indexes both tables with its angle and shifts the products
	 * right by 16 bits.
	 */
	static int[] sinTable = RenderEngine.sinTable;
	static int[] cosTable = RenderEngine.cosTable;
	/**
	 * faceColorsA, faceColorsB and faceColorsC are filled by cacheVertexColors with one entry per
	 * vertex, not per face, and resetCaches does not clear them.
	 */
	public int[] faceColorsC;
	public float[] vertexY;
	static final int HIDDEN_MARK = -3;
	int[] faceAlphas;
	int[] faceGroupIds;
	int maxY;
	int faceCount = 0;
	int[] faceVertexA;
	int[] faceVertexB;
	public int[] faceColorsB;
	int[] faceVertexC;
	public float[] vertexZ;
	public int[] faceColorsA;
	/**
	 * Per-face render type; null means 0 for every face. Decoders set 0 or 1, mergeNormals sets 2
	 * on hidden faces, and calculateLighting also treats priorities -1 and -2 as types 2 and 3.
	 */
	byte[] faceRenderTypes;
	/**
	 * Per-face alpha bytes; while null every face uses defaultAlpha. calculateLighting hands this
	 * array to the lit Model's faceAlphas.
	 */
	byte[] faceAlphas2;
	public float[] vertexX;
	/**
	 * Per-face bytes exposed through getFaceTransparencies; calculateLighting reads -1 and -2 here
	 * as render type overrides and treats null as 0 for every face.
	 */
	byte[] facePriorities;
	/**
	 * Per-face index into the texture triangle arrays, -1 (255 once masked with & 255) meaning
	 * none. decodeModel and decodeModelType2 null it when every face's triangle is just its own
	 * corners.
	 */
	byte[] faceTextureIndices;
	short[] faceColors;
	/**
	 * Per-vertex skin group ids, paired entry by entry with vertexBoneWeights; null when the model
	 * carries no skin data.
	 */
	int[][] vertexGroups;
	/**
	 * Optional per-face bytes from the trailing block of decodeModelType2 and decodeModelType3,
	 * passed unchanged to the lit Model.
	 */
	byte[] faceAlphaExtra;
	/**
	 * Alpha for every face while faceAlphas2 is null. The merging constructor uses -1 here while
	 * scanning for a shared value.
	 */
	byte defaultAlpha = 0;
	/**
	 * boneOffsetsX, boneOffsetsY and textureVertexC hold corners A, B and C of each texture
	 * triangle as vertex indices, read as unsigned shorts and compared with face corners through &
	 * 0xffff.
	 */
	short[] boneOffsetsY;
	/**
	 * Per-texture type byte; only type-0 triangles get vertex indices in the decoders and survive
	 * into the lit Model.
	 */
	byte[] textureTypes;
	short[] boneOffsetsX;
	/**
	 * Indexed by vertex, filled only by mergeNormals with summed normals of positions shared with
	 * another model; calculateLighting prefers a non-null entry here over vertexNormals.
	 */
	ItemSlot[] faceNormals;
	short[] textureVertexC;
	int minX;
	/**
	 * One accumulator per vertex built by computeNormals from render-type-0 faces; null until then
	 * and again after resetCaches.
	 */
	ItemSlot[] vertexNormals;
	public short boundingRadius;
	public short boundingDepth;
	int vertexCount = 0;
	int[][] vertexBoneWeights;
	int textureCount;
	int[] faceDrawOrder;
	/**
	 * Per-face normals for render-type-1 faces, built by computeNormals; entries of other faces
	 * stay null.
	 */
	ClipboardUtil[] faceGroups;
	/**
	 * faceGroups2 and vertexGroups2 are per-label index lists built by rebuildGroupIndexes; entry
	 * n lists the faces or vertices whose label was n.
	 */
	int[][] faceGroups2;
	int maxX;
	/**
	 * True while minX, maxX, minZ, maxZ and maxY match the vertices; resetCaches clears it so
	 * computeBounds recomputes them.
	 */
	boolean boundsComputed = false;
	/**
	 * Per-face texture id, -1 for an untextured face; null when no face is textured.
	 */
	short[] faceTextures;
	/**
	 * Scratch marks for the second model's vertices in mergeNormals, used with markCounter like
	 * vertexMarks and with the same 10000-entry cap.
	 */
	static int[] otherMergeMarks = new int[10000];
	int[][] vertexGroups2;
	int maxZ;
	int minZ;

	/**
	 * Adds the offset to each coordinate after truncating it to an int, so fractional positions
	 * left by scaleFractional are lost: x 2.5 moved by dx 1 becomes 3. resetCaches at the end
	 * makes normals and bounds rebuild.
	 */
	public static void translateVertices(PackedModel model, int dx, int dy, int dz)
	{
		if (model == null)
		{
			model.reverseWinding();
		}
		for (int v = 0; v < model.vertexCount; v++)
		{
			model.vertexX[v] = (int) model.vertexX[v] + dx;
			model.vertexY[v] = (int) model.vertexY[v] + dy;
			model.vertexZ[v] = (int) model.vertexZ[v] + dz;
		}
		model.resetCaches();
	}

	/**
	 * Needs at least two bytes. A final -1 after -1 picks decodeModelType1; anything outside the
	 * three marker pairs, including a final -1 after some other byte, goes to decodeModel, whose
	 * header is the last 18 bytes with no marker.
	 */
	PackedModel(byte[] data)
	{
		// The two trailing bytes select the encoding of the model data
		if (data[data.length - 1] == -3 && data[data.length - 2] == -1)
		{
			// A final -3 after -1 picks the layout with a 26-byte tail: a 24-byte header followed
			// by the two marker bytes.
			decodeModelType3(this, data);
		}
		else if (data[data.length - 1] == -2 && data[data.length - 2] == -1)
		{
			// This layout keeps a 21-byte header just before its two marker bytes.
			decodeModelType2(this, data);
		}
		else if (data[data.length - 1] == -1 && data[data.length - 2] == -1)
		{
			// Same 21-byte header length as decodeModelType2, but with the texture type table at
			// the start of the data.
			decodeModelType1(data);
		}
		else
		{
			decodeModel(data);
		}
	}

	/**
	 * Drops everything derived from positions or faces. vertexNormals, faceGroups and the bounds
	 * return on the next computeNormals or computeBounds, while faceNormals comes back only if
	 * mergeNormals runs again. Each coordinate transform ends here, directly or through prepare,
	 * so skipping it would leave lighting and bounds stale.
	 */
	void resetCaches()
	{
		faceNormals = null;
		vertexNormals = null;
		faceGroups = null;
		boundsComputed = false;
	}

	/**
	 * Builds a model over the same geometry: each true flag shares that array by reference, each
	 * false one gives this model its own copy. Face indices, render types, alphas, texture data,
	 * labels, groups, skins and normals are always shared, so writing them through either model
	 * changes both. A false sharePriorities with no source priorities yields an all-zero array,
	 * and a source with no faceTextures leaves null whatever the flag.
	 */
	public PackedModel(PackedModel source, boolean shareVertexPositions, boolean shareFaceColors,
					   boolean shareFaceTextures, boolean sharePriorities)
	{
		vertexCount = source.vertexCount;
		faceCount = source.faceCount;
		textureCount = source.textureCount;
		if (shareVertexPositions)
		{
			vertexX = source.vertexX;
			vertexY = source.vertexY;
			vertexZ = source.vertexZ;
		}
		else
		{
			vertexX = new float[vertexCount];
			vertexY = new float[vertexCount];
			vertexZ = new float[vertexCount];
			for (int i = 0; i < vertexCount; i++)
			{
				vertexX[i] = source.vertexX[i];
				vertexY[i] = source.vertexY[i];
				vertexZ[i] = source.vertexZ[i];
			}
		}
		if (shareFaceColors)
		{
			faceColors = source.faceColors;
		}
		else
		{
			faceColors = new short[faceCount];
			for (int i = 0; i < faceCount; i++)
			{
				faceColors[i] = source.faceColors[i];
			}
		}
		if (!shareFaceTextures && source.faceTextures != null)
		{
			faceTextures = new short[faceCount];
			for (int i = 0; i < faceCount; i++)
			{
				faceTextures[i] = source.faceTextures[i];
			}
		}
		else
		{
			faceTextures = source.faceTextures;
		}
		if (sharePriorities)
		{
			facePriorities = source.facePriorities;
		}
		else
		{
			facePriorities = new byte[faceCount];
			if (source.facePriorities == null)
			{
				for (int i = 0; i < faceCount; i++)
				{
					facePriorities[i] = 0;
				}
			}
			else
			{
				for (int i = 0; i < faceCount; i++)
				{
					facePriorities[i] = source.facePriorities[i];
				}
			}
		}
		faceVertexA = source.faceVertexA;
		faceVertexB = source.faceVertexB;
		faceVertexC = source.faceVertexC;
		faceRenderTypes = source.faceRenderTypes;
		faceAlphas2 = source.faceAlphas2;
		faceTextureIndices = source.faceTextureIndices;
		defaultAlpha = source.defaultAlpha;
		textureTypes = source.textureTypes;
		boneOffsetsX = source.boneOffsetsX;
		boneOffsetsY = source.boneOffsetsY;
		textureVertexC = source.textureVertexC;
		vertexLabels = source.vertexLabels;
		faceLabels = source.faceLabels;
		vertexGroups2 = source.vertexGroups2;
		faceGroups2 = source.faceGroups2;
		vertexNormals = source.vertexNormals;
		faceGroups = source.faceGroups;
		faceNormals = source.faceNormals;
		vertexGroups = source.vertexGroups;
		vertexBoneWeights = source.vertexBoneWeights;
		boundingRadius = source.boundingRadius;
		boundingDepth = source.boundingDepth;
		faceAlphaExtra = source.faceAlphaExtra;
	}

	/**
	 * Reads the model bytes from the archive and decodes them; a missing file gives null. A
	 * NullPointerException thrown while decoding is rethrown as a RuntimeException naming the
	 * group and file, and other exceptions pass through unchanged.
	 */
	public static PackedModel loadModel(Archive archive, int group, int file)
	{
		byte[] data = archive.getFile(group, file, 584982574);
		try
		{
			return data == null ? null : new PackedModel(data);
		}
		catch (NullPointerException e)
		{
			throw new RuntimeException("loading model " + group + ", " + file, e);
		}
	}

	/**
	 * Mirrors the model across the z = 0 plane and swaps corners A and C of each face, so the
	 * triangles keep their facing after the mirror. The int cast drops fractions: a z of 5.7
	 * becomes -5.
	 */
	public void reverseWinding()
	{
		for (int v = 0; v < vertexCount; v++)
		{
			vertexZ[v] = -(int) vertexZ[v];
		}
		for (int f = 0; f < faceCount; f++)
		{
			int tmp = faceVertexA[f];
			faceVertexA[f] = faceVertexC[f];
			faceVertexC[f] = tmp;
		}
		resetCaches();
	}

	/**
	 * Clamps to 2..126: 1 gives 2, 200 gives 126 and 64 comes back unchanged. These are the same
	 * bounds as clampTransparency and the clamp inside scaleLightness.
	 */
	static final int clampLightness(int value)
	{
		if (value < 2)
		{
			value = 2;
		}
		else if (value > 126)
		{
			value = 126;
		}
		return value;
	}

	/**
	 * Same arithmetic as translateVertices: each coordinate is cut to an int before the offset is
	 * added, so 3.75 moved by 1 becomes 4.
	 */
	public static void shiftVertices(PackedModel model, int dx, int dy, int dz)
	{
		if (model == null)
		{
			((Mesh) model).translate(dx, dx, dx);
		}
		for (int v = 0; v < model.vertexCount; v++)
		{
			model.vertexX[v] = (int) model.vertexX[v] + dx;
			model.vertexY[v] = (int) model.vertexY[v] + dy;
			model.vertexZ[v] = (int) model.vertexZ[v] + dz;
		}
		model.resetCaches();
	}

	// Sums the normals of vertices the two models share at the given offset
	static void mergeNormals(PackedModel first, PackedModel second, int offsetX, int offsetY, int offsetZ,
							 boolean hideShared)
	{
		// Both models need bounds and normals before the search; these calls build them only when
		// their caches are empty, so they cost little after the first merge.
		first.computeBounds();
		first.computeNormals();
		second.computeBounds();
		second.computeNormals();
		// A fresh mark value per call lets vertexMarks and otherMergeMarks be reused without
		// clearing: only entries equal to the new markCounter count as matched in this call.
		markCounter++;
		int shared = 0;
		float[] secondX = second.vertexX;
		int secondCount = second.vertexCount;
		for (int v = 0; v < first.vertexCount; v++)
		{
			ItemSlot normal = first.vertexNormals[v];
			// A vertex takes part only when its sequence field, times the fixed multiplier, is
			// nonzero; computeNormals changes sequence only for corners of render-type-0 faces.
			if (normal.sequence * 2097477823 != 0)
			{
				// Positions of the first model move into the second's frame by subtracting the
				// offset. Height is tested only against maxY, then x and z against the second's
				// box, so most vertices are rejected before the scan over all of the second's
				// vertices.
				int y = (int) first.vertexY[v] - offsetY;
				if (y <= second.maxY)
				{
					int x = (int) first.vertexX[v] - offsetX;
					if (x >= second.minX && x <= second.maxX)
					{
						int z = (int) first.vertexZ[v] - offsetZ;
						if (z >= second.minZ && z <= second.maxZ)
						{
							// Matching is exact on truncated integer positions. One vertex of the
							// first model can match several of the second, and each match adds
							// again.
							for (int w = 0; w < secondCount; w++)
							{
								ItemSlot otherNormal = second.vertexNormals[w];
								if (x == (int) secondX[w] && z == (int) second.vertexZ[w] && y == (int) second.vertexY[w]
										&& otherNormal.sequence * 2097477823 != 0)
								{
									// faceNormals is allocated per vertex, not per face, and each
									// entry starts as ItemSlot(normal) of the vertex's own
									// accumulator before the other side's values are added.
									if (first.faceNormals == null)
									{
										first.faceNormals = new ItemSlot[first.vertexCount];
									}
									if (second.faceNormals == null)
									{
										second.faceNormals = new ItemSlot[secondCount];
									}
									ItemSlot merged = first.faceNormals[v];
									if (merged == null)
									{
										merged = first.faceNormals[v] = new ItemSlot(normal);
									}
									ItemSlot otherMerged = second.faceNormals[w];
									if (otherMerged == null)
									{
										otherMerged = second.faceNormals[w] = new ItemSlot(otherNormal);
									}
									// Each side adds the other's unmerged vertexNormals values, so
									// a position shared by both models ends with both models'
									// contributions, and calculateLighting then picks these merged
									// entries over vertexNormals.
									merged.priority += otherNormal.priority * 1;
									merged.slotIndex += otherNormal.slotIndex * 1;
									merged.cost += otherNormal.cost * 1;
									merged.sequence += otherNormal.sequence * 1;
									otherMerged.priority += normal.priority * 1;
									otherMerged.slotIndex += normal.slotIndex * 1;
									otherMerged.cost += normal.cost * 1;
									otherMerged.sequence += normal.sequence * 1;
									shared++;
									vertexMarks[v] = markCounter;
									otherMergeMarks[w] = markCounter;
								}
							}
						}
					}
				}
			}
		}
		// With at least three matches and hideShared set, each face of either model whose three
		// corners all matched in this call gets render type 2. computeNormals skips such faces and
		// calculateLighting gives them the -2 marker. Example: two boxes touching on a full square
		// hide that square's triangles on both sides.
		if (shared >= 3 && hideShared)
		{
			for (int f = 0; f < first.faceCount; f++)
			{
				if (vertexMarks[first.faceVertexA[f]] == markCounter && vertexMarks[first.faceVertexB[f]] == markCounter
						&& vertexMarks[first.faceVertexC[f]] == markCounter)
				{
					// Render types are allocated on demand; the other faces keep 0, the same value
					// a null array implies.
					if (first.faceRenderTypes == null)
					{
						first.faceRenderTypes = new byte[first.faceCount];
					}
					first.faceRenderTypes[f] = 2;
				}
			}
			for (int f = 0; f < second.faceCount; f++)
			{
				if (otherMergeMarks[second.faceVertexA[f]] == markCounter
						&& otherMergeMarks[second.faceVertexB[f]] == markCounter
						&& otherMergeMarks[second.faceVertexC[f]] == markCounter)
				{
					if (second.faceRenderTypes == null)
					{
						second.faceRenderTypes = new byte[second.faceCount];
					}
					second.faceRenderTypes[f] = 2;
				}
			}
			return;
		}
	}

	/**
	 * Half a turn about the y axis by negating x and z. There is no int cast, so fractional
	 * coordinates survive, and faces keep their winding because two axes flip.
	 */
	public void rotateY180()
	{
		for (int v = 0; v < vertexCount; v++)
		{
			vertexX[v] = -vertexX[v];
			vertexZ[v] = -vertexZ[v];
		}
		resetCaches();
	}

	/**
	 * Replaces the three coordinate arrays with private copies, so later in-place transforms stop
	 * reaching models that shared them through the sharing constructor or copyModel.
	 */
	@Override
	public PackedModel cloneVertices()
	{
		vertexX = vertexX.clone();
		vertexY = vertexY.clone();
		vertexZ = vertexZ.clone();
		return this;
	}

	// Scale factors are in 1/128 units
	public static void scaleVertices(PackedModel model, int scaleX, int scaleY, int scaleZ)
	{
		// Integer math: each coordinate is truncated, multiplied, then divided with truncation
		// toward zero. x 10 with scaleX 200 gives 2000 / 128 = 15, and x -10 gives -15. Large
		// coordinates times large scales can overflow int before the division.
		for (int v = 0; v < model.vertexCount; v++)
		{
			model.vertexX[v] = (int) model.vertexX[v] * scaleX / 128;
			model.vertexY[v] = (int) model.vertexY[v] * scaleY / 128;
			model.vertexZ[v] = (int) model.vertexZ[v] * scaleZ / 128;
		}
		model.resetCaches();
	}

	/**
	 * Returns the index here of a vertex at the same truncated position as vertex index of other,
	 * appending one at vertexCount when none exists. The search is linear and takes the first hit.
	 * The arrays need room for the append, and vertexLabels and vertexGroups must exist here when
	 * other carries them; the merging constructor sizes them so. Example: with (0,0,0) and (5,0,0)
	 * present, (5,0,0) returns 1 and (5,1,0) is appended as 2.
	 */
	final int mergeVertex(PackedModel other, int index)
	{
		int found = -1;
		int x = (int) other.vertexX[index];
		int y = (int) other.vertexY[index];
		int z = (int) other.vertexZ[index];
		for (int v = 0; v < vertexCount; v++)
		{
			if (x == (int) vertexX[v] && y == (int) vertexY[v] && z == (int) vertexZ[v])
			{
				found = v;
				break;
			}
		}
		// The appended vertex takes its label and skin groups from the source; the group and
		// weight arrays are assigned by reference, not copied.
		if (found == -1)
		{
			vertexX[vertexCount] = x;
			vertexY[vertexCount] = y;
			vertexZ[vertexCount] = z;
			if (other.vertexLabels != null)
			{
				vertexLabels[vertexCount] = other.vertexLabels[index];
			}
			if (other.vertexGroups != null)
			{
				vertexGroups[vertexCount] = other.vertexGroups[index];
				vertexBoneWeights[vertexCount] = other.vertexBoneWeights[index];
			}
			found = vertexCount++;
		}
		return found;
	}

	/**
	 * Decodes the layout with no marker bytes: an 18-byte header at the very end, texture
	 * triangles that are all type 0, and render and texture use packed into one flag byte per
	 * face. Five cursors over the same array read interleaved blocks in step, so every block start
	 * is worked out from the header before any data is read.
	 */
	void decodeModel(byte[] data)
	{
		int hasRenderTypes = 0;
		int hasFaceTextures = 0;
		ByteBuffer buf1 = new ByteBuffer(data);
		ByteBuffer buf2 = new ByteBuffer(data);
		ByteBuffer buf3 = new ByteBuffer(data);
		ByteBuffer buf4 = new ByteBuffer(data);
		ByteBuffer buf5 = new ByteBuffer(data);
		// The header sits in the last 18 bytes
		buf1.position = (data.length - 18) * 228932457;
		// Header order: vertex and face counts as unsigned shorts, texture count, five one-byte
		// flags, then four unsigned-short lengths for the x, y and z deltas and the face index
		// data.
		int vertexTotal = ByteBuffer.readUnsignedShortInternal(buf1, 2110440501);
		int faceTotal = ByteBuffer.readUnsignedShortInternal(buf1, 1110175779);
		int textureTotal = buf1.readUnsignedByte((byte) 34);
		int hasFaceData = buf1.readUnsignedByte((byte) 19);
		int alphaMode = buf1.readUnsignedByte((byte) -70);
		int hasPriorities = buf1.readUnsignedByte((byte) 40);
		int hasFaceLabels = buf1.readUnsignedByte((byte) 54);
		int hasVertexLabels = buf1.readUnsignedByte((byte) -40);
		int lenA = ByteBuffer.readUnsignedShortInternal(buf1, 1392373576);
		int lenB = ByteBuffer.readUnsignedShortInternal(buf1, 1586991616);
		int lenC = ByteBuffer.readUnsignedShortInternal(buf1, 1066624603);
		int lenD = ByteBuffer.readUnsignedShortInternal(buf1, 952985473);
		// Blocks in stored order: vertex flags (a byte per vertex), face index types (a byte per
		// face), optional alphas, face labels, face flags and vertex labels, optional priorities,
		// face index data (lenD), colours (two bytes per face), texture triangles (six bytes
		// each), then x, y and z deltas. Example: 4 vertices, 2 faces, alphaMode 0 and no optional
		// flags put face types at 4..5 and index data at 6.
		int off1 = 0;
		int off3 = off1;
		int off4 = off1 + vertexTotal;
		int off5 = off4;
		int off6 = off4 + faceTotal;
		int off7 = off6;
		// 255 means one alpha byte per face; any other value becomes defaultAlpha for every face
		// and reserves no block.
		if (alphaMode == 255)
		{
			off6 += faceTotal;
		}
		int off8 = off6;
		if (hasFaceLabels == 1)
		{
			off6 += faceTotal;
		}
		int off9 = off6;
		if (hasFaceData == 1)
		{
			off6 += faceTotal;
		}
		int off10 = off6;
		if (hasVertexLabels == 1)
		{
			off6 += vertexTotal;
		}
		int off11 = off6;
		if (hasPriorities == 1)
		{
			off6 += faceTotal;
		}
		int off12 = off6;
		int off13 = off6 + lenD;
		int off14 = off13;
		int off15 = off13 + faceTotal * 2;
		int off16 = off15;
		int off17 = off15 + textureTotal * 6;
		int off18 = off17;
		int off19 = off17 + lenA;
		int off20 = off19;
		int off21 = off19 + lenB;
		int off22 = off21;
		int off23 = off21 + lenC;
		vertexCount = vertexTotal;
		faceCount = faceTotal;
		textureCount = textureTotal;
		vertexX = new float[vertexTotal];
		vertexY = new float[vertexTotal];
		vertexZ = new float[vertexTotal];
		faceVertexA = new int[faceTotal];
		faceVertexB = new int[faceTotal];
		faceVertexC = new int[faceTotal];
		if (textureTotal > 0)
		{
			textureTypes = new byte[textureTotal];
			boneOffsetsX = new short[textureTotal];
			boneOffsetsY = new short[textureTotal];
			textureVertexC = new short[textureTotal];
		}
		if (hasVertexLabels == 1)
		{
			vertexLabels = new int[vertexTotal];
		}
		if (hasFaceData == 1)
		{
			faceRenderTypes = new byte[faceTotal];
			faceTextureIndices = new byte[faceTotal];
			faceTextures = new short[faceTotal];
		}
		if (alphaMode == 255)
		{
			faceAlphas2 = new byte[faceTotal];
		}
		else
		{
			defaultAlpha = (byte) alphaMode;
		}
		if (hasPriorities == 1)
		{
			facePriorities = new byte[faceTotal];
		}
		if (hasFaceLabels == 1)
		{
			faceLabels = new int[faceTotal];
		}
		faceColors = new short[faceTotal];
		buf1.position = off3 * 228932457;
		buf2.position = off18 * 228932457;
		buf3.position = off20 * 228932457;
		buf4.position = off22 * 228932457;
		buf5.position = off10 * 228932457;
		int prevX = 0;
		int prevY = 0;
		int prevZ = 0;
		// Each vertex flag byte says which axes carry a delta in their own block (value 1 for x, 2
		// for y, 4 for z); a missing delta is 0 and positions are running sums. From (0,0,0),
		// flags 5 with x delta 10 and z delta -3 give (10,0,-3).
		for (int v = 0; v < vertexTotal; v++)
		{
			int faceFlags = buf1.readUnsignedByte((byte) -26);
			int dxv = 0;
			if ((faceFlags & 1) != 0)
			{
				dxv = ByteBuffer.readVarInt(buf2, (byte) 64);
			}
			int dyv = 0;
			if ((faceFlags & 2) != 0)
			{
				dyv = ByteBuffer.readVarInt(buf3, (byte) 76);
			}
			int dzv = 0;
			if ((faceFlags & 4) != 0)
			{
				dzv = ByteBuffer.readVarInt(buf4, (byte) 105);
			}
			vertexX[v] = prevX + dxv;
			vertexY[v] = prevY + dyv;
			vertexZ[v] = prevZ + dzv;
			prevX = (int) vertexX[v];
			prevY = (int) vertexY[v];
			prevZ = (int) vertexZ[v];
			if (hasVertexLabels == 1)
			{
				vertexLabels[v] = buf5.readUnsignedByte((byte) -16);
			}
		}
		// The face pass reads colours, face flags, alphas, priorities and labels in parallel, one
		// entry per face from each block.
		buf1.position = off14 * 228932457;
		buf2.position = off9 * 228932457;
		buf3.position = off7 * 228932457;
		buf4.position = off11 * 228932457;
		buf5.position = off8 * 228932457;
		for (int f = 0; f < faceTotal; f++)
		{
			faceColors[f] = (short) ByteBuffer.readUnsignedShortInternal(buf1, 1387840537);
			// hasRenderTypes and hasFaceTextures record whether any face needed those arrays; the
			// arrays are set to null at the end when none did.
			if (hasFaceData == 1)
			{
				int faceFlags = buf2.readUnsignedByte((byte) -22);
				if ((faceFlags & 1) == 1)
				{
					faceRenderTypes[f] = 1;
					hasRenderTypes = 1;
				}
				else
				{
					faceRenderTypes[f] = 0;
				}
				if ((faceFlags & 2) == 2)
				{
					faceTextureIndices[f] = (byte) (faceFlags >> 2);
					faceTextures[f] = faceColors[f];
					faceColors[f] = 127;
					if (faceTextures[f] != -1)
					{
						hasFaceTextures = 1;
					}
				}
				else
				{
					faceTextureIndices[f] = -1;
					faceTextures[f] = -1;
				}
			}
			if (alphaMode == 255)
			{
				faceAlphas2[f] = ByteBuffer.readUnsignedByteNegated(buf3, 783542230);
			}
			if (hasPriorities == 1)
			{
				facePriorities[f] = ByteBuffer.readUnsignedByteNegated(buf4, 478165324);
			}
			if (hasFaceLabels == 1)
			{
				faceLabels[f] = buf5.readUnsignedByte((byte) 111);
			}
		}
		// The index pass reads one type byte per face from the face type block and deltas from the
		// index data block.
		buf1.position = off12 * 228932457;
		buf2.position = off5 * 228932457;
		int typeA = 0;
		int typeB = 0;
		int typeC = 0;
		int typeD = 0;
		// Triangle indices are delta-encoded; the type byte says which corners are reused
		for (int f = 0; f < faceTotal; f++)
		{
			// Type 1 reads three deltas (A from the last C, B from A, C from B); types 2 and 3
			// keep one corner, take the previous C for the other and read one delta for the new C;
			// type 4 swaps A and B before reading C. After face (0,1,2), type 2 with delta 1 gives
			// (0,2,3). Any other type leaves that face at (0,0,0).
			int faceType = buf2.readUnsignedByte((byte) -14);
			if (faceType == 1)
			{
				typeA = ByteBuffer.readVarInt(buf1, (byte) 76) + typeD;
				typeB = ByteBuffer.readVarInt(buf1, (byte) 74) + typeA;
				typeC = ByteBuffer.readVarInt(buf1, (byte) 83) + typeB;
				typeD = typeC;
				faceVertexA[f] = typeA;
				faceVertexB[f] = typeB;
				faceVertexC[f] = typeC;
			}
			if (faceType == 2)
			{
				typeB = typeC;
				typeC = ByteBuffer.readVarInt(buf1, (byte) 50) + typeD;
				typeD = typeC;
				faceVertexA[f] = typeA;
				faceVertexB[f] = typeB;
				faceVertexC[f] = typeC;
			}
			if (faceType == 3)
			{
				typeA = typeC;
				typeC = ByteBuffer.readVarInt(buf1, (byte) 53) + typeD;
				typeD = typeC;
				faceVertexA[f] = typeA;
				faceVertexB[f] = typeB;
				faceVertexC[f] = typeC;
			}
			if (faceType == 4)
			{
				int swap = typeA;
				typeA = typeB;
				typeB = swap;
				typeC = ByteBuffer.readVarInt(buf1, (byte) 111) + typeD;
				typeD = typeC;
				faceVertexA[f] = typeA;
				faceVertexB[f] = typeB;
				faceVertexC[f] = typeC;
			}
		}
		// This layout stores only type-0 triangles: three unsigned-short vertex indices each, kept
		// in boneOffsetsX, boneOffsetsY and textureVertexC.
		buf1.position = off16 * 228932457;
		for (int k = 0; k < textureTotal; k++)
		{
			textureTypes[k] = 0;
			boneOffsetsX[k] = (short) ByteBuffer.readUnsignedShortInternal(buf1, 883008298);
			boneOffsetsY[k] = (short) ByteBuffer.readUnsignedShortInternal(buf1, 564744252);
			textureVertexC[k] = (short) ByteBuffer.readUnsignedShortInternal(buf1, 2024784583);
		}
		// A face whose texture triangle is exactly its own three corners needs no separate
		// mapping, so its index becomes -1; if no face keeps one, the whole array is dropped. The
		// & 0xff turns a stored -1 into 255 so it is skipped.
		if (faceTextureIndices != null)
		{
			int needed = 0;
			for (int f = 0; f < faceTotal; f++)
			{
				int idx = faceTextureIndices[f] & 0xff;
				if (idx != 255)
				{
					if ((boneOffsetsX[idx] & 0xffff) == faceVertexA[f] && (boneOffsetsY[idx] & 0xffff) == faceVertexB[f]
							&& (textureVertexC[idx] & 0xffff) == faceVertexC[f])
					{
						faceTextureIndices[f] = -1;
					}
					else
					{
						needed = 1;
					}
				}
			}
			if (needed == 0)
			{
				faceTextureIndices = null;
			}
		}
		// Arrays no face used are set to null; calculateLighting reads a null faceTextures as -1
		// and a null faceRenderTypes as 0 for every face.
		if (hasFaceTextures == 0)
		{
			faceTextures = null;
		}
		if (hasRenderTypes == 0)
		{
			faceRenderTypes = null;
		}
	}

	/**
	 * Decodes the layout marked by two trailing -1 bytes: a 21-byte header before them, a texture
	 * type table at the very start, and render types and texture ids stored as whole-byte and
	 * two-byte blocks instead of packed flags. Only type-0 texture triangles get vertex indices;
	 * the blocks for other types are sized so that later data is found, but their contents are not
	 * kept.
	 */
	void decodeModelType1(byte[] data) {
		ByteBuffer mainBuffer = new ByteBuffer(data);
		ByteBuffer xBuffer = new ByteBuffer(data);
		ByteBuffer yBuffer = new ByteBuffer(data);
		ByteBuffer zBuffer = new ByteBuffer(data);
		ByteBuffer labelBuffer = new ByteBuffer(data);
		ByteBuffer textureBuffer = new ByteBuffer(data);
		ByteBuffer textureCoordBuffer = new ByteBuffer(data);
		// the header is stored in the last 23 bytes
		mainBuffer.position = (data.length - 23) * 228932457;
		// Header order: vertex and face counts, texture count, six one-byte flags, then five
		// unsigned-short lengths for the x, y and z deltas, the face index data and the texture
		// coordinate indices.
		int numVertices = ByteBuffer.readUnsignedShortInternal(mainBuffer, 1994328473);
		int numFaces = ByteBuffer.readUnsignedShortInternal(mainBuffer, 895316224);
		int numTextures = mainBuffer.readUnsignedByte((byte) 72);
		int faceRenderTypeFlag = mainBuffer.readUnsignedByte((byte) 71);
		int faceAlphaFlag = mainBuffer.readUnsignedByte((byte) -60);
		int facePriorityFlag = mainBuffer.readUnsignedByte((byte) -34);
		int faceLabelFlag = mainBuffer.readUnsignedByte((byte) -18);
		int faceTextureFlag = mainBuffer.readUnsignedByte((byte) 80);
		int vertexLabelFlag = mainBuffer.readUnsignedByte((byte) 0);
		int vertexXDataLength = ByteBuffer.readUnsignedShortInternal(mainBuffer, 2050742979);
		int vertexYDataLength = ByteBuffer.readUnsignedShortInternal(mainBuffer, 1309363697);
		int vertexZDataLength = ByteBuffer.readUnsignedShortInternal(mainBuffer, 559459701);
		int faceIndexDataLength = ByteBuffer.readUnsignedShortInternal(mainBuffer, 1802840953);
		int textureCoordDataLength = ByteBuffer.readUnsignedShortInternal(mainBuffer, 2028673806);
		int simpleTextureCount = 0;
		int complexTextureCount = 0;
		int cylinderTextureCount = 0;
		// Texture types set three sizes: type 0 counts toward simpleTextureCount, 1 to 3 toward
		// complexTextureCount, and type 2 also toward cylinderTextureCount. Example: types {0, 2}
		// give 1, 1 and 1. These sizes fix the lengths of the texture blocks after the vertex
		// deltas.
		if (numTextures > 0) {
			this.textureTypes = new byte[numTextures];
			mainBuffer.position = 0;

			for (int texture = 0; texture < numTextures; ++texture) {
				byte type = this.textureTypes[texture] = ByteBuffer.readUnsignedByteNegated(mainBuffer, -1753160749);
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
		// Stored order after the type table: vertex flags, optional render types, face index
		// types, optional alphas, face labels, vertex labels and priorities, face index data,
		// optional texture ids, texture coordinate indices, colours, x, y and z deltas, then the
		// texture blocks. Optional blocks take space only when their flag is set, so the flags
		// must match the data exactly.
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
		// The last texture block holds two bytes per type-1-to-3 entry plus two more per type-2
		// entry; position ends just past it, where the trailing flag byte is read.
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

		// Per-face texture indices exist only when the model has both texture ids and texture
		// triangles.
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
			int flags = mainBuffer.readUnsignedByte((byte) 13);
			int deltaX = 0;
			if ((flags & 1) != 0) {
				deltaX = ByteBuffer.readVarInt(xBuffer, (byte) 115);
			}

			int deltaY = 0;
			if ((flags & 2) != 0) {
				deltaY = ByteBuffer.readVarInt(yBuffer, (byte) 120);
			}

			int deltaZ = 0;
			if ((flags & 4) != 0) {
				deltaZ = ByteBuffer.readVarInt(zBuffer, (byte) 66);
			}

			// Positions are running sums of the deltas; the int casts below carry the whole-number
			// sum forward to the next vertex.
			this.vertexX[vertex] = lastX + deltaX;
			this.vertexY[vertex] = lastY + deltaY;
			this.vertexZ[vertex] = lastZ + deltaZ;
			lastX = (int)this.vertexX[vertex];
			lastY = (int)this.vertexY[vertex];
			lastZ = (int)this.vertexZ[vertex];
			if (vertexLabelFlag == 1) {
				this.vertexLabels[vertex] = labelBuffer.readUnsignedByte((byte) 75);
			}
		}

		mainBuffer.position = faceColorsOffset * 228932457;
		xBuffer.position = faceRenderTypesOffset * 228932457;
		yBuffer.position = faceAlphasOffset * 228932457;
		zBuffer.position = facePrioritiesOffset * 228932457;
		labelBuffer.position = faceLabelsOffset * 228932457;
		textureBuffer.position = faceTexturesOffset * 228932457;
		textureCoordBuffer.position = textureCoordsOffset * 228932457;

		// Render types, alphas and priorities are whole bytes here and are stored as read, not
		// decoded from flag bits.
		for (int face = 0; face < numFaces; ++face) {
			this.faceColors[face] = (short)ByteBuffer.readUnsignedShortInternal(mainBuffer, 1505412834);
			if (faceRenderTypeFlag == 1) {
				this.faceRenderTypes[face] = ByteBuffer.readUnsignedByteNegated(xBuffer, -1938264327);
			}

			if (faceAlphaFlag == 255) {
				this.faceAlphas2[face] = ByteBuffer.readUnsignedByteNegated(yBuffer, 614423987);
			}

			if (facePriorityFlag == 1) {
				this.facePriorities[face] = ByteBuffer.readUnsignedByteNegated(zBuffer, -1150124633);
			}

			if (faceLabelFlag == 1) {
				this.faceLabels[face] = labelBuffer.readUnsignedByte((byte) -113);
			}

			if (faceTextureFlag == 1) {
				// Texture ids are stored plus one: a stored 0 becomes -1, meaning no texture, and
				// 5 becomes texture 4.
				this.faceTextures[face] = (short)(ByteBuffer.readUnsignedShortInternal(textureBuffer, 1048108350) - 1);
			}

			// A coordinate index is read only for textured faces and is also stored plus one;
			// untextured faces leave 0 in faceTextureIndices.
			if (this.faceTextureIndices != null && this.faceTextures[face] != -1) {
				this.faceTextureIndices[face] = (byte)(textureCoordBuffer.readUnsignedByte((byte) 6) - 1);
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
			// Same four corner-reuse types and running last index as in decodeModel.
			int type = xBuffer.readUnsignedByte((byte) -75);
			if (type == 1) {
				indexA = ByteBuffer.readVarInt(mainBuffer, (byte) 127) + lastIndex;
				indexB = ByteBuffer.readVarInt(mainBuffer, (byte) 39) + indexA;
				indexC = ByteBuffer.readVarInt(mainBuffer, (byte) 78) + indexB;
				lastIndex = indexC;
				this.faceVertexA[face] = indexA;
				this.faceVertexB[face] = indexB;
				this.faceVertexC[face] = indexC;
			}

			if (type == 2) {
				indexB = indexC;
				indexC = ByteBuffer.readVarInt(mainBuffer, (byte) 54) + lastIndex;
				lastIndex = indexC;
				this.faceVertexA[face] = indexA;
				this.faceVertexB[face] = indexB;
				this.faceVertexC[face] = indexC;
			}

			if (type == 3) {
				indexA = indexC;
				indexC = ByteBuffer.readVarInt(mainBuffer, (byte) 124) + lastIndex;
				lastIndex = indexC;
				this.faceVertexA[face] = indexA;
				this.faceVertexB[face] = indexB;
				this.faceVertexC[face] = indexC;
			}

			if (type == 4) {
				int temp = indexA;
				indexA = indexB;
				indexB = temp;
				indexC = ByteBuffer.readVarInt(mainBuffer, (byte) 126) + lastIndex;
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

		// Only type-0 entries read vertex indices, in order from the first texture block; other
		// types keep zeros in the three triangle arrays.
		for (int texture = 0; texture < numTextures; ++texture) {
			if ((this.textureTypes[texture] & 0xff) == 0) {
				this.boneOffsetsX[texture] = (short)ByteBuffer.readUnsignedShortInternal(mainBuffer, 1982954602);
				this.boneOffsetsY[texture] = (short)ByteBuffer.readUnsignedShortInternal(mainBuffer, 701591618);
				this.textureVertexC[texture] = (short)ByteBuffer.readUnsignedShortInternal(mainBuffer, 1643890302);
			}
		}

		// After the last block comes a flag byte; a nonzero value is followed by three unsigned
		// shorts and a short smart, which are read but not stored.
		mainBuffer.position = position * 228932457;
		if (mainBuffer.readUnsignedByte((byte) -4) != 0) {
			new ModelHelper();
			ByteBuffer.readUnsignedShortInternal(mainBuffer, 1302679074);
			ByteBuffer.readUnsignedShortInternal(mainBuffer, 635972376);
			ByteBuffer.readUnsignedShortInternal(mainBuffer, 492508435);
			mainBuffer.readShortSmart();
		}
	}

	/**
	 * Decodes the layout marked by -1 then -2: a 21-byte header before the markers, render and
	 * texture use packed into one flag byte per face as in decodeModel, vertex labels followed by
	 * optional skin groups in one block, and an optional trailing per-face byte array.
	 */
	static void decodeModelType2(PackedModel packedModel, byte[] data) {
		if (packedModel == null) {
			decodeModelType3(packedModel, data);
			return;
		}

		boolean hasTexture = false;
		boolean hasAlpha = false;

		ByteBuffer buffer1 = new ByteBuffer(data);
		ByteBuffer buffer2 = new ByteBuffer(data);
		ByteBuffer buffer3 = new ByteBuffer(data);
		ByteBuffer buffer4 = new ByteBuffer(data);
		ByteBuffer buffer5 = new ByteBuffer(data);
		// the header fields are stored at the end of the data
		buffer1.position = (data.length - 23) * 228932457;
		// Header order: vertex and face counts, texture count, six one-byte flags, then five
		// unsigned-short lengths. By where they are used, vertexBlockSize, faceColorSize and
		// faceIndexSize size the x, y and z deltas, faceTypeSize the face index data and
		// textureSize the label-and-skin block.
		int vertexCount = ByteBuffer.readUnsignedShortInternal(buffer1, 1888233352);
		int faceCount = ByteBuffer.readUnsignedShortInternal(buffer1, 1364321275);
		int textureCount = buffer1.readUnsignedByte((byte) 16);
		int hasRender = buffer1.readUnsignedByte((byte) 30);
		int hasFaceAlphas = buffer1.readUnsignedByte((byte) -4);
		int hasFacePriorities = buffer1.readUnsignedByte((byte) 80);
		int hasGroupIds = buffer1.readUnsignedByte((byte) -40);
		int hasLabelsOrGroups2 = buffer1.readUnsignedByte((byte) 99);
		int hasGroups2 = buffer1.readUnsignedByte((byte) -70);
		int vertexBlockSize = ByteBuffer.readUnsignedShortInternal(buffer1, 1088228466);
		int faceColorSize = ByteBuffer.readUnsignedShortInternal(buffer1, 1935433374);
		int faceIndexSize = ByteBuffer.readUnsignedShortInternal(buffer1, 1138993174);
		int faceTypeSize = ByteBuffer.readUnsignedShortInternal(buffer1, 1691977863);
		int textureSize = ByteBuffer.readUnsignedShortInternal(buffer1, 1360629790);
		// start offsets of the data blocks
		int offset2 = 0;
		// Stored order: vertex flags, face index types, optional alphas, face labels and face
		// flags, the label-and-skin block, optional priorities, face index data, colours (two
		// bytes per face), texture triangles (six bytes each), then x, y and z deltas. offset4
		// ends just past the z deltas, where the trailing flag byte sits.
		int offset3 = offset2;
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
		int offset9 = offset4;
		offset4 += textureSize;
		int offset10 = offset4;
		if (hasFacePriorities == 1) {
			offset4 += faceCount;
		}
		int offset11 = offset4;
		offset4 += faceTypeSize;
		int offset12 = offset4;
		offset4 += faceCount * 2;
		int offset13 = offset4;
		offset4 += textureCount * 6;
		int offset14 = offset4;
		offset4 += vertexBlockSize;
		int offset15 = offset4;
		offset4 += faceColorSize;
		int offset16 = offset4;
		offset4 += faceIndexSize;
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

		if (hasLabelsOrGroups2 == 1) {
			packedModel.vertexLabels = new int[vertexCount];
		}
		if (hasRender == 1) {
			packedModel.faceRenderTypes = new byte[faceCount];
			packedModel.faceTextureIndices = new byte[faceCount];
			packedModel.faceTextures = new short[faceCount];
		}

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

		// Skin data is read as a count byte per vertex followed by that many group and weight byte
		// pairs.
		if (hasGroups2 == 1) {
			packedModel.vertexGroups = new int[vertexCount][];
			packedModel.vertexBoneWeights = new int[vertexCount][];
		}

		packedModel.faceColors = new short[faceCount];
		buffer1.position = offset3 * 228932457;
		buffer2.position = offset14 * 228932457;
		buffer3.position = offset15 * 228932457;
		buffer4.position = offset16 * 228932457;
		buffer5.position = offset9 * 228932457;
		int lastX = 0;
		int lastY = 0;
		int lastZ = 0;
		// Same running-sum deltas as the other decoders; buffer5 walks the labels here and stops
		// where the skin data begins.
		for (int vertex = 0; vertex < vertexCount; ++vertex) {
			int flags = buffer1.readUnsignedByte((byte) 57);
			int dx = 0;
			if ((flags & 1) != 0) {
				dx = ByteBuffer.readVarInt(buffer2, (byte) 100);
			}

			int dy = 0;
			if ((flags & 2) != 0) {
				dy = ByteBuffer.readVarInt(buffer3, (byte) 127);
			}

			int dz = 0;
			if ((flags & 4) != 0) {
				dz = ByteBuffer.readVarInt(buffer4, (byte) 110);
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

		// Skin data is read after all labels, from the same cursor. Example: a count byte 2
		// followed by 3, 200, 7, 55 gives groups [3, 7] and weights [200, 55].
		if (hasGroups2 == 1) {
			for (int vertex = 0; vertex < vertexCount; ++vertex) {
				int groupCount = buffer5.readUnsignedByte((byte) -16);
				packedModel.vertexGroups[vertex] = new int[groupCount];
				packedModel.vertexBoneWeights[vertex] = new int[groupCount];

				for (int group = 0; group < groupCount; ++group) {
					packedModel.vertexGroups[vertex][group] = buffer5.readUnsignedByte((byte) 44);
					packedModel.vertexBoneWeights[vertex][group] = buffer5.readUnsignedByte((byte) -7);
				}
			}
		}

		// The face pass reads colours, face flags, alphas, priorities and labels in parallel, one
		// entry per face from each block.
		buffer1.position = offset12 * 228932457;
		buffer2.position = offset8 * 228932457;
		buffer3.position = offset6 * 228932457;
		buffer4.position = offset10 * 228932457;
		buffer5.position = offset7 * 228932457;

		for (int face = 0; face < faceCount; ++face) {
			packedModel.faceColors[face] = (short) ByteBuffer.readUnsignedShortInternal(buffer1, 529158261);
			if (hasRender == 1) {
				int renderInfo = buffer2.readUnsignedByte((byte) -59);
				if ((renderInfo & 1) == 1) {
					packedModel.faceRenderTypes[face] = 1;
					hasTexture = true;
				} else {
					packedModel.faceRenderTypes[face] = 0;
				}

				if ((renderInfo & 2) == 2) {
					// Bit 2 marks a textured face. The bits above it (renderInfo >> 2) index the
					// texture triangles. The value already read as this face's colour moves into
					// faceTextures as its texture id, and the colour becomes 127. For example,
					// renderInfo 0x0B gives render type 1 and texture-triangle index 2.
					packedModel.faceTextureIndices[face] = (byte) (renderInfo >> 2);
					packedModel.faceTextures[face] = packedModel.faceColors[face];
					packedModel.faceColors[face] = 127;
					if (packedModel.faceTextures[face] != -1) {
						hasAlpha = true;
					}
				} else {
					packedModel.faceTextureIndices[face] = -1;
					packedModel.faceTextures[face] = -1;
				}
			}

			if (hasFaceAlphas == 255) {
				packedModel.faceAlphas2[face] = ByteBuffer.readUnsignedByteNegated(buffer3, -1959657791);
			}

			if (hasFacePriorities == 1) {
				packedModel.facePriorities[face] = ByteBuffer.readUnsignedByteNegated(buffer4, -690561592);
			}

			if (hasGroupIds == 1) {
				packedModel.faceLabels[face] = buffer5.readUnsignedByte((byte) 42);
			}
		}

		// Same four corner-reuse types and running last index as in decodeModel.
		buffer1.position = offset11 * 228932457;
		buffer2.position = offset5 * 228932457;
		int vertexA = 0;
		int vertexB = 0;
		int vertexC = 0;
		int lastVertex = 0;

		for (int face = 0; face < faceCount; ++face) {
			int type = buffer2.readUnsignedByte((byte) 50);
			if (type == 1) {
				vertexA = ByteBuffer.readVarInt(buffer1, (byte) 105) + lastVertex;
				vertexB = ByteBuffer.readVarInt(buffer1, (byte) 89) + vertexA;
				vertexC = ByteBuffer.readVarInt(buffer1, (byte) 65) + vertexB;
				lastVertex = vertexC;
				packedModel.faceVertexA[face] = vertexA;
				packedModel.faceVertexB[face] = vertexB;
				packedModel.faceVertexC[face] = vertexC;
			}

			if (type == 2) {
				vertexB = vertexC;
				vertexC = ByteBuffer.readVarInt(buffer1, (byte) 47) + lastVertex;
				lastVertex = vertexC;
				packedModel.faceVertexA[face] = vertexA;
				packedModel.faceVertexB[face] = vertexB;
				packedModel.faceVertexC[face] = vertexC;
			}

			if (type == 3) {
				vertexA = vertexC;
				vertexC = ByteBuffer.readVarInt(buffer1, (byte) 115) + lastVertex;
				lastVertex = vertexC;
				packedModel.faceVertexA[face] = vertexA;
				packedModel.faceVertexB[face] = vertexB;
				packedModel.faceVertexC[face] = vertexC;
			}

			if (type == 4) {
				int swap = vertexA;
				vertexA = vertexB;
				vertexB = swap;
				vertexC = ByteBuffer.readVarInt(buffer1, (byte) 69) + lastVertex;
				lastVertex = vertexC;
				packedModel.faceVertexA[face] = vertexA;
				packedModel.faceVertexB[face] = vertexB;
				packedModel.faceVertexC[face] = vertexC;
			}
		}

		// Texture triangles here are all type 0: three unsigned-short vertex indices each.
		buffer1.position = offset13 * 228932457;

		for (int texture = 0; texture < textureCount; ++texture) {
			packedModel.textureTypes[texture] = 0;
			packedModel.boneOffsetsX[texture] = (short) ByteBuffer.readUnsignedShortInternal(buffer1, 1262195608);
			packedModel.boneOffsetsY[texture] = (short) ByteBuffer.readUnsignedShortInternal(buffer1, 2104025515);
			packedModel.textureVertexC[texture] = (short) ByteBuffer.readUnsignedShortInternal(buffer1, 1568051016);
		}

		buffer1.position = offset4 * 228932457;
		// One flag byte follows all blocks. Only the value 1 adds one signed byte per face;
		// otherwise faceAlphaExtra stays null.
		boolean hasFaceTextures = buffer1.readUnsignedByte((byte) 23) == 1;
		if (hasFaceTextures) {
			packedModel.faceAlphaExtra = new byte[faceCount];

			for (int face = 0; face < faceCount; ++face) {
				packedModel.faceAlphaExtra[face] = ByteBuffer.readUnsignedByteNegated(buffer1, 771405492);
			}
		}

		// As in decodeModel, indices that only repeat the face's own corners become -1, and the
		// array is dropped when none remain.
		if (packedModel.faceTextureIndices != null) {
			boolean keepCoordinates = false;

			for (int face = 0; face < faceCount; ++face) {
				int texture = packedModel.faceTextureIndices[face] & 255;
				if (texture != 255) {
					// a texture whose corners are the face's own vertices needs no explicit coordinates
					if ((packedModel.boneOffsetsX[texture] & '\uffff') == packedModel.faceVertexA[face] && (packedModel.boneOffsetsY[texture] & '\uffff') == packedModel.faceVertexB[face] && (packedModel.textureVertexC[texture] & '\uffff') == packedModel.faceVertexC[face]) {
						packedModel.faceTextureIndices[face] = -1;
					} else {
						keepCoordinates = true;
					}
				}
			}

			if (!keepCoordinates) {
				packedModel.faceTextureIndices = null;
			}
		}

		// faceTextures is kept only if some face carried a texture id other than -1.
		// faceRenderTypes is kept only if some face had render type 1. Null means the default for
		// every face.
		if (!hasAlpha) {
			packedModel.faceTextures = null;
		}

		if (!hasTexture) {
			packedModel.faceRenderTypes = null;
		}
	}

	/**
	 * Decodes the layout marked by -1 then -3: a 24-byte header before the markers, with an extra
	 * flag for vertex skins and six unsigned-short lengths. It pairs decodeModelType1's texture
	 * table and plain per-face blocks with decodeModelType2's label-and-skin block, then ends with
	 * an optional record that is read past and an optional per-face byte array.
	 */
	static void decodeModelType3(PackedModel model, byte[] data) {
		if (model == null) {
			model.decodeModelType1(data);
		}
		ByteBuffer buffer = new ByteBuffer(data);
		ByteBuffer buffer1 = new ByteBuffer(data);
		ByteBuffer buffer2 = new ByteBuffer(data);
		ByteBuffer buffer3 = new ByteBuffer(data);
		ByteBuffer buffer4 = new ByteBuffer(data);
		ByteBuffer buffer5 = new ByteBuffer(data);
		ByteBuffer buffer6 = new ByteBuffer(data);
		buffer.position = (data.length - 26) * 228932457;
		// Header order: counts, texture count, seven one-byte flags, then six lengths.
		// origin0Length, origin1Length and origin2Length size the x, y and z deltas, origin3Length
		// the face index data, origin4Length the texture coordinate indices and origin5Length the
		// label-and-skin block.
		int vcount = ByteBuffer.readUnsignedShortInternal(buffer, 1248992841);
		int fcount = ByteBuffer.readUnsignedShortInternal(buffer, 1746209336);
		int texturesCount = buffer.readUnsignedByte((byte) 61);
		int has_animayaa = buffer.readUnsignedByte((byte) 18);
		int alpha = buffer.readUnsignedByte((byte) 42);
		int has_priorities = buffer.readUnsignedByte((byte) -75);
		int has_face_labels = buffer.readUnsignedByte((byte) 54);
		int has_facetextures = buffer.readUnsignedByte((byte) 10);
		int has_vertex_labels = buffer.readUnsignedByte((byte) 7);
		int has_vertex_skins = buffer.readUnsignedByte((byte) 39);
		int origin0Length = ByteBuffer.readUnsignedShortInternal(buffer, 722731815);
		int origin1Length = ByteBuffer.readUnsignedShortInternal(buffer, 891704448);
		int origin2Length = ByteBuffer.readUnsignedShortInternal(buffer, 1005856034);
		int origin3Length = ByteBuffer.readUnsignedShortInternal(buffer, 1481663472);
		int origin4Length = ByteBuffer.readUnsignedShortInternal(buffer, 639602171);
		int origin5Length = ByteBuffer.readUnsignedShortInternal(buffer, 2046158979);
		int mesh0Length = 0;
		int mesh1Length = 0;
		int mesh2Length = 0;
		// Texture types set the same three sizes as in decodeModelType1: type 0, types 1 to 3, and
		// type 2 again for the last block.
		if (texturesCount > 0) {
			model.textureTypes = new byte[texturesCount];
			buffer.position = 0;
			for (int a = 0; a < texturesCount; a++) {
				byte type = model.textureTypes[a] = ByteBuffer.readUnsignedByteNegated(buffer, 1564745470);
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
		// Stored order after the type table: vertex flags, optional render types, face index
		// types, optional alphas and face labels, the label-and-skin block, optional priorities,
		// face index data, optional texture ids, texture coordinate indices, colours, x, y and z
		// deltas, then the texture blocks.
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
		offset += mesh1Length * 2 + mesh2Length * 2;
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
		// Vertex cursors: buffer1, buffer2 and buffer3 walk the x, y and z deltas, and buffer4 the
		// label-and-skin block.
		buffer.position = vertexFlagsOffset * 228932457;
		buffer1.position = origin1Offset * 228932457;
		buffer2.position = origin2Offset * 228932457;
		buffer3.position = data9Offset * 228932457;
		buffer4.position = indexLabelsOffset * 228932457;
		int x = 0;
		int y = 0;
		int z = 0;
		for (int vertex = 0; vertex < vcount; vertex++) {
			int flags = buffer.readUnsignedByte((byte) 8);
			int xDelta = 0;
			if ((flags & 1) != 0) {
				xDelta = ByteBuffer.readVarInt(buffer1, (byte) 106);
			}
			int yDelta = 0;
			if ((flags & 2) != 0) {
				yDelta = ByteBuffer.readVarInt(buffer2, (byte) 58);
			}
			int zDelta = 0;
			if ((flags & 4) != 0) {
				zDelta = ByteBuffer.readVarInt(buffer3, (byte) 82);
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
		// Skin data follows all labels on the same cursor: a count byte per vertex, then group and
		// weight byte pairs.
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
		buffer.position = nullVarsOffset * 228932457;
		buffer1.position = indexFacesOffset * 228932457;
		buffer2.position = indexPrioritiesOffset * 228932457;
		buffer3.position = face4Offset * 228932457;
		buffer4.position = data6Offset * 228932457;
		buffer5.position = facetexOffset * 228932457;
		buffer6.position = origin0Offset * 228932457;
		// Texture ids and coordinate indices are stored plus one, as in decodeModelType1, and a
		// coordinate index is read only for textured faces.
		for (int face = 0; face < fcount; face++) {
			model.faceColors[face] = (short) ByteBuffer.readUnsignedShortInternal(buffer, 506413883);
			if (has_animayaa == 1) {
				model.faceRenderTypes[face] = ByteBuffer.readUnsignedByteNegated(buffer1, 1323194135);
			}
			if (alpha == 255) {
				model.faceAlphas2[face] = ByteBuffer.readUnsignedByteNegated(buffer2, 1537226709);
			}
			if (has_priorities == 1) {
				model.facePriorities[face] = ByteBuffer.readUnsignedByteNegated(buffer3, 1452655528);
			}
			if (has_face_labels == 1) {
				model.faceLabels[face] = buffer4.readUnsignedByte((byte) -11);
			}
			if (has_facetextures == 1) {
				model.faceTextures[face] = (short) (ByteBuffer.readUnsignedShortInternal(buffer5, 1140548326) - 1);
			}
			if (model.faceTextureIndices != null && model.faceTextures[face] != -1) {
				model.faceTextureIndices[face] = (byte) (buffer6.readUnsignedByte((byte) -8) - 1);
			}
		}
		buffer.position = data0Offset * 228932457;
		buffer1.position = indexTypeOffset * 228932457;
		int a = 0;
		int b = 0;
		int c = 0;
		int offset_ = 0;
		// Same four corner-reuse types and running last index as in decodeModel.
		for (int j = 0; j < fcount; j++) {
			int type = buffer1.readUnsignedByte((byte) 10);
			if (type == 1) {
				a = ByteBuffer.readVarInt(buffer, (byte) 114) + offset_;
				b = ByteBuffer.readVarInt(buffer, (byte) 118) + a;
				c = ByteBuffer.readVarInt(buffer, (byte) 96) + b;
				offset_ = c;
				model.faceVertexA[j] = a;
				model.faceVertexB[j] = b;
				model.faceVertexC[j] = c;
			}
			if (type == 2) {
				b = c;
				c = ByteBuffer.readVarInt(buffer, (byte) 71) + offset_;
				offset_ = c;
				model.faceVertexA[j] = a;
				model.faceVertexB[j] = b;
				model.faceVertexC[j] = c;
			}
			if (type == 3) {
				a = c;
				c = ByteBuffer.readVarInt(buffer, (byte) 114) + offset_;
				offset_ = c;
				model.faceVertexA[j] = a;
				model.faceVertexB[j] = b;
				model.faceVertexC[j] = c;
			}
			if (type == 4) {
				int temp = a;
				a = b;
				b = temp;
				c = ByteBuffer.readVarInt(buffer, (byte) 110) + offset_;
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
		// Only type-0 triangles read vertex indices, from the first texture block; other types
		// keep zeros.
		for (int texture = 0; texture < texturesCount; texture++) {
			if ((model.textureTypes[texture] & 255) == 0) {
				model.boneOffsetsX[texture] = (short) ByteBuffer.readUnsignedShortInternal(buffer, 1436496599);
				model.boneOffsetsY[texture] = (short) ByteBuffer.readUnsignedShortInternal(buffer, 1542406081);
				model.textureVertexC[texture] = (short) ByteBuffer.readUnsignedShortInternal(buffer, 2115179495);
			}
		}
		// offset ends past the last texture block. A nonzero flag there is followed by three
		// unsigned shorts and an int that are read past; a second flag of 1 then adds one byte per
		// face into faceAlphaExtra.
		buffer.position = offset * 228932457;
		boolean hasParticles = buffer.readUnsignedByte((byte) -4) != 0;
		if (hasParticles) {
			new ModelHelper();
			ByteBuffer.readUnsignedShortInternal(buffer, 1703309737);
			ByteBuffer.readUnsignedShortInternal(buffer, 2101125776);
			ByteBuffer.readUnsignedShortInternal(buffer, 1409045171);
			buffer.readInt();
		}
		boolean has_colors_pack = buffer.readUnsignedByte((byte) -70) == 1;
		if (has_colors_pack) {
			model.faceAlphaExtra = new byte[fcount];
			for (int face = 0; face < fcount; face++) {
				model.faceAlphaExtra[face] = ByteBuffer.readUnsignedByteNegated(buffer, -1140339087);
			}
		}
	}

	/**
	* Runs once until boundsComputed is cleared. minX..maxX and minZ..maxZ span x and z, maxY is
	* the largest y. With no vertices the starting values are kept.
	*/
	void computeBounds() {
	  if(!this.boundsComputed) {
		 this.minY = 0;
		 this.maxY = 0;
		 // x starts at plus and minus 999999 and z at plus and minus 99999, so the first vertex
		 // replaces both ends of each range.
		 this.minX = 999999;
		 this.maxX = -999999;
		 this.maxZ = -99999;
		 this.minZ = 99999;

		 for(int v = 0; v < this.vertexCount; ++v) {
			int x = (int)this.vertexX[v];
			int y = (int)this.vertexY[v];
			int z = (int)this.vertexZ[v];
			if(x < this.minX) {
			   this.minX = x;
			}

			if(x > this.maxX) {
			   this.maxX = x;
			}

			if(z < this.minZ) {
			   this.minZ = z;
			}

			if(z > this.maxZ) {
			   this.maxZ = z;
			}

			if(-y > this.minY * -1271205903) {
			   this.minY = -y * -1985470191;
			}

			// maxY starts at 0, so it never drops below 0 even when every y is negative.
			if(y > this.maxY) {
			   this.maxY = y;
			}
		 }

		 this.boundsComputed = true;
	  }
	}

	/**
	 * Builds the normal caches once after each resetCaches: an accumulator per vertex in
	 * vertexNormals and, for render-type-1 faces, one entry per face in faceGroups. Each face
	 * normal is the cross product (B - A) x (C - A), shrunk and then scaled to a length near 256.
	 * Faces of other render types add nothing, so vertices used only by them keep untouched
	 * accumulators.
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
				// Example: edges (1,0,0) and (0,1,0) give normal (0,0,1), which the scaling below
				// turns into (0,0,256).
				int normalX = edge1Y * edge2Z - edge2Y * edge1Z;
				int normalY = edge1Z * edge2X - edge2Z * edge1X;

				// halve the cross product until every component lies within [-8192, 8192]
				int normalZ;
				// Each round halves all three components together, keeping the direction roughly
				// and letting the squared length fit in an int, since 3 x 8192 squared is about
				// 2.0 x 10^8. A first result (20000, 0, 0) becomes (5000, 0, 0) after two rounds.
				for (normalZ = edge1X * edge2Y - edge2X * edge1Y; normalX > 8192 || normalY > 8192 || normalZ > 8192 || normalX < -8192 || normalY < -8192 || normalZ < -8192; normalZ >>= 1) {
					normalX >>= 1;
					normalY >>= 1;
				}

				// Collinear corners give length 0, which is raised to 1 so the divisions below
				// leave a zero normal instead of dividing by zero.
				int length = (int)Math.sqrt((double)(normalX * normalX + normalY * normalY + normalZ * normalZ));
				if (length <= 0) {
					length = 1;
				}

				normalX = normalX * 256 / length;
				normalY = normalY * 256 / length;
				normalZ = normalZ * 256 / length;
				byte renderType;
				if (this.faceRenderTypes == null) {
					renderType = 0;
				} else {
					renderType = this.faceRenderTypes[face];
				}

				// Type-0 faces add their normal into each corner's accumulator, the fields held
				// through fixed multipliers and sequence stepped once per contribution; type-1
				// faces keep their own normal in faceGroups instead.
				if (renderType == 0) {
					ItemSlot normal = this.vertexNormals[vertexA];
					normal.priority += normalX * 1427651975;
					normal.slotIndex += -1272037479 * normalY;
					normal.cost += normalZ * -1932860831;
					normal.sequence -= 950372545;
					normal = this.vertexNormals[vertexB];
					normal.priority += normalX * 1427651975;
					normal.slotIndex += normalY * -1272037479;
					normal.cost += normalZ * -1932860831;
					normal.sequence -= 950372545;
					normal = this.vertexNormals[vertexC];
					normal.priority += normalX * 1427651975;
					normal.slotIndex += normalY * -1272037479;
					normal.cost += normalZ * -1932860831;
					normal.sequence -= 950372545;
				} else if (renderType == 1) {
					if (this.faceGroups == null) {
						this.faceGroups = new ClipboardUtil[this.faceCount];
					}

					ClipboardUtil faceNormal = this.faceGroups[face] = new ClipboardUtil();
					faceNormal.offset = normalX * -914245907;
					faceNormal.length = normalY * -1332747251;
					faceNormal.state = normalZ * -664899653;
				}
			}

		}
	}

	/**
	 * Lights the model into a new Model with up to three lit values per face from an ambient term
	 * and a light vector. Geometry and most face arrays go to the result by reference, not copied,
	 * and rebuildGroupIndexes first replaces the labels with index lists. Bits 4 and 64 of
	 * client.renderFlags attach per-vertex normal values and the raw colours.
	 */
	public final Model calculateLighting(int ambient, int intensity, int lightX, int lightY, int lightZ) {
	  client.logger.trace("Lighting model {}", this);
	  int lz = lightZ;
	  int ly = lightY;
	  int lx = lightX;
	  int lIntensity = intensity;
	  int lAmbient = ambient;
	  PackedModel model = this;
	  model.computeNormals();
	  // lightScale is intensity times the truncated length of the light vector, shifted right by
	  // 8. For the light() defaults (768; -50, -10, -50) the length is sqrt(5100) = 71, so
	  // lightScale = 768 * 71 >> 8 = 213.
	  int lightScale = lIntensity * (int)Math.sqrt((double)(lx * lx + ly * ly + lz * lz)) >> 8;
	  Model result = new Model();
	  result.litColorsA = new int[model.faceCount];
	  result.litColorsB = new int[model.faceCount];
	  result.litColorsC = new int[model.faceCount];
	  // Only type-0 triangles that some face uses are kept. counts first tallies uses, then
	  // becomes the old-to-new index map with -1 for dropped triangles. Example: triangles 0 and 2
	  // used and of type 0, triangle 1 unused, give two kept triangles and the map [0, -1, 1].
	  if(model.textureCount > 0 && model.faceTextureIndices != null) {
		 int[] counts = new int[model.textureCount];

		 for(int f = 0; f < model.faceCount; ++f) {
			if(model.faceTextureIndices[f] != -1) {
			   ++counts[model.faceTextureIndices[f] & 255];
			}
		 }

		 result.textureCount = 0;

		 for(int t = 0; t < model.textureCount; ++t) {
			if(counts[t] > 0 && model.textureTypes[t] == 0) {
			   ++result.textureCount;
			}
		 }

		 result.textureVertexA = new int[result.textureCount];
		 result.textureVertexB = new int[result.textureCount];
		 result.textureVertexC = new int[result.textureCount];

		 int k = 0;
		 for(int t = 0; t < model.textureCount; ++t) {
			if(counts[t] > 0 && model.textureTypes[t] == 0) {
			   result.textureVertexA[k] = model.boneOffsetsX[t] & '\uffff';
			   result.textureVertexB[k] = model.boneOffsetsY[t] & '\uffff';
			   result.textureVertexC[k] = model.textureVertexC[t] & '\uffff';
			   counts[t] = k++;
			} else {
			   counts[t] = -1;
			}
		 }

		 result.faceTextureIndices = new byte[model.faceCount];
		 for(int f = 0; f < model.faceCount; ++f) {
			if(model.faceTextureIndices[f] != -1) {
			   result.faceTextureIndices[f] = (byte)counts[model.faceTextureIndices[f] & 255];
			} else {
			   result.faceTextureIndices[f] = -1;
			}
		 }
	  }

	  // Per face, render type defaults to 0, priority to 0 and texture to -1 when their arrays are
	  // null.
	  for(int f = 0; f < model.faceCount; ++f) {
		 byte renderType;
		 if(model.faceRenderTypes == null) {
			renderType = 0;
		 } else {
			renderType = model.faceRenderTypes[f];
		 }

		 byte priority;
		 if(model.facePriorities == null) {
			priority = 0;
		 } else {
			priority = model.facePriorities[f];
		 }

		 short texture;
		 if(model.faceTextures == null) {
			texture = -1;
		 } else {
			texture = model.faceTextures[f];
		 }

		 // Priority -2 forces render type 3 and -1 forces type 2, overriding faceRenderTypes.
		 if(priority == -2) {
			renderType = 3;
		 }

		 if(priority == -1) {
			renderType = 2;
		 }

		 // Untextured faces turn their colour into lit colours through scaleLightness; textured
		 // faces below keep only a clamped light level through clampTransparency.
		 if(texture == -1) {
			if(renderType == 0) {
			   int colour = model.faceColors[f] & '\uffff';
			   ItemSlot normalA;
			   if(model.faceNormals != null && model.faceNormals[model.faceVertexA[f]] != null) {
				  normalA = model.faceNormals[model.faceVertexA[f]];
			   } else {
				  normalA = model.vertexNormals[model.faceVertexA[f]];
			   }

			   // Corner light is ambient plus the light vector dotted with the corner's priority,
			   // slotIndex and cost fields, divided by lightScale times its sequence field, each
			   // field read through a fixed multiplier. A merged entry from mergeNormals wins over
			   // vertexNormals when present.
			   int lightA = lAmbient + (lx * (normalA.priority * 1850800183) + ly * (normalA.slotIndex * -288709463) + lz * (normalA.cost * -1307754079)) / (lightScale * (normalA.sequence * 2097477823));
			   result.litColorsA[f] = scaleLightness(colour, lightA);
			   ItemSlot normalB;
			   if(model.faceNormals != null && model.faceNormals[model.faceVertexB[f]] != null) {
				  normalB = model.faceNormals[model.faceVertexB[f]];
			   } else {
				  normalB = model.vertexNormals[model.faceVertexB[f]];
			   }

			   int lightB = lAmbient + (lx * (normalB.priority * 1850800183) + ly * (normalB.slotIndex * -288709463) + lz * (normalB.cost * -1307754079)) / (lightScale * (normalB.sequence * 2097477823));
			   result.litColorsB[f] = scaleLightness(colour, lightB);
			   ItemSlot normalC;
			   if(model.faceNormals != null && model.faceNormals[model.faceVertexC[f]] != null) {
				  normalC = model.faceNormals[model.faceVertexC[f]];
			   } else {
				  normalC = model.vertexNormals[model.faceVertexC[f]];
			   }

			   int lightC = lAmbient + (lx * (normalC.priority * 1850800183) + ly * (normalC.slotIndex * -288709463) + lz * (normalC.cost * -1307754079)) / (lightScale * (normalC.sequence * 2097477823));
			   result.litColorsC[f] = scaleLightness(colour, lightC);
			} else if(renderType == 1) {
			   // A type-1 face uses its faceGroups entry once, with divisor lightScale plus half
			   // of it (213 gives 319); only litColorsA is set and litColorsC is -1.
			   ClipboardUtil faceNorm = model.faceGroups[f];
			   int lightD = lAmbient + (lx * (faceNorm.offset * 2136676069) + ly * (faceNorm.length * -208598331) + lz * (faceNorm.state * -185008781)) / (lightScale + lightScale / 2);
			   result.litColorsA[f] = scaleLightness(model.faceColors[f] & '\uffff', lightD);
			   result.litColorsC[f] = -1;
			} else if(renderType == 3){
			   // Render type 3 gets the fixed value 128 with litColorsC -1; any other type,
			   // including 2 from hidden faces, gets litColorsC -2 and no lit values.
			   result.litColorsA[f] = 128;
			   result.litColorsC[f] = -1;
			} else {
			   result.litColorsC[f] = -2;
			}
		 } else if(renderType == 0) {
			// Textured type-0 faces use the same per-corner light as untextured ones, clamped to
			// 2..126 instead of applied to a colour.
			ItemSlot normalA;
			if(model.faceNormals != null && model.faceNormals[model.faceVertexA[f]] != null) {
			   normalA = model.faceNormals[model.faceVertexA[f]];
			} else {
			   normalA = model.vertexNormals[model.faceVertexA[f]];
			}

			int lightA = lAmbient + (lx * (normalA.priority * 1850800183) + ly * (normalA.slotIndex * -288709463) + lz * (normalA.cost * -1307754079)) / (lightScale * (normalA.sequence * 2097477823));
			result.litColorsA[f] = clampTransparency(lightA);
			ItemSlot normalB;
			if(model.faceNormals != null && model.faceNormals[model.faceVertexB[f]] != null) {
			   normalB = model.faceNormals[model.faceVertexB[f]];
			} else {
			   normalB = model.vertexNormals[model.faceVertexB[f]];
			}

			int lightB = lAmbient + (lx * (normalB.priority * 1850800183) + ly * (normalB.slotIndex * -288709463) + lz * (normalB.cost * -1307754079)) / (lightScale * (normalB.sequence * 2097477823));
			result.litColorsB[f] = clampTransparency(lightB);
			ItemSlot normalC;
			if(model.faceNormals != null && model.faceNormals[model.faceVertexC[f]] != null) {
			   normalC = model.faceNormals[model.faceVertexC[f]];
			} else {
			   normalC = model.vertexNormals[model.faceVertexC[f]];
			}

			int lightC = lAmbient + (lx * (normalC.priority * 1850800183) + ly * (normalC.slotIndex * -288709463) + lz * (normalC.cost * -1307754079)) / (lightScale * (normalC.sequence * 2097477823));
			result.litColorsC[f] = clampTransparency(lightC);
		 } else if(renderType == 1) {
			// Textured type-1 faces use the flat light with the 1.5 times lightScale divisor,
			// clamped, with litColorsC -1.
			ClipboardUtil faceNorm = model.faceGroups[f];
			int lightD = lAmbient + (lx * (faceNorm.offset * 2136676069) + ly * (faceNorm.length * -208598331) + lz * (faceNorm.state * -185008781)) / (lightScale + lightScale / 2);
			result.litColorsA[f] = clampTransparency(lightD);
			result.litColorsC[f] = -1;
		 } else {
			result.litColorsC[f] = -2;
		 }
	  }

	  // Turns labels into index lists before the hand-over; because it nulls the labels, a later
	  // call keeps the lists built here.
	  model.rebuildGroupIndexes();

	  // These arrays are shared with the returned Model, so later in-place edits to this model's
	  // coordinates or faces show through it unless this model clones them first.
	  result.vertexCount = model.vertexCount;
	  result.vertexX = model.vertexX;
	  result.vertexY = model.vertexY;
	  result.vertexZ = model.vertexZ;
	  result.faceCount = model.faceCount;
	  result.faceVertexA = model.faceVertexA;
	  result.faceVertexB = model.faceVertexB;
	  result.faceVertexC = model.faceVertexC;
	  result.faceAlphas = model.faceAlphas2;
	  result.facePriorities = model.facePriorities;
	  result.defaultAlpha = model.defaultAlpha;
	  result.vertexGroups2 = model.vertexGroups2;
	  result.faceGroups2 = model.faceGroups2;
	  result.faceTextures = model.faceTextures;
	  result.vertexGroups = model.vertexGroups;
	  result.vertexBoneWeights = model.vertexBoneWeights;
	  result.faceAlphaExtra = model.faceAlphaExtra;

	  Model finished = result;
	  if(finished == null) {
		 return null;
	  } else {
		 // Bit 4 attaches per-vertex values from cacheVertexColors, which are built once and then
		 // kept; bit 64 shares faceColors by reference.
		 if((client.renderFlags & 4) == 4) {
			this.cacheVertexColors();
			finished.faceColorsA = this.faceColorsA;
			finished.faceColorsB = this.faceColorsB;
			finished.faceColorsC = this.faceColorsC;
		 }

		 if((client.renderFlags & 64) == 64) {
			finished.faceColors = this.faceColors;
		 }

		 return finished;
	  }
	}

	/**
	 * Fills faceColorsA, B and C once with one entry per vertex, taken from the merged faceNormals
	 * entry when there is one, else from vertexNormals, each field through its fixed multiplier.
	 * It does nothing before computeNormals has built vertexNormals, and nothing once the arrays
	 * exist, so later normal changes are not picked up.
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
				if (itemSlots2 != null && (itemSlot = itemSlots2[i]) != null) {
					faceColorsA[i] = itemSlot.priority * 1850800183;
					faceColorsB[i] = itemSlot.slotIndex * -288709463;
					faceColorsC[i] = itemSlot.cost * -1307754079;
				} else {
					ItemSlot fallbackSlot;
					if ((fallbackSlot = itemSlots[i]) != null) {
						faceColorsA[i] = fallbackSlot.priority * 1850800183;
						faceColorsB[i] = fallbackSlot.slotIndex * -288709463;
						faceColorsC[i] = fallbackSlot.cost * -1307754079;
					}
				}
			}
		}
	}

	/**
	 * Keeps the upper bits of the colour (mask 0xff80) and replaces the low 7 bits with that
	 * lightness times light / 128, clamped to 2..126. Example: colour 0x1234 has lightness 52;
	 * light 64 gives 52 * 64 >> 7 = 26, so the result is 0x121A, and light 128 returns 0x1234.
	 */
	static final int scaleLightness(int i, int light) {
		int l = (light * (i & 0x7f)) >> 7;
		l = l < 2 ? 2 : l > 126 ? 126 : l;
		return (i & 0xff80) + l;
	}

	/**
	 * Clamps a light level to 2..126, the same range clampLightness uses.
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
	 * Alias for resetCaches, used by rotateQuarter, translate3 and scaleFractional.
	 */
	public void prepare() {
	  this.resetCaches();
	}

	// Merges the given models into one, sharing vertices at equal positions
	public PackedModel(PackedModel[] models, int count) {
		// Only the first count entries of models are read, and null entries are skipped in both
		// passes.
		faceCount = 0;
		defaultAlpha = 0;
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
		// Here -1 means no shared defaultAlpha has been seen yet. Models without per-face priorities
		// keep a single shared defaultAlpha only while they all agree. Any mismatch, or any model with
		// per-face priorities, forces a per-face array.
		defaultAlpha = -1;
		// First pass sums the counts and ORs the presence of each optional array, so every array
		// is allocated once at its full size.
		for (int index = 0; index < count; index++) {
			PackedModel model = models[index];
			if (model != null) {
				vertexCount += model.vertexCount;
				faceCount += model.faceCount;
				textureCount += model.textureCount;
				if (model.faceAlphas2 != null) {
					hasPriorities = 1;
				} else {
					if (defaultAlpha == -1) {
						defaultAlpha = model.defaultAlpha;
					}
					if (defaultAlpha != model.defaultAlpha) {
						hasPriorities = 1;
					}
				}
				hasRenderTypes |= model.faceRenderTypes != null ? 1 : 0;
				hasTransparencies |= model.facePriorities != null ? 1 : 0;
				hasFaceSkins |= model.faceLabels != null ? 1 : 0;
				hasTextures |= model.faceTextures != null ? 1 : 0;
				hasTextureIndices |= model.faceTextureIndices != null ? 1 : 0;
				hasBones |= model.vertexGroups != null ? 1 : 0;
				hasFaceFlags |= model.faceAlphaExtra != null ? 1 : 0;
			}
		}
		vertexX = new float[vertexCount];
		vertexY = new float[vertexCount];
		vertexZ = new float[vertexCount];
		// vertexLabels is always allocated so mergeVertex can copy labels; vertices from models
		// without labels keep 0.
		vertexLabels = new int[vertexCount];
		faceVertexA = new int[faceCount];
		faceVertexB = new int[faceCount];
		faceVertexC = new int[faceCount];
		if (hasRenderTypes != 0) {
			faceRenderTypes = new byte[faceCount];
		}
		if (hasPriorities != 0) {
			faceAlphas2 = new byte[faceCount];
		}
		if (hasTransparencies != 0) {
			facePriorities = new byte[faceCount];
		}
		if (hasFaceSkins != 0) {
			faceLabels = new int[faceCount];
		}
		if (hasTextures != 0) {
			faceTextures = new short[faceCount];
		}
		if (hasTextureIndices != 0) {
			faceTextureIndices = new byte[faceCount];
		}
		if (hasBones != 0) {
			vertexGroups = new int[vertexCount][];
			vertexBoneWeights = new int[vertexCount][];
		}
		if (hasFaceFlags != 0) {
			faceAlphaExtra = new byte[faceCount];
		}
		faceColors = new short[faceCount];
		if (textureCount > 0) {
			textureTypes = new byte[textureCount];
			boneOffsetsX = new short[textureCount];
			boneOffsetsY = new short[textureCount];
			textureVertexC = new short[textureCount];
		}
		// The counts are reused as write cursors. Because mergeVertex merges equal positions,
		// vertexCount can end below the allocated array length. For example, two 3-vertex models
		// sharing two positions leave vertexCount 4 in arrays of length 6.
		vertexCount = 0;
		faceCount = 0;
		textureCount = 0;
		// Second pass copies faces in model order. For models lacking an array the merge has,
		// faceAlphas2 takes that model's defaultAlpha, faceTextures and faceTextureIndices take
		// -1, and render types, priorities, labels and faceAlphaExtra stay 0.
		for (int index = 0; index < count; index++) {
			PackedModel model = models[index];
			if (model != null) {
				for (int face = 0; face < model.faceCount; face++) {
					if (hasRenderTypes != 0 && model.faceRenderTypes != null) {
						faceRenderTypes[faceCount] = model.faceRenderTypes[face];
					}
					if (hasPriorities != 0) {
						if (model.faceAlphas2 != null) {
							faceAlphas2[faceCount] = model.faceAlphas2[face];
						} else {
							faceAlphas2[faceCount] = model.defaultAlpha;
						}
					}
					if (hasTransparencies != 0 && model.facePriorities != null) {
						facePriorities[faceCount] = model.facePriorities[face];
					}
					if (hasFaceSkins != 0 && model.faceLabels != null) {
						faceLabels[faceCount] = model.faceLabels[face];
					}
					if (hasTextures != 0) {
						if (model.faceTextures != null) {
							faceTextures[faceCount] = model.faceTextures[face];
						} else {
							faceTextures[faceCount] = -1;
						}
					}
					if (hasTextureIndices != 0) {
						// Triangle indices shift by the textures already copied: with 3 textures
						// from the first model, the second's index 1 becomes 4. The result is held
						// in a byte and readers mask with & 255, so totals up to 254 read back and
						// 255 stays the no-triangle value.
						if (model.faceTextureIndices != null && model.faceTextureIndices[face] != -1) {
							faceTextureIndices[faceCount] = (byte) (model.faceTextureIndices[face] + textureCount);
						} else {
							faceTextureIndices[faceCount] = -1;
						}
					}
					if (hasFaceFlags != 0 && model.faceAlphaExtra != null) {
						faceAlphaExtra[faceCount] = model.faceAlphaExtra[face];
					}
					faceColors[faceCount] = model.faceColors[face];
					// Corners go through mergeVertex, so equal positions across models, and within
					// one model, collapse into a single vertex.
					faceVertexA[faceCount] = mergeVertex(model, model.faceVertexA[face]);
					faceVertexB[faceCount] = mergeVertex(model, model.faceVertexB[face]);
					faceVertexC[faceCount] = mergeVertex(model, model.faceVertexC[face]);
					faceCount++;
				}
				// Type-0 texture triangles map their corners through mergeVertex too, appending a
				// vertex when no earlier one has that position; other types copy only the type
				// byte.
				for (int texture = 0; texture < model.textureCount; texture++) {
					if ((textureTypes[textureCount] = model.textureTypes[texture]) == 0) {
						boneOffsetsX[textureCount] = (short) mergeVertex(model, model.boneOffsetsX[texture]);
						boneOffsetsY[textureCount] = (short) mergeVertex(model, model.boneOffsetsY[texture]);
						textureVertexC[textureCount] = (short) mergeVertex(model, model.textureVertexC[texture]);
					}
					textureCount++;
				}
			}
		}
	}

	/**
	 * Empty model with zero counts and null arrays; copyModel fills it.
	 */
	PackedModel() {
		faceCount = 0;
		defaultAlpha = 0;
		boundsComputed = false;
	}

	/**
	 * Returns a new model that shares every array with model except faceRenderTypes, which is
	 * copied so render-type writes such as those of mergeNormals stay on one side. faceNormals,
	 * vertexGroups and vertexBoneWeights are not carried over and stay null, and boundsComputed
	 * starts false so bounds are recomputed.
	 */
	public static PackedModel copyModel(PackedModel model) {
	  if(model == null) {
		 model.copy();
	  }
	  PackedModel copy = new PackedModel();
	  if(model.faceRenderTypes != null) {
		 copy.faceRenderTypes = new byte[model.faceCount];
		 for(int i = 0; i < model.faceCount; ++i) {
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

	public PackedModel copy() {
		return PackedModel.copyModel(this);
	}

	/**
	 * Fits vertex y to a height grid of 128-unit tiles, at world x and world y, the latter matched
	 * against the model's z. The model comes back unchanged when its footprint leaves the grid or
	 * all four corner tiles read plane. With ambient 0 every vertex follows the terrain; otherwise
	 * only vertices whose height value is below ambient do, blended with their own y.
	 */
	public PackedModel shadeToTerrain(int[][] heights, int worldX, int plane, int worldY, boolean recursive, int ambient) {
		computeBounds();
		int modelMinX = worldX + minX;
		int modelMaxX = worldX + maxX;
		int modelMinY = worldY + minZ;
		int modelMaxY = worldY + maxZ;
		// Interpolation reads tile + 1 in each direction, so (max + 128) >> 7 must stay inside the
		// grid and both minimums must be non-negative; heights needs at least one column for
		// heights[0].
		if (modelMinX >= 0 && (modelMaxX + 128 >> 7) < heights.length && modelMinY >= 0 && (modelMaxY + 128 >> 7) < heights[0].length) {
			int minXTile = modelMinX >> 7;
			int maxXTile = (modelMaxX + 127) >> 7;
			int minYTile = modelMinY >> 7;
			int maxYTile = (modelMaxY + 127) >> 7;
			// All four footprint corners equal to plane return this model unchanged, with no copy
			// and no cache reset.
			if (heights[minXTile][minYTile] == plane && heights[maxXTile][minYTile] == plane && heights[minXTile][maxYTile] == plane && heights[maxXTile][maxYTile] == plane) return this;
			PackedModel model = this;
			// With recursive set, a sharing copy gets a new vertexY so this model's heights stay
			// intact; otherwise y is rewritten in place and every model sharing vertexY sees it.
			if (recursive) {
				model = new PackedModel(this, true, true, true, true);
				model.vertexY = new float[model.vertexCount];
			}
			if (ambient == 0) {
				for (int i = 0; i < model.vertexCount; i++) {
					int x = (int)vertexX[i] + worldX;
					int y = (int)vertexZ[i] + worldY;
					int xFraction = x & 127;
					int yFraction = y & 127;
					int xTile = x >> 7;
					int yTile = y >> 7;
					int swX = heights[xTile][yTile];
					int seX = heights[xTile + 1][yTile];
					int nwX = heights[xTile][yTile + 1];
					int neX = heights[xTile + 1][yTile + 1];
					// Bilinear interpolation in 1/128 steps. Example: x fraction 64 between sw 0
					// and se 100 gives xSouth = (0 * 64 + 100 * 64) >> 7 = 50; with nw 0 and ne
					// 100 too, any y fraction gives 50, so the vertex moves by 50 - plane.
					int xSouth = (swX * (128 - xFraction) + seX * xFraction) >> 7;
					int xNorth = (nwX * (128 - xFraction) + neX * xFraction) >> 7;
					int yFactor = (xSouth * (128 - yFraction) + xNorth * yFraction) >> 7;
					model.vertexY[i] = (int)vertexY[i] + yFactor - plane;
				}
			}
			else {
				for (int i = 0; i < model.vertexCount; i++) {
					// The value comes from -y shifted left 16 bits and divided by a term built
					// from minY; vertices at or above ambient keep their y, the rest move by
					// (yFactor - plane) scaled by (ambient - value) / ambient, so lower values
					// follow the ground more closely.
					int maxHeight = (-(int)vertexY[i] << 16) / (minY * -1271205903);
					if (maxHeight < ambient) {
						int x = (int)vertexX[i] + worldX;
						int y = (int)vertexZ[i] + worldY;
						int xFraction = x & 127;
						int yFraction = y & 127;
						int xTile = x >> 7;
						int yTile = y >> 7;
						int swX = heights[xTile][yTile];
						int seX = heights[xTile + 1][yTile];
						int nwX = heights[xTile][yTile + 1];
						int neX = heights[xTile + 1][yTile + 1];
						int xSouth = (swX * (128 - xFraction) + seX * xFraction) >> 7;
						int xNorth = (nwX * (128 - xFraction) + neX * xFraction) >> 7;
						int yFactor = (xSouth * (128 - yFraction) + xNorth * yFraction) >> 7;
						model.vertexY[i] = (int)vertexY[i] + (yFactor - plane) * (ambient - maxHeight) / ambient;
					}
					else model.vertexY[i] = vertexY[i];
				}
			}
			// Heights changed, so normals and bounds of the returned model must be rebuilt.
			model.resetCaches();
			return model;
		}
		return this;
	}

	/**
	 * Replaces vertexLabels and faceLabels with index lists per label value, then nulls the
	 * labels, so it acts once per labelled model. Labels must lie in 0..255 to index counts.
	 * Example: vertex labels [2, 0, 2] give counts [1, 0, 2] and vertexGroups2 [[1], [], [0, 2]].
	 */
	void rebuildGroupIndexes() {
		if (vertexLabels != null) {
			int[] counts = new int[256];
			int colorMax = 0;
			for (int i = 0; i < vertexCount; i++) {
				int count = vertexLabels[i];
				counts[count]++;
				if (count > colorMax) colorMax = count;
			}
			// Each list is sized from the tally, then counts is zeroed and reused as the write
			// cursor for its label; values between 0 and the largest label with no entries get
			// empty lists.
			vertexGroups2 = new int[colorMax + 1][];
			for (int i = 0; i <= colorMax; i++) {
				vertexGroups2[i] = new int[counts[i]];
				counts[i] = 0;
			}
			for (int i = 0; i < vertexCount; i++) {
				int color = vertexLabels[i];
				vertexGroups2[color][counts[color]++] = i;
			}
			vertexLabels = null;
		}
		if (faceLabels != null) {
			int[] counts = new int[256];
			int colorMax = 0;
			for (int i = 0; i < faceCount; i++) {
				int count = faceLabels[i];
				counts[count]++;
				if (count > colorMax) colorMax = count;
			}
			faceGroups2 = new int[colorMax + 1][];
			for (int i = 0; i <= colorMax; i++) {
				faceGroups2[i] = new int[counts[i]];
				counts[i] = 0;
			}
			for (int i = 0; i < faceCount; i++) {
				int colorx = faceLabels[i];
				faceGroups2[colorx][counts[colorx]++] = i;
			}
			faceLabels = null;
		}
	}

	/**
	 * (x, z) becomes (z, -x) with fractions kept: (1, 0, 5) gives (5, 0, -1). turnThreeQuarters
	 * turns the other way.
	 */
	public void rotateQuarter() {
		for (int i = 0; i < vertexCount; i++) {
			float tmp = vertexX[i];
			vertexX[i] = vertexZ[i];
			vertexZ[i] = -tmp;
		}
		prepare();
	}

	/**
	 * angle indexes sinTable and cosTable directly, so it must lie within their length. The new x
	 * is (z sin + x cos) >> 16 and the new z is (z cos - x sin) >> 16, both from coordinates
	 * truncated to int; rotatedX holds the new x so z is computed from the old x.
	 */
	public void rotateY(int angle) {
		int sin = sinTable[angle];
		int cos = cosTable[angle];

		for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
			int rotatedX = ((int)this.vertexZ[vertex] * sin + (int)this.vertexX[vertex] * cos) >> 16;
			this.vertexZ[vertex] = ((int)this.vertexZ[vertex] * cos - (int)this.vertexX[vertex] * sin) >> 16;
			this.vertexX[vertex] = rotatedX;
		}

		this.resetCaches();
	}

	/**
	 * Float adds keep fractions, unlike translateVertices and shiftVertices: 2.5 moved by 1 gives
	 * 3.5.
	 */
	public void translate3(int x, int y, int z) {
		for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
			this.vertexX[vertex] += x;
			this.vertexY[vertex] += y;
			this.vertexZ[vertex] += z;
		}

		this.prepare();
	}

	/**
	 * (x, z) becomes (-z, x): (1, 0, 5) gives (-5, 0, 1). z is cut to an int before the swap,
	 * while x keeps its fraction.
	 */
	public void turnThreeQuarters() {
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			int z = (int) vertexZ[vertex];
			vertexZ[vertex] = vertexX[vertex];
			vertexX[vertex] = -z;
		}
		resetCaches();
	}

	/**
	 * Scales in 1/128 units with float math, so fractions remain: x 10 with scaleX 200 gives
	 * 15.625, where scaleVertices gives 15.
	 */
	public void scaleFractional(int scaleX, int scaleY, int scaleZ) {
		for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
			this.vertexX[vertex] = scaleX * this.vertexX[vertex] / 128.0F;
			this.vertexY[vertex] = scaleY * this.vertexY[vertex] / 128.0F;
			this.vertexZ[vertex] = scaleZ * this.vertexZ[vertex] / 128.0F;
		}

		this.prepare();
	}

	public static void replaceFaceColor(PackedModel model, short from, short to) {
		if (model == null) {
			model.replaceTexture(from, from);
			return;
		}
		// Replaces every face colour equal to from with to in place on faceColors, so models
		// sharing that array change too unless cloneColors ran first.
		for (int face = 0; face < model.faceCount; face++) {
			if (model.faceColors[face] == from) {
				model.faceColors[face] = to;
			}
		}
	}

	/**
	 * Does nothing when the model has no texture ids; otherwise rewrites each matching id in
	 * place, reaching models that share faceTextures unless cloneTextures ran first.
	 */
	public void replaceTexture(short oldTexture, short newTexture) {
		if (this.faceTextures == null) {
			return;
		}

		for (int face = 0; face < this.faceCount; ++face) {
			if (this.faceTextures[face] == oldTexture) {
				this.faceTextures[face] = newTexture;
			}
		}

	}

	public static int decodeValue(EncodedIntHolder holder) {
		return holder.encodedValue * 1509271129;
	}

	/**
	 * Returns corner B of each texture triangle.
	 */
	public short[] getBoneOffsetsY() {
		return boneOffsetsY;
	}

	/**
	 * Returns the per-vertex merged normals set by mergeNormals; null until it runs and again
	 * after resetCaches.
	 */
	public ItemSlot[] getFaceNormals() {
		return this.faceNormals;
	}

	/**
	 * Returns boneOffsetsX, corner A of each texture triangle.
	 */
	public short[] getTextureVertexA() {
		return boneOffsetsX;
	}

	public byte[] getTextureTypes() {
		return textureTypes;
	}

	/**
	 * Returns the per-face texture triangle indices, which may be null.
	 */
	public byte[] getFaceTextureAlphas() {
		return this.faceTextureIndices;
	}

	/**
	 * Returns textureVertexC, corner C of each texture triangle.
	 */
	public short[] getLabelIds() {
		return this.textureVertexC;
	}

	/**
	 * Returns the per-vertex accumulators from computeNormals, or null before it runs or after
	 * resetCaches.
	 */
	public ItemSlot[] getTextures() {
		return vertexNormals;
	}

	@Override
	public float[] getVerticesY() {
		return vertexY;
	}

	@Override
	public PackedModel recolor(short src, short dst) {
		replaceFaceColor(this, src, dst);
		return this;
	}

	@Override
	public int getFaceCount() {
		return faceCount;
	}

	/**
	 * Gives this model its own facePriorities so edits here stop reaching models sharing the
	 * array; with create, a missing array becomes an all-zero one, otherwise it stays null.
	 */
	@Override
	public PackedModel cloneTransparencies(boolean create) {
	  if(this.facePriorities != null) {
		 this.facePriorities = (byte[])((byte[])this.facePriorities.clone());
	  } else if(create) {
		 this.facePriorities = new byte[this.getFaceCount()];
	  }

	  return this;
	}

	/**
	 * New model sharing every array with this one; in-place transforms on either move both unless
	 * one calls cloneVertices first.
	 */
	@Override
	public PackedModel shallowCopy() {
	  return new PackedModel(this, true, true, true, true);
	}

	@Override
	public PackedModel rotateY90Ccw() {
	  this.rotateQuarter();
	  return this;
	}

	@Override
	public PackedModel translate(int dx, int dy, int dz) {
	  this.translate3(dx, dy, dz);
	  return this;
	}

	@Override
	public PackedModel rotateY270Ccw() {
	  turnThreeQuarters();
	  return this;
	}

	/**
	 * Gives this model its own faceColors, so recolouring stops reaching models that share them.
	 */
	@Override
	public PackedModel cloneColors() {
		faceColors = faceColors.clone();
		return this;
	}

	@Override
	public int[] getFaceIndices2() {
		return faceVertexB;
	}

	@Override
	public int[] getFaceIndices3() {
		return faceVertexC;
	}

	@Override
	public short[] getFaceColors() {
		return faceColors;
	}

	/**
	 * Goes through scaleFractional, so factors are in 1/128 units and fractions are kept.
	 */
	@Override
	public PackedModel scale(int a, int b, int c) {
		scaleFractional(a, b, c);
		return this;
	}

	/**
	 * Default light: ambient 64, intensity 768 and light vector (-50, -10, -50), which
	 * calculateLighting turns into lightScale 213.
	 */
	@Override
	public Model light() {
		return light(64, 768, -50, -10, -50);
	}

	@Override
	public Model light(int ambient, int contrast, int x, int y, int z) {
		return calculateLighting(ambient, contrast, x, y, z);
	}

	@Override
	public float[] getVerticesX() {
		return vertexX;
	}

	/**
	 * Returns facePriorities, the array calculateLighting reads for the -1 and -2 render type
	 * overrides.
	 */
	@Override
	public byte[] getFaceTransparencies() {
		return facePriorities;
	}

	@Override
	public int[] getFaceIndices1() {
		return faceVertexA;
	}

	@Override
	public PackedModel retexture(short from, short to) {
		replaceTexture(from, to);
		return this;
	}

	@Override
	public short[] getFaceTextures() {
		return faceTextures;
	}

	@Override
	public float[] getVerticesZ() {
		return vertexZ;
	}

		/**
		 * Same as cloneTransparencies(false): copies an existing array and leaves a missing one
		 * null.
		 */
		@Override
		public PackedModel cloneTransparencies() {
			return cloneTransparencies(false);
		}

	@Override
	public PackedModel rotateY180Ccw()
	{
		rotateY180();
		return this;
	}

	@Override
	public int getVerticesCount()
	{
		return this.vertexCount;
	}

	/**
	 * faceTextures must be non-null here, since cloning a null array throws NullPointerException.
	 */
	@Override
	public PackedModel cloneTextures()
	{
		this.faceTextures = this.faceTextures.clone();
		return this;
	}

	/**
	 * Ambient 128 with a light vector pointing straight along -Y, whose length is 1.
	 * The intensity (both copies pass it) makes the light's own term round to 0, so every face
	 * keeps its colour at ambient 128.
	 */
	public final Model lightDefault()
	{
		return this.calculateLighting(128, -1433932648, 0, -1, 0);
	}
}
