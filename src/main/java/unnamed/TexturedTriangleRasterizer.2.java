/*
 * Fills a screen triangle span by span, taking one texture value and one depth value that both
 * vary linearly across the triangle. fillTriangle2 rounds the vertices to pixels and derives
 * per-pixel gradients for texture and depth. It then walks the two active edges from the topmost
 * vertex down to clipBottom, switching the short edge at the middle vertex. Each row goes to
 * drawSpan, which clips the span and steps texture and depth per pixel. drawSpan picks the
 * per-pixel writer from renderState's filtered and alpha fields. blendMaskedPixel and
 * blendScaledPixel are static per-pixel writers that combine new and stored values through bit
 * masks.
 */
package unnamed;

public class TexturedTriangleRasterizer extends RasterBase {
	
	// Depth at the start of the first scanline, corrected for rows above the screen and for rounding of y.
	float interpolateAdjusted(float x, float y, float baseDepth, float depthX, float depthY) {
		// Extrapolates the depth back from x to column 0 and adds one column step. For example,
		// base 5, depthX 0.5 and x 4 give 5 - 2 + 0.5 = 3.5.
		float depth = baseDepth - depthX * x + depthX;
		// For a vertex above the screen this shifts the start down to row 0 by the rounded count
		// of hidden rows. fillTriangle2 advances texture and edges for those rows itself but
		// leaves depth to this step.
		if (y < 0.0F) {
			depth -= depthY * (int) (y + 0.5F);
		}
		// Moves the depth from the exact y to the rounded row where the span loops begin. With y
		// 2.3, row 2 is used, so 0.3 * depthY is removed.
		return depth - depthY * (y - (int) (y + 0.5F));
	}
	
	/**
	 * Each bit set in both mask and the render-state mask takes the new bit, and each clear bit
	 * keeps the stored one. A mask of 0 leaves colour and depth unchanged.
	 */
	public static void blendMaskedPixel(TexturedTriangleRasterizer rasterizer, int[] pixels, float[] depths, int index, int color, float depth, int mask) {
		if (rasterizer == null) rasterizer.writeMaskedPixel(pixels, depths, index, index, depth, index);
		
		int colorMask = rasterizer.renderState.colorMask & mask;
		int depthMask = rasterizer.renderState.depthMask & mask;
		pixels[index] = colorMask & color | ~colorMask & pixels[index];
		// Depth is selected on its raw float bits, so a whole-word mask picks one float intact.
		depths[index] = Float.intBitsToFloat(
			depthMask & Float.floatToRawIntBits(depth) | ~depthMask & Float.floatToRawIntBits(depths[index]));
		return;
	}
	
