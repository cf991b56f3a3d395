/*
 * Fills triangles and horizontal spans in the inherited pixel and depth buffers. drawTriangle
 * snaps the vertices to whole pixels and derives per-column and per-row steps for a linearly
 * interpolated shade and for depth. It then sorts the triangle by its topmost and middle vertex,
 * clips it to rows 0 up to state.clipBottom, and passes one span per row to drawSpan. drawSpan2
 * and drawSpanRepeat fill a single row with one colour and stepped depth, picking a mode from
 * state.alpha. All of them share the inherited state, pixels, depth, pitch and shades.
 */
package unnamed;

public class TexturedTriangleRasterizer extends RasterBase {

	/**
	 * Parameters come grouped by axis: the three y values first, then the three x values, the
	 * three depths and the three integer shades, one of each per vertex A, B and C.
	 */
	@Override
	void drawTriangle(float y0, float y1, float y2, float x0, float x1,
			float x2, float z0, float z1, float z2, int shade0, int shade1,
			int shade2) {
		// vertices snapped to whole pixels
		float xa = (int) (x0 + 0.5F);
		float xb = (int) (x1 + 0.5F);
		float xc = (int) (x2 + 0.5F);
		float ya = (int) (y0 + 0.5F);
		float yb = (int) (y1 + 0.5F);
		float yc = (int) (y2 + 0.5F);
		float dxAB = xb - xa;
		float dyAB = yb - ya;
		float dxAC = xc - xa;
		float dyAC = yc - ya;
		// area is twice the signed area of the snapped triangle; zero means the snapped vertices
		// are collinear, so nothing is drawn and the divisions below never see zero.
		float area = dxAB * dyAC - dxAC * dyAB;
		if (area == 0.0F)
			return;
		float shadeA = shade0;
		float shadeB = shade1;
		float shadeC = shade2;
		float dShadeAB = shadeB - shadeA;
		float dShadeAC = shadeC - shadeA;
		// Plane-equation gradients solved by Cramer's rule. For example A(0,0) shade 0, B(4,0)
		// shade 8, C(0,2) shade 4 gives area 8, shadeStepX (8*2-4*0)/8 = 2 and shadeStepY
		// (4*4-8*0)/8 = 2, which reproduces 8 at B and 4 at C.
		float shadeStepX = (dShadeAB * dyAC - dShadeAC * dyAB) / area;
		float shadeStepY = (dShadeAC * dxAB - dShadeAB * dxAC) / area;
		// depth gradients are taken from the unsnapped vertices
		float exactDxAB = x1 - x0;
		float exactDyAB = y1 - y0;
		float exactDxAC = x2 - x0;
		float exactDyAC = y2 - y0;
		// The unsnapped triangle gets its own degeneracy test because it can be flat when the
		// snapped one is not; this also guards the divisions for zStepX and zStepY.
		float exactArea = exactDxAB * exactDyAC - exactDxAC * exactDyAB;
		if (exactArea == 0.0F)
			return;
		float dzAB = z1 - z0;
		float dzAC = z2 - z0;
		float zStepX = (dzAB * exactDyAC - dzAC * exactDyAB) / exactArea;
		float zStepY = (dzAC * exactDxAB - dzAB * exactDxAC) / exactArea;
		// Edge slopes are the x change per row. A horizontal edge gets 0 instead of a division by
		// zero; such an edge covers no rows.
		float slopeBC;
		if (yc != yb)
			slopeBC = (xc - xb) / (yc - yb);
		else
			slopeBC = 0.0F;
		float slopeAB;
		if (yb != ya)
			slopeAB = dxAB / dyAB;
		else
			slopeAB = 0.0F;
		float slopeAC;
		if (yc != ya)
			slopeAC = dxAC / dyAC;
		else
			slopeAC = 0.0F;
		// rowOffsets maps a row number to the index of that row's first pixel. Rows at or past
		// clipBottom are never drawn.
		int[] rowOffsets = state.rowOffsets;
		int clipBottom = state.clipBottom;
		// vertex A is the topmost
		if (ya <= yb && ya <= yc) {
			// The whole triangle lies at or below clipBottom. Otherwise the lower vertices are
			// clamped so the row counts stop at clipBottom.
			if (ya >= clipBottom)
				return;
			if (yb > clipBottom)
				yb = clipBottom;
			if (yc > clipBottom)
				yc = clipBottom;
			// Extrapolates A's shade back to column 0 of its row and then adds one horizontal
			// step.
			float shade = shadeA - shadeStepX * xa + shadeStepX;
			// The depth start comes from the exact, unsnapped vertex and exact gradients, matching
			// how zStepX and zStepY were derived.
			float z = rowStartValue(x0, y0, z0, zStepX, zStepY);
			// Here B is the middle vertex. The upper half runs from A to B and the lower half from
			// B to C, while xEdge follows the long edge AC through both halves.
			if (yb < yc) {
				float xEdge = xa;
				// Top clipping advances both edges and the shade by -ya rows. For example, ya = -3
				// with slopeAB = 0.5 moves xa right by 1.5 before drawing starts at row 0.
				if (ya < 0.0F) {
					xEdge -= slopeAC * ya;
					xa -= slopeAB * ya;
					shade -= shadeStepY * ya;
					ya = 0.0F;
				}
				// If B is also above row 0, the upper half has no rows left, so xb is moved along
				// BC to row 0, where the lower half begins.
				if (yb < 0.0F) {
					xb -= slopeBC * yb;
					yb = 0.0F;
				}
				// AC is the left edge when its slope is smaller than AB's. With a flat top (ya ==
				// yb) AB gives no direction, so AC is compared with BC instead.
				if (ya != yb && slopeAC < slopeAB || ya == yb && slopeAC > slopeBC) {
					float yStart = (int) (ya + 0.5F);
					float yMid = (int) (yb + 0.5F);
					// Row counts come from rounded y values. For example, ya = 2, yb = 5, yc = 9
					// gives 3 upper rows (2 to 4) and 4 lower rows (5 to 8).
					float lowerRows = (int) (yc + 0.5F) - yMid;
					float upperRows = yMid - yStart;
					int offset = rowOffsets[(int) yStart];
					// The pre-decrement test runs the body exactly upperRows times and skips it
					// when the count is zero or negative.
					while ((upperRows -= 1.0F) >= 0.0F) {
						drawSpan(pixels, offset, 0, 0, (int) xEdge, (int) xa,
							shade, shadeStepX, z, zStepX);
						xEdge += slopeAC;
						xa += slopeAB;
						shade += shadeStepY;
						offset += pitch;
						z += zStepY;
					}
					// The lower half keeps stepping xEdge along AC but replaces the AB edge with
					// BC, starting from xb.
					while ((lowerRows -= 1.0F) >= 0.0F) {
						drawSpan(pixels, offset, 0, 0, (int) xEdge, (int) xb,
							shade, shadeStepX, z, zStepX);
						xEdge += slopeAC;
						xb += slopeBC;
						shade += shadeStepY;
						offset += pitch;
						z += zStepY;
					}
					return;
				}
				// Mirror of the branch above, with AC as the right edge, so the span arguments are
				// swapped.
				float yStart = (int) (ya + 0.5F);
				float yMid = (int) (yb + 0.5F);
				float lowerRows = (int) (yc + 0.5F) - yMid;
				float upperRows = yMid - yStart;
				int offset = rowOffsets[(int) yStart];
				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan(pixels, offset, 0, 0, (int) xa, (int) xEdge,
						shade, shadeStepX, z, zStepX);
					xEdge += slopeAC;
					xa += slopeAB;
					shade += shadeStepY;
					offset += pitch;
					z += zStepY;
				}
				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan(pixels, offset, 0, 0, (int) xb, (int) xEdge,
						shade, shadeStepX, z, zStepX);
					xEdge += slopeAC;
					xb += slopeBC;
					shade += shadeStepY;
					offset += pitch;
					z += zStepY;
				}
				return;
			}
			// Here C is the middle vertex (yc <= yb). The upper half runs A to C and the lower
			// half C to B, while xa follows AB through both halves.
			float xEdge = xa;
			if (ya < 0.0F) {
				xEdge -= slopeAC * ya;
				xa -= slopeAB * ya;
				shade -= shadeStepY * ya;
				ya = 0.0F;
			}
			// C above row 0 leaves no upper rows, so xc is moved along BC to row 0.
			if (yc < 0.0F) {
				xc -= slopeBC * yc;
				yc = 0.0F;
			}
			// AC left of AB decides the side. When A and C share a row, BC is compared with AB
			// instead.
			if (ya != yc && slopeAC < slopeAB || ya == yc && slopeBC > slopeAB) {
				float yStart = (int) (ya + 0.5F);
				float yMid = (int) (yc + 0.5F);
				float lowerRows = (int) (yb + 0.5F) - yMid;
				float upperRows = yMid - yStart;
				int offset = rowOffsets[(int) yStart];
				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan(pixels, offset, 0, 0, (int) xEdge, (int) xa,
						shade, shadeStepX, z, zStepX);
					xEdge += slopeAC;
					xa += slopeAB;
					shade += shadeStepY;
					offset += pitch;
					z += zStepY;
				}
				// In the lower half, BC starting at xc replaces AC as the left edge, while xa
				// continues along AB.
				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan(pixels, offset, 0, 0, (int) xc, (int) xa,
						shade, shadeStepX, z, zStepX);
					xc += slopeBC;
					xa += slopeAB;
					shade += shadeStepY;
					offset += pitch;
					z += zStepY;
				}
				return;
			}
			float yStart = (int) (ya + 0.5F);
			float yMid = (int) (yc + 0.5F);
			float lowerRows = (int) (yb + 0.5F) - yMid;
			float upperRows = yMid - yStart;
			int offset = rowOffsets[(int) yStart];
			while ((upperRows -= 1.0F) >= 0.0F) {
				drawSpan(pixels, offset, 0, 0, (int) xa, (int) xEdge,
					shade, shadeStepX, z, zStepX);
				xEdge += slopeAC;
				xa += slopeAB;
				shade += shadeStepY;
				offset += pitch;
				z += zStepY;
			}
			while ((lowerRows -= 1.0F) >= 0.0F) {
				drawSpan(pixels, offset, 0, 0, (int) xa, (int) xc,
					shade, shadeStepX, z, zStepX);
				xc += slopeBC;
				xa += slopeAB;
				shade += shadeStepY;
				offset += pitch;
				z += zStepY;
			}
			return;
		}
		// vertex B is the topmost
		if (yb <= yc) {
			if (yb >= clipBottom)
				return;
			if (yc > clipBottom)
				yc = clipBottom;
			if (ya > clipBottom)
				ya = clipBottom;
			// Same column-0 extrapolation as for A, using B's shade and snapped x.
			float shade = shadeB - shadeStepX * xb + shadeStepX;
			float z = rowStartValue(x1, y1, z1, zStepX, zStepY);
			// C is the middle vertex. xEdge follows AB from B to A through both halves, xb follows
			// BC, and then xc follows AC.
			if (yc < ya) {
				float xEdge = xb;
				if (yb < 0.0F) {
					xEdge -= slopeAB * yb;
					xb -= slopeBC * yb;
					shade -= shadeStepY * yb;
					yb = 0.0F;
				}
				if (yc < 0.0F) {
					xc -= slopeAC * yc;
					yc = 0.0F;
				}
				// AB left of BC decides the side. When B and C share a row, AB is compared with
				// AC.
				if (yb != yc && slopeAB < slopeBC || yb == yc && slopeAB > slopeAC) {
					float yStart = (int) (yb + 0.5F);
					float yMid = (int) (yc + 0.5F);
					float lowerRows = (int) (ya + 0.5F) - yMid;
					float upperRows = yMid - yStart;
					int offset = rowOffsets[(int) yStart];
					while ((upperRows -= 1.0F) >= 0.0F) {
						drawSpan(pixels, offset, 0, 0, (int) xEdge, (int) xb,
							shade, shadeStepX, z, zStepX);
						xEdge += slopeAB;
						xb += slopeBC;
						shade += shadeStepY;
						offset += pitch;
						z += zStepY;
					}
					while ((lowerRows -= 1.0F) >= 0.0F) {
						drawSpan(pixels, offset, 0, 0, (int) xEdge, (int) xc,
							shade, shadeStepX, z, zStepX);
						xEdge += slopeAB;
						xc += slopeAC;
						shade += shadeStepY;
						offset += pitch;
						z += zStepY;
					}
					return;
				}
				float yStart = (int) (yb + 0.5F);
				float yMid = (int) (yc + 0.5F);
				float lowerRows = (int) (ya + 0.5F) - yMid;
				float upperRows = yMid - yStart;
				int offset = rowOffsets[(int) yStart];
				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan(pixels, offset, 0, 0, (int) xb, (int) xEdge,
						shade, shadeStepX, z, zStepX);
					xEdge += slopeAB;
					xb += slopeBC;
					shade += shadeStepY;
					offset += pitch;
					z += zStepY;
				}
				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan(pixels, offset, 0, 0, (int) xc, (int) xEdge,
						shade, shadeStepX, z, zStepX);
					xEdge += slopeAB;
					xc += slopeAC;
					shade += shadeStepY;
					offset += pitch;
					z += zStepY;
				}
				return;
			}
			// A is the middle vertex (ya <= yc). Unlike the other branches, only slopeAB < slopeBC
			// picks the side here.
			float xEdge = xb;
			if (yb < 0.0F) {
				xEdge -= slopeAB * yb;
				xb -= slopeBC * yb;
				shade -= shadeStepY * yb;
				yb = 0.0F;
			}
			// A above row 0 leaves no upper rows, so xa is moved along AC to row 0, where the
			// lower half starts.
			if (ya < 0.0F) {
				xa -= slopeAC * ya;
				ya = 0.0F;
			}
			float yStart = (int) (yb + 0.5F);
			float yMid = (int) (ya + 0.5F);
			float lowerRows = (int) (yc + 0.5F) - yMid;
			float upperRows = yMid - yStart;
			int offset = rowOffsets[(int) yStart];
			if (slopeAB < slopeBC) {
				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan(pixels, offset, 0, 0, (int) xEdge, (int) xb,
						shade, shadeStepX, z, zStepX);
					xEdge += slopeAB;
					xb += slopeBC;
					shade += shadeStepY;
					offset += pitch;
					z += zStepY;
				}
				// The lower half swaps AB for AC starting at xa, while xb continues along BC.
				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan(pixels, offset, 0, 0, (int) xa, (int) xb,
						shade, shadeStepX, z, zStepX);
					xa += slopeAC;
					xb += slopeBC;
					shade += shadeStepY;
					offset += pitch;
					z += zStepY;
				}
				return;
			}
			while ((upperRows -= 1.0F) >= 0.0F) {
				drawSpan(pixels, offset, 0, 0, (int) xb, (int) xEdge,
					shade, shadeStepX, z, zStepX);
				xEdge += slopeAB;
				xb += slopeBC;
				shade += shadeStepY;
				offset += pitch;
				z += zStepY;
			}
			while ((lowerRows -= 1.0F) >= 0.0F) {
				drawSpan(pixels, offset, 0, 0, (int) xb, (int) xa,
					shade, shadeStepX, z, zStepX);
				xa += slopeAC;
				xb += slopeBC;
				shade += shadeStepY;
				offset += pitch;
				z += zStepY;
			}
			return;
		}
		// vertex C is the topmost
		if (yc >= clipBottom)
			return;
		if (ya > clipBottom)
			ya = clipBottom;
		if (yb > clipBottom)
			yb = clipBottom;
		float shade = shadeC - shadeStepX * xc + shadeStepX;
		float z = rowStartValue(x2, y2, z2, zStepX, zStepY);
		// A is the middle vertex. xEdge follows BC through both halves, xc follows AC, and then xa
		// follows AB.
		if (ya < yb) {
			float xEdge = xc;
			if (yc < 0.0F) {
				xEdge -= slopeBC * yc;
				xc -= slopeAC * yc;
				shade -= shadeStepY * yc;
				yc = 0.0F;
			}
			if (ya < 0.0F) {
				xa -= slopeAB * ya;
				ya = 0.0F;
			}
			float yStart = (int) (yc + 0.5F);
			float yMid = (int) (ya + 0.5F);
			float lowerRows = (int) (yb + 0.5F) - yMid;
			float upperRows = yMid - yStart;
			int offset = rowOffsets[(int) yStart];
			if (slopeBC < slopeAC) {
				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan(pixels, offset, 0, 0, (int) xEdge, (int) xc,
						shade, shadeStepX, z, zStepX);
					xEdge += slopeBC;
					xc += slopeAC;
					shade += shadeStepY;
					offset += pitch;
					z += zStepY;
				}
				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan(pixels, offset, 0, 0, (int) xEdge, (int) xa,
						shade, shadeStepX, z, zStepX);
					xEdge += slopeBC;
					xa += slopeAB;
					shade += shadeStepY;
					offset += pitch;
					z += zStepY;
				}
				return;
			}
			while ((upperRows -= 1.0F) >= 0.0F) {
				drawSpan(pixels, offset, 0, 0, (int) xc, (int) xEdge,
					shade, shadeStepX, z, zStepX);
				xEdge += slopeBC;
				xc += slopeAC;
				shade += shadeStepY;
				offset += pitch;
				z += zStepY;
			}
			while ((lowerRows -= 1.0F) >= 0.0F) {
				drawSpan(pixels, offset, 0, 0, (int) xa, (int) xEdge,
					shade, shadeStepX, z, zStepX);
				xEdge += slopeBC;
				xa += slopeAB;
				shade += shadeStepY;
				offset += pitch;
				z += zStepY;
			}
			return;
		}
		// B is the middle vertex. xEdge follows BC, xc follows AC through both halves, and xb
		// follows AB in the lower half.
		float xEdge = xc;
		if (yc < 0.0F) {
			xEdge -= slopeBC * yc;
			xc -= slopeAC * yc;
			shade -= shadeStepY * yc;
			yc = 0.0F;
		}
		if (yb < 0.0F) {
			xb -= slopeAB * yb;
			yb = 0.0F;
		}
		float yStart = (int) (yc + 0.5F);
		float yMid = (int) (yb + 0.5F);
		float lowerRows = (int) (ya + 0.5F) - yMid;
		float upperRows = yMid - yStart;
		int offset = rowOffsets[(int) yStart];
		if (slopeBC < slopeAC) {
			while ((upperRows -= 1.0F) >= 0.0F) {
				drawSpan(pixels, offset, 0, 0, (int) xEdge, (int) xc,
					shade, shadeStepX, z, zStepX);
				xEdge += slopeBC;
				xc += slopeAC;
				shade += shadeStepY;
				offset += pitch;
				z += zStepY;
			}
			while ((lowerRows -= 1.0F) >= 0.0F) {
				drawSpan(pixels, offset, 0, 0, (int) xb, (int) xc,
					shade, shadeStepX, z, zStepX);
				xb += slopeAB;
				xc += slopeAC;
				shade += shadeStepY;
				offset += pitch;
				z += zStepY;
			}
			return;
		}
		while ((upperRows -= 1.0F) >= 0.0F) {
			drawSpan(pixels, offset, 0, 0, (int) xc, (int) xEdge,
				shade, shadeStepX, z, zStepX);
			xEdge += slopeBC;
			xc += slopeAC;
			shade += shadeStepY;
			offset += pitch;
			z += zStepY;
		}
		while ((lowerRows -= 1.0F) >= 0.0F) {
			drawSpan(pixels, offset, 0, 0, (int) xc, (int) xb,
				shade, shadeStepX, z, zStepX);
			xb += slopeAB;
			xc += slopeAC;
			shade += shadeStepY;
			offset += pitch;
			z += zStepY;
		}
	}

	/**
	 * Draws one pixel: the colour is looked up in shades by index, and a mask computed from the
	 * stored depth and z is passed with it to plotMaskedPixel.
	 */
	final void drawScanline(int[] pixels, float[] depth, int offset, int index, float z) {
		int color = shades[index];
		int orientation = diffSignMask(depth[offset], z);
		plotMaskedPixel(this, pixels, depth, offset, color, z, orientation);
	}

	/**
	 * Fills columns x0 up to, but not including, x1 of one row with a single colour. Depth starts
	 * at z0 for column 0 and changes by dzdx per column. The parameter a is not read.
	 */
	final void drawSpan2(final int[] pixels, int dst_offset,int color, int a, int x0, int x1, float z0, float dzdx) {
		// Clamping is applied only when state.clipping is set; otherwise the caller must keep x0
		// and x1 inside the row.
		if(state.clipping) {
			if(x1 > state.clipRight) x1 = state.clipRight;
			if(x0 < 0) x0 = 0;
		}
		if(x0 >= x1) return;
		// Each write pre-increments dst_offset, so the offset starts one column before x0.
		dst_offset += x0-1;
		int fx = x1-x0;

        // The loop is unrolled by four. For example, fx = 10 gives 2 blocks of four and a
        // remainder of 2.
        final int prepass = fx>>2;
        final int postpass = fx&3;
		float z = z0+dzdx*x0;
        int r;

        // With alpha 0 every pixel goes straight to plotPixel with the unchanged colour and its
        // depth.
        if (state.alpha == 0) {
        	for (r = -prepass; r < 0; r++) {
            	dst_offset++;
            	plotPixel(this, pixels, depth, dst_offset, color, z);
            	z += dzdx;
            	dst_offset++;
            	plotPixel(this, pixels, depth, dst_offset, color, z);
            	z += dzdx;
            	dst_offset++;
            	plotPixel(this, pixels, depth, dst_offset, color, z);
            	z += dzdx;
            	dst_offset++;
            	plotPixel(this, pixels, depth, dst_offset, color, z);
            	z += dzdx;
            }
        	for (r = -postpass; r < 0; r++) {
            	dst_offset++;
            	plotPixel(this, pixels, depth, dst_offset, color, z);
            	z += dzdx;
            }
        } else if (state.alpha == 254) {
        	// The span is skipped when it touches column 0 or reaches clipRight-1, so the written
        	// index, one column left of the read index, stays after the row start.
        	if (x0 == 0 || x1>state.clipRight-1) return;
        	for (r = -prepass; r < 0; r++) {
            		dst_offset ++;
            		// Writes the colour read from the pixel one column to the right into the
            		// current column with alpha 0, using the depth of the read column.
            		addColorPixel(pixels, depth, dst_offset-1,
            					  pixels[dst_offset], 0, z);
            		z += dzdx;
            		dst_offset ++;
            		addColorPixel(pixels, depth, dst_offset-1,
            					  pixels[dst_offset], 0, z);
            		z += dzdx;
            		dst_offset ++;
            		addColorPixel(pixels, depth, dst_offset-1,
            					  pixels[dst_offset], 0, z);
            		z += dzdx;
            	dst_offset ++;
            				addColorPixel(pixels, depth, dst_offset-1,
            							  pixels[dst_offset], 0, z);
            	z += dzdx;

        	}
        	for (r = -postpass; r < 0; r++) {
        		dst_offset ++;
        		addColorPixel(pixels, depth, dst_offset-1,
        					  pixels[dst_offset], 0, z);
        		z += dzdx;
        	}
        } else {
        	// Scales every channel by (256-alpha)/256, handling red and blue together under the
        	// 0xff00ff mask. For example, alpha 64 gives a1 = 192 and turns 0x804020 into
        	// 0x603018; the masks drop the bits that shift into a neighbouring channel.
        	final int compAlpha = state.alpha;
            final int a1 = 256-state.alpha;
            	color =
            			  ((color&        0xff00ff)*a1>>8&        0xff00ff)
            			+ ((color&        0xff00)*a1>>8&          0xff00);
        	for (r = -prepass; r < 0; r++) {
            		dst_offset ++;
            		addColorPixel(pixels, depth, dst_offset, color, compAlpha, z);
            		z += dzdx;
            		dst_offset ++;
            		addColorPixel(pixels, depth, dst_offset, color, compAlpha, z);
            		z += dzdx;
            		dst_offset ++;
            		addColorPixel(pixels, depth, dst_offset, color, compAlpha, z);
            		z += dzdx;
            		dst_offset ++;
            		addColorPixel(pixels, depth, dst_offset, color, compAlpha, z);
            		z += dzdx;
            	}
            	for (r = -postpass; r < 0; r++) {
            		dst_offset ++;
            		addColorPixel(pixels, depth, dst_offset, color, compAlpha, z);
            		z += dzdx;
            	}

        }
	}

	/**
	 * Same steps as drawSpan2: clamp, unrolled fill, and the three modes chosen by state.alpha.
	 */
	final void drawSpanRepeat(final int[] pixels, int dst_offset,int color, int a, int x0, int x1, float z0, float dzdx) {
		if(state.clipping) {
			if(x1 > state.clipRight) x1 = state.clipRight;
			if(x0 < 0) x0 = 0;
		}
		if(x0 >= x1) return;
		dst_offset += x0-1;
		int fx = x1-x0;

        final int prepass = fx>>2;
        final int postpass = fx&3;
		float z = z0+dzdx*x0;
        int r;

        if (state.alpha == 0) {
        	for (r = -prepass; r < 0; r++) {
            	dst_offset++;
            	plotPixel(this, pixels, depth, dst_offset, color, z);
            	z += dzdx;
            	dst_offset++;
            	plotPixel(this, pixels, depth, dst_offset, color, z);
            	z += dzdx;
            	dst_offset++;
            	plotPixel(this, pixels, depth, dst_offset, color, z);
            	z += dzdx;
            	dst_offset++;
            	plotPixel(this, pixels, depth, dst_offset, color, z);
            	z += dzdx;
            }
        	for (r = -postpass; r < 0; r++) {
            	dst_offset++;
            	plotPixel(this, pixels, depth, dst_offset, color, z);
            	z += dzdx;
            }
        } else if (state.alpha == 254) {
        	// Same edge guard as in drawSpan2, keeping the written index inside the row.
        	if (x0 == 0 || x1>state.clipRight-1) return;
        	for (r = -prepass; r < 0; r++) {
            		dst_offset ++;
            		addColorPixel(pixels, depth, dst_offset-1,
            					  pixels[dst_offset], 0, z);
            		z += dzdx;
            		dst_offset ++;
            		addColorPixel(pixels, depth, dst_offset-1,
            					  pixels[dst_offset], 0, z);
            		z += dzdx;
            		dst_offset ++;
            		addColorPixel(pixels, depth, dst_offset-1,
            					  pixels[dst_offset], 0, z);
            		z += dzdx;
            	dst_offset ++;
            				addColorPixel(pixels, depth, dst_offset-1,
            							  pixels[dst_offset], 0, z);
            	z += dzdx;

        	}
        	for (r = -postpass; r < 0; r++) {
        		dst_offset ++;
        		addColorPixel(pixels, depth, dst_offset-1,
        					  pixels[dst_offset], 0, z);
        		z += dzdx;
        	}
        } else {
        	// The colour is prescaled once per span, so each pixel only passes the scaled colour
        	// and alpha on to addColorPixel.
        	final int compAlpha = state.alpha;
            final int a1 = 256-state.alpha;
            	color =
            			  ((color&        0xff00ff)*a1>>8&        0xff00ff)
            			+ ((color&        0xff00)*a1>>8&          0xff00);
        	for (r = -prepass; r < 0; r++) {
            		dst_offset ++;
            		addColorPixel(pixels, depth, dst_offset, color, compAlpha, z);
            		z += dzdx;
            		dst_offset ++;
            		addColorPixel(pixels, depth, dst_offset, color, compAlpha, z);
            		z += dzdx;
            		dst_offset ++;
            		addColorPixel(pixels, depth, dst_offset, color, compAlpha, z);
            		z += dzdx;
            		dst_offset ++;
            		addColorPixel(pixels, depth, dst_offset, color, compAlpha, z);
            		z += dzdx;
            	}
            	for (r = -postpass; r < 0; r++) {
            		dst_offset ++;
            		addColorPixel(pixels, depth, dst_offset, color, compAlpha, z);
            		z += dzdx;
            	}

        }
	}

}
