/*
 * Owns the row-start table and the clip, projection and blend settings the rasterizer reads. The
 * constructor fills the rows and centres the projection, and every other field keeps its initial
 * value.
 */
package unnamed;

/**
 * The state the software rasterizer draws under: the raster size and row starts, the clip, the
 * transparency of the current triangle and the write masks.
 */
public class RasterState {
	// Index of the first pixel of each row.
	int[] rowOffsets;
	// Spans end before clipWidth and rows before clipHeight.
	int clipWidth;
	int clipHeight;
	boolean clipEnabled = true;
	// Column and row the perspective texture coordinates are measured from, and the projection's
	// scale: a camera-space point (x, y, z) lies at column centerX + x * triArea / z and row
	// firstRow + y * triArea / z.
	int centerX;
	int firstRow;
	/**
	 * The constructor does not set it, so it stays 0 until assigned.
	 */
	int triArea;
	// The textures the textured triangles draw with.
	TextureParams params;
	// 0 draws opaque; otherwise the weight, out of 256, the old pixel keeps.
	int alpha;
	// Gouraud spans take one colour per four pixels.
	boolean filtered;
	// Bits of the colour and of the depth that a passing pixel writes (all by default).
	int depthTestMask = -1;
	int depthMask = -1;

	RasterState(int width, int height) {
		rowOffsets = new int[height];
		for (int row = 0; row < height; row++) {
			// Row starts for a width of 640: row 3 begins at pixel 1920.
			rowOffsets[row] = row * width;
		}
		clipWidth = width;
		clipHeight = height;
		// Integer halves: a 765 x 503 raster centres on column 382, row 251.
		centerX = width / 2;
		firstRow = height / 2;
	}
}
