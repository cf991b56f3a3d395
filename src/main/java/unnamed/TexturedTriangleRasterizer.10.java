/*
 * Draws a triangle into the shared canvas one row at a time, passing along a value that varies
 * linearly over the triangle. The vertex positions are rounded to whole pixels, and the value is
 * fitted as a plane over the unrounded vertices. The triangle is split at its middle vertex into
 * an upper part and a lower part. Each part walks two edges downward and hands drawSpan the row's
 * pixel offset, the left and right x bounds, a running row value and its x gradient. Rows are
 * limited to the range from 0 to RenderState.height.
 */
package unnamed;

public class TexturedTriangleRasterizer extends RasterBase {

	// Fills a triangle row by row, passing each span a value interpolated linearly across the triangle
	@Override
	void fillTriangle(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int shadeA) {
		// Rounds the vertices to whole pixels but keeps them as floats. Adding 0.5 and truncating
		// rounds to the nearest pixel for non-negative values, so 3.6 becomes 4 and 3.4 becomes 3.
		float x_a = (int) (x0 + 0.5F);
		float x_b = (int) (x1 + 0.5F);
		float x_c = (int) (x2 + 0.5F);
		float y_a = (int) (y0 + 0.5F);
		float y_b = (int) (y1 + 0.5F);
		float y_c = (int) (y2 + 0.5F);
		float dx_ab = x_b - x_a;
		float dy_ab = y_b - y_a;
		float dx_ac = x_c - x_a;
		float dy_ac = y_c - y_a;

		// These deltas use the unrounded coordinates, so the value plane is fitted to the exact
		// vertices rather than the pixel-snapped ones.
		float dx1 = x1 - x0;
		float dy1 = y1 - y0;
		float dx2 = x2 - x0;
		float dy2 = y2 - y0;
		// d is twice the signed area of the triangle. A zero area means the three points are
		// collinear, so nothing is drawn and the divisions below never see a zero divisor.
		float d = dx1 * dy2 - dx2 * dy1;
		if (d == 0.0F) {
			return;
		}
		float dz1 = z1 - z0;
		float dz2 = z2 - z0;
		// Cramer's rule gives the plane's gradients. For (0,0,z=0), (10,0,z=10) and (0,10,z=0):
		// d=100, dzdx=(10*10-0*0)/100=1 and dzdy=(0*10-10*0)/100=0.
		float dzdx = (dz1 * dy2 - dz2 * dy1) / d; // Du/dX
		float dzdy = (dz2 * dx1 - dz1 * dx2) / d; // Du/dy

		// edge slopes (x step per row)
		float x_bc;
		// Each slope is the x change per row along one edge. An edge with no height gets 0, which
		// avoids a division by zero; the loops that would use it then run zero rows.
		if (y_c != y_b) {
			x_bc = (x_c - x_b) / (y_c - y_b);
		} else {
			x_bc = 0.0F;
		}
		float x_ab;
		if (y_b != y_a) {
			x_ab = dx_ab / dy_ab;
		} else {
			x_ab = 0.0F;
		}
		float x_ac;
		if (y_c != y_a) {
			x_ac = dx_ac / dy_ac;
		} else {
			x_ac = 0.0F;
		}

		int[] rowOffsets = RenderState.rowOffsets;
		int height = RenderState.height;
		// Ties go to a, then to b, so exactly one branch handles each triangle. The three branches
		// differ only in which vertex is the top, middle and bottom.
		if (y_a <= y_b && y_a <= y_c) {
			// a is the top vertex
			if (y_a >= height) {
				return;
			}
			if (y_b > height) {
				y_b = height;
			}
			if (y_c > height) {
				y_c = height;
			}
			// gu_a is the value handed to the first row's span. It then grows by dzdy for each row
			// drawn.
			float gu_a = interpolateAdjusted(x0, y0, z0, dzdx, dzdy);
			// Here b is the middle vertex and c the bottom, so the edge a→c spans the full height
			// and edgeX runs along it.
			if (y_b < y_c) {
				float edgeX = x_a;
				// Clipping the top above row 0 moves each edge by slope times the rows skipped.
				// For example, y_a=-3 with x_ab=2 moves x_a right by 6, and the top row becomes 0.
				if (y_a < 0.0F) {
					edgeX -= x_ac * y_a;
					x_a -= x_ab * y_a;
					y_a = 0.0F;
				}
				// A middle vertex above the screen moves along its lower edge b→c to row 0. The
				// upper part then has zero rows.
				if (y_b < 0.0F) {
					x_b -= x_bc * y_b;
					y_b = 0.0F;
				}
				// The full edge a→c is on the left when its slope is smaller. If the top is flat
				// (y_a==y_b), the left edge is instead the one with the larger slope, because the
				// two edges converge toward c.
				if (y_a != y_b && x_ac < x_ab || y_a == y_b && x_ac > x_bc) {
					// Row counts come from the rounded y values. With rowTop=2 and rowMid=5, the
					// upper loop draws rows 2, 3 and 4, and the lower loop starts at row 5.
					float rowTop = (int) (y_a + 0.5F);
					float rowMid = (int) (y_b + 0.5F);
					float lowerRows = (int) (y_c + 0.5F) - rowMid;
					float upperRows = rowMid - rowTop;
					int offset = rowOffsets[(int) rowTop];
					// Subtracting before the test runs the body exactly upperRows times, and runs
					// it not at all when upperRows is 0 or negative.
					while ((upperRows -= 1.0F) >= 0.0F) {
						drawSpan(canvas, offset, shadeA, 0, (int) edgeX, (int) x_a, gu_a, dzdx);
						edgeX += x_ac;
						x_a += x_ab;
						offset += stride;
						gu_a += dzdy;
					}
					// The lower part keeps the long edge and switches the short edge from a→b to
					// b→c. The offset and the row value carry on from the upper loop.
					while ((lowerRows -= 1.0F) >= 0.0F) {
						drawSpan(canvas, offset, shadeA, 0, (int) edgeX, (int) x_b, gu_a, dzdx);
						edgeX += x_ac;
						x_b += x_bc;
						offset += stride;
						gu_a += dzdy;
					}
					return;
				}
				float rowTop = (int) (y_a + 0.5F);
				float rowMid = (int) (y_b + 0.5F);
				float lowerRows = (int) (y_c + 0.5F) - rowMid;
				float upperRows = rowMid - rowTop;
				int offset = rowOffsets[(int) rowTop];
				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan(canvas, offset, shadeA, 0, (int) x_a, (int) edgeX, gu_a, dzdx);
					edgeX += x_ac;
					x_a += x_ab;
					offset += stride;
					gu_a += dzdy;
				}
				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan(canvas, offset, shadeA, 0, (int) x_b, (int) edgeX, gu_a, dzdx);
					edgeX += x_ac;
					x_b += x_bc;
					offset += stride;
					gu_a += dzdy;
				}
				return;
			}
			// Here c is the middle vertex and b the bottom, so the short edges are a→c and then
			// c→b, which is walked by x_c with slope x_bc.
			float edgeX = x_a;
			if (y_a < 0.0F) {
				edgeX -= x_ac * y_a;
				x_a -= x_ab * y_a;
				y_a = 0.0F;
			}
			if (y_c < 0.0F) {
				x_c -= x_bc * y_c;
				y_c = 0.0F;
			}
			// For a flat top (y_a==y_c), the left edge is the one with the larger slope, as in the
			// earlier case.
			if (y_a != y_c && x_ac < x_ab || y_a == y_c && x_bc > x_ab) {
				float rowTop = (int) (y_a + 0.5F);
				float rowMid = (int) (y_c + 0.5F);
				float lowerRows = (int) (y_b + 0.5F) - rowMid;
				float upperRows = rowMid - rowTop;
				int offset = rowOffsets[(int) rowTop];
				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan(canvas, offset, shadeA, 0, (int) edgeX, (int) x_a, gu_a, dzdx);
					edgeX += x_ac;
					x_a += x_ab;
					offset += stride;
					gu_a += dzdy;
				}
				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan(canvas, offset, shadeA, 0, (int) x_c, (int) x_a, gu_a, dzdx);
					x_c += x_bc;
					x_a += x_ab;
					offset += stride;
					gu_a += dzdy;
				}
				return;
			}
			float rowTop = (int) (y_a + 0.5F);
			float rowMid = (int) (y_c + 0.5F);
			float lowerRows = (int) (y_b + 0.5F) - rowMid;
			float upperRows = rowMid - rowTop;
			int offset = rowOffsets[(int) rowTop];
			while ((upperRows -= 1.0F) >= 0.0F) {
				drawSpan(canvas, offset, shadeA, 0, (int) x_a, (int) edgeX, gu_a, dzdx);
				edgeX += x_ac;
				x_a += x_ab;
				offset += stride;
				gu_a += dzdy;
			}
			while ((lowerRows -= 1.0F) >= 0.0F) {
				drawSpan(canvas, offset, shadeA, 0, (int) x_a, (int) x_c, gu_a, dzdx);
				x_c += x_bc;
				x_a += x_ab;
				offset += stride;
				gu_a += dzdy;
			}
			return;
		}
		// b is reached only when a is not the top, and b is no lower than c.
		if (y_b <= y_c) {
			// b is the top vertex
			if (y_b >= height) {
				return;
			}
			if (y_c > height) {
				y_c = height;
			}
			if (y_a > height) {
				y_a = height;
			}
			float gu_a = interpolateAdjusted(x1, y1, z1, dzdx, dzdy);
			// c is the middle vertex, so b→a is the long edge that edgeX follows with slope x_ab.
			if (y_c < y_a) {
				float edgeX = x_b;
				if (y_b < 0.0F) {
					edgeX -= x_ab * y_b;
					x_b -= x_bc * y_b;
					y_b = 0.0F;
				}
				if (y_c < 0.0F) {
					x_c -= x_ac * y_c;
					y_c = 0.0F;
				}
				if (y_b != y_c && x_ab < x_bc || y_b == y_c && x_ab > x_ac) {
					float rowTop = (int) (y_b + 0.5F);
					float rowMid = (int) (y_c + 0.5F);
					float lowerRows = (int) (y_a + 0.5F) - rowMid;
					float upperRows = rowMid - rowTop;
					int offset = rowOffsets[(int) rowTop];
					while ((upperRows -= 1.0F) >= 0.0F) {
						drawSpan(canvas, offset, shadeA, 0, (int) edgeX, (int) x_b, gu_a, dzdx);
						edgeX += x_ab;
						x_b += x_bc;
						offset += stride;
						gu_a += dzdy;
					}
					while ((lowerRows -= 1.0F) >= 0.0F) {
						drawSpan(canvas, offset, shadeA, 0, (int) edgeX, (int) x_c, gu_a, dzdx);
						edgeX += x_ab;
						x_c += x_ac;
						offset += stride;
						gu_a += dzdy;
					}
					return;
				}
				float rowTop = (int) (y_b + 0.5F);
				float rowMid = (int) (y_c + 0.5F);
				float lowerRows = (int) (y_a + 0.5F) - rowMid;
				float upperRows = rowMid - rowTop;
				int offset = rowOffsets[(int) rowTop];
				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan(canvas, offset, shadeA, 0, (int) x_b, (int) edgeX, gu_a, dzdx);
					edgeX += x_ab;
					x_b += x_bc;
					offset += stride;
					gu_a += dzdy;
				}
				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan(canvas, offset, shadeA, 0, (int) x_c, (int) edgeX, gu_a, dzdx);
					edgeX += x_ab;
					x_c += x_ac;
					offset += stride;
					gu_a += dzdy;
				}
				return;
			}
			// a is the middle vertex and c the bottom, so the long edge is b→c, carried by x_b.
			// The edgeX edge switches to a→c at the middle row.
			float edgeX = x_b;
			if (y_b < 0.0F) {
				edgeX -= x_ab * y_b;
				x_b -= x_bc * y_b;
				y_b = 0.0F;
			}
			if (y_a < 0.0F) {
				x_a -= x_ac * y_a;
				y_a = 0.0F;
			}
			float rowTop = (int) (y_b + 0.5F);
			float rowMid = (int) (y_a + 0.5F);
			float lowerRows = (int) (y_c + 0.5F) - rowMid;
			float upperRows = rowMid - rowTop;
			int offset = rowOffsets[(int) rowTop];
			// A smaller slope on b→a puts edgeX on the left for the whole upper part.
			if (x_ab < x_bc) {
				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan(canvas, offset, shadeA, 0, (int) edgeX, (int) x_b, gu_a, dzdx);
					edgeX += x_ab;
					x_b += x_bc;
					offset += stride;
					gu_a += dzdy;
				}
				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan(canvas, offset, shadeA, 0, (int) x_a, (int) x_b, gu_a, dzdx);
					x_a += x_ac;
					x_b += x_bc;
					offset += stride;
					gu_a += dzdy;
				}
				return;
			}
			while ((upperRows -= 1.0F) >= 0.0F) {
				drawSpan(canvas, offset, shadeA, 0, (int) x_b, (int) edgeX, gu_a, dzdx);
				edgeX += x_ab;
				x_b += x_bc;
				offset += stride;
				gu_a += dzdy;
			}
			while ((lowerRows -= 1.0F) >= 0.0F) {
				drawSpan(canvas, offset, shadeA, 0, (int) x_b, (int) x_a, gu_a, dzdx);
				x_a += x_ac;
				x_b += x_bc;
				offset += stride;
				gu_a += dzdy;
			}
			return;
		}
		// c is the top vertex
		if (y_c >= height) {
			return;
		}
		if (y_a > height) {
			y_a = height;
		}
		if (y_b > height) {
			y_b = height;
		}
		float gu_a = interpolateAdjusted(x2, y2, z2, dzdx, dzdy);
		if (y_a < y_b) {
			// The long edge c→b is carried by edgeX with slope x_bc. The short edges are c→a and
			// then a→b.
			float edgeX = x_c;
			if (y_c < 0.0F) {
				edgeX -= x_bc * y_c;
				x_c -= x_ac * y_c;
				y_c = 0.0F;
			}
			if (y_a < 0.0F) {
				x_a -= x_ab * y_a;
				y_a = 0.0F;
			}
			float rowTop = (int) (y_c + 0.5F);
			float rowMid = (int) (y_a + 0.5F);
			float lowerRows = (int) (y_b + 0.5F) - rowMid;
			float upperRows = rowMid - rowTop;
			int offset = rowOffsets[(int) rowTop];
			// When c→b has the smaller slope, edgeX is the left bound in both parts.
			if (x_bc < x_ac) {
				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan(canvas, offset, shadeA, 0, (int) edgeX, (int) x_c, gu_a, dzdx);
					edgeX += x_bc;
					x_c += x_ac;
					offset += stride;
					gu_a += dzdy;
				}
				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan(canvas, offset, shadeA, 0, (int) edgeX, (int) x_a, gu_a, dzdx);
					edgeX += x_bc;
					x_a += x_ab;
					offset += stride;
					gu_a += dzdy;
				}
				return;
			}
			while ((upperRows -= 1.0F) >= 0.0F) {
				drawSpan(canvas, offset, shadeA, 0, (int) x_c, (int) edgeX, gu_a, dzdx);
				edgeX += x_bc;
				x_c += x_ac;
				offset += stride;
				gu_a += dzdy;
			}
			while ((lowerRows -= 1.0F) >= 0.0F) {
				drawSpan(canvas, offset, shadeA, 0, (int) x_a, (int) edgeX, gu_a, dzdx);
				edgeX += x_bc;
				x_a += x_ab;
				offset += stride;
				gu_a += dzdy;
			}
			return;
		}
		// b is the middle vertex and a the bottom, so the short edge c→a is followed by b→a from
		// row rowMid onward.
		float edgeX = x_c;
		if (y_c < 0.0F) {
			edgeX -= x_bc * y_c;
			x_c -= x_ac * y_c;
			y_c = 0.0F;
		}
		if (y_b < 0.0F) {
			x_b -= x_ab * y_b;
			y_b = 0.0F;
		}
		float rowTop = (int) (y_c + 0.5F);
		float rowMid = (int) (y_b + 0.5F);
		float lowerRows = (int) (y_a + 0.5F) - rowMid;
		float upperRows = rowMid - rowTop;
		int offset = rowOffsets[(int) rowTop];
		if (x_bc < x_ac) {
			while ((upperRows -= 1.0F) >= 0.0F) {
				drawSpan(canvas, offset, shadeA, 0, (int) edgeX, (int) x_c, gu_a, dzdx);
				edgeX += x_bc;
				x_c += x_ac;
				offset += stride;
				gu_a += dzdy;
			}
			while ((lowerRows -= 1.0F) >= 0.0F) {
				drawSpan(canvas, offset, shadeA, 0, (int) x_b, (int) x_c, gu_a, dzdx);
				x_b += x_ab;
				x_c += x_ac;
				offset += stride;
				gu_a += dzdy;
			}
			return;
		}
		while ((upperRows -= 1.0F) >= 0.0F) {
			drawSpan(canvas, offset, shadeA, 0, (int) x_c, (int) edgeX, gu_a, dzdx);
			edgeX += x_bc;
			x_c += x_ac;
			offset += stride;
			gu_a += dzdy;
		}
		// The mirrored order puts the short edges on the left and the long edge c→a on the right.
		while ((lowerRows -= 1.0F) >= 0.0F) {
			drawSpan(canvas, offset, shadeA, 0, (int) x_c, (int) x_b, gu_a, dzdx);
			x_b += x_ab;
			x_c += x_ac;
			offset += stride;
			gu_a += dzdy;
		}
	}
}