	@Override
	void fillTriangle2(float screenY, float midY, float lowY, float screenX, float midX, float lowX, float screenDepth, float midDepth, float lowDepth, int screenTex, int midTex, int lowTex) {
		// The rounded coordinates drive the edge walk and the texture gradients, while the depth
		// gradients below use the unrounded inputs.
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
		// This is twice the signed area of the rounded triangle. When it is zero, rounding has
		// collapsed the triangle to a line or point and nothing is drawn.
		float faceArea = edgeAx * edgeBy - edgeBx * edgeAy;
		if (faceArea == 0.0F) return;
		
		float texTop = screenTex;
		float texMid = midTex;
		float texLow = lowTex;
		float texEdgeA = texMid - texTop;
		float texEdgeB = texLow - texTop;
		// Solves the texture plane by Cramer's rule. For top (0,0)=0, mid (4,0)=8 and low (0,2)=6,
		// the area is 8, texDx = (8*2 - 6*0)/8 = 2 and texDy = (6*4 - 8*0)/8 = 3.
		float texDx = (texEdgeA * edgeBy - texEdgeB * edgeAy) / faceArea;
		float texDy = (texEdgeB * edgeAx - texEdgeA * edgeBx) / faceArea;
		
		float uA2 = midX - screenX;
		float uB2 = midY - screenY;
		float vA2 = lowX - screenX;
		float vB2 = lowY - screenY;
		// The unrounded area gets its own zero test because it can vanish even when the rounded
		// one does not.
		float dirA = uA2 * vB2 - vA2 * uB2;
		if (dirA == 0.0F) return;
		
		float dirUx = midDepth - screenDepth;
		float dirUy = lowDepth - screenDepth;
		float dirVx = (dirUx * vB2 - dirUy * uB2) / dirA;
		float dirVy = (dirUy * uA2 - dirUx * vA2) / dirA;
		
		// Each slope is the x change per row: lowSpanDx runs mid to low, topSpanDx top to mid, and
		// bottomSpanDx top to low. A horizontal edge gets 0 so there is no division by zero.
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
		int clipBottom = renderState.clipBottom;
		// Three branches pick the topmost vertex, which has the smallest y because rows grow
		// downward. Each branch returns if that vertex is at or below clipBottom and clamps the
		// other two to clipBottom so the loops stop there.
		if (plotTopY <= plotMidY && plotTopY <= plotLowY) {
			if (plotTopY >= clipBottom) return;
			
			if (plotMidY > clipBottom) plotMidY = clipBottom;
			if (plotLowY > clipBottom) plotLowY = clipBottom;
			
			// Texture value extrapolated to column 0 of the start row plus one texDx; drawSpan
			// later adds texDx * minX. For example, texTop 100, texDx 2 and plotTopX 10 give 82.
			float row = texTop - texDx * plotTopX + texDx;
			float rowDepth = interpolateAdjusted(screenX, screenY, screenDepth, dirVx, dirVy);
			// When mid lies above low, the split row is mid's; otherwise low's row is the split.
			if (plotMidY < plotLowY) {
				float edgeX = plotTopX;
				// Both edges and the texture advance by the hidden rows so the walk starts at row
				// 0. Depth was already corrected in interpolateAdjusted.
				if (plotTopY < 0.0F) {
					edgeX -= bottomSpanDx * plotTopY;
					plotTopX -= topSpanDx * plotTopY;
					row -= texDy * plotTopY;
					plotTopY = 0.0F;
				}
				
				// Only the mid-to-low edge is used below mid, so a clipped mid moves along
				// lowSpanDx.
				if (plotMidY < 0.0F) {
					plotMidX -= lowSpanDx * plotMidY;
					plotMidY = 0.0F;
				}
				
				// The long top-to-low edge is the left bound if it slopes less than top-to-mid.
				// With a flat top, both edges meet at low, so the steeper one, bottomSpanDx >
				// lowSpanDx, starts on the left.
				if (plotTopY != plotMidY && bottomSpanDx < topSpanDx || plotTopY == plotMidY && bottomSpanDx > lowSpanDx) {
					float firstRow = (int) (plotTopY + 0.5F);
					float splitRow = (int) (plotMidY + 0.5F);
					// Row counts come from rounded rows. First 2, split 5 and low 9 give 3 upper
					// rows and 4 lower rows.
					float lowerRows = (int) (plotLowY + 0.5F) - splitRow;
					float upperRows = splitRow - firstRow;
					int offset = rowOffsets[(int) firstRow];
					
					// The pre-decrement test runs the body exactly upperRows times and none when
					// the count is zero or negative.
					while ((upperRows -= 1.0F) >= 0.0F) {
						// Passes left x, right x, texture at column 0 with its column step, and
						// depth with its column step. The two zero arguments are not read before
						// drawSpan sets them.
						drawSpan(colorBuffer, offset, 0, 0, (int) edgeX, (int) plotTopX, row, texDx, rowDepth, dirVx);
						edgeX += bottomSpanDx;
						plotTopX += topSpanDx;
						row += texDy;
						offset += pitch;
						rowDepth += dirVy;
					}
					
					// Below the split, the short edge continues along mid to low while the long
					// edge keeps its slope.
					while ((lowerRows -= 1.0F) >= 0.0F) {
						drawSpan(colorBuffer, offset, 0, 0, (int) edgeX, (int) plotMidX, row, texDx, rowDepth, dirVx);
						edgeX += bottomSpanDx;
						plotMidX += lowSpanDx;
						row += texDy;
						offset += pitch;
						rowDepth += dirVy;
					}
					
					return;
				}
				
				// Mirror case: the long edge is the right bound.
				float firstRow = (int) (plotTopY + 0.5F);
				float splitRow = (int) (plotMidY + 0.5F);
				float lowerRows = (int) (plotLowY + 0.5F) - splitRow;
				float upperRows = splitRow - firstRow;
				int offset = rowOffsets[(int) firstRow];
				
				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan(colorBuffer, offset, 0, 0, (int) plotTopX, (int) edgeX, row, texDx, rowDepth, dirVx);
					edgeX += bottomSpanDx;
					plotTopX += topSpanDx;
					row += texDy;
					offset += pitch;
					rowDepth += dirVy;
				}
				
				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan(colorBuffer, offset, 0, 0, (int) plotMidX, (int) edgeX, row, texDx, rowDepth, dirVx);
					edgeX += bottomSpanDx;
					plotMidX += lowSpanDx;
					row += texDy;
					offset += pitch;
					rowDepth += dirVy;
				}
				
				return;
			}
			
