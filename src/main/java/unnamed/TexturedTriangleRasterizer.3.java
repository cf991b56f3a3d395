/*
 * Fills a triangle on the canvas one row at a time, and blends single texels into a color buffer.
 * fillTriangle3 finds the vertex on the top row and clips rows above 0 and at or below
 * renderState.height. It then walks a left and a right edge down each row and passes each span's
 * two x bounds to drawSpan. With them go two running values and their per-column steps. The first
 * row's address comes from renderState.rowOffsets and later rows add stride, so both must describe
 * the same buffer. blendPixel looks up a packed texel, scales it and the existing pixel by
 * separate factors, and writes the sum under a bit mask.
 */
package unnamed;

public class TexturedTriangleRasterizer extends RasterBase {

	/**
	 * Fills a triangle row by row, starting from whichever vertex has the
	 * smallest row, interpolating the integer vertex values and the float
	 * vertex values across each span.
	 */
	@Override
	void fillTriangle3(float ay, float by, float cy,
			float ax, float bx, float cx, float ai, float bi, float ci,
			int abf, int bbf, int cbf) {
		// vertex positions snapped to whole pixels
		float x0 = (int) (ax + 0.5f);
		float x1 = (int) (bx + 0.5f);
		float x2 = (int) (cx + 0.5f);
		float y0 = (int) (ay + 0.5f);
		float y1 = (int) (by + 0.5f);
		float y2 = (int) (cy + 0.5f);
		final float rb = x1 - x0;
		final float gb = y1 - y0;
		final float rc = x2 - x0;
		final float gc = y2 - y0;
		// abc is twice the signed area of the snapped triangle. Zero means the snapped vertices
		// are collinear or coincide, and the gradient divisions below would divide by zero.
		final float abc = (rb * gc) - (rc * gb);
		if (abc == 0.0f)
			return;
		final float av = abf;
		final float bv = bbf;
		final float cv = cbf;
		final float vfg = (bv - av);
		final float vfh = (cv - av);
		// Cramer's rule on vfg = dvdx*rb + dvdy*gb and vfh = dvdx*rc + dvdy*gc. For example,
		// a=(0,0) with value 0, b=(4,0) with 8 and c=(0,2) with 6 give abc=8, dvdx=16/8=2 and
		// dvdy=24/8=3.
		final float dvdx = ((vfg * gc) - (vfh * gb)) / abc;
		final float dvdy = ((vfh * rb) - (vfg * rc)) / abc;
		// gradients of the float values use the unsnapped positions
		final float dxb = bx - ax;
		final float dyb = by - ay;
		final float dxc = cx - ax;
		final float dyc = cy - ay;
		final float abc2 = (dxb * dyc) - (dxc * dyb);
		// The unsnapped area can be zero when the snapped one is not, so this test can end the
		// call on its own.
		if (abc2 == 0.0f)
			return;
		final float bb = bi - ai;
		final float cc = ci - ai;
		final float dudx = ((bb * dyc) - (cc * dyb)) / abc2;
		final float dudy = ((cc * dxb) - (bb * dxc)) / abc2;
		// edge slopes in x per row
		final float m2 = (y2 != y1) ? (x2 - x1) / (y2 - y1) : 0f;
		final float m3 = (y1 != y0) ? rb / gb : 0f;
		final float m = (y2 != y0) ? rc / gc : 0f;
		final int[] rowOffsets = renderState.rowOffsets;
		final int height = renderState.height;
		// a is on the top row, and ties with b or c also take this branch.
		if (y0 <= y1 && y0 <= y2) {
			if (y0 >= height)
				return;
			// Clamping the lower vertices to height makes the row loops stop after row height-1.
			if (y1 > height)
				y1 = height;
			if (y2 > height)
				y2 = height;
			// This is av + dvdx*(1 - x0), the value extrapolated along a's row to column 1; av=10,
			// dvdx=2, x0=4 gives 10-8+2=4.
			float v = av - dvdx * x0 + dvdx;
			// u starts from getInterpolatedValue at a's unsnapped position and then moves by dudy
			// per row.
			float u = getInterpolatedValue(ax, ay, ai, dudx, dudy);
			// b is the middle vertex here, so edge tracks the long side a-c and x0 tracks the
			// short side a-b.
			if (y1 < y2) {
				float edge = x0;
				// Rows above the screen are skipped in one step by moving edge, x0 and v down -y0
				// rows; y0=-3 with m=0.5 moves edge 1.5 to the right.
				if (y0 < 0.0f) {
					edge -= m * y0;
					x0 -= m3 * y0;
					v -= dvdy * y0;
					y0 = 0.0f;
				}
				// When b is also above the screen, x1 is moved down edge b-c to row 0 so the lower
				// loop starts there.
				if (y1 < 0.0f) {
					x1 -= m2 * y1;
					y1 = 0.0f;
				}
				// The long edge is on the left when its slope is less than m3. For a flat top m3
				// is 0, so the test uses m and m2 instead: a lies left of b when its edge moves
				// right faster toward c.
				if (((y0 != y1) && (m < m3))
						|| ((y0 == y1) && (m > m2))) {
					float top = (int) (y0 + 0.5F);
					float mid = (int) (y1 + 0.5F);
					// y0=2, y1=5, y2=9 give upperRows 3 and lowerRows 4.
					float lowerRows = (int) (y2 + 0.5F) - mid;
					float upperRows = mid - top;
					int off = rowOffsets[(int) top];
					// Decrementing before the test runs the body exactly upperRows times, and not
					// at all when the count is 0 or less.
					while ((upperRows -= 1.0F) >= 0.0F) {
						drawSpan(canvas, off, 0, 0, (int) edge, (int) x0,
								v, dvdx, u, dudx);
						edge += m;
						x0 += m3;
						v += dvdy;
						off += stride;
						u += dudy;
					}
					// Past the middle row the short side continues from x1 along b-c, while edge,
					// v, off and u keep their running values.
					while ((lowerRows -= 1.0F) >= 0.0F) {
						drawSpan(canvas, off, 0, 0, (int) edge, (int) x1,
								v, dvdx, u, dudx);
						edge += m;
						x1 += m2;
						v += dvdy;
						off += stride;
						u += dudy;
					}
					return;
				}
				float top = (int) (y0 + 0.5F);
				float mid = (int) (y1 + 0.5F);
				float lowerRows = (int) (y2 + 0.5F) - mid;
				float upperRows = mid - top;
				int off = rowOffsets[(int) top];
				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan(canvas, off, 0, 0, (int) x0, (int) edge,
							v, dvdx, u, dudx);
					edge += m;
					x0 += m3;
					v += dvdy;
					off += stride;
					u += dudy;
				}
				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan(canvas, off, 0, 0, (int) x1, (int) edge,
							v, dvdx, u, dudx);
					edge += m;
					x1 += m2;
					v += dvdy;
					off += stride;
					u += dudy;
				}
				return;
			}
			// c is the middle vertex here, so edge tracks the short side a-c and x0 tracks the
			// long side a-b. After the middle row, x2 takes over along c-b.
			float edge = x0;
			if (y0 < 0.0f) {
				edge -= m * y0;
				x0 -= m3 * y0;
				v -= dvdy * y0;
				y0 = 0.0f;
			}
			if (y2 < 0.0f) {
				x2 -= m2 * y2;
				y2 = 0.0f;
			}
			// For a flat top (y0==y2), c lies left of a when its c-b slope is greater than the a-b
			// slope.
			if (((y0 != y2) && (m < m3))
					|| ((y0 == y2) && (m2 > m3))) {
				float top = (int) (y0 + 0.5F);
				float mid = (int) (y2 + 0.5F);
				float lowerRows = (int) (y1 + 0.5F) - mid;
				float upperRows = mid - top;
				int off = rowOffsets[(int) top];
				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan(canvas, off, 0, 0, (int) edge, (int) x0,
							v, dvdx, u, dudx);
					edge += m;
					x0 += m3;
					v += dvdy;
					off += stride;
					u += dudy;
				}
				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan(canvas, off, 0, 0, (int) x2, (int) x0, v,
							dvdx, u, dudx);
					x2 += m2;
					x0 += m3;
					v += dvdy;
					off += stride;
					u += dudy;
				}
				return;
			}
			float top = (int) (y0 + 0.5F);
			float mid = (int) (y2 + 0.5F);
			float lowerRows = (int) (y1 + 0.5F) - mid;
			float upperRows = mid - top;
			int off = rowOffsets[(int) top];
			while ((upperRows -= 1.0F) >= 0.0F) {
				drawSpan(canvas, off, 0, 0, (int) x0, (int) edge,
						v, dvdx, u, dudx);
				edge += m;
				x0 += m3;
				v += dvdy;
				off += stride;
				u += dudy;
			}
			while ((lowerRows -= 1.0F) >= 0.0F) {
				drawSpan(canvas, off, 0, 0, (int) x0, (int) x2, v,
						dvdx, u, dudx);
				x2 += m2;
				x0 += m3;
				v += dvdy;
				off += stride;
				u += dudy;
			}
			return;
		}
		// b is strictly above a and not below c, so the edges leave b along b-a (m3) and b-c (m2).
		if (y1 <= y2) {
			if (y1 >= height)
				return;
			if (y2 > height)
				y2 = height;
			if (y0 > height)
				y0 = height;
			float v = bv - dvdx * x1 + dvdx;
			float u = getInterpolatedValue(bx, by, bi, dudx, dudy);
			// c is the middle vertex, so the long side is b-a in edge, and x2 replaces x1 along
			// c-a after the middle row.
			if (y2 < y0) {
				float edge = x1;
				if (y1 < 0.0f) {
					edge -= m3 * y1;
					x1 -= m2 * y1;
					v -= dvdy * y1;
					y1 = 0.0f;
				}
				if (y2 < 0.0f) {
					x2 -= m * y2;
					y2 = 0.0f;
				}
				// For a flat top (y1==y2) the test compares the b-a slope with the c-a slope.
				if (((y1 != y2) && (m3 < m2))
						|| ((y1 == y2) && (m3 > m))) {
					float top = (int) (y1 + 0.5F);
					float mid = (int) (y2 + 0.5F);
					float lowerRows = (int) (y0 + 0.5F) - mid;
					float upperRows = mid - top;
					int off = rowOffsets[(int) top];
					while ((upperRows -= 1.0F) >= 0.0F) {
						drawSpan(canvas, off, 0, 0, (int) edge, (int) x1,
								v, dvdx, u, dudx);
						edge += m3;
						x1 += m2;
						v += dvdy;
						off += stride;
						u += dudy;
					}
					while ((lowerRows -= 1.0F) >= 0.0F) {
						drawSpan(canvas, off, 0, 0, (int) edge, (int) x2,
								v, dvdx, u, dudx);
						edge += m3;
						x2 += m;
						v += dvdy;
						off += stride;
						u += dudy;
					}
					return;
				}
				float top = (int) (y1 + 0.5F);
				float mid = (int) (y2 + 0.5F);
				float lowerRows = (int) (y0 + 0.5F) - mid;
				float upperRows = mid - top;
				int off = rowOffsets[(int) top];
				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan(canvas, off, 0, 0, (int) x1, (int) edge,
							v, dvdx, u, dudx);
					edge += m3;
					x1 += m2;
					v += dvdy;
					off += stride;
					u += dudy;
				}
				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan(canvas, off, 0, 0, (int) x2, (int) edge,
							v, dvdx, u, dudx);
					edge += m3;
					x2 += m;
					v += dvdy;
					off += stride;
					u += dudy;
				}
				return;
			}
			// a is the middle vertex or level with c, so x0 replaces edge along a-c after the
			// middle row.
			float edge = x1;
			if (y1 < 0.0f) {
				edge -= m3 * y1;
				x1 -= m2 * y1;
				v -= dvdy * y1;
				y1 = 0.0f;
			}
			if (y0 < 0.0f) {
				x0 -= m * y0;
				y0 = 0.0f;
			}
			float top = (int) (y1 + 0.5F);
			float mid = (int) (y0 + 0.5F);
			float lowerRows = (int) (y2 + 0.5F) - mid;
			float upperRows = mid - top;
			int off = rowOffsets[(int) top];
			if (m3 < m2) {
				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan(canvas, off, 0, 0, (int) edge, (int) x1, v,
							dvdx, u, dudx);
					edge += m3;
					x1 += m2;
					v += dvdy;
					off += stride;
					u += dudy;
				}
				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan(canvas, off, 0, 0, (int) x0, (int) x1, v,
							dvdx, u, dudx);
					x0 += m;
					x1 += m2;
					v += dvdy;
					off += stride;
					u += dudy;
				}
				return;
			}
			while ((upperRows -= 1.0F) >= 0.0F) {
				drawSpan(canvas, off, 0, 0, (int) x1, (int) edge, v,
						dvdx, u, dudx);
				edge += m3;
				x1 += m2;
				v += dvdy;
				off += stride;
				u += dudy;
			}
			while ((lowerRows -= 1.0F) >= 0.0F) {
				drawSpan(canvas, off, 0, 0, (int) x1, (int) x0, v,
						dvdx, u, dudx);
				x0 += m;
				x1 += m2;
				v += dvdy;
				off += stride;
				u += dudy;
			}
			return;
		}
		// c is strictly above both a and b and is the apex; m2 goes toward b and m toward a.
		if (y2 >= height)
			return;
		if (y0 > height)
			y0 = height;
		if (y1 > height)
			y1 = height;
		float v = cv - dvdx * x2 + dvdx;
		float u = getInterpolatedValue(cx, cy, ci, dudx, dudy);
		// a is the middle vertex, so edge follows the long side c-b, and x0 replaces x2 along a-b
		// after the middle row.
		if (y0 < y1) {
			float edge = x2;
			if (y2 < 0.0f) {
				edge -= m2 * y2;
				x2 -= m * y2;
				v -= dvdy * y2;
				y2 = 0.0f;
			}
			if (y0 < 0.0f) {
				x0 -= m3 * y0;
				y0 = 0.0f;
			}
			float top = (int) (y2 + 0.5F);
			float mid = (int) (y0 + 0.5F);
			float lowerRows = (int) (y1 + 0.5F) - mid;
			float upperRows = mid - top;
			int off = rowOffsets[(int) top];
			if (m2 < m) {
				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan(canvas, off, 0, 0, (int) edge, (int) x2, v,
							dvdx, u, dudx);
					edge += m2;
					x2 += m;
					v += dvdy;
					off += stride;
					u += dudy;
				}
				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan(canvas, off, 0, 0, (int) edge, (int) x0, v,
							dvdx, u, dudx);
					edge += m2;
					x0 += m3;
					v += dvdy;
					off += stride;
					u += dudy;
				}
				return;
			}
			while ((upperRows -= 1.0F) >= 0.0F) {
				drawSpan(canvas, off, 0, 0, (int) x2, (int) edge, v,
						dvdx, u, dudx);
				edge += m2;
				x2 += m;
				v += dvdy;
				off += stride;
				u += dudy;
			}
			while ((lowerRows -= 1.0F) >= 0.0F) {
				drawSpan(canvas, off, 0, 0, (int) x0, (int) edge, v,
						dvdx, u, dudx);
				edge += m2;
				x0 += m3;
				v += dvdy;
				off += stride;
				u += dudy;
			}
			return;
		}
		// b is the middle vertex or level with a, so x2 follows the long side c-a, and x1 replaces
		// edge along b-a after the middle row.
		float edge = x2;
		if (y2 < 0.0f) {
			edge -= m2 * y2;
			x2 -= m * y2;
			v -= dvdy * y2;
			y2 = 0.0f;
		}
		if (y1 < 0.0f) {
			x1 -= m3 * y1;
			y1 = 0.0f;
		}
		float top = (int) (y2 + 0.5F);
		float mid = (int) (y1 + 0.5F);
		float lowerRows = (int) (y0 + 0.5F) - mid;
		float upperRows = mid - top;
		int off = rowOffsets[(int) top];
		if (m2 < m) {
			while ((upperRows -= 1.0F) >= 0.0F) {
				drawSpan(canvas, off, 0, 0, (int) edge, (int) x2, v,
						dvdx, u, dudx);
				edge += m2;
				x2 += m;
				v += dvdy;
				off += stride;
				u += dudy;
			}
			while ((lowerRows -= 1.0F) >= 0.0F) {
				drawSpan(canvas, off, 0, 0, (int) x1, (int) x2, v, dvdx,
						u, dudx);
				x1 += m3;
				x2 += m;
				v += dvdy;
				off += stride;
				u += dudy;
			}
			return;
		}
		while ((upperRows -= 1.0F) >= 0.0F) {
			drawSpan(canvas, off, 0, 0, (int) x2, (int) edge, v, dvdx,
					u, dudx);
			edge += m2;
			x2 += m;
			v += dvdy;
			off += stride;
			u += dudy;
		}
		while ((lowerRows -= 1.0F) >= 0.0F) {
			drawSpan(canvas, off, 0, 0, (int) x2, (int) x1, v, dvdx,
					u, dudx);
			x1 += m3;
			x2 += m;
			v += dvdy;
			off += stride;
			u += dudy;
		}
	}

	final void blendPixel(final int[] im, final float[] zb,
			final int[] tx, int off, int r, int g, int tp, final float z) {
		// Bits 7 to 13 of tp stay in place and the top 7 bits become the low bits, which gives an
		// index from 0 to 16383.
		final int ofs = (tp & 0x3f80) + (tp >>> 25);
		tp = tx[ofs];
		if(tp == 0) // a zero texel is transparent
			return;
		// Each 8-bit channel is scaled by g/256. Red and blue share one multiply under 0xff00ff
		// and green is done alone, so products don't overlap. With g=128, 0x804020 becomes
		// 0x402010.
		final int is = (((tp&0xff00ff)*g & 0xff00ff00) | ((tp&0xff00)*g & 0xff0000)) >> 8;
		final int c = im[off];
		// The existing pixel is scaled by r the same way. ir adds both results as whole ints, so a
		// channel sum over 255 carries into the next channel.
		final int pz2 = (((c&0xff00ff)*r & 0xff00ff00) | ((c&0xff00)*r & 0xff0000)) >> 8;
		// depth test
		final int ba = renderState.writeMask & diffSignMask(zb[off], z);
		final int ir = is + pz2;
		// Where a bit of ba is set the result takes ir's bit, and where it is clear it keeps the
		// old pixel's bit.
		im[off] = (ba & ir) + (~ba & c);
	}
}
