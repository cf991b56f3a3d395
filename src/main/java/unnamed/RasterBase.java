/*
 * Sizes the colour and depth buffers once, at construction, from the render state's clip size. The
 * drawing of flat, gouraud and textured triangles is left to subclasses, which share the state,
 * buffers, pitch and colour table.
 */
package unnamed;

/**
 * Base of the software rasterizer: the state it draws under and the pixel and depth buffers it
 * draws into. A larger depth is nearer; a pixel is written where its depth is above the stored one.
 */
public abstract class RasterBase {
	final RasterState renderState;
	final int[] pixels;
	final float[] depthBuffer;
	// Pixels from one row to the next.
	final int pitch;
	// The current texture is opaque: its zero texels are drawn rather than skipped.
	boolean lit;
	// Colour of each 16-bit HSL value, for the gouraud-shaded spans.
	int[] colorTable;

	RasterBase(RasterState renderState) {
		this.renderState = renderState;
		// pitch and both buffers take the clip size at this moment; changing clipWidth or
		// clipHeight later does not resize them.
		pitch = renderState.clipWidth;
		pixels = new int[pitch * renderState.clipHeight];
		// One depth per pixel, all 0 at first, so any positive depth passes the first write to a
		// pixel.
		depthBuffer = new float[pixels.length];
	}

	// A flat triangle: three rows, three columns, three depths and the colour.
	abstract void drawTriangle(float x0, float x1, float x2, float y0, float y1, float y2,
		float depth0, float depth1, float depth2, int colour);

	// A gouraud triangle: as drawTriangle, with an HSL colour per vertex.
	abstract void fillTriangle2(float x0, float x1, float x2, float y0, float y1, float y2,
		float depth0, float depth1, float depth2, int hsl0, int hsl1, int hsl2);

	// A textured triangle: as fillTriangle2 with a lightness per vertex, then the camera-space x,
	// y and z of the three points (P, M, N) the texture is laid on, and the texture id.
	abstract void drawPerspectiveTriangle(float x0, float x1, float x2, float y0, float y1, float y2,
		float depth0, float depth1, float depth2, int shade0, int shade1, int shade2,
		int xP, int xM, int xN, int yP, int yM, int yN, int zP, int zM, int zN, int texture);

	abstract boolean supportsBlend();
}