			// Low lies above mid here, so rows switch edges at low and end at mid.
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
			
			// In the flat case top and low share a row, and the edges converge on mid, so
			// lowSpanDx > topSpanDx puts the low-to-mid edge on the left.
			if (plotTopY != plotLowY && bottomSpanDx < topSpanDx || plotTopY == plotLowY && lowSpanDx > topSpanDx) {
				float firstRow = (int) (plotTopY + 0.5F);
				float splitRow = (int) (plotLowY + 0.5F);
				float lowerRows = (int) (plotMidY + 0.5F) - splitRow;
				float upperRows = splitRow - firstRow;
				int offset = rowOffsets[(int) firstRow];
				
				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan(colorBuffer, offset, 0, 0, (int) edgeX, (int) plotTopX, row, texDx, rowDepth, dirVx);
					edgeX += bottomSpanDx;
					plotTopX += topSpanDx;
					row += texDy;
					offset += pitch;
					rowDepth += dirVy;
				}
				
				while ((lowerRows -= 1.0F) >= 0.0F) {
					// The lower part runs between the low-to-mid and top-to-mid edges; the long
					// edge has ended.
					drawSpan(colorBuffer, offset, 0, 0, (int) plotLowX, (int) plotTopX, row, texDx, rowDepth, dirVx);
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
				drawSpan(colorBuffer, offset, 0, 0, (int) plotTopX, (int) edgeX, row, texDx, rowDepth, dirVx);
				edgeX += bottomSpanDx;
				plotTopX += topSpanDx;
				row += texDy;
				offset += pitch;
				rowDepth += dirVy;
			}
			
			while ((lowerRows -= 1.0F) >= 0.0F) {
				drawSpan(colorBuffer, offset, 0, 0, (int) plotTopX, (int) plotLowX, row, texDx, rowDepth, dirVx);
				plotLowX += lowSpanDx;
				plotTopX += topSpanDx;
				row += texDy;
				offset += pitch;
				rowDepth += dirVy;
			}
			
