package unnamed;

public class TexturedTriangleRasterizer extends RasterBase {

	// The shift count is taken modulo 32, so this shifts right by 10.
	static final int diffSignBits(float a, float b) {
		return Float.floatToRawIntBits(a - b) >> -1870094038;
	}

	// All bits set when a < b, otherwise zero.
	static final int diffSignMask(float a, float b) {
		// Depth tests call this with the stored depth as a and the incoming depth as b, so a pixel
		// passes only when the incoming value is strictly greater. Equal depths give +0.0 and a
		// zero mask. Example: stored 0.25 and incoming 0.5 give -0.25, whose sign bit spreads to
		// -1.
		return Float.floatToRawIntBits(a - b) >> 31;
	}

	/**
	 * Blends one texel into the destination pixel: the texel is weighted by srcScale and the old
	 * pixel by dstScale, both in 256ths, and the sum replaces the pixel where the depth test
	 * passes. The depth buffer is never written here, and a zero texel is blended like any other
	 * colour.
	 */
	final void blendTexel(
		int[] pixels,
		float[] depth,
		int[] texture,
		int index,
		int dstScale,
		int srcScale,
		int texIndex,
		float zBias) {
		// Texel lookup from the packed u/v coordinate.
		int texel = texture[(texIndex & 0x3f80) + (texIndex >>> 25)];
		// Red and blue are multiplied together in one int and green on its own; masking off the
		// low byte of each product and shifting right by 8 divides every channel by 256. Example:
		// texel 0x804020 at srcScale 128 becomes 0x402010.
		int scaledTexel = ((texel & 0xff00ff) * srcScale & ~0xff00ff | (texel & 0xff00) * srcScale & 0xff0000) >> 8;
		int dstPixel = pixels[index];
		// The two weighted colours are added with no per-channel clamp, so a channel can carry
		// into the next one when the two weights sum to more than 256.
		int blended = scaledTexel + (((dstPixel & 0xff00ff) * dstScale & ~0xff00ff | (dstPixel & 0xff00) * dstScale & 0xff0000) >> 8);
		int mask = renderState.depthTestMask & diffSignMask(depth[index], zBias);
		// mask and ~mask never share a bit, so the addition works as a bitwise select between the
		// blended value and the old pixel.
		pixels[index] = (mask & blended) + (~mask & dstPixel);
	}

	// Fills the triangle row by row, interpolating depth along each row and between rows.
	@Override
	void drawTriangle(
		float x0, float x1, float x2, float y0, float y1, float y2,
		float depth0, float depth1, float depth2, int shade) {
		// The x triple supplies rows and the y triple columns: the xs values are clipped against
		// clipHeight and index rowOffsets, while the ys values become span ends.
		float ys0 = (int) (y0 + 0.5F);
		float ys1 = (int) (y1 + 0.5F);
		float ys2 = (int) (y2 + 0.5F);
		float xs0 = (int) (x0 + 0.5F);
		float xs1 = (int) (x1 + 0.5F);
		float xs2 = (int) (x2 + 0.5F);
		float dys01 = ys1 - ys0;
		float dxs01 = xs1 - xs0;
		float dys02 = ys2 - ys0;
		float dxs02 = xs2 - xs0;
		float ey1 = y1 - y0;
		float ex1 = x1 - x0;
		float ey2 = y2 - y0;
		float ex2 = x2 - x0;
		// det is the signed area term from the exact positions and the shared denominator for both
		// depth gradients; collinear vertices give 0 and draw nothing.
		float det = ey1 * ex2 - ey2 * ex1;
		if (det == 0.0F) {
			return;
		}
		float da1 = depth1 - depth0;
		float da2 = depth2 - depth0;
		// Solving the depth plane through the three vertices gives dudx, the change per column
		// stepped along each span, and dudy, the change per row added once per row. Example:
		// depths 0, 5 and 2 at (row 0, col 0), (row 0, col 10) and (row 10, col 0) give dudx 0.5
		// and dudy 0.2.
		float dudx = (da1 * ex2 - da2 * ex1) / det;
		float dudy = (da2 * ey1 - da1 * ey2) / det;
		// Each slope is the column change per row along one edge, taken from rounded ends; when
		// both ends share a row the slope is 0 rather than a division by zero.
		float slope12 = xs2 != xs1 ? (ys2 - ys1) / (xs2 - xs1) : 0.0F;
		float slope01 = xs1 != xs0 ? dys01 / dxs01 : 0.0F;
		float slope02 = xs2 != xs0 ? dys02 / dxs02 : 0.0F;
		// rowOffsets maps a row to the index of its first pixel, and rows at or past clipHeight
		// are never drawn.
		int[] rowTable = renderState.rowOffsets;
		int clipMax = renderState.clipHeight;
		// Vertex 0 is the top row here; the two later branches do the same with vertex 1 and
		// vertex 2 on top. A top row at or below clipHeight leaves nothing to draw, and the other
		// rows are clamped to clipHeight so the loops end there.
		if (xs0 <= xs1 && xs0 <= xs2) {
			if (xs0 >= clipMax) {
				return;
			}
			if (xs1 > clipMax) {
				xs1 = clipMax;
			}
			if (xs2 > clipMax) {
				xs2 = clipMax;
			}
			// attr is the depth for the first drawn row: interpolateAdjusted already moves it down
			// to row 0 when vertex 0 lies above the screen, so the clipping below only has to
			// adjust the edge columns.
			float attr = interpolateAdjusted(y0, x0, depth0, dudx, dudy);
			// When vertex 1's row comes before vertex 2's, edge 0-2 is the long edge kept in
			// edgeX; ys0 follows edge 0-1 and, after the middle row, ys1 follows edge 1-2.
			if (xs1 < xs2) {
				float edgeX = ys0;
				// Rows above 0 are skipped by advancing each edge column by its slope times the
				// skipped row count, -xs0, and then starting at row 0. Example: xs0 = -3 with
				// slope02 = 2 moves edgeX 6 columns to the right.
				if (xs0 < 0.0F) {
					edgeX -= slope02 * xs0;
					ys0 -= slope01 * xs0;
					xs0 = 0.0F;
				}
				// If the middle vertex is also above row 0, edge 1-2 is advanced to row 0 the same
				// way before the lower part uses it.
				if (xs1 < 0.0F) {
					ys1 -= slope12 * xs1;
					xs1 = 0.0F;
				}
				// A smaller slope on the long edge means it drifts left of edge 0-1, so edgeX is
				// the span start. When both top rows coincide the upper part has no rows, and the
				// long edge is compared with edge 1-2 instead.
				if (xs0 != xs1 && slope02 < slope01
					|| xs0 == xs1 && slope02 > slope12) {
					// Row counts are differences of rounded rows, and each loop runs exactly its
					// count because the count is decremented before the test. Example: rows 2, 5
					// and 9 give 3 upper rows and 4 lower rows.
					float startRow = (int) (xs0 + 0.5F);
					float endRow = (int) (xs1 + 0.5F);
					float countB = (int) (xs2 + 0.5F) - endRow;
					float countA = endRow - startRow;
					// rowOffsets is read once for the first row; each later row adds pitch to the
					// index.
					int rowIndex = rowTable[(int) startRow];
					while ((countA -= 1.0F) >= 0.0F) {
						// Each row calls the flat-colour drawSpan with shade as the colour, the
						// two edge columns truncated toward zero, and attr with dudx for the
						// depth.
						drawSpan(pixels, rowIndex, shade, 0, (int) edgeX, (int) ys0, attr, dudx);
						edgeX += slope02;
						ys0 += slope01;
						rowIndex += pitch;
						attr += dudy;
					}
					// The lower part keeps stepping the long edge and takes the other side from
					// edge 1-2, continuing from the row where the upper loop stopped.
					while ((countB -= 1.0F) >= 0.0F) {
						drawSpan(pixels, rowIndex, shade, 0, (int) edgeX, (int) ys1, attr, dudx);
						edgeX += slope02;
						ys1 += slope12;
						rowIndex += pitch;
						attr += dudy;
					}
				} else {
					// Mirror of the case above with the long edge on the right, so the column
					// arguments are swapped.
					float startRow = (int) (xs0 + 0.5F);
					float endRow = (int) (xs1 + 0.5F);
					float countB = (int) (xs2 + 0.5F) - endRow;
					float countA = endRow - startRow;
					int rowIndex = rowTable[(int) startRow];
					while ((countA -= 1.0F) >= 0.0F) {
						drawSpan(pixels, rowIndex, shade, 0, (int) ys0, (int) edgeX, attr, dudx);
						edgeX += slope02;
						ys0 += slope01;
						rowIndex += pitch;
						attr += dudy;
					}
					while ((countB -= 1.0F) >= 0.0F) {
						drawSpan(pixels, rowIndex, shade, 0, (int) ys1, (int) edgeX, attr, dudx);
						edgeX += slope02;
						ys1 += slope12;
						rowIndex += pitch;
						attr += dudy;
					}
				}
			} else {
				// Vertex 2's row comes first here, so edge 0-1 is the long edge held in ys0, while
				// edgeX follows the short edge 0-2 until vertex 2 and ys2 then follows edge 2-1.
				float edgeX = ys0;
				if (xs0 < 0.0F) {
					edgeX -= slope02 * xs0;
					ys0 -= slope01 * xs0;
					xs0 = 0.0F;
				}
				// If vertex 2 is above row 0, ys2 is moved along edge 2-1 to row 0.
				if (xs2 < 0.0F) {
					ys2 -= slope12 * xs2;
					xs2 = 0.0F;
				}
				// slope02 < slope01 places the short edge 0-2 on the left; with rows 0 and 2 equal
				// the upper part is empty and edge 2-1 is compared with edge 0-1.
				if (xs0 != xs2 && slope02 < slope01
					|| xs0 == xs2 && slope12 > slope01) {
					float startRow = (int) (xs0 + 0.5F);
					float endRow = (int) (xs2 + 0.5F);
					// countB covers the rows from vertex 2 to vertex 1, where the long edge ends.
					float countB = (int) (xs1 + 0.5F) - endRow;
					float countA = endRow - startRow;
					int rowIndex = rowTable[(int) startRow];
					while ((countA -= 1.0F) >= 0.0F) {
						drawSpan(pixels, rowIndex, shade, 0, (int) edgeX, (int) ys0, attr, dudx);
						edgeX += slope02;
						ys0 += slope01;
						rowIndex += pitch;
						attr += dudy;
					}
					while ((countB -= 1.0F) >= 0.0F) {
						// In the lower part ys2 replaces edgeX on the left while ys0 keeps
						// following the long edge.
						drawSpan(pixels, rowIndex, shade, 0, (int) ys2, (int) ys0, attr, dudx);
						ys2 += slope12;
						ys0 += slope01;
						rowIndex += pitch;
						attr += dudy;
					}
				} else {
					float startRow = (int) (xs0 + 0.5F);
					float endRow = (int) (xs2 + 0.5F);
					float countB = (int) (xs1 + 0.5F) - endRow;
					float countA = endRow - startRow;
					int rowIndex = rowTable[(int) startRow];
					while ((countA -= 1.0F) >= 0.0F) {
						drawSpan(pixels, rowIndex, shade, 0, (int) ys0, (int) edgeX, attr, dudx);
						edgeX += slope02;
						ys0 += slope01;
						rowIndex += pitch;
						attr += dudy;
					}
					while ((countB -= 1.0F) >= 0.0F) {
						drawSpan(pixels, rowIndex, shade, 0, (int) ys0, (int) ys2, attr, dudx);
						ys2 += slope12;
						ys0 += slope01;
						rowIndex += pitch;
						attr += dudy;
					}
				}
			}
		} else if (xs1 <= xs2) {
			if (xs1 >= clipMax) {
				return;
			}
			if (xs2 > clipMax) {
				xs2 = clipMax;
			}
			if (xs0 > clipMax) {
				xs0 = clipMax;
			}
			// From here edgeX runs along edge 1-0 and ys1 along edge 1-2, with the depth starting
			// from vertex 1.
			float attr = interpolateAdjusted(y1, x1, depth1, dudx, dudy);
			// When vertex 2's row comes before vertex 0's, edge 1-0 is the long edge in edgeX and
			// ys2 follows edge 2-0 after the middle row.
			if (xs2 < xs0) {
				float edgeX = ys1;
				if (xs1 < 0.0F) {
					edgeX -= slope01 * xs1;
					ys1 -= slope12 * xs1;
					xs1 = 0.0F;
				}
				if (xs2 < 0.0F) {
					ys2 -= slope02 * xs2;
					xs2 = 0.0F;
				}
				// The left side is chosen as before: edge 1-0 drifting left of edge 1-2, or, when
				// rows 1 and 2 coincide, edge 1-0 compared with edge 2-0.
				if (xs1 != xs2 && slope01 < slope12
					|| xs1 == xs2 && slope01 > slope02) {
					float startRow = (int) (xs1 + 0.5F);
					float endRow = (int) (xs2 + 0.5F);
					float countB = (int) (xs0 + 0.5F) - endRow;
					float countA = endRow - startRow;
					int rowIndex = rowTable[(int) startRow];
					while ((countA -= 1.0F) >= 0.0F) {
						drawSpan(pixels, rowIndex, shade, 0, (int) edgeX, (int) ys1, attr, dudx);
						edgeX += slope01;
						ys1 += slope12;
						rowIndex += pitch;
						attr += dudy;
					}
					while ((countB -= 1.0F) >= 0.0F) {
						drawSpan(pixels, rowIndex, shade, 0, (int) edgeX, (int) ys2, attr, dudx);
						edgeX += slope01;
						ys2 += slope02;
						rowIndex += pitch;
						attr += dudy;
					}
				} else {
					float startRow = (int) (xs1 + 0.5F);
					float endRow = (int) (xs2 + 0.5F);
					float countB = (int) (xs0 + 0.5F) - endRow;
					float countA = endRow - startRow;
					int rowIndex = rowTable[(int) startRow];
					while ((countA -= 1.0F) >= 0.0F) {
						drawSpan(pixels, rowIndex, shade, 0, (int) ys1, (int) edgeX, attr, dudx);
						edgeX += slope01;
						ys1 += slope12;
						rowIndex += pitch;
						attr += dudy;
					}
					while ((countB -= 1.0F) >= 0.0F) {
						drawSpan(pixels, rowIndex, shade, 0, (int) ys2, (int) edgeX, attr, dudx);
						edgeX += slope01;
						ys2 += slope02;
						rowIndex += pitch;
						attr += dudy;
					}
				}
			} else {
				// Vertex 0 is the middle row here: edgeX follows edge 1-0 to it, ys1 follows the
				// long edge 1-2, and ys0 then follows edge 0-2. Only the slope comparison below
				// picks the side.
				float edgeX = ys1;
				if (xs1 < 0.0F) {
					edgeX -= slope01 * xs1;
					ys1 -= slope12 * xs1;
					xs1 = 0.0F;
				}
				if (xs0 < 0.0F) {
					ys0 -= slope02 * xs0;
					xs0 = 0.0F;
				}
				float startRow = (int) (xs1 + 0.5F);
				float endRow = (int) (xs0 + 0.5F);
				float countB = (int) (xs2 + 0.5F) - endRow;
				float countA = endRow - startRow;
				int rowIndex = rowTable[(int) startRow];
				if (slope01 < slope12) {
					while ((countA -= 1.0F) >= 0.0F) {
						drawSpan(pixels, rowIndex, shade, 0, (int) edgeX, (int) ys1, attr, dudx);
						edgeX += slope01;
						ys1 += slope12;
						rowIndex += pitch;
						attr += dudy;
					}
					while ((countB -= 1.0F) >= 0.0F) {
						drawSpan(pixels, rowIndex, shade, 0, (int) ys0, (int) ys1, attr, dudx);
						ys0 += slope02;
						ys1 += slope12;
						rowIndex += pitch;
						attr += dudy;
					}
				} else {
					while ((countA -= 1.0F) >= 0.0F) {
						drawSpan(pixels, rowIndex, shade, 0, (int) ys1, (int) edgeX, attr, dudx);
						edgeX += slope01;
						ys1 += slope12;
						rowIndex += pitch;
						attr += dudy;
					}
					while ((countB -= 1.0F) >= 0.0F) {
						drawSpan(pixels, rowIndex, shade, 0, (int) ys1, (int) ys0, attr, dudx);
						ys0 += slope02;
						ys1 += slope12;
						rowIndex += pitch;
						attr += dudy;
					}
				}
			}
		} else {
			// Remaining case: vertex 2 is the top row. A top row at or below clipHeight draws
			// nothing, and the other two rows are clamped.
			if (xs2 >= clipMax) {
				return;
			}
			if (xs0 > clipMax) {
				xs0 = clipMax;
			}
			if (xs1 > clipMax) {
				xs1 = clipMax;
			}
			// edgeX will follow edge 2-1 and ys2 edge 2-0, with the depth starting from vertex 2.
			float attr = interpolateAdjusted(y2, x2, depth2, dudx, dudy);
			// When vertex 0's row comes before vertex 1's, edge 2-1 is the long edge and ys0
			// follows edge 0-1 after the middle row; otherwise edge 2-0 is the long one and ys1
			// follows edge 1-0.
			if (xs0 < xs1) {
				float edgeX = ys2;
				if (xs2 < 0.0F) {
					edgeX -= slope12 * xs2;
					ys2 -= slope02 * xs2;
					xs2 = 0.0F;
				}
				if (xs0 < 0.0F) {
					ys0 -= slope01 * xs0;
					xs0 = 0.0F;
				}
				float startRow = (int) (xs2 + 0.5F);
				float endRow = (int) (xs0 + 0.5F);
				float countB = (int) (xs1 + 0.5F) - endRow;
				float countA = endRow - startRow;
				int rowIndex = rowTable[(int) startRow];
				// slope12 < slope02 puts edge 2-1 on the left for the upper part.
				if (slope12 < slope02) {
					while ((countA -= 1.0F) >= 0.0F) {
						drawSpan(pixels, rowIndex, shade, 0, (int) edgeX, (int) ys2, attr, dudx);
						edgeX += slope12;
						ys2 += slope02;
						rowIndex += pitch;
						attr += dudy;
					}
					while ((countB -= 1.0F) >= 0.0F) {
						drawSpan(pixels, rowIndex, shade, 0, (int) edgeX, (int) ys0, attr, dudx);
						edgeX += slope12;
						ys0 += slope01;
						rowIndex += pitch;
						attr += dudy;
					}
				} else {
					while ((countA -= 1.0F) >= 0.0F) {
						drawSpan(pixels, rowIndex, shade, 0, (int) ys2, (int) edgeX, attr, dudx);
						edgeX += slope12;
						ys2 += slope02;
						rowIndex += pitch;
						attr += dudy;
					}
					while ((countB -= 1.0F) >= 0.0F) {
						drawSpan(pixels, rowIndex, shade, 0, (int) ys0, (int) edgeX, attr, dudx);
						edgeX += slope12;
						ys0 += slope01;
						rowIndex += pitch;
						attr += dudy;
					}
				}
			} else {
				float edgeX = ys2;
				if (xs2 < 0.0F) {
					edgeX -= slope12 * xs2;
					ys2 -= slope02 * xs2;
					xs2 = 0.0F;
				}
				if (xs1 < 0.0F) {
					ys1 -= slope01 * xs1;
					xs1 = 0.0F;
				}
				float startRow = (int) (xs2 + 0.5F);
				float endRow = (int) (xs1 + 0.5F);
				float countB = (int) (xs0 + 0.5F) - endRow;
				float countA = endRow - startRow;
				int rowIndex = rowTable[(int) startRow];
				if (slope12 < slope02) {
					while ((countA -= 1.0F) >= 0.0F) {
						drawSpan(pixels, rowIndex, shade, 0, (int) edgeX, (int) ys2, attr, dudx);
						edgeX += slope12;
						ys2 += slope02;
						rowIndex += pitch;
						attr += dudy;
					}
					while ((countB -= 1.0F) >= 0.0F) {
						drawSpan(pixels, rowIndex, shade, 0, (int) ys1, (int) ys2, attr, dudx);
						ys1 += slope01;
						ys2 += slope02;
						rowIndex += pitch;
						attr += dudy;
					}
				} else {
					while ((countA -= 1.0F) >= 0.0F) {
						drawSpan(pixels, rowIndex, shade, 0, (int) ys2, (int) edgeX, attr, dudx);
						edgeX += slope12;
						ys2 += slope02;
						rowIndex += pitch;
						attr += dudy;
					}
					while ((countB -= 1.0F) >= 0.0F) {
						drawSpan(pixels, rowIndex, shade, 0, (int) ys2, (int) ys1, attr, dudx);
						ys1 += slope01;
						ys2 += slope02;
						rowIndex += pitch;
						attr += dudy;
					}
				}
			}
		}
	}

