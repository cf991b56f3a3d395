package unnamed;

public class TexturedTriangleRasterizer extends RasterBase {

    @Override
	void drawPerspectiveTriangle(float x0, float x1, float x2, float y0, float y1,
		float y2, float z0, float z1, float z2, int w0, int w1, int w2,
		int csX, int csY, int csZ, int ceX, int ceY, int ceZ, int cX, int cY,
		int cZ, int texId) {
		int[] texdata = this.renderState.params.lookupTexels(texId, -386542318);
		if(texdata == null) {
			// no texels: fall back to a shaded triangle
			int attrid = this.renderState.params.lookupIndex(texId, (byte) -123);
			this.fillTriangle2(x0, x1, x2, y0, y1, y2, z0, z1, z2,
				fetchAttribute(attrid, w0),
				fetchAttribute(attrid, w1),
				fetchAttribute(attrid, w2));
			return;
		}
		// texture is set only on the textured path. The fallback above returns before this line.
		this.texture = renderState.params.lookupTexture(texId, -1405700627);

		// In this method the rx values act as rows: they are clipped against clipMaxY and index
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
		// Rounded vertices that are collinear or coincident give zero area, so nothing is drawn.
		// Returning here also keeps the divisions at the next two lines from dividing by zero.
		float area = dy1 * dx2 - dy2 * dx1;
		if(area == 0.0F) {
			return;
		}
		float dw1 = w1 - w0;
		float dw2 = w2 - w0;
		// These are the gradients of w across the triangle in 9-bit fixed point, where 512 is 1 <<
		// 9, to match w0 << 9 below. wSpanStep is the change per ry column and wRowStep the change
		// per rx row. For example, dw1 = 10, dx2 = 4, dw2 = 0 and area = 8 give wSpanStep =
		// 10*4*512/8 = 2560, which is 5.0 per column.
		int wSpanStep = (int)(((dw1 * dx2) - (dw2 * dx1)) * 512F / area);
		int wRowStep = (int)(((dw2 * dy1) - (dw1 * dy2)) * 512F / area);

		float dv1 = y1 - y0;
		float du1 = x1 - x0;
		float dv2 = y2 - y0;
		float du2 = x2 - x0;
		// The z gradients use the unrounded coordinates, so they need their own degeneracy test,
		// separate from the rounded area check above.
		float lx1 = dv1 * du2 - dv2 * du1;
		if(lx1 == 0.0F) {
			return;
		}
		float dstu1 = z1 - z0;
		float dstu2 = z2 - z0;
		float mx1 = ((dstu1 * du2) - (dstu2 * du1)) / lx1;
		float mx2 = ((dstu2 * dv1) - (dstu1 * dv2)) / lx1;
		// Each of sx0 (edge 1-2), sx1 (edge 0-1) and sx2 (edge 0-2) is the ry change per rx row
		// along its edge. An edge whose end rows are equal covers no rows, so it gets 0 in place
		// of a division by zero.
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

		int triArea = this.renderState.triArea;
		int matU0 = (csX - csY);
		int matV0 = (ceX - ceY);
		int matZ0 = (cX - cY);
		int matU1 = (csZ - csX);
		int matV1 = (ceZ - ceX);
		int matZ1 = (cZ - cX);
		// The start values and gradients are in 14-bit fixed point. The per-row terms (mu2, mv2,
		// ms2) and the per-column terms (mu1, mv1, ms1) are widened to long before shifting and
		// dividing by triArea. The per-column terms carry 3 more bits, which is a factor of 8.
		// triArea must be nonzero, or the long division throws ArithmeticException.
		int mu = ((matU1 * ceX) - (matV1 * csX)) << 14;
		int mu1 = (int)(((long)((matV1 * cX) - (matZ1 * ceX)) << 3 << 14) / triArea);
		int mu2 = (int)(((long)((matZ1 * csX) - (matU1 * cX)) << 14) / triArea);
		int mv = ((matU0 * ceX) - (matV0 * csX)) << 14;
		int mv1 = (int)(((long)((matV0 * cX) - (matZ0 * ceX)) << 3 << 14) / triArea);
		int mv2 = (int)(((long)((matZ0 * csX) - (matU0 * cX)) << 14) / triArea);
		int ms = ((matV0 * matU1) - (matU0 * matV1)) << 14;
		int ms1 = (int)(((long)((matZ0 * matV1) - (matV0 * matZ1)) << 3 << 14) / triArea);
		int ms2 = (int)(((long)((matU0 * matZ1) - (matZ0 * matU1)) << 14) / triArea);
		int[] rowOff = this.renderState.rowOffsets;
		int maxY = this.renderState.clipMaxY;
		// start from the vertex with the smallest row and walk both halves of the triangle
		if(rx0 <= rx1 && rx0 <= rx2) {
			if(rx0 >= maxY) {
				return;
			}
			if(rx1 > maxY) {
				rx1 = maxY;
			}
			if(rx2 > maxY) {
				rx2 = maxY;
			}
			// This is w at ry column 0 of the start row, plus one extra wSpanStep, in 9-bit fixed
			// point.
			int wRow = (w0 << 9) - wSpanStep * (int) ry0 + wSpanStep;
			float stepU = interpolateAdjusted(y0, x0, z0, mx1, mx2);
			if(rx1 < rx2) {
				float xEdge = ry0;
				// Clipping the top advances both edges and wRow by the -rx0 rows that lie above
				// row 0, then starts at row 0. This keeps the rowOff index non-negative.
				if(rx0 < 0.0F) {
					xEdge -= sx2 * rx0;
					ry0 -= sx1 * rx0;
					wRow -= wRowStep * (int) rx0;
					rx0 = 0.0F;
				}
				// The middle vertex can also lie above row 0. In that case, edge 1-2 is moved to
				// row 0 the same way before the lower half starts.
				if(rx1 < 0.0F) {
					ry1 -= sx0 * rx1;
					rx1 = 0.0F;
				}
				// The fixed-point start values are measured from renderState.firstRow, so each row
				// below it adds one per-row gradient.
				int rowDelta = (int) rx0 - this.renderState.firstRow;
				int rgb0 = mu + mu2 * rowDelta;
				int rgb1 = mv + mv2 * rowDelta;
				int rgb2 = ms + ms2 * rowDelta;
				// Slope order decides which edge is passed first to drawTexturedSpan. When the
				// upper half is flat (rx0 == rx1), the long edge is compared with edge 1-2
				// instead. The two branches differ only in the order of the edge arguments.
				if(rx0 != rx1 && sx2 < sx1 || rx0 == rx1 && sx2 > sx0) {
					float startRow = (int) (rx0 + 0.5F);
					float midRow = (int) (rx1 + 0.5F);
					// upperRows counts rows from the start row to the middle row, and lowerRows
					// counts from the middle row to the last row. The loop condition subtracts 1
					// before the test, so each loop runs exactly that many times, and not at all
					// for zero or fewer rows.
					float lowerRows = (int) (rx2 + 0.5F) - midRow;
					float upperRows = midRow - startRow;
					// startRow is at least 0 after clipping and below clipMaxY. rowOffsets is read
					// only once. After that, rowOffset advances by uvStep per row.
					int rowOffset = rowOff[(int) startRow];
					while ((upperRows -= 1.0F) >= 0.0F) {
						this.drawTexturedSpan(this.pixels, texdata, 0, 0, rowOffset, (int) xEdge, (int) ry0, wRow, wSpanStep, stepU, mx1, rgb0, rgb1, rgb2, mu1, mv1, ms1);
						xEdge += sx2;
						ry0 += sx1;
						wRow += wRowStep;
						rowOffset += this.uvStep;
						rgb0 += mu2;
						rgb1 += mv2;
						rgb2 += ms2;
						stepU += mx2;
					}
					// The lower half keeps the long edge (xEdge with sx2) and switches the short
					// edge to 1-2 (ry1 with sx0). All other per-row values carry over unchanged.
					while ((lowerRows -= 1.0F) >= 0.0F) {
						this.drawTexturedSpan(this.pixels, texdata, 0, 0, rowOffset, (int) xEdge, (int) ry1, wRow, wSpanStep, stepU, mx1, rgb0, rgb1, rgb2, mu1, mv1, ms1);
						xEdge += sx2;
						ry1 += sx0;
						wRow += wRowStep;
						rowOffset += this.uvStep;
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
					rowOffset += this.uvStep;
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
					rowOffset += this.uvStep;
					rgb0 += mu2;
					rgb1 += mv2;
					rgb2 += ms2;
					stepU += mx2;
				}
				return;
			}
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
					rowOffset += this.uvStep;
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
					rowOffset += this.uvStep;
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
				rowOffset += this.uvStep;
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
				rowOffset += this.uvStep;
				rgb0 += mu2;
				rgb1 += mv2;
				rgb2 += ms2;
				stepU += mx2;
			}
			return;
		}
		// Vertex 1 has the smallest row here, and the same steps follow with the vertex and edge
		// roles rotated.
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
						rowOffset += this.uvStep;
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
						rowOffset += this.uvStep;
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
					rowOffset += this.uvStep;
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
					rowOffset += this.uvStep;
					rgb0 += mu2;
					rgb1 += mv2;
					rgb2 += ms2;
					stepU += mx2;
				}
				return;
			}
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
			// In this case rx0 lies strictly below rx1, so the upper half is never flat and no
			// tie-break on slopes is needed.
			if(sx1 < sx0) {
				while ((upperRows -= 1.0F) >= 0.0F) {
					this.drawTexturedSpan(this.pixels, texdata, 0, 0, rowOffset, (int) xEdge, (int) ry1, wRow, wSpanStep, stepU, mx1, rgb0, rgb1, rgb2, mu1, mv1, ms1);
					xEdge += sx1;
					ry1 += sx0;
					wRow += wRowStep;
					rowOffset += this.uvStep;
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
					rowOffset += this.uvStep;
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
				rowOffset += this.uvStep;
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
				rowOffset += this.uvStep;
				rgb0 += mu2;
				rgb1 += mv2;
				rgb2 += ms2;
				stepU += mx2;
			}
			return;
		}
		// Vertex 2 has the smallest row in the remaining case.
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
			// Here rx0 lies strictly below rx2, so only the slopes of edges 1-2 and 0-2 decide the
			// edge order.
			if(sx0 < sx2) {
				while ((upperRows -= 1.0F) >= 0.0F) {
					this.drawTexturedSpan(this.pixels, texdata, 0, 0, rowOffset, (int) xEdge, (int) ry2, wRow, wSpanStep, stepU, mx1, rgb0, rgb1, rgb2, mu1, mv1, ms1);
					xEdge += sx0;
					ry2 += sx2;
					wRow += wRowStep;
					rowOffset += this.uvStep;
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
					rowOffset += this.uvStep;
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
				rowOffset += this.uvStep;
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
				rowOffset += this.uvStep;
				rgb0 += mu2;
				rgb1 += mv2;
				rgb2 += ms2;
				stepU += mx2;
			}
			return;
		}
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
				rowOffset += this.uvStep;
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
				rowOffset += this.uvStep;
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
			rowOffset += this.uvStep;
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
			rowOffset += this.uvStep;
			rgb0 += mu2;
			rgb1 += mv2;
			rgb2 += ms2;
			stepU += mx2;
		}
	}
}
