package unnamed;

import net.runelite.api.Mesh;
import net.runelite.api.ModelData;

public class PackedModel extends ModelBase implements ModelData
{

	static final int MARKER_BYTE_NEG1 = -1;
	static final int MARKER_BYTE_NEG2 = -2;
	int[] faceLabels;
	static int[] vertexMarks = new int[10000];
	int[] vertexLabels;
	static int markCounter = 0;
	static int[] sinTable = RenderEngine.sinTable;
	static int[] cosTable = RenderEngine.cosTable;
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
	byte[] faceRenderTypes;
	byte[] faceAlphas2;
	public float[] vertexX;
	byte[] facePriorities;
	byte[] faceTextureIndices;
	short[] faceColors;
	int[][] vertexGroups;
	byte[] faceAlphaExtra;
	byte defaultAlpha = 0;
	short[] boneOffsetsY;
	byte[] textureTypes;
	short[] boneOffsetsX;
	ItemSlot[] faceNormals;
	short[] textureVertexC;
	int minX;
	ItemSlot[] vertexNormals;
	public short boundingRadius;
	public short boundingDepth;
	int vertexCount = 0;
	int[][] vertexBoneWeights;
	int textureCount;
	int[] faceDrawOrder;
	ClipboardUtil[] faceGroups;
	int[][] faceGroups2;
	int maxX;
	boolean boundsComputed = false;
	short[] faceTextures;
	static int[] otherMergeMarks = new int[10000];
	int[][] vertexGroups2;
	int maxZ;
	int minZ;

	public static void translateVertices(PackedModel model, int dx, int dy, int dz)
	{
		if (model == null)
		{
			model.reverseWinding();
		}
		// Coordinates are truncated to int before the offset is added, so fractions are lost.
		for (int v = 0; v < model.vertexCount; v++)
		{
			model.vertexX[v] = (int) model.vertexX[v] + dx;
			model.vertexY[v] = (int) model.vertexY[v] + dy;
			model.vertexZ[v] = (int) model.vertexZ[v] + dz;
		}
		model.resetCaches();
	}

	/**
	 * The data must hold at least two bytes because the encoding is read from the end.
	 */
	PackedModel(byte[] data)
	{
		// The two trailing bytes select the encoding of the model data
		if (data[data.length - 1] == -3 && data[data.length - 2] == -1)
		{
			decodeModelType3(this, data);
		}
		else if (data[data.length - 1] == -2 && data[data.length - 2] == -1)
		{
			decodeModelType2(this, data);
		}
		else if (data[data.length - 1] == -1 && data[data.length - 2] == -1)
		{
			decodeModelType1(data);
		}
		else
		{
			decodeModel(data);
		}
	}

	void clearCaches()
	{
		faceNormals = null;
		vertexNormals = null;
		faceGroups = null;
		boundsComputed = false;
	}

