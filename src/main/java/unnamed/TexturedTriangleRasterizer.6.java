/*
 * Draws one texture-mapped, shaded triangle into the inherited canvas, one horizontal span per
 * row. The method fetches texels for the texture id and falls back to the shaded-only
 * fillTriangle2 when there are none. It then derives per-column and per-row increments for shade,
 * depth and three texture accumulators (u, v, w). It splits on which vertex is topmost and which
 * is in the middle, clips rows to the range from 0 to renderState.clipMaxY, and walks the upper
 * half and then the lower half. Each row's two edge x values and running values go to drawSpan,
 * and every running value is stepped once per row in lockstep with pixelOffset.
 */
package unnamed;

/**
 * 텍스처 적용 삼각형 래스터라이저.
 */
public class TexturedTriangleRasterizer extends RasterBase {

	/**
	 * Vertices come as parallel parameter sets indexed 1 to 3 (screen y, screen x, invZ, shade,
	 * texture u/v/w) and may arrive in any vertical order, since the case split below finds the
	 * top vertex itself.
	 */
	@Override
	void fillTexturedTriangle(float screenY1, float screenY2, float screenY3, float screenX1, float screenX2, float screenX3, float invZ1, float invZ2, float invZ3, int shade1, int shade2, int shade3, int texU1, int texU2, int texU3, int texV1, int texV2, int texV3, int texW1, int texW2, int texW3, int textureId) {
		final int[] texture = renderState.paramLookup.getTexels(textureId, -386542318);
		if (texture == null) {
			// 텍스처 없음 — 음영 삼각형으로 대체
			int texType = renderState.paramLookup.getTextureIndex(textureId, (byte) -12);
			fillTriangle2(screenY1, screenY2, screenY3, screenX1, screenX2, screenX3, invZ1, invZ2, invZ3, scaleValue(texType, shade1), scaleValue(texType, shade2), scaleValue(texType, shade3));
			return;
		}
		// Stored in the inherited objectTypes field before any span is drawn; the untextured path
		// above returns without setting it.
		objectTypes = renderState.paramLookup.getObjectTypes(textureId, -1165295483);

		// 픽셀 정렬
		float alignedX1 = (int) (screenX1 + 0.5f);
		// Adding 0.5 and casting rounds to nearest for non-negative values but truncates toward
		// zero for negatives, so -2.7 becomes -2 rather than -3; the results stay floats for the
		// slope math.
		float alignedX2 = (int) (screenX2 + 0.5f);
		float alignedX3 = (int) (screenX3 + 0.5f);
		float alignedY1 = (int) (screenY1 + 0.5f);
		float alignedY2 = (int) (screenY2 + 0.5f);
		float alignedY3 = (int) (screenY3 + 0.5f);

		// 음영 기울기 (X/Y)
		float deltaX12 = alignedX2 - alignedX1;
		float deltaY12 = alignedY2 - alignedY1;
		float deltaX13 = alignedX3 - alignedX1;
		float deltaY13 = alignedY3 - alignedY1;
		// Twice the signed area of the rounded triangle; zero means the vertices became collinear
		// after rounding, so the triangle is skipped rather than dividing by zero below.
		float denominator = deltaX12 * deltaY13 - deltaX13 * deltaY12;
		if (denominator == 0.0F) {
			return;
		}

		float deltaShade12 = shade2 - shade1;
		float deltaShade13 = shade3 - shade1;
		// Shade gradients per column and per row, solved from the two edge vectors and scaled by
		// 512 into 9 fractional bits. For rounded vertices (0,0), (10,0), (0,10) with shades 0,
		// 100, 0: denominator 100, shadeDx = 1000*512/100 = 5120 (10 units per pixel), shadeDy =
		// 0.
		int shadeDx = (int) ((deltaShade12 * deltaY13 - deltaShade13 * deltaY12) * 512.0F / denominator);
		int shadeDy = (int) ((deltaShade13 * deltaX12 - deltaShade12 * deltaX13) * 512.0F / denominator);

		// Z 기울기 (depth interpolation)
		float rawDeltaX12 = screenX2 - screenX1;
		// Depth gradients use the unrounded coordinates, so the depth plane is fitted to the input
		// vertices; that needs its own zero-area check, because rounding can change which
		// triangles are degenerate.
		float rawDeltaY12 = screenY2 - screenY1;
		float rawDeltaX13 = screenX3 - screenX1;
		float rawDeltaY13 = screenY3 - screenY1;
		float rawDenominator = rawDeltaX12 * rawDeltaY13 - rawDeltaX13 * rawDeltaY12;
		if (rawDenominator == 0.0F) {
			return;
		}

		float deltaZ12 = invZ2 - invZ1;
		float deltaZ13 = invZ3 - invZ1;
		float depthDx = (deltaZ12 * rawDeltaY13 - deltaZ13 * rawDeltaY12) / rawDenominator;
		float depthDy = (deltaZ13 * rawDeltaX12 - deltaZ12 * rawDeltaX13) / rawDenominator;

		// 에지 기울기 (행당 X 변화량)
		float slopeX23 = 0.0F;
		// x change per row along each edge; an edge with no height keeps slope 0 instead of
		// dividing by zero.
		float slopeX12 = 0.0F;
		float slopeX13 = 0.0F;
		if (alignedY3 != alignedY2) {
			slopeX23 = (alignedX3 - alignedX2) / (alignedY3 - alignedY2);
		}
		if (alignedY2 != alignedY1) {
			slopeX12 = deltaX12 / deltaY12;
		}
		if (alignedY3 != alignedY1) {
			slopeX13 = deltaX13 / deltaY13;
		}

		// The x and y texture steps below are divided by this value, so it must be non-zero or the
		// long division throws ArithmeticException.
		int scaleVal = renderState.scale;

		// 텍스처 공간 좌표의 기준값과 X/Y 증분 계산
		int deltaU12 = texU1 - texU2;
		// Texture edge vectors in (u, v, w): d12 is vertex 1 minus vertex 2, d31 is vertex 3 minus
		// vertex 1.
		int deltaV12 = texV1 - texV2;
		int deltaW12 = texW1 - texW2;
		int deltaU31 = texU3 - texU1;
		int deltaV31 = texV3 - texV1;
		int deltaW31 = texW3 - texW1;

		// The u coefficients are the cross product d31 × t1, with t1 = (texU1, texV1, texW1): the
		// z part becomes the base, and the x and y parts become the per-column and per-row steps.
		// Bases are shifted 14 bits in int arithmetic, while steps are widened to long before the
		// shift and then divided by the scale.
		int uBase = (deltaU31 * texV1 - deltaV31 * texU1) << 14;
		int uStepX = (int) (((long) (deltaV31 * texW1 - deltaW31 * texV1) << 14) / scaleVal);
		int uStepY = (int) (((long) (deltaW31 * texU1 - deltaU31 * texW1) << 14) / scaleVal);

		// The v coefficients use d12 × t1 in the same layout.
		int vBase = (deltaU12 * texV1 - deltaV12 * texU1) << 14;
		int vStepX = (int) (((long) (deltaV12 * texW1 - deltaW12 * texV1) << 14) / scaleVal);
		int vStepY = (int) (((long) (deltaW12 * texU1 - deltaU12 * texW1) << 14) / scaleVal);

		// The w coefficients use d31 × d12, built only from differences, so moving all three
		// texture coordinates by the same amount leaves w unchanged.
		int wBase = (deltaV12 * deltaU31 - deltaU12 * deltaV31) << 14;
		int wStepX = (int) (((long) (deltaW12 * deltaV31 - deltaV12 * deltaW31) << 14) / scaleVal);
		int wStepY = (int) (((long) (deltaU12 * deltaW31 - deltaW12 * deltaU31) << 14) / scaleVal);

		// rowBases maps a screen row to the canvas index of its first pixel; each branch clips its
		// start row to 0 or more before indexing it.
		int[] rowOffsets = renderState.rowBases;
		int clipMaxY = renderState.clipMaxY;

		// ──────────────────────────────────────────────────────
		// case 1: alignedY1 <= alignedY2 && alignedY1 <= alignedY3
		// ──────────────────────────────────────────────────────
		if (alignedY1 <= alignedY2 && alignedY1 <= alignedY3) {
			// Vertex 1 is topmost here; if it lies at or below clipMaxY no row is visible. The
			// lower vertices are clamped to clipMaxY so the row counts stop at the clip edge.
			if (alignedY1 >= clipMaxY) {
				return; // 화면 밖
			}
			if (alignedY2 > clipMaxY) {
				alignedY2 = clipMaxY;
			}
			if (alignedY3 > clipMaxY) {
				alignedY3 = clipMaxY;
			}

			// Shade in 9-bit fixed point, extrapolated to column 0 of the top row and then
			// advanced one column by the extra shadeDx.
			int shadeRow = (shade1 << 9) - shadeDx * (int) alignedX1 + shadeDx;
			// 정점 1 기준 depth 계산
			float depthValue = interpolateAdjusted(screenX1, screenY1, invZ1, depthDx, depthDy);

			// Vertex 2 is the middle vertex when it is strictly above vertex 3: the upper half
			// runs from vertex 1 to 2, the lower half from 2 to 3, and edge 1–3 spans both.
			if (alignedY2 < alignedY3) {
				// 서브케이스: 위쪽 클리핑
				float edgeX = alignedX1;
				// Top clipping slides both edges and the shade down by -alignedY1 rows to row 0;
				// for alignedY1 = -4 and slopeX13 = 0.5, edgeX grows by 2.
				if (alignedY1 < 0.0F) {
					edgeX -= slopeX13 * alignedY1;
					alignedX1 -= slopeX12 * alignedY1;
					shadeRow -= shadeDy * (int) alignedY1;
					alignedY1 = 0.0F;
				}
				// If the middle vertex is also above the screen, its x is slid along edge 2–3 to
				// row 0, which makes upperRows 0 so that only the lower loop runs.
				if (alignedY2 < 0.0F) {
					alignedX2 -= slopeX23 * alignedY2;
					alignedY2 = 0.0F;
				}

				// Texture accumulators are evaluated at the first drawn row, measured from
				// renderState.viewOriginY and taken after top clipping, so they line up with
				// pixelOffset.
				int rowFromOrigin = (int) alignedY1 - renderState.viewOriginY;
				int uRow = uBase + uStepY * rowFromOrigin;
				int vRow = vBase + vStepY * rowFromOrigin;
				int wRow = wBase + wStepY * rowFromOrigin;

				float startRow = (int) (alignedY1 + 0.5f);
				float midRow = (int) (alignedY2 + 0.5f);
				// Row counts are whole numbers; the loops decrement first and then test >= 0, so a
				// count of 3 draws exactly 3 rows and 0 draws none.
				float lowerRows = (int) (alignedY3 + 0.5f) - midRow;
				float upperRows = midRow - startRow;
				int pixelOffset = rowOffsets[(int) startRow];

				// Chooses the left edge, which drawSpan receives first. Below a shared top vertex
				// the edge with the smaller slope is on the left; with a flat top (Y1 == Y2) the
				// edges converge at vertex 3, so the one with the larger slope is on the left.
				if (alignedY1 != alignedY2 && slopeX13 < slopeX12 || alignedY1 == alignedY2 && slopeX13 > slopeX23) {
					while ((upperRows -= 1.0F) >= 0.0F) {
						// Every running value advances together after each span; leaving one out
						// would skew that quantity on all following rows.
						drawSpan(canvas, texture, 0, 0, pixelOffset, (int) edgeX, (int) alignedX1, shadeRow, shadeDx, depthValue, depthDx, uRow, vRow, wRow, uStepX, vStepX, wStepX);
						edgeX += slopeX13;
						alignedX1 += slopeX12;
						shadeRow += shadeDy;
						pixelOffset += stride;
						uRow += uStepY;
						vRow += vStepY;
						wRow += wStepY;
						depthValue += depthDy;
					}
					// Lower half: edge 1–3 carries on from where the upper loop stopped, and the
					// short side switches to edge 2–3.
					while ((lowerRows -= 1.0F) >= 0.0F) {
						drawSpan(canvas, texture, 0, 0, pixelOffset, (int) edgeX, (int) alignedX2, shadeRow, shadeDx, depthValue, depthDx, uRow, vRow, wRow, uStepX, vStepX, wStepX);
						edgeX += slopeX13;
						alignedX2 += slopeX23;
						shadeRow += shadeDy;
						pixelOffset += stride;
						uRow += uStepY;
						vRow += vStepY;
						wRow += wStepY;
						depthValue += depthDy;
					}
				} else {
					while ((upperRows -= 1.0F) >= 0.0F) {
						drawSpan(canvas, texture, 0, 0, pixelOffset, (int) alignedX1, (int) edgeX, shadeRow, shadeDx, depthValue, depthDx, uRow, vRow, wRow, uStepX, vStepX, wStepX);
						edgeX += slopeX13;
						alignedX1 += slopeX12;
						shadeRow += shadeDy;
						pixelOffset += stride;
						uRow += uStepY;
						vRow += vStepY;
						wRow += wStepY;
						depthValue += depthDy;
					}
					while ((lowerRows -= 1.0F) >= 0.0F) {
						drawSpan(canvas, texture, 0, 0, pixelOffset, (int) alignedX2, (int) edgeX, shadeRow, shadeDx, depthValue, depthDx, uRow, vRow, wRow, uStepX, vStepX, wStepX);
						edgeX += slopeX13;
						alignedX2 += slopeX23;
						shadeRow += shadeDy;
						pixelOffset += stride;
						uRow += uStepY;
						vRow += vStepY;
						wRow += wStepY;
						depthValue += depthDy;
					}
				}
			} else {
				// 서브케이스: 위쪽 클리핑 (alignedY2 >= alignedY3 브랜치)
				float edgeX = alignedX1;
				if (alignedY1 < 0.0F) {
					edgeX -= slopeX13 * alignedY1;
					alignedX1 -= slopeX12 * alignedY1;
					shadeRow -= shadeDy * (int) alignedY1;
					alignedY1 = 0.0F;
				}
				// Vertex 3 is the middle vertex in this branch, so it is the one slid along edge
				// 2–3 to row 0.
				if (alignedY3 < 0.0F) {
					alignedX3 -= slopeX23 * alignedY3;
					alignedY3 = 0.0F;
				}

				int rowFromOrigin = (int) alignedY1 - renderState.viewOriginY;
				int uRow = uBase + uStepY * rowFromOrigin;
				int vRow = vBase + vStepY * rowFromOrigin;
				int wRow = wBase + wStepY * rowFromOrigin;

				float startRow = (int) (alignedY1 + 0.5f);
				float midRow = (int) (alignedY3 + 0.5f);
				float lowerRows = (int) (alignedY2 + 0.5f) - midRow;
				float upperRows = midRow - startRow;
				int pixelOffset = rowOffsets[(int) startRow];

				// The flat-top test here compares the edges that meet at vertex 2: edge 3–2 is on
				// the left when its slope is larger.
				if (alignedY1 != alignedY3 && slopeX13 < slopeX12 || alignedY1 == alignedY3 && slopeX23 > slopeX12) {
					while ((upperRows -= 1.0F) >= 0.0F) {
						drawSpan(canvas, texture, 0, 0, pixelOffset, (int) edgeX, (int) alignedX1, shadeRow, shadeDx, depthValue, depthDx, uRow, vRow, wRow, uStepX, vStepX, wStepX);
						edgeX += slopeX13;
						alignedX1 += slopeX12;
						shadeRow += shadeDy;
						pixelOffset += stride;
						uRow += uStepY;
						vRow += vStepY;
						wRow += wStepY;
						depthValue += depthDy;
					}
					while ((lowerRows -= 1.0F) >= 0.0F) {
						// Lower half: edge 1–2 continues from alignedX1, and the short side is now
						// edge 3–2 starting at alignedX3.
						drawSpan(canvas, texture, 0, 0, pixelOffset, (int) alignedX3, (int) alignedX1, shadeRow, shadeDx, depthValue, depthDx, uRow, vRow, wRow, uStepX, vStepX, wStepX);
						alignedX3 += slopeX23;
						alignedX1 += slopeX12;
						shadeRow += shadeDy;
						pixelOffset += stride;
						uRow += uStepY;
						vRow += vStepY;
						wRow += wStepY;
						depthValue += depthDy;
					}
				} else {
					while ((upperRows -= 1.0F) >= 0.0F) {
						drawSpan(canvas, texture, 0, 0, pixelOffset, (int) alignedX1, (int) edgeX, shadeRow, shadeDx, depthValue, depthDx, uRow, vRow, wRow, uStepX, vStepX, wStepX);
						edgeX += slopeX13;
						alignedX1 += slopeX12;
						shadeRow += shadeDy;
						pixelOffset += stride;
						uRow += uStepY;
						vRow += vStepY;
						wRow += wStepY;
						depthValue += depthDy;
					}
					while ((lowerRows -= 1.0F) >= 0.0F) {
						drawSpan(canvas, texture, 0, 0, pixelOffset, (int) alignedX1, (int) alignedX3, shadeRow, shadeDx, depthValue, depthDx, uRow, vRow, wRow, uStepX, vStepX, wStepX);
						alignedX3 += slopeX23;
						alignedX1 += slopeX12;
						shadeRow += shadeDy;
						pixelOffset += stride;
						uRow += uStepY;
						vRow += vStepY;
						wRow += wStepY;
						depthValue += depthDy;
					}
				}
			}
			return;
		}

		// ──────────────────────────────────────────────────────
		// case 2: alignedY2 <= alignedY3
		// ──────────────────────────────────────────────────────
		if (alignedY2 <= alignedY3) {
			// Vertex 2 is topmost; because case 1 failed, vertex 1 lies strictly below vertex 2.
			if (alignedY2 >= clipMaxY) {
				return;
			}
			if (alignedY3 > clipMaxY) {
				alignedY3 = clipMaxY;
			}
			if (alignedY1 > clipMaxY) {
				alignedY1 = clipMaxY;
			}

			// Same fixed-point row start as case 1, anchored at vertex 2.
			int shadeRow = (shade2 << 9) - shadeDx * (int) alignedX2 + shadeDx;
			float depthValue = interpolateAdjusted(screenX2, screenY2, invZ2, depthDx, depthDy);

			// Vertex 3 is the middle vertex; edgeX follows edge 2–1 through both halves.
			if (alignedY3 < alignedY1) {
				// 서브케이스: 위쪽 클리핑
				float edgeX = alignedX2;
				if (alignedY2 < 0.0F) {
					edgeX -= slopeX12 * alignedY2;
					alignedX2 -= slopeX23 * alignedY2;
					shadeRow -= shadeDy * (int) alignedY2;
					alignedY2 = 0.0F;
				}
				if (alignedY3 < 0.0F) {
					alignedX3 -= slopeX13 * alignedY3;
					alignedY3 = 0.0F;
				}

				int rowFromOrigin = (int) alignedY2 - renderState.viewOriginY;
				int uRow = uBase + uStepY * rowFromOrigin;
				int vRow = vBase + vStepY * rowFromOrigin;
				int wRow = wBase + wStepY * rowFromOrigin;

				float startRow = (int) (alignedY2 + 0.5f);
				float midRow = (int) (alignedY3 + 0.5f);
				float lowerRows = (int) (alignedY1 + 0.5f) - midRow;
				float upperRows = midRow - startRow;
				int pixelOffset = rowOffsets[(int) startRow];

				// Y2 == Y3 gives a flat top whose edges converge at vertex 1, hence the comparison
				// of slopeX12 with slopeX13.
				if (alignedY2 != alignedY3 && slopeX12 < slopeX23 || alignedY2 == alignedY3 && slopeX12 > slopeX13) {
					while ((upperRows -= 1.0F) >= 0.0F) {
						drawSpan(canvas, texture, 0, 0, pixelOffset, (int) edgeX, (int) alignedX2, shadeRow, shadeDx, depthValue, depthDx, uRow, vRow, wRow, uStepX, vStepX, wStepX);
						edgeX += slopeX12;
						alignedX2 += slopeX23;
						shadeRow += shadeDy;
						pixelOffset += stride;
						uRow += uStepY;
						vRow += vStepY;
						wRow += wStepY;
						depthValue += depthDy;
					}
					while ((lowerRows -= 1.0F) >= 0.0F) {
						drawSpan(canvas, texture, 0, 0, pixelOffset, (int) edgeX, (int) alignedX3, shadeRow, shadeDx, depthValue, depthDx, uRow, vRow, wRow, uStepX, vStepX, wStepX);
						edgeX += slopeX12;
						alignedX3 += slopeX13;
						shadeRow += shadeDy;
						pixelOffset += stride;
						uRow += uStepY;
						vRow += vStepY;
						wRow += wStepY;
						depthValue += depthDy;
					}
				} else {
					while ((upperRows -= 1.0F) >= 0.0F) {
						drawSpan(canvas, texture, 0, 0, pixelOffset, (int) alignedX2, (int) edgeX, shadeRow, shadeDx, depthValue, depthDx, uRow, vRow, wRow, uStepX, vStepX, wStepX);
						edgeX += slopeX12;
						alignedX2 += slopeX23;
						shadeRow += shadeDy;
						pixelOffset += stride;
						uRow += uStepY;
						vRow += vStepY;
						wRow += wStepY;
						depthValue += depthDy;
					}
					while ((lowerRows -= 1.0F) >= 0.0F) {
						drawSpan(canvas, texture, 0, 0, pixelOffset, (int) alignedX3, (int) edgeX, shadeRow, shadeDx, depthValue, depthDx, uRow, vRow, wRow, uStepX, vStepX, wStepX);
						edgeX += slopeX12;
						alignedX3 += slopeX13;
						shadeRow += shadeDy;
						pixelOffset += stride;
						uRow += uStepY;
						vRow += vStepY;
						wRow += wStepY;
						depthValue += depthDy;
					}
				}
			} else {
				// 서브케이스: 위쪽 클리핑 (alignedY3 >= alignedY1 브랜치)
				float edgeX = alignedX2;
				// Vertex 1 is the middle vertex, and both edges leave vertex 2: otherEdgeX along
				// edge 2–1, edgeX along edge 2–3. Vertex 1 is strictly below vertex 2 here, so the
				// top is never flat and a single slope comparison decides the sides.
				float otherEdgeX = alignedX2;
				if (alignedY2 < 0.0F) {
					otherEdgeX -= slopeX12 * alignedY2;
					edgeX -= slopeX23 * alignedY2;
					shadeRow -= shadeDy * (int) alignedY2;
					alignedY2 = 0.0F;
				}
				// The middle vertex 1 is slid along edge 1–3 to row 0 when it is above the screen.
				if (alignedY1 < 0.0F) {
					alignedX1 -= slopeX13 * alignedY1;
					alignedY1 = 0.0F;
				}

				int rowFromOrigin = (int) alignedY2 - renderState.viewOriginY;
				int uRow = uBase + uStepY * rowFromOrigin;
				int vRow = vBase + vStepY * rowFromOrigin;
				int wRow = wBase + wStepY * rowFromOrigin;

				float startRow = (int) (alignedY2 + 0.5f);
				float midRow = (int) (alignedY1 + 0.5f);
				float lowerRows = (int) (alignedY3 + 0.5f) - midRow;
				float upperRows = midRow - startRow;
				int pixelOffset = rowOffsets[(int) startRow];

				if (slopeX12 < slopeX23) {
					while ((upperRows -= 1.0F) >= 0.0F) {
						drawSpan(canvas, texture, 0, 0, pixelOffset, (int) otherEdgeX, (int) edgeX, shadeRow, shadeDx, depthValue, depthDx, uRow, vRow, wRow, uStepX, vStepX, wStepX);
						otherEdgeX += slopeX12;
						edgeX += slopeX23;
						shadeRow += shadeDy;
						pixelOffset += stride;
						uRow += uStepY;
						vRow += vStepY;
						wRow += wStepY;
						depthValue += depthDy;
					}
					// Lower half: the side that ended at vertex 1 is replaced by edge 1–3,
					// starting at alignedX1.
					while ((lowerRows -= 1.0F) >= 0.0F) {
						drawSpan(canvas, texture, 0, 0, pixelOffset, (int) alignedX1, (int) edgeX, shadeRow, shadeDx, depthValue, depthDx, uRow, vRow, wRow, uStepX, vStepX, wStepX);
						alignedX1 += slopeX13;
						edgeX += slopeX23;
						shadeRow += shadeDy;
						pixelOffset += stride;
						uRow += uStepY;
						vRow += vStepY;
						wRow += wStepY;
						depthValue += depthDy;
					}
				} else {
					while ((upperRows -= 1.0F) >= 0.0F) {
						drawSpan(canvas, texture, 0, 0, pixelOffset, (int) edgeX, (int) otherEdgeX, shadeRow, shadeDx, depthValue, depthDx, uRow, vRow, wRow, uStepX, vStepX, wStepX);
						otherEdgeX += slopeX12;
						edgeX += slopeX23;
						shadeRow += shadeDy;
						pixelOffset += stride;
						uRow += uStepY;
						vRow += vStepY;
						wRow += wStepY;
						depthValue += depthDy;
					}
					while ((lowerRows -= 1.0F) >= 0.0F) {
						drawSpan(canvas, texture, 0, 0, pixelOffset, (int) edgeX, (int) alignedX1, shadeRow, shadeDx, depthValue, depthDx, uRow, vRow, wRow, uStepX, vStepX, wStepX);
						alignedX1 += slopeX13;
						edgeX += slopeX23;
						shadeRow += shadeDy;
						pixelOffset += stride;
						uRow += uStepY;
						vRow += vStepY;
						wRow += wStepY;
						depthValue += depthDy;
					}
				}
			}
			return;
		}

		// ──────────────────────────────────────────────────────
		// case 3: else (alignedY3 < alignedY1 && alignedY3 < alignedY2)
		// ──────────────────────────────────────────────────────
		if (alignedY3 >= clipMaxY) {
			return;
		}
		if (alignedY1 > clipMaxY) {
			alignedY1 = clipMaxY;
		}
		if (alignedY2 > clipMaxY) {
			alignedY2 = clipMaxY;
		}

		// Row start anchored at vertex 3.
		int shadeRow = (shade3 << 9) - shadeDx * (int) alignedX3 + shadeDx;
		float depthValue = interpolateAdjusted(screenX3, screenY3, invZ3, depthDx, depthDy);

		// Vertex 1 is the middle vertex: edgeX follows edge 3–2 through both halves, alignedX3
		// follows edge 3–1 in the upper half, and alignedX1 then follows edge 1–2.
		if (alignedY1 < alignedY2) {
			// 서브케이스: 위쪽 클리핑
			float edgeX = alignedX3;
			if (alignedY3 < 0.0F) {
				edgeX -= slopeX23 * alignedY3;
				alignedX3 -= slopeX13 * alignedY3;
				shadeRow -= shadeDy * (int) alignedY3;
				alignedY3 = 0.0F;
			}
			if (alignedY1 < 0.0F) {
				alignedX1 -= slopeX12 * alignedY1;
				alignedY1 = 0.0F;
			}

			int rowFromOrigin = (int) alignedY3 - renderState.viewOriginY;
			int uRow = uBase + uStepY * rowFromOrigin;
			int vRow = vBase + vStepY * rowFromOrigin;
			int wRow = wBase + wStepY * rowFromOrigin;

			float startRow = (int) (alignedY3 + 0.5f);
			float midRow = (int) (alignedY1 + 0.5f);
			float lowerRows = (int) (alignedY2 + 0.5f) - midRow;
			float upperRows = midRow - startRow;
			int pixelOffset = rowOffsets[(int) startRow];

			// The top is never flat in this case, so the smaller slope alone marks the left edge.
			if (slopeX23 < slopeX13) {
				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan(canvas, texture, 0, 0, pixelOffset, (int) edgeX, (int) alignedX3, shadeRow, shadeDx, depthValue, depthDx, uRow, vRow, wRow, uStepX, vStepX, wStepX);
					edgeX += slopeX23;
					alignedX3 += slopeX13;
					shadeRow += shadeDy;
					pixelOffset += stride;
					uRow += uStepY;
					vRow += vStepY;
					wRow += wStepY;
					depthValue += depthDy;
				}
				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan(canvas, texture, 0, 0, pixelOffset, (int) edgeX, (int) alignedX1, shadeRow, shadeDx, depthValue, depthDx, uRow, vRow, wRow, uStepX, vStepX, wStepX);
					edgeX += slopeX23;
					alignedX1 += slopeX12;
					shadeRow += shadeDy;
					pixelOffset += stride;
					uRow += uStepY;
					vRow += vStepY;
					wRow += wStepY;
					depthValue += depthDy;
				}
			} else {
				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan(canvas, texture, 0, 0, pixelOffset, (int) alignedX3, (int) edgeX, shadeRow, shadeDx, depthValue, depthDx, uRow, vRow, wRow, uStepX, vStepX, wStepX);
					edgeX += slopeX23;
					alignedX3 += slopeX13;
					shadeRow += shadeDy;
					pixelOffset += stride;
					uRow += uStepY;
					vRow += vStepY;
					wRow += wStepY;
					depthValue += depthDy;
				}
				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan(canvas, texture, 0, 0, pixelOffset, (int) alignedX1, (int) edgeX, shadeRow, shadeDx, depthValue, depthDx, uRow, vRow, wRow, uStepX, vStepX, wStepX);
					edgeX += slopeX23;
					alignedX1 += slopeX12;
					shadeRow += shadeDy;
					pixelOffset += stride;
					uRow += uStepY;
					vRow += vStepY;
					wRow += wStepY;
					depthValue += depthDy;
				}
			}
		} else {
			// 서브케이스: 위쪽 클리핑 (alignedY1 >= alignedY2 브랜치)
			float edgeX = alignedX3;
			float otherEdgeX = alignedX3;
			if (alignedY3 < 0.0F) {
				otherEdgeX -= slopeX23 * alignedY3;
				edgeX -= slopeX13 * alignedY3;
				shadeRow -= shadeDy * (int) alignedY3;
				alignedY3 = 0.0F;
			}
			// The middle vertex 2 is slid along edge 2–1 to row 0 when it is above the screen.
			if (alignedY2 < 0.0F) {
				alignedX2 -= slopeX12 * alignedY2;
				alignedY2 = 0.0F;
			}

			int rowFromOrigin = (int) alignedY3 - renderState.viewOriginY;
			int uRow = uBase + uStepY * rowFromOrigin;
			int vRow = vBase + vStepY * rowFromOrigin;
			int wRow = wBase + wStepY * rowFromOrigin;

			float startRow = (int) (alignedY3 + 0.5f);
			float midRow = (int) (alignedY2 + 0.5f);
			float lowerRows = (int) (alignedY1 + 0.5f) - midRow;
			float upperRows = midRow - startRow;
			int pixelOffset = rowOffsets[(int) startRow];

			if (slopeX23 < slopeX13) {
				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan(canvas, texture, 0, 0, pixelOffset, (int) otherEdgeX, (int) edgeX, shadeRow, shadeDx, depthValue, depthDx, uRow, vRow, wRow, uStepX, vStepX, wStepX);
					otherEdgeX += slopeX23;
					edgeX += slopeX13;
					shadeRow += shadeDy;
					pixelOffset += stride;
					uRow += uStepY;
					vRow += vStepY;
					wRow += wStepY;
					depthValue += depthDy;
				}
				// Lower half: edge 3–2 is replaced by edge 2–1, starting at alignedX2.
				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan(canvas, texture, 0, 0, pixelOffset, (int) alignedX2, (int) edgeX, shadeRow, shadeDx, depthValue, depthDx, uRow, vRow, wRow, uStepX, vStepX, wStepX);
					alignedX2 += slopeX12;
					edgeX += slopeX13;
					shadeRow += shadeDy;
					pixelOffset += stride;
					uRow += uStepY;
					vRow += vStepY;
					wRow += wStepY;
					depthValue += depthDy;
				}
			} else {
				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan(canvas, texture, 0, 0, pixelOffset, (int) edgeX, (int) otherEdgeX, shadeRow, shadeDx, depthValue, depthDx, uRow, vRow, wRow, uStepX, vStepX, wStepX);
					otherEdgeX += slopeX23;
					edgeX += slopeX13;
					shadeRow += shadeDy;
					pixelOffset += stride;
					uRow += uStepY;
					vRow += vStepY;
					wRow += wStepY;
					depthValue += depthDy;
				}
				// Mirror of the loop above with left and right swapped, used when edge 3–2 lies to
				// the right.
				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan(canvas, texture, 0, 0, pixelOffset, (int) edgeX, (int) alignedX2, shadeRow, shadeDx, depthValue, depthDx, uRow, vRow, wRow, uStepX, vStepX, wStepX);
					alignedX2 += slopeX12;
					edgeX += slopeX13;
					shadeRow += shadeDy;
					pixelOffset += stride;
					uRow += uStepY;
					vRow += vStepY;
					wRow += wStepY;
					depthValue += depthDy;
				}
			}
		}
	}

}
