/*
 * Decodes a packed model buffer into per-vertex and per-face arrays, then offers operations on
 * that mesh. decodeModel4 fills the counts, coordinates, face indices, colors and optional
 * per-face data, and nulls optional arrays that end up unused. buildGroupIndexes turns per-vertex
 * and per-face label bytes into index buckets and then drops the label arrays. shadeToTerrain fits
 * vertex heights to a height grid by bilinear interpolation, either in place or on a copy.
 * findOrAddVertex merges vertices between models, and rotateQuarter turns the mesh a quarter turn
 * about the vertical axis.
 */
package unnamed;

import net.runelite.api.ModelData;

// This file is an excerpt of the PackedModel class. It covers decoding a packed model,
// fitting its vertices onto terrain, building label group indexes, and vertex and face helpers.
// Members used here but declared in other parts of the class:
//   public PackedModel(PackedModel source, boolean copyVertices, boolean copyFaces, boolean copyTextures, boolean copyLabels)
//   void computeBounds()
//   void resetCaches()
//   public void prepare()
//   public static void replaceFaceColor(PackedModel model, short from, short to)
public class PackedModel extends ModelBase implements ModelData {
	public short boundingDepth;

	int vertexCount = 0;
	int faceCount;
	public float[] vertexX;
	public float[] vertexY;
	public float[] vertexZ;
	/**
	 * Per-vertex label bytes (0 to 255), set only when the header's vertex label flag is 1;
	 * buildGroupIndexes consumes them and sets this to null.
	 */
	int[] vertexLabels;
	int[] faceVertexA;
	int[] faceVertexB;
	int[] faceVertexC;
	short[] faceColors;
	/**
	 * Per-face alpha, allocated only when the alpha byte in the header is 255; otherwise every
	 * face shares defaultAlpha.
	 */
	byte[] faceAlphas2;
	byte defaultAlpha;
	byte[] facePriorities;
	int[] faceLabels;
	/**
	 * Bucket arrays indexed by label, each listing the vertex (or, below, face) indices that carry
	 * that label.
	 */
	int[][] vertexGroups2;
	int[][] faceGroups2;

	// bone data
	int[][] vertexGroups;
	int[][] vertexBoneWeights;

	// textures
	int textureCount;
	short[] faceTextures;
	byte[] faceTextureIndices;
	byte[] faceRenderTypes;
	short[] textureVertexC;
	byte[] textureTypes;
	/**
	 * In decodeModel4 these hold the first and second vertex index of each texture triangle, with
	 * textureVertexC holding the third.
	 */
	short[] boneOffsetsX;
	short[] boneOffsetsY;

	// bounds
	int maxX;
	int minX;
	int maxZ;
	int minZ;

	public short[] getBoneOffsetsY() {
		return boneOffsetsY;
	}

	@Override
	public float[] getVerticesY() {
		return vertexY;
	}