			return;
		}
		
		// Mid is topmost. The edges leaving it are mid-to-top (topSpanDx) and mid-to-low
		// (lowSpanDx), and top-to-low (bottomSpanDx) takes over after the split.
		if (plotMidY <= plotLowY) {
			if (plotMidY >= clipBottom) return;
			
			if (plotLowY > clipBottom) plotLowY = clipBottom;
			if (plotTopY > clipBottom) plotTopY = clipBottom;
			
			// Same column-0 texture start as the top branch, measured from mid.
			float row = texMid - texDx * plotMidX + texDx;
			float rowDepth = interpolateAdjusted(midX, midY, midDepth, dirVx, dirVy);
			if (plotLowY < plotTopY) {
				float edgeX = plotMidX;
				if (plotMidY < 0.0F) {
					edgeX -= topSpanDx * plotMidY;
					plotMidX -= lowSpanDx * plotMidY;
					row -= texDy * plotMidY;
					plotMidY = 0.0F;
				}
				
				// A clipped low vertex moves along the low-to-top edge, the only edge used below
				// it.
				if (plotLowY < 0.0F) {
					plotLowX -= bottomSpanDx * plotLowY;
					plotLowY = 0.0F;
				}
				
				// Same left/right test with mid as apex. In the flat case edgeX and plotLowX
				// converge on top, so topSpanDx > bottomSpanDx puts edgeX on the left.
				if (plotMidY != plotLowY && topSpanDx < lowSpanDx || plotMidY == plotLowY && topSpanDx > bottomSpanDx) {
					float firstRow = (int) (plotMidY + 0.5F);
					float splitRow = (int) (plotLowY + 0.5F);
					float lowerRows = (int) (plotTopY + 0.5F) - splitRow;
					float upperRows = splitRow - firstRow;
					int offset = rowOffsets[(int) firstRow];
					
					while ((upperRows -= 1.0F) >= 0.0F) {
						drawSpan(colorBuffer, offset, 0, 0, (int) edgeX, (int) plotMidX, row, texDx, rowDepth, dirVx);
						edgeX += topSpanDx;
						plotMidX += lowSpanDx;
						row += texDy;
						offset += pitch;
						rowDepth += dirVy;
					}
					
					while ((lowerRows -= 1.0F) >= 0.0F) {
						drawSpan(colorBuffer, offset, 0, 0, (int) edgeX, (int) plotLowX, row, texDx, rowDepth, dirVx);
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
					drawSpan(colorBuffer, offset, 0, 0, (int) plotMidX, (int) edgeX, row, texDx, rowDepth, dirVx);
					edgeX += topSpanDx;
					plotMidX += lowSpanDx;
					row += texDy;
					offset += pitch;
					rowDepth += dirVy;
				}
				
				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan(colorBuffer, offset, 0, 0, (int) plotLowX, (int) edgeX, row, texDx, rowDepth, dirVx);
					edgeX += topSpanDx;
					plotLowX += bottomSpanDx;
					row += texDy;
					offset += pitch;
					rowDepth += dirVy;
				}
				
				return;
			}
			
			float edgeX = plotMidX;
			if (plotMidY < 0.0F) {
				edgeX -= topSpanDx * plotMidY;
				plotMidX -= lowSpanDx * plotMidY;
				row -= texDy * plotMidY;
				plotMidY = 0.0F;
			}
			
			// A clipped top vertex moves along the top-to-low edge, which bounds the rows below
			// top.
			if (plotTopY < 0.0F) {
				plotTopX -= bottomSpanDx * plotTopY;
				plotTopY = 0.0F;
			}
			
			float firstRow = (int) (plotMidY + 0.5F);
			float splitRow = (int) (plotTopY + 0.5F);
			float lowerRows = (int) (plotLowY + 0.5F) - splitRow;
			float upperRows = splitRow - firstRow;
			int offset = rowOffsets[(int) firstRow];
			// No flat-row test is made here; only the two slopes from mid are compared.
			if (topSpanDx < lowSpanDx) {
				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan(colorBuffer, offset, 0, 0, (int) edgeX, (int) plotMidX, row, texDx, rowDepth, dirVx);
					edgeX += topSpanDx;
					plotMidX += lowSpanDx;
					row += texDy;
					offset += pitch;
					rowDepth += dirVy;
				}
				
				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan(colorBuffer, offset, 0, 0, (int) plotTopX, (int) plotMidX, row, texDx, rowDepth, dirVx);
					plotTopX += bottomSpanDx;
					plotMidX += lowSpanDx;
					row += texDy;
					offset += pitch;
					rowDepth += dirVy;
				}
				
				return;
			}
			
			while ((upperRows -= 1.0F) >= 0.0F) {
				drawSpan(colorBuffer, offset, 0, 0, (int) plotMidX, (int) edgeX, row, texDx, rowDepth, dirVx);
				edgeX += topSpanDx;
				plotMidX += lowSpanDx;
				row += texDy;
				offset += pitch;
				rowDepth += dirVy;
			}
			
			while ((lowerRows -= 1.0F) >= 0.0F) {
				drawSpan(colorBuffer, offset, 0, 0, (int) plotMidX, (int) plotTopX, row, texDx, rowDepth, dirVx);
				plotTopX += bottomSpanDx;
				plotMidX += lowSpanDx;
				row += texDy;
				offset += pitch;
				rowDepth += dirVy;
			}
			
			return;
		}
		
		// Low is topmost: top and mid both lie at or below it.
		if (plotLowY >= clipBottom) return;
		
		if (plotTopY > clipBottom) plotTopY = clipBottom;
		if (plotMidY > clipBottom) plotMidY = clipBottom;
		
		// Same column-0 texture start, measured from low.
		float row = texLow - texDx * plotLowX + texDx;
		float rowDepth = interpolateAdjusted(lowX, lowY, lowDepth, dirVx, dirVy);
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
			// Compares low-to-mid (lowSpanDx) with low-to-top (bottomSpanDx). The smaller slope
			// bounds the left.
			if (lowSpanDx < bottomSpanDx) {
				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan(colorBuffer, offset, 0, 0, (int) edgeX, (int) plotLowX, row, texDx, rowDepth, dirVx);
					edgeX += lowSpanDx;
					plotLowX += bottomSpanDx;
					row += texDy;
					offset += pitch;
					rowDepth += dirVy;
				}
				
				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan(colorBuffer, offset, 0, 0, (int) edgeX, (int) plotTopX, row, texDx, rowDepth, dirVx);
					edgeX += lowSpanDx;
					plotTopX += topSpanDx;
					row += texDy;
					offset += pitch;
					rowDepth += dirVy;
				}
				
				return;
			}
			
			while ((upperRows -= 1.0F) >= 0.0F) {
				drawSpan(colorBuffer, offset, 0, 0, (int) plotLowX, (int) edgeX, row, texDx, rowDepth, dirVx);
				edgeX += lowSpanDx;
				plotLowX += bottomSpanDx;
				row += texDy;
				offset += pitch;
				rowDepth += dirVy;
			}
			
			while ((lowerRows -= 1.0F) >= 0.0F) {
				drawSpan(colorBuffer, offset, 0, 0, (int) plotTopX, (int) edgeX, row, texDx, rowDepth, dirVx);
				edgeX += lowSpanDx;
				plotTopX += topSpanDx;
				row += texDy;
				offset += pitch;
				rowDepth += dirVy;
			}
			
			return;
		}
		
		// Mid lies above top here, so the split is mid's row and rows end at top.
		float edgeX = plotLowX;
		if (plotLowY < 0.0F) {
			edgeX -= lowSpanDx * plotLowY;
			plotLowX -= bottomSpanDx * plotLowY;
			row -= texDy * plotLowY;
			plotLowY = 0.0F;
		}
		
		// A clipped mid vertex moves along the mid-to-top edge used below it.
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
				drawSpan(colorBuffer, offset, 0, 0, (int) edgeX, (int) plotLowX, row, texDx, rowDepth, dirVx);
				edgeX += lowSpanDx;
				plotLowX += bottomSpanDx;
				row += texDy;
				offset += pitch;
				rowDepth += dirVy;
			}
			
			while ((lowerRows -= 1.0F) >= 0.0F) {
				drawSpan(colorBuffer, offset, 0, 0, (int) plotMidX, (int) plotLowX, row, texDx, rowDepth, dirVx);
				plotMidX += topSpanDx;
				plotLowX += bottomSpanDx;
				row += texDy;
				offset += pitch;
				rowDepth += dirVy;
			}
			
			return;
		}
		
		while ((upperRows -= 1.0F) >= 0.0F) {
			drawSpan(colorBuffer, offset, 0, 0, (int) plotLowX, (int) edgeX, row, texDx, rowDepth, dirVx);
			edgeX += lowSpanDx;
			plotLowX += bottomSpanDx;
			row += texDy;
			offset += pitch;
			rowDepth += dirVy;
		}
		
		while ((lowerRows -= 1.0F) >= 0.0F) {
			drawSpan(colorBuffer, offset, 0, 0, (int) plotLowX, (int) plotMidX, row, texDx, rowDepth, dirVx);
			plotMidX += topSpanDx;
			plotLowX += bottomSpanDx;
			row += texDy;
			offset += pitch;
			rowDepth += dirVy;
		}
	}
	
	// Scales the stored pixel by the given factor, adds the color and keeps the result where the depth test passes.
	public static void blendScaledPixel(TexturedTriangleRasterizer rasterizer, int[] pixels, float[] depths, int index, int color, int scale, float depth) {
		if (rasterizer == null) rasterizer.drawTexel(pixels, depths, pixels, index, index, index, depth);
		
		int oldColor = pixels[index];
		// Red and blue are scaled together under 0xff00ff and green alone under 0xff00, each by
		// scale/256. For oldColor 0x804020 and scale 128, the scaled part is 0x402010 before color
		// is added.
		int newColor = color + ((oldColor & 0xff00ff) * scale >> 8 & 0xff00ff) + ((oldColor & 0xff00) * scale >> 8 & 0xff00);
		// The write mask combines the colour mask with diffSignMask of stored and new depth, so
		// the stored colour is replaced only where both bits are set.
		int writeMask = rasterizer.renderState.colorMask & diffSignMask(depths[index], depth);
		// Only colour is written here; the depth buffer keeps its value.
		pixels[index] = (writeMask & newColor) + (~writeMask & oldColor);
	}
	
	/**
	 * Draws one horizontal span of textured pixels.
	 */
	final void drawSpan(int[] colorBuffer, int target, int c, int backTarget, int minX, int maxX, float psuA, float psuB, float psvA, float psvB) {
		// Clipping is applied only while clipEnabled is set. The right end is clamped to clipRight
		// and the left end to column 0.
		if (renderState.clipEnabled) {
			if (maxX > renderState.clipRight) maxX = renderState.clipRight;
			if (minX < 0) minX = 0;
		}
		
		// Empty or reversed spans end here, which also guarantees at least one pass through the
		// do-while loops below.
		if (minX >= maxX) return;
		
		// Advances texture and depth from column 0 to minX.
		psuA += psuB * minX;
		psvA += psvB * minX;
		// Starts one before the first pixel because every write pre-increments c.
		c = target + minX - 1;
		int pixelCount;
		if (renderState.filtered) {
			// The filtered path reads one texel per group of four pixels. The texture coordinate
			// steps four columns at a time while depth still steps per pixel.
			pixelCount = maxX - minX >> 2;
			float psuBB = psuB * 4.0F;
			int texel;
			if (renderState.alpha == 0) {
				if (pixelCount > 0) {
					do {
						// The index keeps the low 16 bits, so texture coordinates wrap within
						// 65536 entries.
						texel = texels[(int) psuA & 0xffff];
						psuA += psuBB;
						plotPixel(this, colorBuffer, depthBuffer, ++c, texel, psvA);
						plotPixel(this, colorBuffer, depthBuffer, ++c, texel, psvA += psvB);
						plotPixel(this, colorBuffer, depthBuffer, ++c, texel, psvA += psvB);
						plotPixel(this, colorBuffer, depthBuffer, ++c, texel, psvA += psvB);
						// The fourth depth step brings psvA to the first pixel of the next group.
						psvA += psvB;
					} while (--pixelCount > 0);
				}
				
				// Covers the leftover pixels: a span of 10 gives 2 groups of four and 2 extra
				// pixels sharing one texel.
				pixelCount = maxX - minX & 3;
				if (pixelCount > 0) {
					texel = texels[(int) psuA & 0xffff];
					
					do {
						plotPixel(this, colorBuffer, depthBuffer, ++c, texel, psvA);
						psvA += psvB;
					} while (--pixelCount > 0);
				}
			} else {
				int fA = renderState.alpha;
				// fB is the texel's weight out of 256, and fA is passed on to addColorPixel.
				int fB = 256 - renderState.alpha;
				if (pixelCount > 0) {
					do {
						texel = texels[(int) psuA & 0xffff];
						psuA += psuBB;
						// Scales each channel of the texel by fB/256 once per group, before the
						// four writes share it.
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
					texel = texels[(int) psuA & 0xffff];
					texel = ((texel & 0xff00ff) * fB >> 8 & 0xff00ff) + ((texel & 0xff00) * fB >> 8 & 0xff00);
					
					do {
						addColorPixel(colorBuffer, depthBuffer, ++c, texel, fA, psvA);
						psvA += psvB;
					} while (--pixelCount > 0);
				}
			}
		} else {
			// The unfiltered path samples the texture at every pixel.
			pixelCount = maxX - minX;
			if (renderState.alpha == 0) {
				do {
					TexelPlotter.plotTexel(this, colorBuffer, depthBuffer, ++c, (int) psuA & 0xffff, psvA);
					psvA += psvB;
					psuA += psuB;
				} while (--pixelCount > 0);
			} else {
				// a and b are the alpha weight and its complement out of 256, handed to blendPixel
				// for each pixel.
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
}