	/**
	 * Draws one texel scaled by brightness scale, in 256ths, writing colour and depth where the
	 * depth test passes; a zero texel counts as transparent and leaves both buffers as they were.
	 */
	final void drawTexel(
		int[] pixels,
		float[] depth,
		int[] texture,
		int index,
		int scale,
		int texIndex,
		float zBias) {
		// Bits 7 to 13 of the packed value select one of 128 texture rows and its top seven bits
		// select the column, so the array is read as 128 rows of 128. Example: u = 300 and v =
		// 1000 packed as (u << 18) + v give column 2 and row offset 896.
		int texel = texture[(texIndex & 0x3f80) + (texIndex >>> 25)];
		if (texel == 0) {
			return;
		}
		// The two products occupy separate bits, so adding them equals the OR used in blendTexel;
		// + binds before >> 8, so the whole sum is shifted.
		int scaledTexel = ((texel & 0xff00ff) * scale & ~0xff00ff)
			+ ((texel & 0xff00) * scale & 0xff0000) >> 8;
		// The full mask is passed on; blendMaskedPixel narrows it with depthTestMask for the
		// colour and depthMask for the depth.
		int mask = diffSignMask(depth[index], zBias);
		blendMaskedPixel(this, pixels, depth, index, scaledTexel, zBias, mask);
	}

	/**
	 * Static form of drawTexel that draws through the given rasterizer r, with the same zero-texel
	 * skip, brightness scaling and masked write.
	 */
	public static void drawTexelWith(
		TexturedTriangleRasterizer r,
		int[] pixels,
		float[] depth,
		int[] texture,
		int index,
		int scale,
		int texIndex,
		float zBias) {
		int scaledTexel;
		int mask;
		int texel;
		if (r == null) {
			r.drawShadedPixel(pixels, depth, index, index, zBias);
		} else {
			texel = texture[(texIndex & 0x3f80) + (texIndex >>> 25)];
			if (texel == 0) {
				return;
			}
			scaledTexel = ((texel & 0xff00ff) * scale & ~0xff00ff)
				+ ((texel & 0xff00) * scale & 0xff0000) >> 8;
			mask = diffSignMask(depth[index], zBias);
			blendMaskedPixel(r, pixels, depth, index, scaledTexel, zBias, mask);
		}
	}

	/**
	 * Blends like blendTexel, with the old pixel weighted by scale and the texel by srcScale, but
	 * returns at once on a zero texel so that pixel keeps its colour. Depth is never written.
	 */
	final void drawLitSpanStep(
		int[] pixels,
		float[] depth,
		int[] texture,
		int index,
		int scale,
		int srcScale,
		int texIndex,
		float zBias) {
		int texel = texture[(texIndex & 0x3f80) + (texIndex >>> 25)];
		if (texel == 0) {
			return;
		}
		int scaledTexel = ((texel & 0xff00ff) * srcScale & ~0xff00ff | (texel & 0xff00) * srcScale & 0xff0000) >> 8;
		int dstPixel = pixels[index];
		int blended = scaledTexel + (((dstPixel & 0xff00ff) * scale & ~0xff00ff | (dstPixel & 0xff00) * scale & 0xff0000) >> 8);
		int mask = renderState.depthTestMask & diffSignMask(depth[index], zBias);
		pixels[index] = (mask & blended) + (~mask & dstPixel);
	}

	/**
	 * Adds a colour that the caller has already weighted to the old pixel weighted by scale/256,
	 * and writes the sum where the depth test passes; depth is not written. With scale 0 the
	 * colour simply replaces the pixel.
	 */
	final void addColorPixel(
		int[] pixels,
		float[] depth,
		int index,
		int color,
		int scale,
		float zBias) {
		int dstPixel = pixels[index];
		// Here each product is shifted first and masked after, dropping the bits that spill into
		// the neighbouring channel. Example: an old pixel of 0x0000ff at scale 128 contributes
		// 0x00007f.
		int result = color + ((dstPixel & 0xff00ff) * scale >> 8 & 0xff00ff)
			+ ((dstPixel & 0xff00) * scale >> 8 & 0xff00);
		int mask = renderState.depthTestMask & diffSignMask(depth[index], zBias);
		pixels[index] = (mask & result) + (~mask & dstPixel);
	}