	// Decodes a packed model whose header sits in the last 18 bytes of the data.
	void decodeModel4(byte[] data)
	{
		int hasRenderTypes = 0;
		int hasTextures = 0;
		ByteBuffer buffer = new ByteBuffer(data);
		ByteBuffer xBuffer = new ByteBuffer(data);
		ByteBuffer yBuffer = new ByteBuffer(data);
		ByteBuffer zBuffer = new ByteBuffer(data);
		ByteBuffer labelBuffer = new ByteBuffer(data);
		buffer.position = (data.length - 18) * 228932457;
		int numVertices = ByteBuffer.readUShort(buffer, 519126940);
		int numFaces = ByteBuffer.readUShort(buffer, 1241045573);
		int numTextures = buffer.readUByte((byte)107);
		int renderTypeFlag = buffer.readUByte((byte)79);
		int alphaMode = buffer.readUByte((byte)15);
		int priorityFlag = buffer.readUByte((byte)-27);
		int faceLabelFlag = buffer.readUByte((byte)15);
		int vertexLabelFlag = buffer.readUByte((byte)-23);
		int xDataLength = ByteBuffer.readUShort(buffer, 498908078);
		int yDataLength = ByteBuffer.readUShort(buffer, 2004566172);
		int zDataLength = ByteBuffer.readUShort(buffer, 705873245);
		int faceIndexLength = ByteBuffer.readUShort(buffer, 1146896934);
		int offset = 0;
		int vertexFlagsOffset = offset;
		offset += numVertices;
		int faceTypesOffset = offset;
		offset += numFaces;
		int alphasOffset = offset;
		if (alphaMode == 255)
		{
			offset += numFaces;
		}

		int faceLabelsOffset = offset;
		if (faceLabelFlag == 1)
		{
			offset += numFaces;
		}

		int renderTypesOffset = offset;
		if (renderTypeFlag == 1)
		{
			offset += numFaces;
		}

		int vertexLabelsOffset = offset;
		if (vertexLabelFlag == 1)
		{
			offset += numVertices;
		}

		int prioritiesOffset = offset;
		if (priorityFlag == 1)
		{
			offset += numFaces;
		}

		int faceIndicesOffset = offset;
		offset += faceIndexLength;
		int colorsOffset = offset;
		offset += numFaces * 2;
		int texturesOffset = offset;
		// Each texture triangle is three unsigned shorts, so six bytes.
		offset += numTextures * 6;
		int xOffset = offset;
		offset += xDataLength;
		int yOffset = offset;
		offset += yDataLength;
		int zOffset = offset;
		this.vertexCount = numVertices;
		this.faceCount = numFaces;
		this.textureCount = numTextures;
		// Five readers share the one array so that several sections can be walked in step; the
		// same readers are repositioned for the face loops below.
		this.vertexX = new float[numVertices];
		this.vertexY = new float[numVertices];
		this.vertexZ = new float[numVertices];
		this.faceVertexA = new int[numFaces];
		this.faceVertexB = new int[numFaces];
		this.faceVertexC = new int[numFaces];
		if (numTextures > 0)
		{
			this.textureTypes = new byte[numTextures];
			this.boneOffsetsX = new short[numTextures];
			this.boneOffsetsY = new short[numTextures];
			this.textureVertexC = new short[numTextures];
		}

		if (vertexLabelFlag == 1)
		{
			this.vertexLabels = new int[numVertices];
		}

		if (renderTypeFlag == 1)
		{
			this.faceRenderTypes = new byte[numFaces];
			this.faceTextureIndices = new byte[numFaces];
			this.faceTextures = new short[numFaces];
		}

		if (alphaMode == 255)
		{
			this.faceAlphas2 = new byte[numFaces];
		}
		else
		{
			this.defaultAlpha = (byte)alphaMode;
		}

		if (priorityFlag == 1)
		{
			this.facePriorities = new byte[numFaces];
		}

		if (faceLabelFlag == 1)
		{
			this.faceLabels = new int[numFaces];
		}

		this.faceColors = new short[numFaces];
		buffer.position = vertexFlagsOffset * 228932457;
		xBuffer.position = xOffset * 228932457;
		yBuffer.position = yOffset * 228932457;
		zBuffer.position = zOffset * 228932457;
		labelBuffer.position = vertexLabelsOffset * 228932457;
		int x = 0;
		int y = 0;
		int z = 0;

		// Flag bits 1, 2 and 4 say whether an x, y or z delta is stored for this vertex; a missing
		// delta repeats the previous coordinate. For example, flags 5 read x and z deltas, and y
		// stays as it was for the vertex before.
		for (int vertex = 0; vertex < numVertices; ++vertex)
		{
			int flags = buffer.readUByte((byte)41);
			int deltaX = 0;
			if ((flags & 1) != 0)
			{
				deltaX = ByteBuffer.readSmart(xBuffer, (byte)38);
			}

			int deltaY = 0;
			if ((flags & 2) != 0)
			{
				deltaY = ByteBuffer.readSmart(yBuffer, (byte)70);
			}

			int deltaZ = 0;
			if ((flags & 4) != 0)
			{
				deltaZ = ByteBuffer.readSmart(zBuffer, (byte)46);
			}

			this.vertexX[vertex] = x + deltaX;
			this.vertexY[vertex] = y + deltaY;
			this.vertexZ[vertex] = z + deltaZ;
			// The running position is truncated back to int, so each delta is added to an integer
			// base.
			x = (int)this.vertexX[vertex];
			y = (int)this.vertexY[vertex];
			z = (int)this.vertexZ[vertex];
			if (vertexLabelFlag == 1)
			{
				this.vertexLabels[vertex] = labelBuffer.readUByte((byte)39);
			}
		}

		// The x, y and z readers are reused here for render types, alphas and priorities, so each
		// of them advances only when its section exists.
		buffer.position = colorsOffset * 228932457;
		xBuffer.position = renderTypesOffset * 228932457;
		yBuffer.position = alphasOffset * 228932457;
		zBuffer.position = prioritiesOffset * 228932457;
		labelBuffer.position = faceLabelsOffset * 228932457;

		for (int face = 0; face < numFaces; ++face)
		{
			this.faceColors[face] = (short)ByteBuffer.readUShort(buffer, 1079354793);
			if (renderTypeFlag == 1)
			{
				int renderType = xBuffer.readUByte((byte)-4);
				// Bit 0 gives the render type. Bit 1 marks the face as textured: the stored color
				// becomes the texture id, the color is set to 127, and the upper six bits give the
				// texture triangle index. For example, 6 yields render type 0, textured, triangle
				// index 1.
				if ((renderType & 1) == 1)
				{
					this.faceRenderTypes[face] = 1;
					hasRenderTypes = 1;
				}
				else
				{
					this.faceRenderTypes[face] = 0;
				}

				if ((renderType & 2) == 2)
				{
					this.faceTextureIndices[face] = (byte)(renderType >> 2);
					this.faceTextures[face] = this.faceColors[face];
					this.faceColors[face] = 127;
					if (this.faceTextures[face] != -1)
					{
						// Set only when a face carries a texture id other than -1; if it is never
						// set, faceTextures is dropped at the end.
						hasTextures = 1;
					}
				}
				else
				{
					this.faceTextureIndices[face] = -1;
					this.faceTextures[face] = -1;
				}
			}

			if (alphaMode == 255)
			{
				this.faceAlphas2[face] = ByteBuffer.readByte(yBuffer, 825771584);
			}

			if (priorityFlag == 1)
			{
				this.facePriorities[face] = ByteBuffer.readByte(zBuffer, -263384464);
			}

			if (faceLabelFlag == 1)
			{
				this.faceLabels[face] = labelBuffer.readUByte((byte)25);
			}
		}

		// Face indices are stored as smart deltas from lastVertex. Type 1 reads all three; type 2
		// keeps A, turns the old C into B and reads a new C; type 3 turns the old C into A and
		// keeps B; type 4 swaps A and B and reads a new C. Any other type leaves that face's
		// indices at 0.
		buffer.position = faceIndicesOffset * 228932457;
		xBuffer.position = faceTypesOffset * 228932457;
		int vertexA = 0;
		int vertexB = 0;
		int vertexC = 0;
		int lastVertex = 0;

		for (int face = 0; face < numFaces; ++face)
		{
			int faceType = xBuffer.readUByte((byte)23);
			if (faceType == 1)
			{
				vertexA = ByteBuffer.readSmart(buffer, (byte)88) + lastVertex;
				vertexB = ByteBuffer.readSmart(buffer, (byte)110) + vertexA;
				vertexC = ByteBuffer.readSmart(buffer, (byte)78) + vertexB;
				lastVertex = vertexC;
				this.faceVertexA[face] = vertexA;
				this.faceVertexB[face] = vertexB;
				this.faceVertexC[face] = vertexC;
			}

			if (faceType == 2)
			{
				vertexB = vertexC;
				vertexC = ByteBuffer.readSmart(buffer, (byte)58) + lastVertex;
				lastVertex = vertexC;
				this.faceVertexA[face] = vertexA;
				this.faceVertexB[face] = vertexB;
				this.faceVertexC[face] = vertexC;
			}

			if (faceType == 3)
			{
				vertexA = vertexC;
				vertexC = ByteBuffer.readSmart(buffer, (byte)108) + lastVertex;
				lastVertex = vertexC;
				this.faceVertexA[face] = vertexA;
				this.faceVertexB[face] = vertexB;
				this.faceVertexC[face] = vertexC;
			}

			if (faceType == 4)
			{
				int swap = vertexA;
				vertexA = vertexB;
				vertexB = swap;
				vertexC = ByteBuffer.readSmart(buffer, (byte)121) + lastVertex;
				lastVertex = vertexC;
				this.faceVertexA[face] = vertexA;
				this.faceVertexB[face] = vertexB;
				this.faceVertexC[face] = vertexC;
			}
		}

		buffer.position = texturesOffset * 228932457;

		for (int texture = 0; texture < numTextures; ++texture)
		{
			this.textureTypes[texture] = 0;
			this.boneOffsetsX[texture] = (short)ByteBuffer.readUShort(buffer, 2041049426);
			this.boneOffsetsY[texture] = (short)ByteBuffer.readUShort(buffer, 1506606734);
			this.textureVertexC[texture] = (short)ByteBuffer.readUShort(buffer, 1892201284);
		}

		// A face whose texture triangle uses exactly its own three vertices needs no separate
		// mapping, so its index becomes -1. The mask with 0xffff compares the stored shorts as
		// unsigned. If no face keeps a triangle index, the whole array is set to null.
		if (this.faceTextureIndices != null)
		{
			boolean hasTextureCoordinates = false;

			for (int face = 0; face < numFaces; ++face)
			{
				int textureIndex = this.faceTextureIndices[face] & 255;
				if (textureIndex != 255)
				{
					if ((this.boneOffsetsX[textureIndex] & '\uffff') == this.faceVertexA[face] && (this.boneOffsetsY[textureIndex] & '\uffff') == this.faceVertexB[face] && (this.textureVertexC[textureIndex] & '\uffff') == this.faceVertexC[face])
					{
						this.faceTextureIndices[face] = -1;
					}
					else
					{
						hasTextureCoordinates = true;
					}
				}
			}

			if (!hasTextureCoordinates)
			{
				this.faceTextureIndices = null;
			}
		}

		if (hasTextures == 0)
		{
			this.faceTextures = null;
		}

		if (hasRenderTypes == 0)
		{
			this.faceRenderTypes = null;
		}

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
	 * Counting sort into buckets: first count each label and find the largest, then size each
	 * bucket, then fill it in index order. For example, labels [2,0,2] give colorMax 2 and buckets
	 * [[1],[],[0,2]]. The label arrays are set to null afterwards, so a second call leaves the
	 * groups unchanged.
	 */
	void buildGroupIndexes() {
		if (vertexLabels != null) {
			int[] counts = new int[256];
			int colorMax = 0;
			for (int i = 0; i < vertexCount; i++) {
				int count = vertexLabels[i];
				counts[count]++;
				if (count > colorMax) colorMax = count;
			}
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
	 * Returns this unchanged when the model's bounds fall outside the grid, or when the four
	 * corner tiles all hold the value plane. Otherwise it writes fitted heights either into this
	 * model or, when recursive is true, into a copy that gets a fresh vertexY array, so the source
	 * heights stay intact.
	 */
	public PackedModel shadeToTerrain(int[][] heights, int worldX, int plane, int worldY, boolean recursive, int ambient) {
		computeBounds();
		int modelMinX = worldX + minX;
		int modelMaxX = worldX + maxX;
		int modelMinY = worldY + minZ;
		int modelMaxY = worldY + maxZ;
		// Tiles are 128 units wide, and the +128 checks keep xTile+1 and yTile+1 inside the grid
		// for the neighbour reads below.
		if (modelMinX >= 0 && (modelMaxX + 128 >> 7) < heights.length && modelMinY >= 0 && (modelMaxY + 128 >> 7) < heights[0].length) {
			int minXTile = modelMinX >> 7;
			int maxXTile = (modelMaxX + 127) >> 7;
			int minYTile = modelMinY >> 7;
			int maxYTile = (modelMaxY + 127) >> 7;
			if (heights[minXTile][minYTile] == plane && heights[maxXTile][minYTile] == plane && heights[minXTile][maxYTile] == plane && heights[maxXTile][maxYTile] == plane) return this;
			PackedModel model = this;
			if (recursive) {
				model = new PackedModel(this, true, true, true, true);
				model.vertexY = new float[model.vertexCount];
			}
			if (ambient == 0) {
				// Coordinates are always read from this model's arrays and written to
				// model.vertexY, which is the same array in the in-place case.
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
					// Bilinear blend of the four corner heights weighted by the position within
					// the tile. For example, xFraction 32 with sw 0 and se 128 gives xSouth =
					// (0*96 + 128*32) >> 7 = 32.
					int xSouth = (swX * (128 - xFraction) + seX * xFraction) >> 7;
					int xNorth = (nwX * (128 - xFraction) + neX * xFraction) >> 7;
					int yFactor = (xSouth * (128 - yFraction) + xNorth * yFraction) >> 7;
					model.vertexY[i] = (int)vertexY[i] + yFactor - plane;
				}
			}
			else {
				for (int i = 0; i < model.vertexCount; i++) {
					// Vertices whose computed value reaches ambient keep their height. Those below
					// ambient receive the terrain offset scaled by (ambient - maxHeight) /
					// ambient; for example, with ambient 100 and maxHeight 25 they get 75% of it.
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
			// Runs only after new heights have been written, before the changed model is returned.
			model.resetCaches();
			return model;
		}
		return this;
	}

	/**
	 * Builds the same label buckets as buildGroupIndexes and likewise sets the label arrays to
	 * null.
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
	 * Returns the index in into of a vertex whose truncated integer coordinates match vertex index
	 * of from, appending it when no match is found. The into arrays need room at vertexCount, and
	 * into needs label or group arrays whenever from has them.
	 */
	public static int findOrAddVertex(PackedModel into, PackedModel from, int index) {
		if (into == null) into.getVerticesY();
		int oldIndex = -1;
		int x = (int)from.vertexX[index];
		int y = (int)from.vertexY[index];
		int z = (int)from.vertexZ[index];
		// Linear scan, so each call costs time proportional to into.vertexCount; the first match
		// wins.
		for (int i = 0; i < into.vertexCount; i++) if (x == (int)into.vertexX[i] && y == (int)into.vertexY[i] && z == (int)into.vertexZ[i]) {
			oldIndex = i;
			break;
		}
		if (oldIndex == -1) {
			into.vertexX[into.vertexCount] = x;
			into.vertexY[into.vertexCount] = y;
			into.vertexZ[into.vertexCount] = z;
			if (from.vertexLabels != null) into.vertexLabels[into.vertexCount] = from.vertexLabels[index];
			if (from.vertexGroups != null) {
				// The group and weight rows are assigned by reference, so both models share the
				// same inner arrays.
				into.vertexGroups[into.vertexCount] = from.vertexGroups[index];
				into.vertexBoneWeights[into.vertexCount] = from.vertexBoneWeights[index];
			}
			oldIndex = into.vertexCount++;
		}
		return oldIndex;
	}

	/**
	 * Maps (x, z) to (z, -x) for every vertex; for example, (10, 3) becomes (3, -10). Y is
	 * untouched, and prepare() runs once all vertices have moved.
	 */
	public void rotateQuarter() {
		for (int i = 0; i < vertexCount; i++) {
			float tmp = vertexX[i];
			vertexX[i] = vertexZ[i];
			vertexZ[i] = -tmp;
		}
		prepare();
	}
}
