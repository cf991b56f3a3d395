package unnamed;

public class TexturedTriangleRasterizer extends RasterBase {

	// The shift count is taken modulo 32, so this shifts right by 10.
	static final int diffSignBits(float a, float b) {
		return Float.floatToRawIntBits(a - b) >> -1870094038;
	}

	// All bits set when a < b, otherwise zero.
	static final int diffSignMask(float a, float b) {
		return Float.floatToRawIntBits(a - b) >> 31;
	}

	/**
	 * Adds the texel scaled by srcScale to the destination pixel scaled by dstScale.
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
		int scaledTexel = ((texel & 0xff00ff) * srcScale & ~0xff00ff | (texel & 0xff00) * srcScale & 0xff0000) >> 8;
		int dstPixel = pixels[index];
		int blended = scaledTexel + (((dstPixel & 0xff00ff) * dstScale & ~0xff00ff | (dstPixel & 0xff00) * dstScale & 0xff0000) >> 8);
		// With a zero mask the pixel keeps its old value; the select needs no branch.
		int mask = renderState.depthTestMask & diffSignMask(depth[index], zBias);
		pixels[index] = (mask & blended) + (~mask & dstPixel);
	}

	// Fills the triangle row by row, interpolating depth along each row and between rows.
	@Override
	void drawTriangle(
		float x0, float x1, float x2, float y0, float y1, float y2,
		float depth0, float depth1, float depth2, int shade) {
		// Rounding is +0.5 then truncation toward zero, so -0.7 becomes 0. The rounded values set
		// rows and columns while the unrounded ones feed the depth plane.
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
		// Zero means the three points are collinear; returning avoids dividing by it below.
		float det = ey1 * ex2 - ey2 * ex1;
		if (det == 0.0F) {
			return;
		}
		float da1 = depth1 - depth0;
		float da2 = depth2 - depth0;
		// Solves the depth plane: dudx is the change per unit of y and dudy per unit of x. For
		// example, points (y,x) (0,0), (10,0), (0,10) with depths 0, 5, 0 give det 100, dudx 0.5
		// and dudy 0.
		float dudx = (da1 * ex2 - da2 * ex1) / det;
		float dudy = (da2 * ey1 - da1 * ey2) / det;
		// Column change per row along each edge; an edge within one row gets 0 so nothing divides
		// by zero.
		float slope12 = xs2 != xs1 ? (ys2 - ys1) / (xs2 - xs1) : 0.0F;
		float slope01 = xs1 != xs0 ? dys01 / dxs01 : 0.0F;
		float slope02 = xs2 != xs0 ? dys02 / dxs02 : 0.0F;
		int[] rowTable = renderState.rowOffsets;
		int clipMax = renderState.clipHeight;
		// The vertex with the smallest x is the top row. If it is at or past clipMax nothing is
		// drawn, and the other rows are clamped so the loops stop there.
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
			float attr = interpolateAdjusted(y0, x0, depth0, dudx, dudy);
			if (xs1 < xs2) {
				float edgeX = ys0;
				// A top above row 0 moves both edges down by slope times the skipped rows and
				// restarts at row 0.
				if (xs0 < 0.0F) {
					edgeX -= slope02 * xs0;
					ys0 -= slope01 * xs0;
					xs0 = 0.0F;
				}
				if (xs1 < 0.0F) {
					ys1 -= slope12 * xs1;
					xs1 = 0.0F;
				}
				// Picks which edge is on the left so drawSpan gets its columns in order. When the
				// first two rows match, the slopes of the other edges decide.
				if (xs0 != xs1 && slope02 < slope01
					|| xs0 == xs1 && slope02 > slope12) {
					float startRow = (int) (xs0 + 0.5F);
					float endRow = (int) (xs1 + 0.5F);
					float countB = (int) (xs2 + 0.5F) - endRow;
					float countA = endRow - startRow;
					int rowIndex = rowTable[(int) startRow];
					// Runs exactly countA times; a zero or negative count draws nothing.
					while ((countA -= 1.0F) >= 0.0F) {
						drawSpan(pixels, rowIndex, shade, 0, (int) edgeX, (int) ys0, attr, dudx);
						edgeX += slope02;
						ys0 += slope01;
						// Each row moves one pitch down from the rowTable entry of the first row.
						rowIndex += pitch;
						attr += dudy;
					}
					while ((countB -= 1.0F) >= 0.0F) {
						drawSpan(pixels, rowIndex, shade, 0, (int) edgeX, (int) ys1, attr, dudx);
						edgeX += slope02;
						ys1 += slope12;
						rowIndex += pitch;
						attr += dudy;
					}
				} else {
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
				float edgeX = ys0;
				if (xs0 < 0.0F) {
					edgeX -= slope02 * xs0;
					ys0 -= slope01 * xs0;
					xs0 = 0.0F;
				}
				if (xs2 < 0.0F) {
					ys2 -= slope12 * xs2;
					xs2 = 0.0F;
				}
				if (xs0 != xs2 && slope02 < slope01
					|| xs0 == xs2 && slope12 > slope01) {
					float startRow = (int) (xs0 + 0.5F);
					float endRow = (int) (xs2 + 0.5F);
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
			float attr = interpolateAdjusted(y1, x1, depth1, dudx, dudy);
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
				// The top vertex alone is lowest here, so the two edges leaving it decide left and
				// right for both halves.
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
			if (xs2 >= clipMax) {
				return;
			}
			if (xs0 > clipMax) {
				xs0 = clipMax;
			}
			if (xs1 > clipMax) {
				xs1 = clipMax;
			}
			float attr = interpolateAdjusted(y2, x2, depth2, dudx, dudy);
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

	final void drawTexel(
		int[] pixels,
		float[] depth,
		int[] texture,
		int index,
		int scale,
		int texIndex,
		float zBias) {
		// The top seven bits of the packed value pick the column and bits 7 to 13 pick the row
		// times 128, so the index stays in 0..16383.
		int texel = texture[(texIndex & 0x3f80) + (texIndex >>> 25)];
		// A zero texel counts as transparent and is skipped before any depth test.
		if (texel == 0) {
			return;
		}
		// Red and blue are scaled in one multiply and green in another; scale acts as a fraction
		// of 256, so 128 halves every channel (0x804020 becomes 0x402010). The top byte is
		// dropped.
		int scaledTexel = ((texel & 0xff00ff) * scale & ~0xff00ff)
			+ ((texel & 0xff00) * scale & 0xff0000) >> 8;
		// The mask is all ones only when the stored depth is below zBias.
		int mask = diffSignMask(depth[index], zBias);
		blendMaskedPixel(this, pixels, depth, index, scaledTexel, zBias, mask);
	}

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
	 * Adds color to the destination scaled by scale, written only where the depth test passes.
	 */
	final void addColorPixel(
		int[] pixels,
		float[] depth,
		int index,
		int color,
		int scale,
		float zBias) {
		int dstPixel = pixels[index];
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
		// Clipping to 0 and clipWidth happens only when clipping is enabled; otherwise the caller
		// must keep the span inside the row.
		if (renderState.clipEnabled) {
			if (end > renderState.clipWidth) {
				end = renderState.clipWidth;
			}
			if (start < 0) {
				start = 0;
			}
		}

		// An empty span returns here, which also keeps count nonzero for the divisions below.
		if (start >= end) {
			return;
		}

		int dst = row + start;
		int texPos = shadeStart + shadeStep * start;
		float depthPos = depthStart + depthStep * start;
		int count = end - start;
		// u, v and w are measured from centerX, so the span start is offset from it first.
		int offset = start - renderState.centerX;
		int u = u0 + dudx * offset;
		int v = v0 + dvdx * offset;
		int w = w0 + dwdx * offset;
		int wHi = w >> 14;

		int uOut;
		int vOut;

		// Integer division by zero would throw, so a zero w maps the coordinates to zero instead.
		if (wHi != 0) {
			uOut = u / wHi;
			vOut = v / wHi;
		} else {
			uOut = 0;
			vOut = 0;
		}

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

		// u goes in the high bits and v in the low 18, so one add steps both coordinates. v must
		// stay within 18 bits or it carries into u.
		int packedUV = (uOut << 18) + vOut;
		// Integer division truncates the per-pixel step. For example, uOut 0, uEndOut 1280 and
		// count 10 give a u step of 128, one texel per pixel.
		int packedStep = ((uEndOut - uOut) / count << 18) + (vEndOut - vOut) / count;

		// Pixels are drawn eight at a time, the rest one by one.
		int block = count >> 3;
		// Eight pixels per block, so the shade advances by eight steps per block.
		int texStep = shadeStep << 3;
		int tex = texPos >> 8;

		int u1;
		int v1;
		float d1;

		if (lit) {
			// tex is re-read from texPos only after each block of eight, so the shade stays
			// constant across each block and across the remainder.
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
			// Same as count & 7, the pixels left after the full blocks.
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

}