	// Perspective-correct textured span: u and v are divided by w at both ends and stepped linearly between.
	final void drawPerspectiveSpan(
		int[] pixels,
		int[] texture,
		int baseX,
		int baseY,
		int row,
		int start,
		int end,
		int shadeStart,
		int shadeStep,
		float depthStart,
		float depthStep,
		int u0,
		int v0,
		int w0,
		int dudx,
		int dvdx,
		int dwdx) {
		// Column clipping applies only when clipEnabled is set; otherwise start and end are used
		// as given.
		if (renderState.clipEnabled) {
			if (end > renderState.clipWidth) {
				end = renderState.clipWidth;
			}
			if (start < 0) {
				start = 0;
			}
		}

		// Empty spans return here, which also keeps count at least 1 for the per-pixel divisions
		// below.
		if (start >= end) {
			return;
		}

		// dst becomes an absolute pixel index; shade and depth are moved from their column-0
		// values to column start.
		int dst = row + start;
		int texPos = shadeStart + shadeStep * start;
		float depthPos = depthStart + depthStep * start;
		int count = end - start;
		// u, v and w vary linearly with the column, measured from renderState.centerX; they are
		// moved to the first pixel of the span.
		int offset = start - renderState.centerX;
		int u = u0 + dudx * offset;
		int v = v0 + dvdx * offset;
		int w = w0 + dwdx * offset;
		// w carries 14 fractional bits, so w >> 14 is the divisor; when it is 0, u and v fall back
		// to 0 instead of performing an integer division by zero, which would throw.
		int wHi = w >> 14;

		int uOut;
		int vOut;

		if (wHi != 0) {
			uOut = u / wHi;
			vOut = v / wHi;
		} else {
			uOut = 0;
			vOut = 0;
		}

		// The far end lies count pixels on; wEnd is (w + dwdx * count) >> 14 because + binds
		// before >>.
		int uEnd = u + dudx * count;
		int vEnd = v + dvdx * count;
		int wEnd = w + dwdx * count >> 14;

		int uEndOut;
		int vEndOut;

		if (wEnd != 0) {
			uEndOut = uEnd / wEnd;
			vEndOut = vEnd / wEnd;
		} else {
			uEndOut = 0;
			vEndOut = 0;
		}

		// u goes into the top bits and v into the low 18; each endpoint difference is divided by
		// count before the shift. Example: u from 0 to 1280 over 10 pixels steps by 128, one
		// texture column per pixel.
		int packedUV = (uOut << 18) + vOut;
		int packedStep = ((uEndOut - uOut) / count << 18) + (vEndOut - vOut) / count;

		// Pixels are drawn eight at a time, the rest one by one.
		int block = count >> 3;
		// texStep moves the shade eight columns. tex, the brightness, is recomputed from texPos
		// only as each block of eight ends, so it holds across a block, and the leftover pixels
		// use the value computed after the last block.
		int texStep = shadeStep << 3;
		int tex = texPos >> 8;

		int u1;
		int v1;
		float d1;

		// lit chooses drawLitSpan, which writes a zero texel as the colour 0, over drawTexel,
		// which skips it.
		if (lit) {
			for (; block-- > 0; tex = texPos >> 8) {
				drawLitSpan(this, pixels, depthBuffer, texture, dst, tex, packedUV, depthPos);
				dst++;
				u1 = packedUV + packedStep;
				d1 = depthPos + depthStep;
				drawLitSpan(this, pixels, depthBuffer, texture, dst, tex, u1, d1);
				dst++;
				v1 = u1 + packedStep;
				float zBias2 = d1 + depthStep;
				drawLitSpan(this, pixels, depthBuffer, texture, dst, tex, v1, zBias2);
				dst++;
				int u3 = v1 + packedStep;
				float zBias3 = zBias2 + depthStep;
				drawLitSpan(this, pixels, depthBuffer, texture, dst, tex, u3, zBias3);
				dst++;
				int u4 = u3 + packedStep;
				float zBias4 = zBias3 + depthStep;
				drawLitSpan(this, pixels, depthBuffer, texture, dst, tex, u4, zBias4);
				dst++;
				int u5 = u4 + packedStep;
				float zBias5 = zBias4 + depthStep;
				drawLitSpan(this, pixels, depthBuffer, texture, dst, tex, u5, zBias5);
				dst++;
				int u6 = u5 + packedStep;
				float zBias6 = zBias5 + depthStep;
				drawLitSpan(this, pixels, depthBuffer, texture, dst, tex, u6, zBias6);
				dst++;
				int u7 = u6 + packedStep;
				float zBias7 = zBias6 + depthStep;
				drawLitSpan(this, pixels, depthBuffer, texture, dst, tex, u7, zBias7);
				dst++;
				packedUV = u7 + packedStep;
				depthPos = zBias7 + depthStep;
				texPos += texStep;
			}
			// end - start & 7 parses as (end - start) & 7, the pixels left after the full blocks.
			for (block = end - start & 7; block-- > 0; ) {
				drawLitSpan(this, pixels, depthBuffer, texture, dst, tex, packedUV, depthPos);
				dst++;
				packedUV += packedStep;
				depthPos += depthStep;
			}
		} else {
			for (; block-- > 0; tex = texPos >> 8) {
				drawTexel(pixels, depthBuffer, texture, dst, tex, packedUV, depthPos);
				dst++;
				u1 = packedUV + packedStep;
				d1 = depthPos + depthStep;
				drawTexel(pixels, depthBuffer, texture, dst, tex, u1, d1);
				dst++;
				v1 = u1 + packedStep;
				float zBias2 = d1 + depthStep;
				drawTexel(pixels, depthBuffer, texture, dst, tex, v1, zBias2);
				dst++;
				int u3 = v1 + packedStep;
				float zBias3 = zBias2 + depthStep;
				drawTexel(pixels, depthBuffer, texture, dst, tex, u3, zBias3);
				dst++;
				int u4 = u3 + packedStep;
				float zBias4 = zBias3 + depthStep;
				drawTexel(pixels, depthBuffer, texture, dst, tex, u4, zBias4);
				dst++;
				int u5 = u4 + packedStep;
				float zBias5 = zBias4 + depthStep;
				drawTexel(pixels, depthBuffer, texture, dst, tex, u5, zBias5);
				dst++;
				int u6 = u5 + packedStep;
				float zBias6 = zBias5 + depthStep;
				drawTexel(pixels, depthBuffer, texture, dst, tex, u6, zBias6);
				dst++;
				int u7 = u6 + packedStep;
				float zBias7 = zBias6 + depthStep;
				drawTexel(pixels, depthBuffer, texture, dst, tex, u7, zBias7);
				dst++;
				packedUV = u7 + packedStep;
				depthPos = zBias7 + depthStep;
				texPos += texStep;
			}
			for (block = end - start & 7; block-- > 0; ) {
				drawTexel(pixels, depthBuffer, texture, dst, tex, packedUV, depthPos);
				dst++;
				packedUV += packedStep;
				depthPos += depthStep;
			}
		}
	}

	@Override
	boolean supportsBlend() {
		return true;
	}

	TexturedTriangleRasterizer(RasterState renderState) {
		super(renderState);
	}

	// Depth at the start of the first scanline, corrected for rows above the screen and for rounding of y.
	float interpolateAdjusted(float x, float y, float baseDepth, float depthX, float depthY) {
		// baseDepth - depthX * x carries the vertex depth back to column 0 of its row; adding
		// depthX once more gives the value one column step past that, which the span routines then
		// extend by depthX times their start column.
		float depth = baseDepth - depthX * x + depthX;
		// For a row above the screen the depth first moves forward by the rounded row count, and
		// the line below adds the fraction, so it always ends on row 0. Example: y = -1.7 gives
		// (int) -1.2 = -1, adding depthY here and 0.7 depthY below, 1.7 rows in all.
		if (y < 0.0F) {
			depth -= depthY * (int) (y + 0.5F);
		}
		// For a row on screen this corrects from y to the rounded row the loops start on: y = 2.3
		// subtracts 0.3 depthY to reach row 2, and y = 2.7 adds 0.3 depthY to reach row 3.
		return depth - depthY * (y - (int) (y + 0.5F));
	}

	/**
	 * Writes color and depth at index under the mask: colour bits where depthTestMask and mask are
	 * both set, depth bits where depthMask and mask are both set. Depth is selected through its
	 * raw bits, so an all-ones mask takes the new float whole and a zero mask keeps the old one.
	 */
	public static void blendMaskedPixel(TexturedTriangleRasterizer rasterizer, int[] pixels, float[] depths, int index, int color, float depth, int mask) {
		if (rasterizer == null) rasterizer.writeMaskedPixel(pixels, depths, index, index, depth, index);
		
		int colorMask = rasterizer.renderState.depthTestMask & mask;
		int depthMask = rasterizer.renderState.depthMask & mask;
		pixels[index] = colorMask & color | ~colorMask & pixels[index];
		depths[index] = Float.intBitsToFloat(
			depthMask & Float.floatToRawIntBits(depth) | ~depthMask & Float.floatToRawIntBits(depths[index]));
		return;
	}

	/**
	 * Fills the triangle with a colour value interpolated from three per-vertex values: it steps
	 * by texDx per column and by texDy per row, and each pixel shows the colorTable entry at the
	 * value's low 16 bits, written through the ten-argument drawSpan with the depth test. Whatever
	 * the names say, the first triple gives rows and the second columns, as in drawTriangle.
	 */
	@Override
	void fillTriangle2(float screenY, float midY, float lowY, float screenX, float midX, float lowX, float screenDepth, float midDepth, float lowDepth, int screenTex, int midTex, int lowTex) {
		float plotTopX = (int) (screenX + 0.5F);
		float plotMidX = (int) (midX + 0.5F);
		float plotLowX = (int) (lowX + 0.5F);
		float plotTopY = (int) (screenY + 0.5F);
		float plotMidY = (int) (midY + 0.5F);
		float plotLowY = (int) (lowY + 0.5F);
		
		float edgeAx = plotMidX - plotTopX;
		float edgeAy = plotMidY - plotTopY;
		float edgeBx = plotLowX - plotTopX;
		float edgeBy = plotLowY - plotTopY;
		// faceArea comes from rounded positions and drives the colour gradient; a zero area
		// returns.
		float faceArea = edgeAx * edgeBy - edgeBx * edgeAy;
		if (faceArea == 0.0F) return;
		
		float texTop = screenTex;
		float texMid = midTex;
		float texLow = lowTex;
		float texEdgeA = texMid - texTop;
		float texEdgeB = texLow - texTop;
		// From the plane through the three rounded vertices, texDx is the colour change per column
		// and texDy the change per row.
		float texDx = (texEdgeA * edgeBy - texEdgeB * edgeAy) / faceArea;
		float texDy = (texEdgeB * edgeAx - texEdgeA * edgeBx) / faceArea;
		
		// Depth uses the exact positions and its own area, dirA, which gives dirVx per column and
		// dirVy per row; a zero dirA also returns.
		float uA2 = midX - screenX;
		float uB2 = midY - screenY;
		float vA2 = lowX - screenX;
		float vB2 = lowY - screenY;
		float dirA = uA2 * vB2 - vA2 * uB2;
		if (dirA == 0.0F) return;
		
		float dirUx = midDepth - screenDepth;
		float dirUy = lowDepth - screenDepth;
		float dirVx = (dirUx * vB2 - dirUy * uB2) / dirA;
		float dirVy = (dirUy * uA2 - dirUx * vA2) / dirA;
		
		// Column change per row along the edges mid-low, top-mid and top-low, set to 0 when an
		// edge's rounded ends share a row.
		float lowSpanDx;
		if (plotLowY != plotMidY) {
			lowSpanDx = (plotLowX - plotMidX) / (plotLowY - plotMidY);
		} else lowSpanDx = 0.0F;
		
		float topSpanDx;
		if (plotMidY != plotTopY) {
			topSpanDx = edgeAx / edgeAy;
		} else topSpanDx = 0.0F;
		
		float bottomSpanDx;
		if (plotLowY != plotTopY) {
			bottomSpanDx = edgeBx / edgeBy;
		} else bottomSpanDx = 0.0F;
		
		int[] rowOffsets = renderState.rowOffsets;
		int clipBottom = renderState.clipHeight;
		// The top vertex is the first drawn row here; the mid and the low vertex take that place
		// in the two later branches. A top row at or below clipHeight draws nothing, and the other
		// rows are clamped.
		if (plotTopY <= plotMidY && plotTopY <= plotLowY) {
			if (plotTopY >= clipBottom) return;
			
			if (plotMidY > clipBottom) plotMidY = clipBottom;
			if (plotLowY > clipBottom) plotLowY = clipBottom;
			
			// row is the colour value on the top vertex's row carried back to column 0 plus one
			// column step; the span adds texDx times its start column. Unlike depth, it is
			// advanced by texDy by hand when rows above 0 are skipped.
			float row = texTop - texDx * plotTopX + texDx;
			float rowDepth = interpolateAdjusted(screenX, screenY, screenDepth, dirVx, dirVy);
			// When mid's row comes before low's, edgeX follows the long edge top-low, plotTopX
			// follows top-mid, and plotMidX then follows mid-low.
			if (plotMidY < plotLowY) {
				float edgeX = plotTopX;
				// Rows above 0 are skipped by moving each edge and the colour value forward by
				// -plotTopY rows before starting at row 0.
				if (plotTopY < 0.0F) {
					edgeX -= bottomSpanDx * plotTopY;
					plotTopX -= topSpanDx * plotTopY;
					row -= texDy * plotTopY;
					plotTopY = 0.0F;
				}
				
				if (plotMidY < 0.0F) {
					plotMidX -= lowSpanDx * plotMidY;
					plotMidY = 0.0F;
				}
				
				// bottomSpanDx below topSpanDx puts the long edge on the left; with the top two
				// rows equal the upper part is empty and the long edge is compared with mid-low
				// instead.
				if (plotTopY != plotMidY && bottomSpanDx < topSpanDx || plotTopY == plotMidY && bottomSpanDx > lowSpanDx) {
					float firstRow = (int) (plotTopY + 0.5F);
					float splitRow = (int) (plotMidY + 0.5F);
					float lowerRows = (int) (plotLowY + 0.5F) - splitRow;
					float upperRows = splitRow - firstRow;
					int offset = rowOffsets[(int) firstRow];
					
					while ((upperRows -= 1.0F) >= 0.0F) {
						// The ten-argument drawSpan takes the colour start and per-column step,
						// then the depth start and per-column step.
						drawSpan(pixels, offset, 0, 0, (int) edgeX, (int) plotTopX, row, texDx, rowDepth, dirVx);
						edgeX += bottomSpanDx;
						plotTopX += topSpanDx;
						row += texDy;
						offset += pitch;
						rowDepth += dirVy;
					}
					
					while ((lowerRows -= 1.0F) >= 0.0F) {
						drawSpan(pixels, offset, 0, 0, (int) edgeX, (int) plotMidX, row, texDx, rowDepth, dirVx);
						edgeX += bottomSpanDx;
						plotMidX += lowSpanDx;
						row += texDy;
						offset += pitch;
						rowDepth += dirVy;
					}
					
					return;
				}
				
				// Same walk with the long edge on the right, so the span ends are swapped.
				float firstRow = (int) (plotTopY + 0.5F);
				float splitRow = (int) (plotMidY + 0.5F);
				float lowerRows = (int) (plotLowY + 0.5F) - splitRow;
				float upperRows = splitRow - firstRow;
				int offset = rowOffsets[(int) firstRow];
				
				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan(pixels, offset, 0, 0, (int) plotTopX, (int) edgeX, row, texDx, rowDepth, dirVx);
					edgeX += bottomSpanDx;
					plotTopX += topSpanDx;
					row += texDy;
					offset += pitch;
					rowDepth += dirVy;
				}
				
				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan(pixels, offset, 0, 0, (int) plotMidX, (int) edgeX, row, texDx, rowDepth, dirVx);
					edgeX += bottomSpanDx;
					plotMidX += lowSpanDx;
					row += texDy;
					offset += pitch;
					rowDepth += dirVy;
				}
				
				return;
			}
			