	/**
	 * The flags choose between sharing and copying vertices, colors, textures and priorities.
	 * Every other array, including face indices and normals, is always shared with the source. A
	 * copied priority array is zero-filled when the source has none.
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
		// Textures are copied only when the source has them; otherwise a null array stays null.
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
	 * Returns null when the archive has no data. A NullPointerException while decoding is rethrown
	 * with the group and file in its message.
	 */
	public static PackedModel loadModel(Archive archive, int group, int file)
	{
		byte[] data = archive.loadData(group, file);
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
	 * Mirroring Z flips handedness, so A and C are swapped to keep each face's winding direction.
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

	static final int clampLightness(int value)
	{
		if (value < 2)
		{
			value = 2;
		}
		else if (value > 126)
		{
			value = 388818947;
		}
		return value;
	}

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
		// Bounds and vertex normals of both models must exist before the bounds tests and normal
		// lookups below.
		first.computeBounds();
		first.computeNormals();
		second.computeBounds();
		second.computeNormals();
		// Raising the counter makes marks from earlier calls stale without clearing the shared
		// arrays. Vertex indices of both models must stay below 10000.
		markCounter++;
		int shared = 0;
		float[] secondX = second.vertexX;
		int secondCount = second.vertexCount;
		for (int v = 0; v < first.vertexCount; v++)
		{
			ItemSlot normal = first.vertexNormals[v];
			if (normal.magnitude * 2097477823 != 0)
			{
				int y = (int) first.vertexY[v] - offsetY;
				if (y <= second.maxY)
				{
					int x = (int) first.vertexX[v] - offsetX;
					if (x >= second.minX && x <= second.maxX)
					{
						int z = (int) first.vertexZ[v] - offsetZ;
						if (z >= second.minZ && z <= second.maxZ)
						{
							for (int w = 0; w < secondCount; w++)
							{
								ItemSlot otherNormal = second.vertexNormals[w];
								if (x == (int) secondX[w] && z == (int) second.vertexZ[w] && y == (int) second.vertexY[w]
										&& otherNormal.magnitude * 2097477823 != 0)
								{
									// Merged copies live apart from vertexNormals and are created
									// only for vertices that match.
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
									// Each side adds the other's original normal, not its merged
									// copy, so the result does not depend on pair order.
									merged.x += otherNormal.x * 1;
									merged.y += otherNormal.y * 1;
									merged.z += otherNormal.z * 1;
									merged.magnitude += otherNormal.magnitude * 1;
									otherMerged.x += normal.x * 1;
									otherMerged.y += normal.y * 1;
									otherMerged.z += normal.z * 1;
									otherMerged.magnitude += normal.magnitude * 1;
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
		// Faces whose three corners all matched get render type 2, but only when hideShared is set
		// and at least 3 pairs matched.
		if (shared >= 3 && hideShared)
		{
			for (int f = 0; f < first.faceCount; f++)
			{
				if (vertexMarks[first.faceVertexA[f]] == markCounter && vertexMarks[first.faceVertexB[f]] == markCounter
						&& vertexMarks[first.faceVertexC[f]] == markCounter)
				{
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
	 * Negating X and Z is a half turn about Y, and winding is kept because two axes change sign.
	 */
	public void rotateY180()
	{
		for (int v = 0; v < vertexCount; v++)
		{
			vertexX[v] = -vertexX[v];
			vertexZ[v] = -vertexZ[v];
		}
		invalidate();
	}

	/**
	 * Gives this model its own vertex arrays, so later edits no longer reach models that share
	 * them.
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
		// Scale 256 doubles and 64 halves. Division truncates toward zero, so -3 * 64 / 128 gives
		// -1.
		for (int v = 0; v < model.vertexCount; v++)
		{
			model.vertexX[v] = (int) model.vertexX[v] * scaleX / 128;
			model.vertexY[v] = (int) model.vertexY[v] * scaleY / 128;
			model.vertexZ[v] = (int) model.vertexZ[v] * scaleZ / 128;
		}
		model.resetCaches();
	}

	/**
	 * Returns the index of a vertex at the same truncated position, or appends one. The arrays
	 * need spare room, and labels and groups must exist here whenever other has them.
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
		// The header holds two shorts, six flag bytes and four section lengths, which adds up to
		// 2+2+6+8 = 18 bytes.
		int vertexTotal = ByteBuffer.readUShort(buf1, 2110440501);
		int faceTotal = ByteBuffer.readUShort(buf1, 1110175779);
		int textureTotal = buf1.readUByte((byte) 34);
		int hasFaceData = buf1.readUByte((byte) 19);
		int alphaMode = buf1.readUByte((byte) -70);
		int hasPriorities = buf1.readUByte((byte) 40);
		int hasFaceLabels = buf1.readUByte((byte) 54);
		int hasVertexLabels = buf1.readUByte((byte) -40);
		int lenA = ByteBuffer.readUShort(buf1, 1392373576);
		int lenB = ByteBuffer.readUShort(buf1, 1586991616);
		int lenC = ByteBuffer.readUShort(buf1, 1066624603);
		int lenD = ByteBuffer.readUShort(buf1, 952985473);
		// Section starts follow the header order: vertex flags, face types, alphas, face labels,
		// face data, vertex labels, priorities, index deltas, colors, 6-byte texture triangles,
		// then X, Y and Z deltas. Optional sections take no space when absent; with 4 vertices, 2
		// faces and only alphas, face types start at 4 and alphas at 6.
		int off1 = 0;
		int off3 = off1;
		int off4 = off1 + vertexTotal;
		int off5 = off4;
		int off6 = off4 + faceTotal;
		int off7 = off6;
		// 255 means one alpha byte per face; any other value becomes defaultAlpha for every face.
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
		// Vertex flag bits 1, 2 and 4 say whether an X, Y or Z delta is present; a missing delta
		// repeats the previous coordinate. From (10,0,5), flags 1 with delta -3 gives (7,0,5).
		for (int v = 0; v < vertexTotal; v++)
		{
			int faceFlags = buf1.readUByte((byte) -26);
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
				vertexLabels[v] = buf5.readUByte((byte) -16);
			}
		}
		buf1.position = off14 * 228932457;
		buf2.position = off9 * 228932457;
		buf3.position = off7 * 228932457;
		buf4.position = off11 * 228932457;
		buf5.position = off8 * 228932457;
		for (int f = 0; f < faceTotal; f++)
		{
			faceColors[f] = (short) ByteBuffer.readUShort(buf1, 1387840537);
			if (hasFaceData == 1)
			{
				int faceFlags = buf2.readUByte((byte) -22);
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
					// On a textured face the color slot holds the texture id, the color becomes
					// 127 and the upper six bits give the texture triangle index.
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
				faceAlphas2[f] = ByteBuffer.readByte(buf3, 783542230);
			}
			if (hasPriorities == 1)
			{
				facePriorities[f] = ByteBuffer.readByte(buf4, 478165324);
			}
			if (hasFaceLabels == 1)
			{
				faceLabels[f] = buf5.readUByte((byte) 111);
			}
		}
		buf1.position = off12 * 228932457;
		buf2.position = off5 * 228932457;
		int typeA = 0;
		int typeB = 0;
		int typeC = 0;
		int typeD = 0;
		// Triangle indices are delta-encoded; the type byte says which corners are reused
		for (int f = 0; f < faceTotal; f++)
		{
			int faceType = buf2.readUByte((byte) -14);
			if (faceType == 1)
			{
				// For example, with typeD 5 and deltas 1, 2, -1 this gives A=6, B=8, C=7, and
				// typeD becomes 7.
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
		buf1.position = off16 * 228932457;
		// Each texture triangle is three unsigned shorts, which is why the section is textureTotal
		// * 6 bytes long.
		for (int k = 0; k < textureTotal; k++)
		{
			textureTypes[k] = 0;
			boneOffsetsX[k] = (short) ByteBuffer.readUShort(buf1, 883008298);
			boneOffsetsY[k] = (short) ByteBuffer.readUShort(buf1, 564744252);
			textureVertexC[k] = (short) ByteBuffer.readUShort(buf1, 2024784583);
		}
		// A face's texture triangle index is cleared when that triangle is the face's own corners.
		// If no face then needs one, the whole array is dropped.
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
		// Unused per-face arrays become null, so null means that feature is absent.
		if (hasFaceTextures == 0)
		{
			faceTextures = null;
		}
		if (hasRenderTypes == 0)
		{
			faceRenderTypes = null;
		}
	}
}
