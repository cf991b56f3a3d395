/*
 * Scan-converts one triangle into the shared pixels buffer, reading the material's texel array
 * along each horizontal span. When the lookup finds no texels, the triangle goes to fillTriangle2
 * instead. Vertex positions are rounded to whole pixels. u and w become per-pixel and per-row
 * gradients, and v, shade and alpha are folded into three 14-bit fixed-point plane accumulators.
 * The topmost vertex picks one of three branches, and each branch splits the triangle at its
 * middle vertex into an upper and a lower run of rows. Each row calls drawTexturedSpan with its
 * two edge x positions and the current accumulators, then steps all of them by one row.
 */
package unnamed;

public class TexturedTriangleRasterizer extends BaseRasterizer {

	// Perspective-correct textured triangle; materials without texels fall back to a shaded fill.
	@Override
	void drawTexturedTriangle2(float y0, float y1, float y2, float x0, float x1, float x2, float w0, float w1,
			float w2, int u0, int u1, int u2, int v0, int v1, int v2, int shade0, int shade1, int shade2, int alpha0,
			int alpha1, int alpha2, int texture) {
		// A null texel array sends the whole triangle to the fill path below; objectTypes is not
		// touched in that case.
		int[] texels = renderState.paramLookup.getTexels(texture, -386542318);

		if (texels == null) {
			int format = renderState.paramLookup.getFormat(texture, (byte) -128);
			// Each vertex colour comes from that vertex's u value passed through shade with the
			// material format; the v, shade and alpha arguments are not used on this path.
			fillTriangle2(y0, y1, y2, x0, x1, x2, w0, w1, w2, shade(format, u0), shade(format, u1), shade(format, u2));
		} else {
			// Assigned to the inherited field before any span is drawn, on every call that reaches
			// the textured path.
			this.objectTypes = renderState.paramLookup.getObjectTypes(texture, -2025467883);
			// Rounds to the nearest pixel by adding 0.5 and truncating: 3.6 becomes 4 and 3.4
			// becomes 3. Truncation goes toward zero, so -1.3 becomes 0.
			float a0x = (int) (x0 + 0.5f);
			float a1x = (int) (x1 + 0.5f);
			float a2x = (int) (x2 + 0.5f);
			float a0y = (int) (y0 + 0.5f);
			float a1y = (int) (y1 + 0.5f);
			float a2y = (int) (y2 + 0.5f);
			// Edge vectors from vertex 0 to vertex 1 (xe, ye) and from vertex 0 to vertex 2 (xf,
			// yf), on the rounded positions.
			float xe = a1x - a0x;
			float ye = a1y - a0y;
			float xf = a2x - a0x;
			float yf = a2y - a0y;
			// Twice the signed area of the rounded triangle. Zero means the rounded points are
			// collinear, and the gradient divisions below would have no finite result.
			float denom = xe * yf - xf * ye;
			if (denom == 0) {
				return;
			}
			float ue = u1 - u0;
			float uf = u2 - u0;
			// Gradients of u across x and down y, solved from the two edges and scaled by 512 for
			// 9 fractional bits. Example: vertices (0,0), (10,0), (0,10) with u 0, 10, 0 give
			// denom 100, dudx (10*10-0)*512/100 = 512 (one texel per pixel) and dudy 0.
			int dudx = (int) ((ue * yf - uf * ye) * 512 / denom);
			int dudy = (int) ((uf * xe - ue * xf) * 512 / denom);
			// The w gradients are solved again on the unrounded positions, so they need their own
			// zero-area check.
			float dx1 = x1 - x0;
			float dy1 = y1 - y0;
			float dx2 = x2 - x0;
			float dy2 = y2 - y0;
			float denominator = dx1 * dy2 - dx2 * dy1;
			if (denominator == 0) {
				return;
			}

			float du1 = w1 - w0;
			float du2 = w2 - w0;
			// sdx and sdy are the change in w per pixel and per row, found the same way as dudx
			// and dudy but without fixed-point scaling.
			float sdx = (du1 * dy2 - du2 * dy1) / denominator;
			float sdy = (du2 * dx1 - du1 * dx2) / denominator;
			// Inverse slopes dx/dy of the three edges: step2 for vertex 1 to 2, step1 for 0 to 1,
			// step0 for 0 to 2. A horizontal edge keeps 0 instead of dividing by zero.
			float step2 = 0;
			if (a2y != a1y)
				step2 = (a2x - a1x) / (a2y - a1y);
			float step1 = 0;
			if (a1y != a0y)
				step1 = xe / ye;
			float step0 = 0;
			if (a2y != a0y)
				step0 = xf / yf;
			int divisor = renderState.divisor;
			// Differences of v, shade and alpha: sda, sdb, sdc are vertex 0 minus vertex 1, and
			// sde, sdf, sdg are vertex 2 minus vertex 0.
			int sda = v0 - v1;
			int sdb = shade0 - shade1;
			int sdc = alpha0 - alpha1;
			int sde = v2 - v0;
			int sdf = shade2 - shade0;
			int sdg = alpha2 - alpha0;
			// Each start value is a cross product of those differences in 14-bit fixed point: an
			// accumulator's base before any rows are added. Each stepy is its change per row, and
			// each stepx its change per pixel with an extra factor of 8 from the shift by 3.
			int startxa = ((sde * shade0 - sdf * v0) << 14);
			// The int difference is widened to long before shifting, and only the quotient is
			// narrowed back to int. A divisor of 0 makes this long division throw
			// ArithmeticException.
			int stepxa = (int) ((((long) (sdf * alpha0 - sdg * shade0) << 3) << 14) / divisor);
			int stepya = (int) ((((long) (sdg * v0 - sde * alpha0)) << 14) / divisor);
			int startxb = ((sda * shade0 - sdb * v0) << 14);
			int stepxb = (int) ((((long) (sdb * alpha0 - sdc * shade0) << 3) << 14) / divisor);
			int stepyb = (int) ((((long) (sdc * v0 - sda * alpha0)) << 14) / divisor);
			int startxc = ((sdb * sde - sda * sdf) << 14);
			int stepxc = (int) ((((long) (sdc * sdf - sdb * sdg) << 3) << 14) / divisor);
			int stepyc = (int) ((((long) (sda * sdg - sdc * sde)) << 14) / divisor);
			// rowTable gives the first pixel offset for a row; spans then move down by adding
			// stride.
			int[] rowTable = renderState.rowTable;
			int clipBottom = renderState.clipBottom;
			// Vertex 0 is on top. Ties for smallest y go to vertex 0, then to vertex 1 in the next
			// test.
			if (a0y <= a1y && a0y <= a2y) {
				// A top row at or below clipBottom leaves the whole triangle below the clip. The
				// other rows are clamped so the loops stop there.
				if (a0y >= clipBottom) {
					return;
				}
				if (a1y > clipBottom) {
					a1y = clipBottom;
				}
				if (a2y > clipBottom) {
					a2y = clipBottom;
				}
				// u in 9-bit fixed point, extrapolated from the top vertex back to column 0, plus
				// one extra dudx step. Example: u0 3, a0x 4, dudx 512 gives 1536 - 2048 + 512 = 0.
				int current_u = (u0 << 9) - dudx * (int) a0x + dudx;
				// Starting w term for the top row, from vertex 0's position, its w and both
				// gradients. It moves by sdy per row, and sdx goes to each span.
				float beta = interpolateAdjusted(x0, y0, w0, sdx, sdy);
				// Vertex 1 is above vertex 2, so it is the middle vertex. edgeX follows the long
				// edge 0 to 2 and a0x the short edge 0 to 1; below the middle row, a1x carries on
				// along edge 1 to 2.
				if (a1y < a2y) {
					float edgeX = a0x;
					// A top above row 0 is brought down to row 0 by stepping the edges and u
					// forward by -a0y rows, so rowTable is never indexed with a negative row.
					if (a0y < 0.0f) {
						edgeX -= step0 * a0y;
						a0x -= step1 * a0y;
						current_u -= dudy * (int) a0y;
						a0y = 0.0f;
					}
					// If the middle vertex is also above row 0, its edge is advanced to row 0 the
					// same way.
					if (a1y < 0.0f) {
						a1x -= step2 * a1y;
						a1y = 0.0f;
					}
					// Row index relative to clipTop, used to start the three plane accumulators at
					// the first drawn row.
					int i = ((int) a0y) - renderState.clipTop;
					int start_shade = startxa + stepya * i;
					int start_alpha = startxb + stepyb * i;
					int widthAdj = startxc + stepyc * i;
					// Picks the left edge. With a sloped upper half, the long edge is left when
					// its slope is smaller. With a flat top, step0 > step2 puts vertex 0 left of
					// vertex 1, since both edges end at vertex 2.
					if (a0y != a1y && step0 < step1 || a0y == a1y && step0 > step2) {
						// topRowC counts rows from top to middle, and bottomRowC from middle to
						// bottom. Example: rows 2, 5 and 9 give 3 upper and 4 lower iterations; a
						// count of 0 skips its loop.
						float topRowA = (int) (a0y + 0.5f);
						float bottomRowA = (int) (a1y + 0.5f);
						float bottomRowC = (int) (a2y + 0.5f) - bottomRowA;
						float topRowC = bottomRowA - topRowA;
						// One offset runs through both loops, so the lower half starts on the row
						// after the last upper row.
						int offset = rowTable[(int) topRowA];
						while (--topRowC >= 0.0f) {
							// Left x then right x, with this row's u, w and plane accumulators
							// plus their per-pixel steps.
							drawTexturedSpan(pixels, texels, 0, 0, offset, (int) edgeX, (int) a0x, current_u, dudx, beta, sdx,
									start_shade, start_alpha, widthAdj, stepxa, stepxb, stepxc);
							// Every edge and attribute advances by one row together; skipping one
							// would leave it a row out of step for the rest of the triangle.
							edgeX += step0;
							a0x += step1;
							current_u += dudy;
							offset += stride;
							start_shade += stepya;
							start_alpha += stepyb;
							widthAdj += stepyc;
							beta += sdy;
						}
						// The lower half keeps the long edge and swaps the short edge for a1x on
						// edge 1 to 2.
						while (--bottomRowC >= 0.0f) {
							drawTexturedSpan(pixels, texels, 0, 0, offset, (int) edgeX, (int) a1x, current_u, dudx, beta, sdx,
									start_shade, start_alpha, widthAdj, stepxa, stepxb, stepxc);
							edgeX += step0;
							a1x += step2;
							current_u += dudy;
							offset += stride;
							start_shade += stepya;
							start_alpha += stepyb;
							widthAdj += stepyc;
							beta += sdy;
						}
					} else {
						float topRowA = (int) (a0y + 0.5f);
						float bottomRowA = (int) (a1y + 0.5f);
						float bottomRowC = (int) (a2y + 0.5f) - bottomRowA;
						float topRowC = bottomRowA - topRowA;
						int offset = rowTable[(int) topRowA];
						while (--topRowC >= 0.0f) {
							drawTexturedSpan(pixels, texels, 0, 0, offset, (int) a0x, (int) edgeX, current_u, dudx, beta, sdx,
									start_shade, start_alpha, widthAdj, stepxa, stepxb, stepxc);
							edgeX += step0;
							a0x += step1;
							current_u += dudy;
							offset += stride;
							start_shade += stepya;
							start_alpha += stepyb;
							widthAdj += stepyc;
							beta += sdy;
						}
						while (--bottomRowC >= 0.0f) {
							drawTexturedSpan(pixels, texels, 0, 0, offset, (int) a1x, (int) edgeX, current_u, dudx, beta, sdx,
									start_shade, start_alpha, widthAdj, stepxa, stepxb, stepxc);
							edgeX += step0;
							a1x += step2;
							current_u += dudy;
							offset += stride;
							start_shade += stepya;
							start_alpha += stepyb;
							widthAdj += stepyc;
							beta += sdy;
						}
					}
				} else {
					// Vertex 2 is the middle vertex here, or level with vertex 1. a0x follows the
					// long edge 0 to 1 and edgeX the short edge 0 to 2; in the lower half, a2x
					// takes over along edge 2 to 1.
					float edgeX = a0x;
					if (a0y < 0.0f) {
						edgeX -= step0 * a0y;
						a0x -= step1 * a0y;
						current_u = (int) (current_u - dudy * a0y);
						a0y = 0.0f;
					}
					if (a2y < 0.0f) {
						a2x -= step2 * a2y;
						a2y = 0.0f;
					}
					int i = ((int) a0y) - renderState.clipTop;
					int start_shade = startxa + stepya * i;
					int start_alpha = startxb + stepyb * i;
					int widthAdj = startxc + stepyc * i;
					// The short edge is left when step0 is smaller. With a flat top, step2 > step1
					// puts vertex 2 left of vertex 0, since both edges end at vertex 1.
					if (a0y != a2y && step0 < step1 || a0y == a2y && step2 > step1) {
						float topRowA = (int) (a0y + 0.5f);
						float bottomRowA = (int) (a2y + 0.5f);
						float bottomRowC = (int) (a1y + 0.5f) - bottomRowA;
						float topRowC = bottomRowA - topRowA;
						int offset = rowTable[(int) topRowA];
						while (--topRowC >= 0.0f) {
							drawTexturedSpan(pixels, texels, 0, 0, offset, (int) edgeX, (int) a0x, current_u, dudx, beta, sdx,
									start_shade, start_alpha, widthAdj, stepxa, stepxb, stepxc);
							edgeX += step0;
							a0x += step1;
							current_u += dudy;
							offset += stride;
							start_shade += stepya;
							start_alpha += stepyb;
							widthAdj += stepyc;
							beta += sdy;
						}
						while (--bottomRowC >= 0.0f) {
							drawTexturedSpan(pixels, texels, 0, 0, offset, (int) a2x, (int) a0x, current_u, dudx, beta, sdx,
									start_shade, start_alpha, widthAdj, stepxa, stepxb, stepxc);
							a2x += step2;
							a0x += step1;
							current_u += dudy;
							offset += stride;
							start_shade += stepya;
							start_alpha += stepyb;
							widthAdj += stepyc;
							beta += sdy;
						}
					} else {
						float topRowA = (int) (a0y + 0.5f);
						float bottomRowA = (int) (a2y + 0.5f);
						float bottomRowC = (int) (a1y + 0.5f) - bottomRowA;
						float topRowC = bottomRowA - topRowA;
						int offset = rowTable[(int) topRowA];
						while (--topRowC >= 0.0f) {
							drawTexturedSpan(pixels, texels, 0, 0, offset, (int) a0x, (int) edgeX, current_u, dudx, beta, sdx,
									start_shade, start_alpha, widthAdj, stepxa, stepxb, stepxc);
							edgeX += step0;
							a0x += step1;
							current_u += dudy;
							offset += stride;
							start_shade += stepya;
							start_alpha += stepyb;
							widthAdj += stepyc;
							beta += sdy;
						}
						while (--bottomRowC >= 0.0f) {
							drawTexturedSpan(pixels, texels, 0, 0, offset, (int) a0x, (int) a2x, current_u, dudx, beta, sdx,
									start_shade, start_alpha, widthAdj, stepxa, stepxb, stepxc);
							a2x += step2;
							a0x += step1;
							current_u += dudy;
							offset += stride;
							start_shade += stepya;
							start_alpha += stepyb;
							widthAdj += stepyc;
							beta += sdy;
						}
					}
				}
			} else if (a1y <= a2y) {
				if (a1y >= clipBottom) {
					return;
				}
				if (a2y > clipBottom) {
					a2y = clipBottom;
				}
				if (a0y > clipBottom) {
					a0y = clipBottom;
				}
				int current_u = (u1 << 9) - dudx * (int) a1x + dudx;
				float beta = interpolateAdjusted(x1, y1, w1, sdx, sdy);
				// Vertex 2 is the middle vertex. edgeX follows the long edge 1 to 0 with step1 and
				// a1x the short edge 1 to 2 with step2; then a2x carries on along edge 2 to 0 with
				// step0.
				if (a2y < a0y) {
					float edgeX = a1x;
					if (a1y < 0.0f) {
						edgeX -= step1 * a1y;
						a1x -= step2 * a1y;
						current_u -= dudy * (int) a1y;
						a1y = 0.0f;
					}
					if (a2y < 0.0f) {
						a2x -= step0 * a2y;
						a2y = 0.0f;
					}
					int i = ((int) a1y) - renderState.clipTop;
					int start_shade = startxa + stepya * i;
					int start_alpha = startxb + stepyb * i;
					int widthAdj = startxc + stepyc * i;
					// With a flat top, step1 > step0 compares the long edge with edge 2 to 0, and
					// both end at vertex 0.
					if (a1y != a2y && step1 < step2 || a1y == a2y && step1 > step0) {
						float topRowA = (int) (a1y + 0.5f);
						float bottomRowA = (int) (a2y + 0.5f);
						float bottomRowC = (int) (a0y + 0.5f) - bottomRowA;
						float topRowC = bottomRowA - topRowA;
						int offset = rowTable[(int) topRowA];
						while (--topRowC >= 0.0f) {
							drawTexturedSpan(pixels, texels, 0, 0, offset, (int) edgeX, (int) a1x, current_u, dudx, beta, sdx,
									start_shade, start_alpha, widthAdj, stepxa, stepxb, stepxc);
							edgeX += step1;
							a1x += step2;
							current_u += dudy;
							offset += stride;
							start_shade += stepya;
							start_alpha += stepyb;
							widthAdj += stepyc;
							beta += sdy;
						}
						while (--bottomRowC >= 0.0f) {
							drawTexturedSpan(pixels, texels, 0, 0, offset, (int) edgeX, (int) a2x, current_u, dudx, beta, sdx,
									start_shade, start_alpha, widthAdj, stepxa, stepxb, stepxc);
							edgeX += step1;
							a2x += step0;
							current_u += dudy;
							offset += stride;
							start_shade += stepya;
							start_alpha += stepyb;
							widthAdj += stepyc;
							beta += sdy;
						}
					} else {
						float topRowA = (int) (a1y + 0.5f);
						float bottomRowA = (int) (a2y + 0.5f);
						float bottomRowC = (int) (a0y + 0.5f) - bottomRowA;
						float topRowC = bottomRowA - topRowA;
						int offset = rowTable[(int) topRowA];
						while (--topRowC >= 0.0f) {
							drawTexturedSpan(pixels, texels, 0, 0, offset, (int) a1x, (int) edgeX, current_u, dudx, beta, sdx,
									start_shade, start_alpha, widthAdj, stepxa, stepxb, stepxc);
							edgeX += step1;
							a1x += step2;
							current_u += dudy;
							offset += stride;
							start_shade += stepya;
							start_alpha += stepyb;
							widthAdj += stepyc;
							beta += sdy;
						}
						while (--bottomRowC >= 0.0f) {
							drawTexturedSpan(pixels, texels, 0, 0, offset, (int) a2x, (int) edgeX, current_u, dudx, beta, sdx,
									start_shade, start_alpha, widthAdj, stepxa, stepxb, stepxc);
							edgeX += step1;
							a2x += step0;
							current_u += dudy;
							offset += stride;
							start_shade += stepya;
							start_alpha += stepyb;
							widthAdj += stepyc;
							beta += sdy;
						}
					}
				} else {
					// Vertex 0 is the middle vertex. edgeX follows edge 1 to 0, a1x the long edge
					// 1 to 2, and a0x carries on along edge 0 to 2 in the lower half.
					float edgeX = a1x;
					if (a1y < 0.0f) {
						edgeX -= step1 * a1y;
						a1x -= step2 * a1y;
						current_u -= dudy * (int) a1y;
						a1y = 0.0f;
					}
					if (a0y < 0.0f) {
						a0x -= step0 * a0y;
						a0y = 0.0f;
					}
					int i = ((int) a1y) - renderState.clipTop;
					int start_shade = startxa + stepya * i;
					int start_alpha = startxb + stepyb * i;
					int widthAdj = startxc + stepyc * i;
					float topRowA = (int) (a1y + 0.5f);
					float bottomRowA = (int) (a0y + 0.5f);
					float bottomRowC = (int) (a2y + 0.5f) - bottomRowA;
					float topRowC = bottomRowA - topRowA;
					int offset = rowTable[(int) topRowA];
					// Here the sides come from step1 and step2 alone; this branch has no separate
					// flat-top test.
					if (step1 < step2) {
						while (--topRowC >= 0.0f) {
							drawTexturedSpan(pixels, texels, 0, 0, offset, (int) edgeX, (int) a1x, current_u, dudx, beta, sdx,
									start_shade, start_alpha, widthAdj, stepxa, stepxb, stepxc);
							edgeX += step1;
							a1x += step2;
							current_u += dudy;
							offset += stride;
							start_shade += stepya;
							start_alpha += stepyb;
							widthAdj += stepyc;
							beta += sdy;
						}
						while (--bottomRowC >= 0.0f) {
							drawTexturedSpan(pixels, texels, 0, 0, offset, (int) a0x, (int) a1x, current_u, dudx, beta, sdx,
									start_shade, start_alpha, widthAdj, stepxa, stepxb, stepxc);
							a0x += step0;
							a1x += step2;
							current_u += dudy;
							offset += stride;
							start_shade += stepya;
							start_alpha += stepyb;
							widthAdj += stepyc;
							beta += sdy;
						}
					} else {
						while (--topRowC >= 0.0f) {
							drawTexturedSpan(pixels, texels, 0, 0, offset, (int) a1x, (int) edgeX, current_u, dudx, beta, sdx,
									start_shade, start_alpha, widthAdj, stepxa, stepxb, stepxc);
							edgeX += step1;
							a1x += step2;
							current_u += dudy;
							offset += stride;
							start_shade += stepya;
							start_alpha += stepyb;
							widthAdj += stepyc;
							beta += sdy;
						}
						while (--bottomRowC >= 0.0f) {
							drawTexturedSpan(pixels, texels, 0, 0, offset, (int) a1x, (int) a0x, current_u, dudx, beta, sdx,
									start_shade, start_alpha, widthAdj, stepxa, stepxb, stepxc);
							a0x += step0;
							a1x += step2;
							current_u += dudy;
							offset += stride;
							start_shade += stepya;
							start_alpha += stepyb;
							widthAdj += stepyc;
							beta += sdy;
						}
					}
				}
			} else {
				// Vertex 2 is on top. Nothing is drawn if it is at or below clipBottom, and the
				// other rows are clamped to it.
				if (a2y >= clipBottom) {
					return;
				}
				if (a0y > clipBottom) {
					a0y = clipBottom;
				}
				if (a1y > clipBottom) {
					a1y = clipBottom;
				}
				int current_u = (u2 << 9) - dudx * (int) a2x + dudx;
				float beta = interpolateAdjusted(x2, y2, w2, sdx, sdy);
				// Vertex 0 is the middle vertex. edgeX follows the long edge 2 to 1 with step2 and
				// a2x the short edge 2 to 0 with step0; then a0x carries on along edge 0 to 1.
				if (a0y < a1y) {
					float edgeX = a2x;
					if (a2y < 0.0f) {
						edgeX -= step2 * a2y;
						a2x -= step0 * a2y;
						current_u -= dudy * (int) a2y;
						a2y = 0.0f;
					}
					if (a0y < 0.0f) {
						a0x -= step1 * a0y;
						a0y = 0.0f;
					}
					int i = ((int) a2y) - renderState.clipTop;
					int start_shade = startxa + stepya * i;
					int start_alpha = startxb + stepyb * i;
					int widthAdj = startxc + stepyc * i;
					float topRowA = (int) (a2y + 0.5f);
					float bottomRowA = (int) (a0y + 0.5f);
					float bottomRowC = (int) (a1y + 0.5f) - bottomRowA;
					float topRowC = bottomRowA - topRowA;
					int offset = rowTable[(int) topRowA];
					if (step2 < step0) {
						while (--topRowC >= 0.0f) {
							drawTexturedSpan(pixels, texels, 0, 0, offset, (int) edgeX, (int) a2x, current_u, dudx, beta, sdx,
									start_shade, start_alpha, widthAdj, stepxa, stepxb, stepxc);
							edgeX += step2;
							a2x += step0;
							current_u += dudy;
							offset += stride;
							start_shade += stepya;
							start_alpha += stepyb;
							widthAdj += stepyc;
							beta += sdy;
						}
						while (--bottomRowC >= 0.0f) {
							drawTexturedSpan(pixels, texels, 0, 0, offset, (int) edgeX, (int) a0x, current_u, dudx, beta, sdx,
									start_shade, start_alpha, widthAdj, stepxa, stepxb, stepxc);
							edgeX += step2;
							a0x += step1;
							current_u += dudy;
							offset += stride;
							start_shade += stepya;
							start_alpha += stepyb;
							widthAdj += stepyc;
							beta += sdy;
						}
					} else {
						while (--topRowC >= 0.0f) {
							drawTexturedSpan(pixels, texels, 0, 0, offset, (int) a2x, (int) edgeX, current_u, dudx, beta, sdx,
									start_shade, start_alpha, widthAdj, stepxa, stepxb, stepxc);
							edgeX += step2;
							a2x += step0;
							current_u += dudy;
							offset += stride;
							start_shade += stepya;
							start_alpha += stepyb;
							widthAdj += stepyc;
							beta += sdy;
						}
						while (--bottomRowC >= 0.0f) {
							drawTexturedSpan(pixels, texels, 0, 0, offset, (int) a0x, (int) edgeX, current_u, dudx, beta, sdx,
									start_shade, start_alpha, widthAdj, stepxa, stepxb, stepxc);
							edgeX += step2;
							a0x += step1;
							current_u += dudy;
							offset += stride;
							start_shade += stepya;
							start_alpha += stepyb;
							widthAdj += stepyc;
							beta += sdy;
						}
					}
				} else {
					// Vertex 1 is the middle vertex, or level with vertex 0. a2x follows the long
					// edge 2 to 0 and edgeX the short edge 2 to 1; then a1x carries on along edge
					// 1 to 0.
					float edgeX = a2x;
					if (a2y < 0.0f) {
						edgeX -= step2 * a2y;
						a2x -= step0 * a2y;
						current_u -= dudy * (int) a2y;
						a2y = 0.0f;
					}
					if (a1y < 0.0f) {
						a1x -= step1 * a1y;
						a1y = 0.0f;
					}
					int i = ((int) a2y) - renderState.clipTop;
					int start_shade = startxa + stepya * i;
					int start_alpha = startxb + stepyb * i;
					int widthAdj = startxc + stepyc * i;
					float topRowA = (int) (a2y + 0.5f);
					float bottomRowA = (int) (a1y + 0.5f);
					float bottomRowC = (int) (a0y + 0.5f) - bottomRowA;
					float topRowC = bottomRowA - topRowA;
					int offset = rowTable[(int) topRowA];
					if (step2 < step0) {
						while (--topRowC >= 0.0f) {
							drawTexturedSpan(pixels, texels, 0, 0, offset, (int) edgeX, (int) a2x, current_u, dudx, beta, sdx,
									start_shade, start_alpha, widthAdj, stepxa, stepxb, stepxc);
							edgeX += step2;
							a2x += step0;
							current_u += dudy;
							offset += stride;
							start_shade += stepya;
							start_alpha += stepyb;
							widthAdj += stepyc;
							beta += sdy;
						}
						// In the lower half, a1x on edge 1 to 0 replaces edgeX while a2x stays on
						// the long edge.
						while (--bottomRowC >= 0.0f) {
							drawTexturedSpan(pixels, texels, 0, 0, offset, (int) a1x, (int) a2x, current_u, dudx, beta, sdx,
									start_shade, start_alpha, widthAdj, stepxa, stepxb, stepxc);
							a1x += step1;
							a2x += step0;
							current_u += dudy;
							offset += stride;
							start_shade += stepya;
							start_alpha += stepyb;
							widthAdj += stepyc;
							beta += sdy;
						}
					} else {
						while (--topRowC >= 0.0f) {
							drawTexturedSpan(pixels, texels, 0, 0, offset, (int) a2x, (int) edgeX, current_u, dudx, beta, sdx,
									start_shade, start_alpha, widthAdj, stepxa, stepxb, stepxc);
							edgeX += step2;
							a2x += step0;
							current_u += dudy;
							offset += stride;
							start_shade += stepya;
							start_alpha += stepyb;
							widthAdj += stepyc;
							beta += sdy;
						}
						while (--bottomRowC >= 0.0f) {
							drawTexturedSpan(pixels, texels, 0, 0, offset, (int) a2x, (int) a1x, current_u, dudx, beta, sdx,
									start_shade, start_alpha, widthAdj, stepxa, stepxb, stepxc);
							a1x += step1;
							a2x += step0;
							current_u += dudy;
							offset += stride;
							start_shade += stepya;
							start_alpha += stepyb;
							widthAdj += stepyc;
							beta += sdy;
						}
					}
				}
			}

		}
	}

}