			// Low's row comes first here: edgeX still follows top-low and plotTopX top-mid, and
			// below low's row plotLowX follows low-mid in place of edgeX.
			float edgeX = plotTopX;
			if (plotTopY < 0.0F) {
				edgeX -= bottomSpanDx * plotTopY;
				plotTopX -= topSpanDx * plotTopY;
				row -= texDy * plotTopY;
				plotTopY = 0.0F;
			}
			
			if (plotLowY < 0.0F) {
				plotLowX -= lowSpanDx * plotLowY;
				plotLowY = 0.0F;
			}
			
			// bottomSpanDx below topSpanDx puts the short edge top-low on the left; when top and
			// low share a row, low-mid is compared with top-mid instead.
			if (plotTopY != plotLowY && bottomSpanDx < topSpanDx || plotTopY == plotLowY && lowSpanDx > topSpanDx) {
				float firstRow = (int) (plotTopY + 0.5F);
				float splitRow = (int) (plotLowY + 0.5F);
				float lowerRows = (int) (plotMidY + 0.5F) - splitRow;
				float upperRows = splitRow - firstRow;
				int offset = rowOffsets[(int) firstRow];
				
				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan(pixels, offset, 0, 0, (int) edgeX, (int) plotTopX, row, texDx, rowDepth, dirVx);
					edgeX += bottomSpanDx;
					plotTopX += topSpanDx;
					row += texDy;
					offset += pitch;
					rowDepth += dirVy;
				}
				
				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan(pixels, offset, 0, 0, (int) plotLowX, (int) plotTopX, row, texDx, rowDepth, dirVx);
					plotLowX += lowSpanDx;
					plotTopX += topSpanDx;
					row += texDy;
					offset += pitch;
					rowDepth += dirVy;
				}
				
				return;
			}
			
			float firstRow = (int) (plotTopY + 0.5F);
			float splitRow = (int) (plotLowY + 0.5F);
			float lowerRows = (int) (plotMidY + 0.5F) - splitRow;
			float upperRows = splitRow - firstRow;
			int offset = rowOffsets[(int) firstRow];
			
			while ((upperRows -= 1.0F) >= 0.0F) {
				drawSpan(pixels, offset, 0, 0, (int) plotTopX, (int) edgeX, row, texDx, rowDepth, dirVx);
				edgeX += bottomSpanDx;
				plotTopX += topSpanDx;
				row += texDy;
				offset += pitch;
				rowDepth += dirVy;
			}
			
			while ((lowerRows -= 1.0F) >= 0.0F) {
				drawSpan(pixels, offset, 0, 0, (int) plotTopX, (int) plotLowX, row, texDx, rowDepth, dirVx);
				plotLowX += lowSpanDx;
				plotTopX += topSpanDx;
				row += texDy;
				offset += pitch;
				rowDepth += dirVy;
			}
			
			return;
		}
		
		// Mid vertex on top: the colour value starts from texMid and the depth from mid's depth,
		// with the other two rows clamped to clipHeight.
		if (plotMidY <= plotLowY) {
			if (plotMidY >= clipBottom) return;
			
			if (plotLowY > clipBottom) plotLowY = clipBottom;
			if (plotTopY > clipBottom) plotTopY = clipBottom;
			
			float row = texMid - texDx * plotMidX + texDx;
			float rowDepth = interpolateAdjusted(midX, midY, midDepth, dirVx, dirVy);
			// With low before top, edgeX follows mid-top, plotMidX follows mid-low, and plotLowX
			// then follows low-top.
			if (plotLowY < plotTopY) {
				float edgeX = plotMidX;
				if (plotMidY < 0.0F) {
					edgeX -= topSpanDx * plotMidY;
					plotMidX -= lowSpanDx * plotMidY;
					row -= texDy * plotMidY;
					plotMidY = 0.0F;
				}
				
				if (plotLowY < 0.0F) {
					plotLowX -= bottomSpanDx * plotLowY;
					plotLowY = 0.0F;
				}
				
				if (plotMidY != plotLowY && topSpanDx < lowSpanDx || plotMidY == plotLowY && topSpanDx > bottomSpanDx) {
					float firstRow = (int) (plotMidY + 0.5F);
					float splitRow = (int) (plotLowY + 0.5F);
					float lowerRows = (int) (plotTopY + 0.5F) - splitRow;
					float upperRows = splitRow - firstRow;
					int offset = rowOffsets[(int) firstRow];
					
					while ((upperRows -= 1.0F) >= 0.0F) {
						drawSpan(pixels, offset, 0, 0, (int) edgeX, (int) plotMidX, row, texDx, rowDepth, dirVx);
						edgeX += topSpanDx;
						plotMidX += lowSpanDx;
						row += texDy;
						offset += pitch;
						rowDepth += dirVy;
					}
					
					while ((lowerRows -= 1.0F) >= 0.0F) {
						drawSpan(pixels, offset, 0, 0, (int) edgeX, (int) plotLowX, row, texDx, rowDepth, dirVx);
						edgeX += topSpanDx;
						plotLowX += bottomSpanDx;
						row += texDy;
						offset += pitch;
						rowDepth += dirVy;
					}
					
					return;
				}
				
				float firstRow = (int) (plotMidY + 0.5F);
				float splitRow = (int) (plotLowY + 0.5F);
				float lowerRows = (int) (plotTopY + 0.5F) - splitRow;
				float upperRows = splitRow - firstRow;
				int offset = rowOffsets[(int) firstRow];
				
				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan(pixels, offset, 0, 0, (int) plotMidX, (int) edgeX, row, texDx, rowDepth, dirVx);
					edgeX += topSpanDx;
					plotMidX += lowSpanDx;
					row += texDy;
					offset += pitch;
					rowDepth += dirVy;
				}
				
				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan(pixels, offset, 0, 0, (int) plotLowX, (int) edgeX, row, texDx, rowDepth, dirVx);
					edgeX += topSpanDx;
					plotLowX += bottomSpanDx;
					row += texDy;
					offset += pitch;
					rowDepth += dirVy;
				}
				
				return;
			}
			
			// With top before low, edgeX follows mid-top to the top vertex, plotMidX follows the
			// long edge mid-low, and plotTopX then continues along top-low. Only the slope
			// comparison picks the side.
			float edgeX = plotMidX;
			if (plotMidY < 0.0F) {
				edgeX -= topSpanDx * plotMidY;
				plotMidX -= lowSpanDx * plotMidY;
				row -= texDy * plotMidY;
				plotMidY = 0.0F;
			}
			
			if (plotTopY < 0.0F) {
				plotTopX -= bottomSpanDx * plotTopY;
				plotTopY = 0.0F;
			}
			
			float firstRow = (int) (plotMidY + 0.5F);
			float splitRow = (int) (plotTopY + 0.5F);
			float lowerRows = (int) (plotLowY + 0.5F) - splitRow;
			float upperRows = splitRow - firstRow;
			int offset = rowOffsets[(int) firstRow];
			if (topSpanDx < lowSpanDx) {
				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan(pixels, offset, 0, 0, (int) edgeX, (int) plotMidX, row, texDx, rowDepth, dirVx);
					edgeX += topSpanDx;
					plotMidX += lowSpanDx;
					row += texDy;
					offset += pitch;
					rowDepth += dirVy;
				}
				
				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan(pixels, offset, 0, 0, (int) plotTopX, (int) plotMidX, row, texDx, rowDepth, dirVx);
					plotTopX += bottomSpanDx;
					plotMidX += lowSpanDx;
					row += texDy;
					offset += pitch;
					rowDepth += dirVy;
				}
				
				return;
			}
			
			while ((upperRows -= 1.0F) >= 0.0F) {
				drawSpan(pixels, offset, 0, 0, (int) plotMidX, (int) edgeX, row, texDx, rowDepth, dirVx);
				edgeX += topSpanDx;
				plotMidX += lowSpanDx;
				row += texDy;
				offset += pitch;
				rowDepth += dirVy;
			}
			
			while ((lowerRows -= 1.0F) >= 0.0F) {
				drawSpan(pixels, offset, 0, 0, (int) plotMidX, (int) plotTopX, row, texDx, rowDepth, dirVx);
				plotTopX += bottomSpanDx;
				plotMidX += lowSpanDx;
				row += texDy;
				offset += pitch;
				rowDepth += dirVy;
			}
			
			return;
		}
		
		// Last case: the low vertex is on top, with the same clamping of the other two rows.
		if (plotLowY >= clipBottom) return;
		
		if (plotTopY > clipBottom) plotTopY = clipBottom;
		if (plotMidY > clipBottom) plotMidY = clipBottom;
		
		float row = texLow - texDx * plotLowX + texDx;
		float rowDepth = interpolateAdjusted(lowX, lowY, lowDepth, dirVx, dirVy);
		// With top before mid, edgeX follows low-mid, plotLowX follows low-top, and plotTopX then
		// follows top-mid.
		if (plotTopY < plotMidY) {
			float edgeX = plotLowX;
			if (plotLowY < 0.0F) {
				edgeX -= lowSpanDx * plotLowY;
				plotLowX -= bottomSpanDx * plotLowY;
				row -= texDy * plotLowY;
				plotLowY = 0.0F;
			}
			
			if (plotTopY < 0.0F) {
				plotTopX -= topSpanDx * plotTopY;
				plotTopY = 0.0F;
			}
			
			float firstRow = (int) (plotLowY + 0.5F);
			float splitRow = (int) (plotTopY + 0.5F);
			float lowerRows = (int) (plotMidY + 0.5F) - splitRow;
			float upperRows = splitRow - firstRow;
			int offset = rowOffsets[(int) firstRow];
			if (lowSpanDx < bottomSpanDx) {
				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan(pixels, offset, 0, 0, (int) edgeX, (int) plotLowX, row, texDx, rowDepth, dirVx);
					edgeX += lowSpanDx;
					plotLowX += bottomSpanDx;
					row += texDy;
					offset += pitch;
					rowDepth += dirVy;
				}
				
				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan(pixels, offset, 0, 0, (int) edgeX, (int) plotTopX, row, texDx, rowDepth, dirVx);
					edgeX += lowSpanDx;
					plotTopX += topSpanDx;
					row += texDy;
					offset += pitch;
					rowDepth += dirVy;
				}
				
				return;
			}
			
			while ((upperRows -= 1.0F) >= 0.0F) {
				drawSpan(pixels, offset, 0, 0, (int) plotLowX, (int) edgeX, row, texDx, rowDepth, dirVx);
				edgeX += lowSpanDx;
				plotLowX += bottomSpanDx;
				row += texDy;
				offset += pitch;
				rowDepth += dirVy;
			}
			
			while ((lowerRows -= 1.0F) >= 0.0F) {
				drawSpan(pixels, offset, 0, 0, (int) plotTopX, (int) edgeX, row, texDx, rowDepth, dirVx);
				edgeX += lowSpanDx;
				plotTopX += topSpanDx;
				row += texDy;
				offset += pitch;
				rowDepth += dirVy;
			}
			
			return;
		}
		
		// With mid before top, edgeX follows low-mid to the mid vertex, plotLowX follows the long
		// edge low-top, and plotMidX then continues along mid-top.
		float edgeX = plotLowX;
		if (plotLowY < 0.0F) {
			edgeX -= lowSpanDx * plotLowY;
			plotLowX -= bottomSpanDx * plotLowY;
			row -= texDy * plotLowY;
			plotLowY = 0.0F;
		}
		
		if (plotMidY < 0.0F) {
			plotMidX -= topSpanDx * plotMidY;
			plotMidY = 0.0F;
		}
		
		float firstRow = (int) (plotLowY + 0.5F);
		float splitRow = (int) (plotMidY + 0.5F);
		float lowerRows = (int) (plotTopY + 0.5F) - splitRow;
		float upperRows = splitRow - firstRow;
		int offset = rowOffsets[(int) firstRow];
		if (lowSpanDx < bottomSpanDx) {
			while ((upperRows -= 1.0F) >= 0.0F) {
				drawSpan(pixels, offset, 0, 0, (int) edgeX, (int) plotLowX, row, texDx, rowDepth, dirVx);
				edgeX += lowSpanDx;
				plotLowX += bottomSpanDx;
				row += texDy;
				offset += pitch;
				rowDepth += dirVy;
			}
			
			while ((lowerRows -= 1.0F) >= 0.0F) {
				drawSpan(pixels, offset, 0, 0, (int) plotMidX, (int) plotLowX, row, texDx, rowDepth, dirVx);
				plotMidX += topSpanDx;
				plotLowX += bottomSpanDx;
				row += texDy;
				offset += pitch;
				rowDepth += dirVy;
			}
			
			return;
		}
		
		while ((upperRows -= 1.0F) >= 0.0F) {
			drawSpan(pixels, offset, 0, 0, (int) plotLowX, (int) edgeX, row, texDx, rowDepth, dirVx);
			edgeX += lowSpanDx;
			plotLowX += bottomSpanDx;
			row += texDy;
			offset += pitch;
			rowDepth += dirVy;
		}
		
		while ((lowerRows -= 1.0F) >= 0.0F) {
			drawSpan(pixels, offset, 0, 0, (int) plotLowX, (int) plotMidX, row, texDx, rowDepth, dirVx);
			plotMidX += topSpanDx;
			plotLowX += bottomSpanDx;
			row += texDy;
			offset += pitch;
			rowDepth += dirVy;
		}
	}

	/**
	 * Draws one horizontal span of textured pixels.
	 */
	final void drawSpan(int[] colorBuffer, int target, int c, int backTarget, int minX, int maxX, float psuA, float psuB, float psvA, float psvB) {
		// Columns are clamped to 0 and clipWidth only when clipEnabled is set; the check after it
		// drops empty spans, so the loops below always have at least one pixel.
		if (renderState.clipEnabled) {
			if (maxX > renderState.clipWidth) maxX = renderState.clipWidth;
			if (minX < 0) minX = 0;
		}
		
		if (minX >= maxX) return;
		
		// psuA, the colour value whose low 16 bits index colorTable, and psvA, the depth, are
		// moved from column 0 to minX.
		psuA += psuB * minX;
		psvA += psvB * minX;
		// c is overwritten with the index one before the first pixel, since every write
		// pre-increments it.
		c = target + minX - 1;
		int pixelCount;
		// With filtered set, one colorTable lookup serves four pixels: psuA moves four steps per
		// lookup while the depth still steps every pixel. Example: a 10-pixel span gives two
		// blocks of four and a tail of two that share one lookup.
		if (renderState.filtered) {
			pixelCount = maxX - minX >> 2;
			float psuBB = psuB * 4.0F;
			int texel;
			if (renderState.alpha == 0) {
				if (pixelCount > 0) {
					do {
						texel = colorTable[(int) psuA & 0xffff];
						psuA += psuBB;
						plotPixel(this, colorBuffer, depthBuffer, ++c, texel, psvA);
						plotPixel(this, colorBuffer, depthBuffer, ++c, texel, psvA += psvB);
						plotPixel(this, colorBuffer, depthBuffer, ++c, texel, psvA += psvB);
						plotPixel(this, colorBuffer, depthBuffer, ++c, texel, psvA += psvB);
						psvA += psvB;
					} while (--pixelCount > 0);
				}
				
				// The 0 to 3 pixels left over share one lookup at the current colour value.
				pixelCount = maxX - minX & 3;
				if (pixelCount > 0) {
					texel = colorTable[(int) psuA & 0xffff];
					
					do {
						plotPixel(this, colorBuffer, depthBuffer, ++c, texel, psvA);
						psvA += psvB;
					} while (--pixelCount > 0);
				}
			} else {
				// fA weights the old pixel and fB = 256 - alpha weights the colour, so alpha 64
				// keeps a quarter of the old pixel and three quarters of the colour; these writes
				// leave depth alone.
				int fA = renderState.alpha;
				int fB = 256 - renderState.alpha;
				if (pixelCount > 0) {
					do {
						texel = colorTable[(int) psuA & 0xffff];
						psuA += psuBB;
						// The colour is weighted once per block, and the four addColorPixel calls
						// reuse it.
						texel = ((texel & 0xff00ff) * fB >> 8 & 0xff00ff) + ((texel & 0xff00) * fB >> 8 & 0xff00);
						addColorPixel(colorBuffer, depthBuffer, ++c, texel, fA, psvA);
						addColorPixel(colorBuffer, depthBuffer, ++c, texel, fA, psvA += psvB);
						addColorPixel(colorBuffer, depthBuffer, ++c, texel, fA, psvA += psvB);
						addColorPixel(colorBuffer, depthBuffer, ++c, texel, fA, psvA += psvB);
						psvA += psvB;
					} while (--pixelCount > 0);
				}
				
				pixelCount = maxX - minX & 3;
				if (pixelCount > 0) {
					texel = colorTable[(int) psuA & 0xffff];
					texel = ((texel & 0xff00ff) * fB >> 8 & 0xff00ff) + ((texel & 0xff00) * fB >> 8 & 0xff00);
					
					do {
						addColorPixel(colorBuffer, depthBuffer, ++c, texel, fA, psvA);
						psvA += psvB;
					} while (--pixelCount > 0);
				}
			}
		} else {
			// Without filtering each pixel looks up its own entry and the colour value steps every
			// pixel.
			pixelCount = maxX - minX;
			if (renderState.alpha == 0) {
				do {
					plotPaletteColor(colorBuffer, depthBuffer, ++c, (int) psuA & 0xffff, psvA);
					psvA += psvB;
					psuA += psuB;
				} while (--pixelCount > 0);
			} else {
				// blendPixel weights the old pixel by a and the looked-up colour by b = 256 -
				// alpha.
				int a = renderState.alpha;
				int b = 256 - renderState.alpha;
				
				do {
					blendPixel(colorBuffer, depthBuffer, ++c, (int) psuA & 0xffff, a, b, psvA);
					psvA += psvB;
					psuA += psuB;
				} while (--pixelCount > 0);
			}
		}
	}

	/**
	 * Looks up colorTable[tOff], weights it by texScale and the old pixel by destScale, and writes
	 * the sum where the depth test passes, leaving depth unchanged.
	 */
	final void blendPixel(int[] pixels, float[] zi, int x, int tOff, int destScale, int texScale, float fi) {
		int texel = colorTable[tOff];
		int tPix = ((texel & 0x00ff00ff) * texScale >> 8 & 0x00ff00ff) + ((texel & 0x0000ff00) * texScale >> 8 & 0x0000ff00);
		int dot = pixels[x];
		int pix = tPix + ((dot & 0x00ff00ff) * destScale >> 8 & 0x00ff00ff) + ((dot & 0x0000ff00) * destScale >> 8 & 0x0000ff00);
		int mask = renderState.depthTestMask & diffSignMask(zi[x], fi);
		pixels[x] = (mask & pix) + (~mask & dot);
	}

	/**
	 * Static depth-tested write of a ready colour and its depth through blendMaskedPixel on the
	 * given rasterizer.
	 */
	public static void plotPixel(TexturedTriangleRasterizer rasterizer, int[] pixels, float[] depths, int index,
			int color, float depth) {
		if (rasterizer == null) {
			rasterizer.drawShadedPixel(pixels, depths, index, index, depth);
			return;
		}
		blendMaskedPixel(rasterizer, pixels, depths, index, color, depth, diffSignMask(depths[index], depth));
	}

	/**
	 * The same depth-tested write, with the colour taken from colorTable[colorIndex].
	 */
	final void plotPaletteColor(int[] pixels, float[] depths, int index, int colorIndex, float depth) {
		blendMaskedPixel(this, pixels, depths, index, colorTable[colorIndex], depth, diffSignMask(depths[index], depth));
	}


	// Draws a flat-coloured span: opaque, a special 254 alpha mode, or alpha-blended.
	final void drawSpan(int[] pixels, int rowOffset, int color, int spanY, int startX, int endX, float depth, float depthStep) {
		if (renderState.clipEnabled) {
			if (endX > renderState.clipWidth) {
				endX = renderState.clipWidth;
			}
			if (startX < 0) {
				startX = 0;
			}
		}
		if (startX >= endX) {
			return;
		}
		// index starts one before startX because each write pre-increments it; blocks counts
		// groups of four, and the & 3 loops draw the rest. Example: columns 3 to 14 give two
		// blocks and three leftover pixels.
		int index = rowOffset + (startX - 1);
		int blocks = endX - startX >> 2;
		// z is the row's depth moved to startX.
		float z = depth + depthStep * startX;
		// Alpha 0 writes the flat colour and its depth wherever the depth test passes.
		if (renderState.alpha == 0) {
			while (--blocks >= 0) {
				index++;
				plotPixel(this, pixels, depthBuffer, index, color, z);
				float z1 = z + depthStep;
				index++;
				plotPixel(this, pixels, depthBuffer, index, color, z1);
				float z2 = z1 + depthStep;
				index++;
				plotPixel(this, pixels, depthBuffer, index, color, z2);
				float z3 = z2 + depthStep;
				index++;
				plotPixel(this, pixels, depthBuffer, index, color, z3);
				z = z3 + depthStep;
			}
			int remaining = endX - startX & 3;
			while (--remaining >= 0) {
				index++;
				plotPixel(this, pixels, depthBuffer, index, color, z);
				z += depthStep;
			}
		} else if (renderState.alpha == 254) {
			// Mode 254 copies pixels one column to the left, so the whole span is skipped when it
			// starts at column 0, where the first write would land before the row, or when endX
			// exceeds clipWidth - 1.
			if (startX == 0 || endX > renderState.clipWidth - 1) {
				return;
			}
			while (--blocks >= 0) {
				index++;
				// With scale 0, addColorPixel writes the colour unchanged, so column index - 1
				// takes the colour of column index, its right neighbour, where the depth test at z
				// passes; depth is not written.
				addColorPixel(pixels, depthBuffer, index - 1, pixels[index], 0, z);
				float z1 = z + depthStep;
				index++;
				addColorPixel(pixels, depthBuffer, index - 1, pixels[index], 0, z1);
				float z2 = z1 + depthStep;
				index++;
				addColorPixel(pixels, depthBuffer, index - 1, pixels[index], 0, z2);
				float z3 = z2 + depthStep;
				index++;
				addColorPixel(pixels, depthBuffer, index - 1, pixels[index], 0, z3);
				z = z3 + depthStep;
			}
			int remaining = endX - startX & 3;
			while (--remaining >= 0) {
				index++;
				addColorPixel(pixels, depthBuffer, index - 1, pixels[index], 0, z);
				z += depthStep;
			}
		} else {
			// Other alpha values blend: the flat colour is weighted once by 256 - alpha, and
			// addColorPixel adds the old pixel weighted by alpha.
			int alpha = renderState.alpha;
			int inverseAlpha = 256 - renderState.alpha;
			// Example: alpha 128 with colour 0xff0000 over an old pixel of 0x0000ff gives 0x7f0000
			// plus 0x00007f, written as 0x7f007f.
			int premultiplied = ((color & 0xff00ff) * inverseAlpha >> 8 & 0xff00ff) + ((color & 0xff00) * inverseAlpha >> 8 & 0xff00);
			while (--blocks >= 0) {
				index++;
				addColorPixel(pixels, depthBuffer, index, premultiplied, alpha, z);
				float z1 = z + depthStep;
				index++;
				addColorPixel(pixels, depthBuffer, index, premultiplied, alpha, z1);
				float z2 = z1 + depthStep;
				index++;
				addColorPixel(pixels, depthBuffer, index, premultiplied, alpha, z2);
				float z3 = z2 + depthStep;
				index++;
				addColorPixel(pixels, depthBuffer, index, premultiplied, alpha, z3);
				z = z3 + depthStep;
			}
			int remaining = endX - startX & 3;
			while (--remaining >= 0) {
				index++;
				addColorPixel(pixels, depthBuffer, index, premultiplied, alpha, z);
				z += depthStep;
			}
		}
	}

	/**
	 * Looks up one texel, scales it by a brightness factor and blends it into the target pixel.
	 *
	 * @param renderer   The rasterizer drawing the pixel.
	 * @param pixels     Target color buffer.
	 * @param depthBuf   Depth buffer.
	 * @param texels     Source texture pixel buffer.
	 * @param posX       Index of the target pixel.
	 * @param colorShade Brightness factor applied to the texel.
	 * @param texelIndex Encoded texture coordinates (row and column).
	 * @param depth      Depth value for this pixel.
	 */
	public static void drawLitSpan(TexturedTriangleRasterizer renderer, int[] pixels, float[] depthBuf, int[] texels, int posX, int colorShade, int texelIndex, float depth) {
		if (renderer == null) {
			renderer.drawBlendedTexel(pixels, depthBuf, pixels, posX, posX, posX, depth);
			return;
		}
		// Unlike drawTexel, this does not skip a zero texel; the texel scales to 0 and is written,
		// with its depth, where the test passes.
		int texColor = texels[(texelIndex & 0x3f80) + (texelIndex >>> 25)];
		// The channel scaling is the same as elsewhere: colorShade 128 turns 0x804020 into
		// 0x402010.
		int lit = ((texColor & 0xff00ff) * colorShade & ~0xff00ff) + ((texColor & 0xff00) * colorShade & 0xff0000) >> 8;
		blendMaskedPixel(renderer, pixels, depthBuf, posX, lit, depth, diffSignMask(depthBuf[posX], depth));
	}

	/**
	 * Performs the same lookup, brightness scaling and depth-tested write as drawLitSpan, on this
	 * rasterizer; the decimal masks are 0xff00ff, its complement, 0xff00 and 0xff0000.
	 */
	final void drawBlendedTexel(int[] pixels, float[] depth, int[] texels, int pixel, int scale, int texAlpha, float z) {
		// v selects the texture row, the top bits of u the column
		int texel = texels[(texAlpha & 0x3f80) + (texAlpha >>> 25)];
		blendMaskedPixel(this, pixels, depth, pixel, ((texel & 16711935) * scale & -16711936) + ((texel & 65280) * scale & 16711680) >> 8, z, diffSignMask(depth[pixel], z));
	}

	/**
	 * Writes a ready colour and its depth where the incoming depth is greater than the stored one.
	 */
	final void drawShadedPixel(int[] pixels, float[] depth, int pixel, int color, float z) {
		blendMaskedPixel(this, pixels, depth, pixel, color, z, diffSignMask(depth[pixel], z));
	}

	/**
	 * Identical in effect to drawShadedPixel.
	 */
	final void drawShadedPixelCopy(int[] pixels, float[] depth, int pixel, int color, float z) {
		blendMaskedPixel(this, pixels, depth, pixel, color, z, diffSignMask(depth[pixel], z));
	}

	/**
	 * Writes under a mask that the caller supplies instead of running a depth test; here the depth
	 * write also uses depthTestMask, whereas blendMaskedPixel uses depthMask for it.
	 */
	final void writeMaskedPixel(int[] pixels, float[] depth, int pixel, int color, float z, int mask) {
		// only the bits selected by both masks take the new color and depth
		int colorMask = renderState.depthTestMask & mask;
		int depthMask = renderState.depthTestMask & mask;
		pixels[pixel] = colorMask & color | ~colorMask & pixels[pixel];
		depth[pixel] = Float.intBitsToFloat(depthMask & Float.floatToRawIntBits(z) | ~depthMask & Float.floatToRawIntBits(depth[pixel]));
	}

    /**
     * Draws a shaded triangle textured with perspective-correct coordinates, or fills it through
     * fillTriangle2 when the texture id yields no texels. Positions follow drawTriangle's layout,
     * x for rows and y for columns; z is depth, w0 to w2 are per-vertex shades, and the nine cs,
     * ce and c values build the u, v and w numerators that drawTexturedSpan divides.
     */
    @Override
	void drawPerspectiveTriangle(float x0, float x1, float x2, float y0, float y1,
		float y2, float z0, float z1, float z2, int w0, int w1, int w2,
		int csX, int csY, int csZ, int ceX, int ceY, int ceZ, int cX, int cY,
		int cZ, int texId) {
		int[] texdata = this.renderState.params.lookupTexels(texId, -386542318);
		if(texdata == null) {
			// no texels: fall back to a shaded triangle
			int attrid = this.renderState.params.lookupIndex(texId, (byte) -123);
			// Each vertex shade passes through PackedModel.scaleLightness with the looked-up index
			// to give the colour values that fillTriangle2 interpolates.
			this.fillTriangle2(x0, x1, x2, y0, y1, y2, z0, z1, z2,
				PackedModel.scaleLightness(attrid, w0),
				PackedModel.scaleLightness(attrid, w1),
				PackedModel.scaleLightness(attrid, w2));
			return;
		}
		// lit is set only on the textured path. The fallback above returns before this line.
		this.lit = renderState.params.lookupTexture(texId, -1405700627);

		// In this method the rx values act as rows: they are clipped against clipHeight and index
		// rowOffsets. The ry values are the column positions of the edges. Adding 0.5 and casting
		// truncates toward zero, so negatives round toward zero: -1.7 + 0.5 = -1.2 becomes -1.
		float ry0 = (int)(y0 + 0.5F);
		float ry1 = (int)(y1 + 0.5F);
		float ry2 = (int)(y2 + 0.5F);
		float rx0 = (int)(x0 + 0.5F);
		float rx1 = (int)(x1 + 0.5F);
		float rx2 = (int)(x2 + 0.5F);
		float dy1 = ry1 - ry0;
		float dx1 = rx1 - rx0;
		float dy2 = ry2 - ry0;
		float dx2 = rx2 - rx0;
		// area comes from rounded positions and drives the shade gradient; a zero area returns.
		float area = dy1 * dx2 - dy2 * dx1;
		if(area == 0.0F) {
			return;
		}
		float dw1 = w1 - w0;
		float dw2 = w2 - w0;
		// wSpanStep and wRowStep are the shade change per column and per row times 512, keeping 9
		// fractional bits in an int. Example: a shade rising by 64 across 32 columns gives a
		// wSpanStep of 1024.
		int wSpanStep = (int)(((dw1 * dx2) - (dw2 * dx1)) * 512F / area);
		int wRowStep = (int)(((dw2 * dy1) - (dw1 * dy2)) * 512F / area);

		float dv1 = y1 - y0;
		float du1 = x1 - x0;
		float dv2 = y2 - y0;
		float du2 = x2 - x0;
		// The depth gradient is solved again from the exact positions: mx1 is the change per
		// column and mx2 the change per row.
		float lx1 = dv1 * du2 - dv2 * du1;
		if(lx1 == 0.0F) {
			return;
		}
		float dstu1 = z1 - z0;
		float dstu2 = z2 - z0;
		float mx1 = ((dstu1 * du2) - (dstu2 * du1)) / lx1;
		float mx2 = ((dstu2 * dv1) - (dstu1 * dv2)) / lx1;
		// Edge slopes as in drawTriangle: sx0 along edge 1-2, sx1 along edge 0-1 and sx2 along
		// edge 0-2, each 0 when its ends share a row.
		float sx0;
		if(rx2 != rx1) {
			sx0 = (ry2 - ry1) / (rx2 - rx1);
		} else {
			sx0 = 0.0F;
		}
		float sx1;
		if(rx1 != rx0) {
			sx1 = dy1 / dx1;
		} else {
			sx1 = 0.0F;
		}
		float sx2;
		if(rx2 != rx0) {
			sx2 = dy2 / dx2;
		} else {
			sx2 = 0.0F;
		}

		// matU, matV and matZ hold differences between the c values; mu, mv and ms are the base
		// numerators for u, v and w, shifted left by 14.
		int triArea = this.renderState.triArea;
		int matU0 = (csX - csY);
		int matV0 = (ceX - ceY);
		int matZ0 = (cX - cY);
		int matU1 = (csZ - csX);
		int matV1 = (ceZ - ceX);
		int matZ1 = (cZ - cX);
		int mu = ((matU1 * ceX) - (matV1 * csX)) << 14;
		// Column terms are shifted three more places so that mu1, mv1 and ms1 step eight pixels,
		// matching the >> 3 in drawTexturedSpan; the row terms mu2, mv2 and ms2 step one row. Each
		// numerator is widened to long before shifting and then divided by renderState.triArea.
		int mu1 = (int)(((long)((matV1 * cX) - (matZ1 * ceX)) << 3 << 14) / triArea);
		int mu2 = (int)(((long)((matZ1 * csX) - (matU1 * cX)) << 14) / triArea);
		int mv = ((matU0 * ceX) - (matV0 * csX)) << 14;
		int mv1 = (int)(((long)((matV0 * cX) - (matZ0 * ceX)) << 3 << 14) / triArea);
		int mv2 = (int)(((long)((matZ0 * csX) - (matU0 * cX)) << 14) / triArea);
		int ms = ((matV0 * matU1) - (matU0 * matV1)) << 14;
		int ms1 = (int)(((long)((matZ0 * matV1) - (matV0 * matZ1)) << 3 << 14) / triArea);
		int ms2 = (int)(((long)((matU0 * matZ1) - (matZ0 * matU1)) << 14) / triArea);
		int[] rowOff = this.renderState.rowOffsets;
		int maxY = this.renderState.clipHeight;
		// start from the vertex with the smallest row and walk both halves of the triangle
		if(rx0 <= rx1 && rx0 <= rx2) {
			// Vertex 0 is on top here; as in drawTriangle, the other two branches put vertex 1 and
			// vertex 2 on top, each with the same clipping and edge walk.
			if(rx0 >= maxY) {
				return;
			}
			if(rx1 > maxY) {
				rx1 = maxY;
			}
			if(rx2 > maxY) {
				rx2 = maxY;
			}
			// wRow is the shade on vertex 0's row carried back to column 0 plus one column step,
			// in 9-bit fixed point. Example: a flat shade of w0 = 100 gives 51200, which
			// drawTexturedSpan turns into brightness 200 with >> 8.
			int wRow = (w0 << 9) - wSpanStep * (int) ry0 + wSpanStep;
			// stepU is the depth for the first drawn row, with mx1 as its per-column step.
			float stepU = interpolateAdjusted(y0, x0, z0, mx1, mx2);
			if(rx1 < rx2) {
				float xEdge = ry0;
				if(rx0 < 0.0F) {
					xEdge -= sx2 * rx0;
					ry0 -= sx1 * rx0;
					// Depth is already moved to row 0 by interpolateAdjusted, but the shade has to
					// be advanced here by wRowStep for each skipped row.
					wRow -= wRowStep * (int) rx0;
					rx0 = 0.0F;
				}
				if(rx1 < 0.0F) {
					ry1 -= sx0 * rx1;
					rx1 = 0.0F;
				}
				// rowDelta counts rows from renderState.firstRow, so adding the per-row terms that
				// many times puts each numerator on the first drawn row.
				int rowDelta = (int) rx0 - this.renderState.firstRow;
				int rgb0 = mu + mu2 * rowDelta;
				int rgb1 = mv + mv2 * rowDelta;
				int rgb2 = ms + ms2 * rowDelta;
				// Same side test as in drawTriangle: the long edge 0-2 drifting left of edge 0-1,
				// or, with the top rows equal, compared with edge 1-2.
				if(rx0 != rx1 && sx2 < sx1 || rx0 == rx1 && sx2 > sx0) {
					float startRow = (int) (rx0 + 0.5F);
					float midRow = (int) (rx1 + 0.5F);
					float lowerRows = (int) (rx2 + 0.5F) - midRow;
					float upperRows = midRow - startRow;
					// startRow is at least 0 after clipping and below clipHeight. rowOffsets is read
					// only once. After that, rowOffset advances by pitch per row.
					int rowOffset = rowOff[(int) startRow];
					while ((upperRows -= 1.0F) >= 0.0F) {
						// The colour buffer goes first and the texels second, matching how
						// drawTexturedSpan uses its first two parameters; every per-row value
						// moves on together after each row.
						this.drawTexturedSpan(this.pixels, texdata, 0, 0, rowOffset, (int) xEdge, (int) ry0, wRow, wSpanStep, stepU, mx1, rgb0, rgb1, rgb2, mu1, mv1, ms1);
						xEdge += sx2;
						ry0 += sx1;
						wRow += wRowStep;
						rowOffset += this.pitch;
						rgb0 += mu2;
						rgb1 += mv2;
						rgb2 += ms2;
						stepU += mx2;
					}
					while ((lowerRows -= 1.0F) >= 0.0F) {
						this.drawTexturedSpan(this.pixels, texdata, 0, 0, rowOffset, (int) xEdge, (int) ry1, wRow, wSpanStep, stepU, mx1, rgb0, rgb1, rgb2, mu1, mv1, ms1);
						xEdge += sx2;
						ry1 += sx0;
						wRow += wRowStep;
						rowOffset += this.pitch;
						rgb0 += mu2;
						rgb1 += mv2;
						rgb2 += ms2;
						stepU += mx2;
					}
					return;
				}
				float startRow = (int) (rx0 + 0.5F);
				float midRow = (int) (rx1 + 0.5F);
				float lowerRows = (int) (rx2 + 0.5F) - midRow;
				float upperRows = midRow - startRow;
				int rowOffset = rowOff[(int) startRow];
				while ((upperRows -= 1.0F) >= 0.0F) {
					this.drawTexturedSpan(this.pixels, texdata, 0, 0, rowOffset, (int) ry0, (int) xEdge, wRow, wSpanStep, stepU, mx1, rgb0, rgb1, rgb2, mu1, mv1, ms1);
					xEdge += sx2;
					ry0 += sx1;
					wRow += wRowStep;
					rowOffset += this.pitch;
					rgb0 += mu2;
					rgb1 += mv2;
					rgb2 += ms2;
					stepU += mx2;
				}
				while ((lowerRows -= 1.0F) >= 0.0F) {
					this.drawTexturedSpan(this.pixels, texdata, 0, 0, rowOffset, (int) ry1, (int) xEdge, wRow, wSpanStep, stepU, mx1, rgb0, rgb1, rgb2, mu1, mv1, ms1);
					xEdge += sx2;
					ry1 += sx0;
					wRow += wRowStep;
					rowOffset += this.pitch;
					rgb0 += mu2;
					rgb1 += mv2;
					rgb2 += ms2;
					stepU += mx2;
				}
				return;
			}
			// Vertex 2's row comes before vertex 1's: xEdge follows edge 0-2, ry0 follows the long
			// edge 0-1, and ry2 then follows edge 2-1.
			float xEdge = ry0;
			if(rx0 < 0.0F) {
				xEdge -= sx2 * rx0;
				ry0 -= sx1 * rx0;
				wRow = (int) (wRow - wRowStep * rx0);
				rx0 = 0.0F;
			}
			if(rx2 < 0.0F) {
				ry2 -= sx0 * rx2;
				rx2 = 0.0F;
			}
			int rowDelta = (int) rx0 - this.renderState.firstRow;
			int rgb0 = mu + mu2 * rowDelta;
			int rgb1 = mv + mv2 * rowDelta;
			int rgb2 = ms + ms2 * rowDelta;
			if(rx0 != rx2 && sx2 < sx1 || rx0 == rx2 && sx0 > sx1) {
				float startRow = (int) (rx0 + 0.5F);
				float midRow = (int) (rx2 + 0.5F);
				float lowerRows = (int) (rx1 + 0.5F) - midRow;
				float upperRows = midRow - startRow;
				int rowOffset = rowOff[(int) startRow];
				while ((upperRows -= 1.0F) >= 0.0F) {
					this.drawTexturedSpan(this.pixels, texdata, 0, 0, rowOffset, (int) xEdge, (int) ry0, wRow, wSpanStep, stepU, mx1, rgb0, rgb1, rgb2, mu1, mv1, ms1);
					xEdge += sx2;
					ry0 += sx1;
					wRow += wRowStep;
					rowOffset += this.pitch;
					rgb0 += mu2;
					rgb1 += mv2;
					rgb2 += ms2;
					stepU += mx2;
				}
				while ((lowerRows -= 1.0F) >= 0.0F) {
					this.drawTexturedSpan(this.pixels, texdata, 0, 0, rowOffset, (int) ry2, (int) ry0, wRow, wSpanStep, stepU, mx1, rgb0, rgb1, rgb2, mu1, mv1, ms1);
					ry2 += sx0;
					ry0 += sx1;
					wRow += wRowStep;
					rowOffset += this.pitch;
					rgb0 += mu2;
					rgb1 += mv2;
					rgb2 += ms2;
					stepU += mx2;
				}
				return;
			}
			float startRow = (int) (rx0 + 0.5F);
			float midRow = (int) (rx2 + 0.5F);
			float lowerRows = (int) (rx1 + 0.5F) - midRow;
			float upperRows = midRow - startRow;
			int rowOffset = rowOff[(int) startRow];
			while ((upperRows -= 1.0F) >= 0.0F) {
				this.drawTexturedSpan(this.pixels, texdata, 0, 0, rowOffset, (int) ry0, (int) xEdge, wRow, wSpanStep, stepU, mx1, rgb0, rgb1, rgb2, mu1, mv1, ms1);
				xEdge += sx2;
				ry0 += sx1;
				wRow += wRowStep;
				rowOffset += this.pitch;
				rgb0 += mu2;
				rgb1 += mv2;
				rgb2 += ms2;
				stepU += mx2;
			}
			while ((lowerRows -= 1.0F) >= 0.0F) {
				this.drawTexturedSpan(this.pixels, texdata, 0, 0, rowOffset, (int) ry0, (int) ry2, wRow, wSpanStep, stepU, mx1, rgb0, rgb1, rgb2, mu1, mv1, ms1);
				ry2 += sx0;
				ry0 += sx1;
				wRow += wRowStep;
				rowOffset += this.pitch;
				rgb0 += mu2;
				rgb1 += mv2;
				rgb2 += ms2;
				stepU += mx2;
			}
			return;
		}
		// Vertex 1 on top: rows 2 and 0 are clamped, and shade and depth start from vertex 1.
		if(rx1 <= rx2) {
			if(rx1 >= maxY) {
				return;
			}
			if(rx2 > maxY) {
				rx2 = maxY;
			}
			if(rx0 > maxY) {
				rx0 = maxY;
			}
			int wRow = (w1 << 9) - wSpanStep * (int) ry1 + wSpanStep;
			float stepU = interpolateAdjusted(y1, x1, z1, mx1, mx2);
			// With vertex 2 before vertex 0, xEdge follows the long edge 1-0, ry1 follows edge
			// 1-2, and ry2 then follows edge 2-0.
			if(rx2 < rx0) {
				float xEdge = ry1;
				if(rx1 < 0.0F) {
					xEdge -= sx1 * rx1;
					ry1 -= sx0 * rx1;
					wRow -= wRowStep * (int) rx1;
					rx1 = 0.0F;
				}
				if(rx2 < 0.0F) {
					ry2 -= sx2 * rx2;
					rx2 = 0.0F;
				}
				int rowDelta = (int) rx1 - this.renderState.firstRow;
				int rgb0 = mu + mu2 * rowDelta;
				int rgb1 = mv + mv2 * rowDelta;
				int rgb2 = ms + ms2 * rowDelta;
				if(rx1 != rx2 && sx1 < sx0 || rx1 == rx2 && sx1 > sx2) {
					float startRow = (int) (rx1 + 0.5F);
					float midRow = (int) (rx2 + 0.5F);
					float lowerRows = (int) (rx0 + 0.5F) - midRow;
					float upperRows = midRow - startRow;
					int rowOffset = rowOff[(int) startRow];
					while ((upperRows -= 1.0F) >= 0.0F) {
						this.drawTexturedSpan(this.pixels, texdata, 0, 0, rowOffset, (int) xEdge, (int) ry1, wRow, wSpanStep, stepU, mx1, rgb0, rgb1, rgb2, mu1, mv1, ms1);
						xEdge += sx1;
						ry1 += sx0;
						wRow += wRowStep;
						rowOffset += this.pitch;
						rgb0 += mu2;
						rgb1 += mv2;
						rgb2 += ms2;
						stepU += mx2;
					}
					while ((lowerRows -= 1.0F) >= 0.0F) {
						this.drawTexturedSpan(this.pixels, texdata, 0, 0, rowOffset, (int) xEdge, (int) ry2, wRow, wSpanStep, stepU, mx1, rgb0, rgb1, rgb2, mu1, mv1, ms1);
						xEdge += sx1;
						ry2 += sx2;
						wRow += wRowStep;
						rowOffset += this.pitch;
						rgb0 += mu2;
						rgb1 += mv2;
						rgb2 += ms2;
						stepU += mx2;
					}
					return;
				}
				float startRow = (int) (rx1 + 0.5F);
				float midRow = (int) (rx2 + 0.5F);
				float lowerRows = (int) (rx0 + 0.5F) - midRow;
				float upperRows = midRow - startRow;
				int rowOffset = rowOff[(int) startRow];
				while ((upperRows -= 1.0F) >= 0.0F) {
					this.drawTexturedSpan(this.pixels, texdata, 0, 0, rowOffset, (int) ry1, (int) xEdge, wRow, wSpanStep, stepU, mx1, rgb0, rgb1, rgb2, mu1, mv1, ms1);
					xEdge += sx1;
					ry1 += sx0;
					wRow += wRowStep;
					rowOffset += this.pitch;
					rgb0 += mu2;
					rgb1 += mv2;
					rgb2 += ms2;
					stepU += mx2;
				}
				while ((lowerRows -= 1.0F) >= 0.0F) {
					this.drawTexturedSpan(this.pixels, texdata, 0, 0, rowOffset, (int) ry2, (int) xEdge, wRow, wSpanStep, stepU, mx1, rgb0, rgb1, rgb2, mu1, mv1, ms1);
					xEdge += sx1;
					ry2 += sx2;
					wRow += wRowStep;
					rowOffset += this.pitch;
					rgb0 += mu2;
					rgb1 += mv2;
					rgb2 += ms2;
					stepU += mx2;
				}
				return;
			}
			// Vertex 0 is the middle row here: xEdge follows edge 1-0, ry1 follows the long edge
			// 1-2, and ry0 then follows edge 0-2; only the slope comparison picks the side.
			float xEdge = ry1;
			if(rx1 < 0.0F) {
				xEdge -= sx1 * rx1;
				ry1 -= sx0 * rx1;
				wRow -= wRowStep * (int) rx1;
				rx1 = 0.0F;
			}
			if(rx0 < 0.0F) {
				ry0 -= sx2 * rx0;
				rx0 = 0.0F;
			}
			int rowDelta = (int) rx1 - this.renderState.firstRow;
			int rgb0 = mu + mu2 * rowDelta;
			int rgb1 = mv + mv2 * rowDelta;
			int rgb2 = ms + ms2 * rowDelta;
			float startRow = (int) (rx1 + 0.5F);
			float midRow = (int) (rx0 + 0.5F);
			float lowerRows = (int) (rx2 + 0.5F) - midRow;
			float upperRows = midRow - startRow;
			int rowOffset = rowOff[(int) startRow];
			// sx1 < sx0 puts edge 1-0 on the left for the upper part.
			if(sx1 < sx0) {
				while ((upperRows -= 1.0F) >= 0.0F) {
					this.drawTexturedSpan(this.pixels, texdata, 0, 0, rowOffset, (int) xEdge, (int) ry1, wRow, wSpanStep, stepU, mx1, rgb0, rgb1, rgb2, mu1, mv1, ms1);
					xEdge += sx1;
					ry1 += sx0;
					wRow += wRowStep;
					rowOffset += this.pitch;
					rgb0 += mu2;
					rgb1 += mv2;
					rgb2 += ms2;
					stepU += mx2;
				}
				while ((lowerRows -= 1.0F) >= 0.0F) {
					this.drawTexturedSpan(this.pixels, texdata, 0, 0, rowOffset, (int) ry0, (int) ry1, wRow, wSpanStep, stepU, mx1, rgb0, rgb1, rgb2, mu1, mv1, ms1);
					ry0 += sx2;
					ry1 += sx0;
					wRow += wRowStep;
					rowOffset += this.pitch;
					rgb0 += mu2;
					rgb1 += mv2;
					rgb2 += ms2;
					stepU += mx2;
				}
				return;
			}
			while ((upperRows -= 1.0F) >= 0.0F) {
				this.drawTexturedSpan(this.pixels, texdata, 0, 0, rowOffset, (int) ry1, (int) xEdge, wRow, wSpanStep, stepU, mx1, rgb0, rgb1, rgb2, mu1, mv1, ms1);
				xEdge += sx1;
				ry1 += sx0;
				wRow += wRowStep;
				rowOffset += this.pitch;
				rgb0 += mu2;
				rgb1 += mv2;
				rgb2 += ms2;
				stepU += mx2;
			}
			while ((lowerRows -= 1.0F) >= 0.0F) {
				this.drawTexturedSpan(this.pixels, texdata, 0, 0, rowOffset, (int) ry1, (int) ry0, wRow, wSpanStep, stepU, mx1, rgb0, rgb1, rgb2, mu1, mv1, ms1);
				ry0 += sx2;
				ry1 += sx0;
				wRow += wRowStep;
				rowOffset += this.pitch;
				rgb0 += mu2;
				rgb1 += mv2;
				rgb2 += ms2;
				stepU += mx2;
			}
			return;
		}
		// Remaining case: vertex 2 on top, with rows 0 and 1 clamped.
		if(rx2 >= maxY) {
			return;
		}
		if(rx0 > maxY) {
			rx0 = maxY;
		}
		if(rx1 > maxY) {
			rx1 = maxY;
		}
		int wRow = (w2 << 9) - wSpanStep * (int) ry2 + wSpanStep;
		float stepU = interpolateAdjusted(y2, x2, z2, mx1, mx2);
		// With vertex 0 before vertex 1, xEdge follows the long edge 2-1, and ry0 takes over from
		// ry2 along edge 0-1.
		if(rx0 < rx1) {
			float xEdge = ry2;
			if(rx2 < 0.0F) {
				xEdge -= sx0 * rx2;
				ry2 -= sx2 * rx2;
				wRow -= wRowStep * (int) rx2;
				rx2 = 0.0F;
			}
			if(rx0 < 0.0F) {
				ry0 -= sx1 * rx0;
				rx0 = 0.0F;
			}
			int rowDelta = (int) rx2 - this.renderState.firstRow;
			int rgb0 = mu + mu2 * rowDelta;
			int rgb1 = mv + mv2 * rowDelta;
			int rgb2 = ms + ms2 * rowDelta;
			float startRow = (int) (rx2 + 0.5F);
			float midRow = (int) (rx0 + 0.5F);
			float lowerRows = (int) (rx1 + 0.5F) - midRow;
			float upperRows = midRow - startRow;
			int rowOffset = rowOff[(int) startRow];
			if(sx0 < sx2) {
				while ((upperRows -= 1.0F) >= 0.0F) {
					this.drawTexturedSpan(this.pixels, texdata, 0, 0, rowOffset, (int) xEdge, (int) ry2, wRow, wSpanStep, stepU, mx1, rgb0, rgb1, rgb2, mu1, mv1, ms1);
					xEdge += sx0;
					ry2 += sx2;
					wRow += wRowStep;
					rowOffset += this.pitch;
					rgb0 += mu2;
					rgb1 += mv2;
					rgb2 += ms2;
					stepU += mx2;
				}
				while ((lowerRows -= 1.0F) >= 0.0F) {
					this.drawTexturedSpan(this.pixels, texdata, 0, 0, rowOffset, (int) xEdge, (int) ry0, wRow, wSpanStep, stepU, mx1, rgb0, rgb1, rgb2, mu1, mv1, ms1);
					xEdge += sx0;
					ry0 += sx1;
					wRow += wRowStep;
					rowOffset += this.pitch;
					rgb0 += mu2;
					rgb1 += mv2;
					rgb2 += ms2;
					stepU += mx2;
				}
				return;
			}
			while ((upperRows -= 1.0F) >= 0.0F) {
				this.drawTexturedSpan(this.pixels, texdata, 0, 0, rowOffset, (int) ry2, (int) xEdge, wRow, wSpanStep, stepU, mx1, rgb0, rgb1, rgb2, mu1, mv1, ms1);
				xEdge += sx0;
				ry2 += sx2;
				wRow += wRowStep;
				rowOffset += this.pitch;
				rgb0 += mu2;
				rgb1 += mv2;
				rgb2 += ms2;
				stepU += mx2;
			}
			while ((lowerRows -= 1.0F) >= 0.0F) {
				this.drawTexturedSpan(this.pixels, texdata, 0, 0, rowOffset, (int) ry0, (int) xEdge, wRow, wSpanStep, stepU, mx1, rgb0, rgb1, rgb2, mu1, mv1, ms1);
				xEdge += sx0;
				ry0 += sx1;
				wRow += wRowStep;
				rowOffset += this.pitch;
				rgb0 += mu2;
				rgb1 += mv2;
				rgb2 += ms2;
				stepU += mx2;
			}
			return;
		}
		// Otherwise vertex 1 comes first: ry2 follows the long edge 2-0, and ry1 takes over from
		// xEdge along edge 1-0.
		float xEdge = ry2;
		if(rx2 < 0.0F) {
			xEdge -= sx0 * rx2;
			ry2 -= sx2 * rx2;
			wRow -= wRowStep * (int) rx2;
			rx2 = 0.0F;
		}
		if(rx1 < 0.0F) {
			ry1 -= sx1 * rx1;
			rx1 = 0.0F;
		}
		int rowDelta = (int) rx2 - this.renderState.firstRow;
		int rgb0 = mu + mu2 * rowDelta;
		int rgb1 = mv + mv2 * rowDelta;
		int rgb2 = ms + ms2 * rowDelta;
		float startRow = (int) (rx2 + 0.5F);
		float midRow = (int) (rx1 + 0.5F);
		float lowerRows = (int) (rx0 + 0.5F) - midRow;
		float upperRows = midRow - startRow;
		int rowOffset = rowOff[(int) startRow];
		if(sx0 < sx2) {
			while ((upperRows -= 1.0F) >= 0.0F) {
				this.drawTexturedSpan(this.pixels, texdata, 0, 0, rowOffset, (int) xEdge, (int) ry2, wRow, wSpanStep, stepU, mx1, rgb0, rgb1, rgb2, mu1, mv1, ms1);
				xEdge += sx0;
				ry2 += sx2;
				wRow += wRowStep;
				rowOffset += this.pitch;
				rgb0 += mu2;
				rgb1 += mv2;
				rgb2 += ms2;
				stepU += mx2;
			}
			while ((lowerRows -= 1.0F) >= 0.0F) {
				this.drawTexturedSpan(this.pixels, texdata, 0, 0, rowOffset, (int) ry1, (int) ry2, wRow, wSpanStep, stepU, mx1, rgb0, rgb1, rgb2, mu1, mv1, ms1);
				ry1 += sx1;
				ry2 += sx2;
				wRow += wRowStep;
				rowOffset += this.pitch;
				rgb0 += mu2;
				rgb1 += mv2;
				rgb2 += ms2;
				stepU += mx2;
			}
			return;
		}
		while ((upperRows -= 1.0F) >= 0.0F) {
			this.drawTexturedSpan(this.pixels, texdata, 0, 0, rowOffset, (int) ry2, (int) xEdge, wRow, wSpanStep, stepU, mx1, rgb0, rgb1, rgb2, mu1, mv1, ms1);
			xEdge += sx0;
			ry2 += sx2;
			wRow += wRowStep;
			rowOffset += this.pitch;
			rgb0 += mu2;
			rgb1 += mv2;
			rgb2 += ms2;
			stepU += mx2;
		}
		while ((lowerRows -= 1.0F) >= 0.0F) {
			this.drawTexturedSpan(this.pixels, texdata, 0, 0, rowOffset, (int) ry2, (int) ry1, wRow, wSpanStep, stepU, mx1, rgb0, rgb1, rgb2, mu1, mv1, ms1);
			ry1 += sx1;
			ry2 += sx2;
			wRow += wRowStep;
			rowOffset += this.pitch;
			rgb0 += mu2;
			rgb1 += mv2;
			rgb2 += ms2;
			stepU += mx2;
		}
	}

	/**
	 * Draws one row of a perspective-textured triangle: u and v come from dividing their
	 * numerators by w at eight-pixel intervals and are stepped linearly in between, while
	 * brightness comes from the shade value. The first array parameter receives the colour buffer
	 * and the second the texels, as drawPerspectiveTriangle passes them, and each call below keeps
	 * that order.
	 */
	final void drawTexturedSpan(int[] texture, int[] pixels, int x0, int x1, int offset, int x0Orig, int x1Orig, int shadeStart, int shadeStep, float depthStart, float d, int uStart, int vStart, int wStart, int uStep, int vStep, int wStep)
	{

		// Columns are clamped to 0 and clipWidth only when clipEnabled is set; an empty span then
		// returns.
		if (renderState.clipEnabled)
		{
			if (x1Orig > renderState.clipWidth)
			{
				x1Orig = renderState.clipWidth;
			}

			if (x0Orig < 0)
			{
				x0Orig = 0;
			}
		}

		if (x0Orig >= x1Orig)
		{
			return;
		}

		// offset becomes the absolute index of the first pixel.
		offset += x0Orig;

		// Shade and depth are moved from their column-0 values to the first column.
		int texelOffset = shadeStart + (shadeStep * x0Orig);
		float depth = depthStart + (d * x0Orig);
		int span = x1Orig - x0Orig;
		int relX = x0Orig - this.renderState.centerX;
		// uStart, vStart and wStart are the values at centerX. uStep, vStep and wStep advance them
		// over 8 pixels, so >> 3 gives the per-pixel step.
		int uNum = uStart + (uStep >> 3) * relX;
		int vNum = vStart + (vStep >> 3) * relX;
		int wNum = wStart + (wStep >> 3) * relX;
		// w carries 14 fractional bits, so w >> 14 is the divisor; when it is 0, both coordinates
		// stay 0 rather than dividing by zero.
		int divisor = wNum >> 14;
		int texU0 = 0;
		int texV0 = 0;
		if (divisor != 0)
		{
			texU0 = uNum / divisor;
			texV0 = vNum / divisor;

			// u is clamped to 0 through 0x3f80 so that its top seven bits, used as the column,
			// stay within 0 to 127; v is not clamped.
			if (texU0 < 0)
			{
				texU0 = 0;
			}
			else if (texU0 > 0x3f80)
			{
				texU0 = 16256;
			}
		}

		// The second sample lies eight pixels on, since uStep, vStep and wStep each cover eight
		// pixels.
		uNum += uStep;
		vNum += vStep;
		wNum += wStep;
		divisor = wNum >> 14;
		int texU1 = 0;
		int texV1 = 0;
		if (divisor != 0)
		{
			texU1 = uNum / divisor;
			texV1 = vNum / divisor;

			if (texU1 < 0)
			{
				texU1 = 0;
			}
			else if (texU1 > 0x3f80)
			{
				texU1 = 16256;
			}
		}

		// Texture coordinates are packed as (u << 18) + v; the perspective divide is
		// done once every 8 pixels and interpolated linearly in between.
		int texUAcc = (texU0 << 18) + texV0;
		// The difference is split over eight pixels with an arithmetic shift, which rounds toward
		// minus infinity: a u difference of -12 steps by -2 per pixel.
		int texUStep = ((texU1 - texU0) >> 3 << 18) + ((texV1 - texV0) >> 3);
		// span becomes the number of whole eight-pixel blocks; the tail loops draw the remaining
		// (x1Orig - x0Orig) & 7 pixels.
		span >>= 3;
		int shadeStep8 = shadeStep << 3;

		// row, the brightness for the current block, is the shade >> 8.
		int row = texelOffset >> 8;

		// When lit is set, zero texels are drawn like any other colour; otherwise drawTexel and
		// drawLitSpanStep leave such pixels untouched.
		if (lit)
		{
			if (this.renderState.alpha == 0)
			{
				while (span-- > 0)
				{
					drawLitSpan(this, texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawLitSpan(this, texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawLitSpan(this, texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawLitSpan(this, texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawLitSpan(this, texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawLitSpan(this, texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawLitSpan(this, texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawLitSpan(this, texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					// After every block the next sample is divided out and texUAcc restarts from
					// the exact value, so interpolation error cannot build up beyond eight pixels.
					texU0 = texU1;
					texV0 = texV1;
					uNum += uStep;
					vNum += vStep;
					wNum += wStep;
					divisor = wNum >> 14;
					texU1 = 0;
					texV1 = 0;
					if (divisor != 0)
					{
						texU1 = uNum / divisor;
						texV1 = vNum / divisor;

						if (texU1 < 0)
						{
							texU1 = 0;
						}
						else if (texU1 > 0x3f80)
						{
							texU1 = 16256;
						}
					}

					texUAcc = (texU0 << 18) + texV0;
					texUStep = ((texU1 - texU0) >> 3 << 18) + ((texV1 - texV0) >> 3);
					texelOffset += shadeStep8;
					row = texelOffset >> 8;
				}

				// The leftover pixels continue with the last step, which already points toward the
				// next sample.
				for (span = x1Orig - x0Orig & 7; span-- > 0; offset++)
				{
					drawLitSpan(this, texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					texUAcc += texUStep;
					depth += d;
				}
			}
			else
			{
				// With alpha set, the old pixel keeps alpha/256 and the texel is weighted by the
				// brightness at the span start times (256 - alpha)/256; mongled is computed once,
				// so that weight holds for the whole span. Example: alpha 64 and brightness 200
				// give a texel weight of 150.
				int alphaMongle = this.renderState.alpha;
				int mongled = row * (256 - this.renderState.alpha) >> 8;

				while (span-- > 0)
				{
					// blendTexel does not write depth, so these pixels leave the depth buffer
					// unchanged.
					blendTexel(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					blendTexel(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					blendTexel(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					blendTexel(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					blendTexel(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					blendTexel(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					blendTexel(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					blendTexel(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					texU0 = texU1;
					texV0 = texV1;
					uNum += uStep;
					vNum += vStep;
					wNum += wStep;
					divisor = wNum >> 14;
					texU1 = 0;
					texV1 = 0;
					if (divisor != 0)
					{
						texU1 = uNum / divisor;
						texV1 = vNum / divisor;

						if (texU1 < 0)
						{
							texU1 = 0;
						}
						else if (texU1 > 0x3f80)
						{
							texU1 = 16256;
						}
					}

					texUAcc = (texU0 << 18) + texV0;
					texUStep = ((texU1 - texU0) >> 3 << 18) + ((texV1 - texV0) >> 3);
					texelOffset += shadeStep8;
					int nextRow = texelOffset >> 8;
				}

				for (span = x1Orig - x0Orig & 7; span-- > 0; offset++)
				{
					blendTexel(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					texUAcc += texUStep;
					depth += d;
				}

			}
		}
		else
		{
			// Unlit spans use drawTexel at alpha 0, which writes colour and depth, and
			// drawLitSpanStep otherwise, which blends and leaves depth alone.
			if (this.renderState.alpha == 0)
			{
				while (span-- > 0)
				{
					drawTexel(texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawTexel(texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawTexel(texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawTexel(texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawTexel(texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawTexel(texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawTexel(texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawTexel(texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					texU0 = texU1;
					texV0 = texV1;
					uNum += uStep;
					vNum += vStep;
					wNum += wStep;
					divisor = wNum >> 14;
					texU1 = 0;
					texV1 = 0;
					if (divisor != 0)
					{
						texU1 = uNum / divisor;
						texV1 = vNum / divisor;

						if (texU1 < 0)
						{
							texU1 = 0;
						}
						else if (texU1 > 0x3f80)
						{
							texU1 = 16256;
						}
					}

					texUAcc = (texU0 << 18) + texV0;
					texUStep = ((texU1 - texU0) >> 3 << 18) + ((texV1 - texV0) >> 3);
					texelOffset += shadeStep8;
					row = texelOffset >> 8;
				}

				for (span = x1Orig - x0Orig & 7; span-- > 0; offset++)
				{
					drawTexel(texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					texUAcc += texUStep;
					depth += d;
				}
			}
			else
			{
				// Same weights as the lit blended branch; here drawLitSpanStep skips zero texels.
				int alphaMongle = this.renderState.alpha;
				int mongled = row * (256 - this.renderState.alpha) >> 8;

				while (span-- > 0)
				{
					drawLitSpanStep(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawLitSpanStep(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawLitSpanStep(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawLitSpanStep(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawLitSpanStep(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawLitSpanStep(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawLitSpanStep(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawLitSpanStep(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					texU0 = texU1;
					texV0 = texV1;
					uNum += uStep;
					vNum += vStep;
					wNum += wStep;
					divisor = wNum >> 14;
					texU1 = 0;
					texV1 = 0;
					if (divisor != 0)
					{
						texU1 = uNum / divisor;
						texV1 = vNum / divisor;

						if (texU1 < 0)
						{
							texU1 = 0;
						}
						else if (texU1 > 0x3f80)
						{
							texU1 = 16256;
						}
					}

					texUAcc = (texU0 << 18) + texV0;
					texUStep = ((texU1 - texU0) >> 3 << 18) + ((texV1 - texV0) >> 3);
					texelOffset += shadeStep8;
					int nextRow = texelOffset >> 8;
				}

				for (span = x1Orig - x0Orig & 7; span-- > 0; offset++)
				{
					drawLitSpanStep(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					texUAcc += texUStep;
					depth += d;
				}

			}
		}
	}
}
