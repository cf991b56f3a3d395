/*
 * Draws one textured triangle into the inherited pixel buffer row by row, splitting it at the
 * middle vertex into an upper and a lower part. Vertex positions are snapped to whole pixels. A
 * fixed-point coordinate t, a float value v and three fixed-point plane values are each set up as
 * a start value with a per-column step and a per-row step. For each row, drawSpan gets the current
 * values and the two edge x positions, and then every value moves on by its per-row step. Rows are
 * clipped to the range from 0 up to renderState.maxY, and when no texel array exists for the
 * texture index, fillShadedTriangle draws the triangle instead.
 */
package unnamed;

public class TexturedTriangleRasterizer extends RasterBase {

   /**
    * The x parameters are horizontal and the y parameters vertical positions of the three
    * vertices. v, t and the a, b, c triples are per-vertex values spread across the triangle. The
    * method returns without drawing when either area test is zero or when the top vertex lies at
    * or below renderState.maxY.
    */
   @Override
   void drawTexturedTriangle(float y1, float y2, float y3, float x1, float x2, float x3, float v1, float v2, float v3,
         int t1, int t2, int t3, int a1, int a2, int a3, int b1, int b2, int b3, int c1, int c2, int c3,
         int textureIndex) {
      int[] texels = renderState.paramLookup.findTexels(textureIndex, -386542318);
      if (texels == null) {
         // No texels for this texture: fall back to a shaded fill
         int attr = renderState.paramLookup.findAttr(textureIndex, (byte) -13);
         fillShadedTriangle(y1, y2, y3, x1, x2, x3, v1, v2, v3, attrValue(attr, t1), attrValue(attr, t2),
            attrValue(attr, t3));
         return;
      }
      // Sets the inherited objectTypes field from the same texture index; this happens only on the
      // textured path.
      objectTypes = renderState.paramLookup.findObjectTypes(textureIndex, -1906860792);
      // Adding 0.5 and casting rounds non-negative values to the nearest pixel, so 3.5 becomes 4.
      // Negative values truncate toward zero, so -1.7 becomes -1.
      float sx1 = (int) (x1 + 0.5F);
      float sx2 = (int) (x2 + 0.5F);
      float sx3 = (int) (x3 + 0.5F);
      float sy1 = (int) (y1 + 0.5F);
      float sy2 = (int) (y2 + 0.5F);
      float sy3 = (int) (y3 + 0.5F);

      float dxA = sx2 - sx1;
      float dyA = sy2 - sy1;
      float dxB = sx3 - sx1;
      float dyB = sy3 - sy1;
      // det is twice the signed area of the snapped triangle. It is zero when the vertices are
      // collinear or when two of them snap to the same pixel, and then nothing is drawn.
      float det = dxA * dyB - dxB * dyA;
      if (det == 0.0F) {
         return;
      }
      // Per-pixel and per-row steps of the texture coordinate, 9 fractional bits
      float du1 = t2 - t1;
      float du2 = t3 - t1;
      // Solves for the gradient of t over the snapped triangle by Cramer's rule, scaled by 512.
      // Example: t = 0, 4, 0 at (0,0), (8,0), (0,8) gives det 64, dudx = 4*8*512/64 = 256, which
      // is half a unit per pixel, and dudy = 0.
      int dudx = (int) ((du1 * dyB - du2 * dyA) * 512.0F / det);
      int dudy = (int) ((du2 * dxA - du1 * dxB) * 512.0F / det);
      float dxs1 = x2 - x1;
      float dys1 = y2 - y1;
      float dxs2 = x3 - x1;
      float dys2 = y3 - y1;
      // The v gradients use the unsnapped positions, so they need their own determinant and their
      // own zero check.
      float ddet = dxs1 * dys2 - dxs2 * dys1;
      if (ddet == 0.0F) {
         return;
      }
      float dv1 = v2 - v1;
      float dv2 = v3 - v1;
      float dvdx = (dv1 * dys2 - dv2 * dys1) / ddet;
      float dvdy = (dv2 * dxs1 - dv1 * dxs2) / ddet;
      // Each inverse slope is the x change per row along one edge. For example, an edge from (2,0)
      // to (8,3) moves 2 pixels per row. A horizontal edge spans no rows and gets 0, which avoids
      // dividing by zero.
      float invSlope23;
      if (sy3 != sy2) {
         invSlope23 = (sx3 - sx2) / (sy3 - sy2);
      } else {
         invSlope23 = 0.0F;
      }
      float invSlope12;
      if (sy2 != sy1) {
         invSlope12 = dxA / dyA;
      } else {
         invSlope12 = 0.0F;
      }
      float invSlope13;
      if (sy3 != sy1) {
         invSlope13 = dxB / dyB;
      } else {
         invSlope13 = 0.0F;
      }
      // Texture-space gradients, fixed point with 14 fractional bits
      int divisor = renderState.areaScale;
      int dA = a1 - a2;
      int dB = b1 - b2;
      int dC = c1 - c2;
      int eA = a3 - a1;
      int eB = b3 - b1;
      int eC = c3 - c1;
      // The g?0 terms are start values and are not divided. The g?1 terms go to drawSpan unchanged
      // as per-column steps. The g?2 terms are added once per row.
      int gA0 = eA * b1 - eB * a1 << 14;
      // The product is widened to long before the shift so that the shift by 14 cannot overflow
      // before the division. Example: a difference of 3 becomes 49152, which divided by an
      // areaScale of 8 gives 6144.
      int gA1 = (int) (((long) (eB * c1 - eC * b1) << 14) / divisor);
      int gA2 = (int) (((long) (eC * a1 - eA * c1) << 14) / divisor);
      int gB0 = dA * b1 - dB * a1 << 14;
      int gB1 = (int) (((long) (dB * c1 - dC * b1) << 14) / divisor);
      int gB2 = (int) (((long) (dC * a1 - dA * c1) << 14) / divisor);
      int gC0 = dB * eA - dA * eB << 14;
      int gC1 = (int) (((long) (dC * eB - dB * eC) << 14) / divisor);
      int gC2 = (int) (((long) (dA * eC - dC * eA) << 14) / divisor);
      // rows maps a row number to that row's start offset, and bottom is the first row that is
      // never drawn.
      int[] rows = renderState.rowOffsets;
      int bottom = renderState.maxY;
      float rowStart;
      float rowsA;
      // Vertex 1 is topmost here, and ties with the others land in this branch. The other vertices
      // are clamped to bottom so that the row counts stop there.
      if (sy1 <= sy2 && sy1 <= sy3) {
         if (sy1 >= bottom) {
            return;
         }
         if (sy2 > bottom) {
            sy2 = bottom;
         }
         if (sy3 > bottom) {
            sy3 = bottom;
         }
         // texPos is t at vertex 1, scaled by 512 and extrapolated along the row to column 1.
         // Example: t1 = 2, dudx = 64, sx1 = 10 gives 1024 - 640 + 64 = 448, which equals 1024 +
         // 64*(1 - 10).
         int texPos = (t1 << 9) - dudx * (int) sx1 + dudx;
         // The starting v comes from vertex 1 and the two v gradients.
         float zCur = interpolateAdjusted(x1, y1, v1, dvdx, dvdy);
         float edgeX;

         // Vertex 2 is the middle vertex here. edgeX follows edge 1-3 for the full height, sx1
         // follows edge 1-2 through the upper part, and sx2 follows edge 2-3 through the lower
         // part.
         if (sy2 < sy3) {
            edgeX = sx1;
            // Clips at row 0 by moving both edges and texPos down by -sy1 rows. Example: sy1 = -3
            // moves each edge by 3 of its slopes, adds 3*dudy to texPos, and starts drawing at row
            // 0.
            if (sy1 < 0.0F) {
               edgeX -= invSlope13 * sy1;
               sx1 -= invSlope12 * sy1;
               texPos -= dudy * (int) sy1;
               sy1 = 0.0F;
            }
            // When the middle vertex is also above row 0, sx2 slides along edge 2-3 to row 0 so
            // that the lower part starts at the correct x.
            if (sy2 < 0.0F) {
               sx2 -= invSlope23 * sy2;
               sy2 = 0.0F;
            }
            // skip counts the rows from renderState.originY to the first drawn row, so each plane
            // value starts at g?0 + g?2*skip. Example: originY 100 and first row 130 give skip 30.
            int skip = (int) sy1 - renderState.originY;
            int gAs = gA0 + gA2 * skip;
            int gBs = gB0 + gB2 * skip;
            int gCs = gC0 + gC2 * skip;
            // Edge 1-3 is passed first when it lies left of the other edge below the top. When the
            // top is not flat, the smaller inverse slope decides this. When the top is flat (sy1
            // == sy2), the edges converge toward vertex 3, and the one moving right faster is on
            // the left.
            if (sy1 != sy2 && invSlope13 < invSlope12 || sy1 == sy2 && invSlope13 > invSlope23) {
               // Row ranges are half-open. Example: sy1 = 2, sy2 = 5, sy3 = 9 draws rows 2 to 4 in
               // the upper loop (rowsA 3) and rows 5 to 8 in the lower loop (rowsB 4).
               rowStart = (int) (sy1 + 0.5F);
               float bot = (int) (sy2 + 0.5F);
               float rowsB = (int) (sy3 + 0.5F) - bot;
               rowsA = bot - rowStart;
               int rowIdx = rows[(int) rowStart];
               // Pre-decrementing makes the loop run exactly rowsA times, and it draws nothing
               // when rowsA is zero or negative.
               while ((rowsA -= 1.0F) >= 0.0F) {
                  drawSpan(pixels, texels, 0, 0, rowIdx, (int) edgeX, (int) sx1, texPos, dudx, zCur, dvdx, gAs, gBs,
                     gCs, gA1, gB1, gC1);
                  edgeX += invSlope13;
                  sx1 += invSlope12;
                  texPos += dudy;
                  rowIdx += rowStride;
                  gAs += gA2;
                  gBs += gB2;
                  gCs += gC2;
                  zCur += dvdy;
               }
               // The lower part carries on from the upper loop's rowIdx, edgeX, texPos, plane
               // values and zCur. Only the finished edge 1-2 is replaced by sx2.
               while ((rowsB -= 1.0F) >= 0.0F) {
                  drawSpan(pixels, texels, 0, 0, rowIdx, (int) edgeX, (int) sx2, texPos, dudx, zCur, dvdx, gAs, gBs,
                     gCs, gA1, gB1, gC1);
                  edgeX += invSlope13;
                  sx2 += invSlope23;
                  texPos += dudy;
                  rowIdx += rowStride;
                  gAs += gA2;
                  gBs += gB2;
                  gCs += gC2;
                  zCur += dvdy;
               }
            } else {
               // These are the same rows as above, with the two edge positions passed in the
               // opposite order because edge 1-3 is on the right.
               rowStart = (int) (sy1 + 0.5F);
               float bot = (int) (sy2 + 0.5F);
               float rowsB = (int) (sy3 + 0.5F) - bot;
               rowsA = bot - rowStart;
               int rowIdx = rows[(int) rowStart];
               while ((rowsA -= 1.0F) >= 0.0F) {
                  drawSpan(pixels, texels, 0, 0, rowIdx, (int) sx1, (int) edgeX, texPos, dudx, zCur, dvdx, gAs, gBs,
                     gCs, gA1, gB1, gC1);
                  edgeX += invSlope13;
                  sx1 += invSlope12;
                  texPos += dudy;
                  rowIdx += rowStride;
                  gAs += gA2;
                  gBs += gB2;
                  gCs += gC2;
                  zCur += dvdy;
               }
               while ((rowsB -= 1.0F) >= 0.0F) {
                  drawSpan(pixels, texels, 0, 0, rowIdx, (int) sx2, (int) edgeX, texPos, dudx, zCur, dvdx, gAs, gBs,
                     gCs, gA1, gB1, gC1);
                  edgeX += invSlope13;
                  sx2 += invSlope23;
                  texPos += dudy;
                  rowIdx += rowStride;
                  gAs += gA2;
                  gBs += gB2;
                  gCs += gC2;
                  zCur += dvdy;
               }
            }
         } else {
            // Vertex 3 is the middle vertex here. Edge 1-3 ends first, so edgeX covers only the
            // upper part and sx3 takes over along edge 2-3. sx1 follows edge 1-2 for the full
            // height.
            edgeX = sx1;
            if (sy1 < 0.0F) {
               edgeX -= invSlope13 * sy1;
               sx1 -= invSlope12 * sy1;
               texPos -= dudy * (int) sy1;
               sy1 = 0.0F;
            }

            // sx3 is moved along edge 2-3 to row 0 when vertex 3 lies above the screen.
            if (sy3 < 0.0F) {
               sx3 -= invSlope23 * sy3;
               sy3 = 0.0F;
            }
            int skip = (int) sy1 - renderState.originY;
            int gAs = gA0 + gA2 * skip;
            int gBs = gB0 + gB2 * skip;
            int gCs = gC0 + gC2 * skip;
            // The flat-top case is sy1 == sy3. There the edge from vertex 3 (2-3) is compared with
            // edge 1-2, and the faster-moving one is on the left.
            if (sy1 != sy3 && invSlope13 < invSlope12 || sy1 == sy3 && invSlope23 > invSlope12) {
               rowStart = (int) (sy1 + 0.5F);
               float bot = (int) (sy3 + 0.5F);
               float rowsB = (int) (sy2 + 0.5F) - bot;
               rowsA = bot - rowStart;
               int rowIdx = rows[(int) rowStart];
               while ((rowsA -= 1.0F) >= 0.0F) {
                  drawSpan(pixels, texels, 0, 0, rowIdx, (int) edgeX, (int) sx1, texPos, dudx, zCur, dvdx, gAs, gBs,
                     gCs, gA1, gB1, gC1);
                  edgeX += invSlope13;
                  sx1 += invSlope12;
                  texPos += dudy;
                  rowIdx += rowStride;
                  gAs += gA2;
                  gBs += gB2;
                  gCs += gC2;
                  zCur += dvdy;
               }
               // In the lower part, sx3 on edge 2-3 is on the left and sx1 on edge 1-2 on the
               // right, matching the choice made above.
               while ((rowsB -= 1.0F) >= 0.0F) {
                  drawSpan(pixels, texels, 0, 0, rowIdx, (int) sx3, (int) sx1, texPos, dudx, zCur, dvdx, gAs, gBs,
                     gCs, gA1, gB1, gC1);
                  sx3 += invSlope23;
                  sx1 += invSlope12;
                  texPos += dudy;
                  rowIdx += rowStride;
                  gAs += gA2;
                  gBs += gB2;
                  gCs += gC2;
                  zCur += dvdy;
               }
            } else {
               rowStart = (int) (sy1 + 0.5F);
               float bot = (int) (sy3 + 0.5F);
               float rowsB = (int) (sy2 + 0.5F) - bot;
               rowsA = bot - rowStart;
               int rowIdx = rows[(int) rowStart];
               while ((rowsA -= 1.0F) >= 0.0F) {
                  drawSpan(pixels, texels, 0, 0, rowIdx, (int) sx1, (int) edgeX, texPos, dudx, zCur, dvdx, gAs, gBs,
                     gCs, gA1, gB1, gC1);
                  edgeX += invSlope13;
                  sx1 += invSlope12;
                  texPos += dudy;
                  rowIdx += rowStride;
                  gAs += gA2;
                  gBs += gB2;
                  gCs += gC2;
                  zCur += dvdy;
               }
               while ((rowsB -= 1.0F) >= 0.0F) {
                  drawSpan(pixels, texels, 0, 0, rowIdx, (int) sx1, (int) sx3, texPos, dudx, zCur, dvdx, gAs, gBs,
                     gCs, gA1, gB1, gC1);
                  sx3 += invSlope23;
                  sx1 += invSlope12;
                  texPos += dudy;
                  rowIdx += rowStride;
                  gAs += gA2;
                  gBs += gB2;
                  gCs += gC2;
                  zCur += dvdy;
               }
            }
         }
      } else if (sy2 <= sy3) {
         if (sy2 >= bottom) {
            return;
         }
         if (sy3 > bottom) {
            sy3 = bottom;
         }
         if (sy1 > bottom) {
            sy1 = bottom;
         }
         int texPos = (t2 << 9) - dudx * (int) sx2 + dudx;
         float zCur = interpolateAdjusted(x2, y2, v2, dvdx, dvdy);
         float edge23;
         float edge12;

         // Vertex 3 is the middle vertex here. edge12 follows edge 1-2 for the full height, sx2
         // follows edge 2-3 in the upper part, and sx3 follows edge 1-3 in the lower part.
         if (sy3 < sy1) {
            edge12 = sx2;
            if (sy2 < 0.0F) {
               edge12 -= invSlope12 * sy2;
               sx2 -= invSlope23 * sy2;
               texPos -= dudy * (int) sy2;
               sy2 = 0.0F;
            }

            if (sy3 < 0.0F) {
               sx3 -= invSlope13 * sy3;
               sy3 = 0.0F;
            }
            int skip = (int) sy2 - renderState.originY;
            int gAs = gA0 + gA2 * skip;
            int gBs = gB0 + gB2 * skip;
            int gCs = gC0 + gC2 * skip;
            // A flat top is possible only when sy2 == sy3. In that case the edges 1-2 and 1-3
            // converge toward vertex 1, and the one with the larger slope is on the left.
            if (sy2 != sy3 && invSlope12 < invSlope23 || sy2 == sy3 && invSlope12 > invSlope13) {
               rowStart = (int) (sy2 + 0.5F);
               float bot = (int) (sy3 + 0.5F);
               float rowsB = (int) (sy1 + 0.5F) - bot;
               rowsA = bot - rowStart;
               int rowIdx = rows[(int) rowStart];
               while ((rowsA -= 1.0F) >= 0.0F) {
                  drawSpan(pixels, texels, 0, 0, rowIdx, (int) edge12, (int) sx2, texPos, dudx, zCur, dvdx, gAs,
                     gBs, gCs, gA1, gB1, gC1);
                  edge12 += invSlope12;
                  sx2 += invSlope23;
                  texPos += dudy;
                  rowIdx += rowStride;
                  gAs += gA2;
                  gBs += gB2;
                  gCs += gC2;
                  zCur += dvdy;
               }
               // The lower part swaps the finished edge 2-3 for sx3 on edge 1-3 and keeps edge12.
               while ((rowsB -= 1.0F) >= 0.0F) {
                  drawSpan(pixels, texels, 0, 0, rowIdx, (int) edge12, (int) sx3, texPos, dudx, zCur, dvdx, gAs,
                     gBs, gCs, gA1, gB1, gC1);
                  edge12 += invSlope12;
                  sx3 += invSlope13;
                  texPos += dudy;
                  rowIdx += rowStride;
                  gAs += gA2;
                  gBs += gB2;
                  gCs += gC2;
                  zCur += dvdy;
               }
            } else {
               rowStart = (int) (sy2 + 0.5F);
               float bot = (int) (sy3 + 0.5F);
               float rowsB = (int) (sy1 + 0.5F) - bot;
               rowsA = bot - rowStart;
               int rowIdx = rows[(int) rowStart];
               while ((rowsA -= 1.0F) >= 0.0F) {
                  drawSpan(pixels, texels, 0, 0, rowIdx, (int) sx2, (int) edge12, texPos, dudx, zCur, dvdx, gAs, gBs,
                     gCs, gA1, gB1, gC1);
                  edge12 += invSlope12;
                  sx2 += invSlope23;
                  texPos += dudy;
                  rowIdx += rowStride;
                  gAs += gA2;
                  gBs += gB2;
                  gCs += gC2;
                  zCur += dvdy;
               }
               while ((rowsB -= 1.0F) >= 0.0F) {
                  drawSpan(pixels, texels, 0, 0, rowIdx, (int) sx3, (int) edge12, texPos, dudx, zCur, dvdx, gAs, gBs,
                     gCs, gA1, gB1, gC1);
                  edge12 += invSlope12;
                  sx3 += invSlope13;
                  texPos += dudy;
                  rowIdx += rowStride;
                  gAs += gA2;
                  gBs += gB2;
                  gCs += gC2;
                  zCur += dvdy;
               }
            }
         } else {
            // Vertex 1 is the middle vertex here, and since sy2 < sy1 the top cannot be flat, so
            // only the slopes decide which edge is on the left. edge12 and edge23 both start at
            // sx2.
            edge12 = sx2;
            edge23 = sx2;
            if (sy2 < 0.0F) {
               edge12 -= invSlope12 * sy2;
               edge23 -= invSlope23 * sy2;
               texPos -= dudy * (int) sy2;
               sy2 = 0.0F;
            }

            // Moves the lower-part start sx1 along edge 1-3 to row 0 when vertex 1 is above the
            // screen.
            if (sy1 < 0.0F) {
               sx1 -= invSlope13 * sy1;
               sy1 = 0.0F;
            }
            int skip = (int) sy2 - renderState.originY;
            int gAs = gA0 + gA2 * skip;
            int gBs = gB0 + gB2 * skip;
            int gCs = gC0 + gC2 * skip;
            rowStart = (int) (sy2 + 0.5F);
            // rowsA briefly holds the rounded sy1 so that rowsB can be computed before rowsA
            // becomes a count. Example: sy2 = 0, sy1 = 4, sy3 = 10 gives rowsB 6 and then rowsA 4.
            rowsA = (int) (sy1 + 0.5F);
            float rowsB = (int) (sy3 + 0.5F) - rowsA;
            rowsA -= rowStart;
            int rowIdx = rows[(int) rowStart];
            if (invSlope12 < invSlope23) {
               while ((rowsA -= 1.0F) >= 0.0F) {
                  drawSpan(pixels, texels, 0, 0, rowIdx, (int) edge12, (int) edge23, texPos, dudx, zCur, dvdx, gAs,
                     gBs, gCs, gA1, gB1, gC1);
                  edge12 += invSlope12;
                  edge23 += invSlope23;
                  texPos += dudy;
                  rowIdx += rowStride;
                  gAs += gA2;
                  gBs += gB2;
                  gCs += gC2;
                  zCur += dvdy;
               }
               // After vertex 1, sx1 follows edge 1-3 in place of edge12, while edge23 continues
               // for the full height.
               while ((rowsB -= 1.0F) >= 0.0F) {
                  drawSpan(pixels, texels, 0, 0, rowIdx, (int) sx1, (int) edge23, texPos, dudx, zCur, dvdx, gAs, gBs,
                     gCs, gA1, gB1, gC1);
                  sx1 += invSlope13;
                  edge23 += invSlope23;
                  texPos += dudy;
                  rowIdx += rowStride;
                  gAs += gA2;
                  gBs += gB2;
                  gCs += gC2;
                  zCur += dvdy;
               }
            } else {
               while ((rowsA -= 1.0F) >= 0.0F) {
                  drawSpan(pixels, texels, 0, 0, rowIdx, (int) edge23, (int) edge12, texPos, dudx, zCur, dvdx, gAs,
                     gBs, gCs, gA1, gB1, gC1);
                  edge12 += invSlope12;
                  edge23 += invSlope23;
                  texPos += dudy;
                  rowIdx += rowStride;
                  gAs += gA2;
                  gBs += gB2;
                  gCs += gC2;
                  zCur += dvdy;
               }
               while ((rowsB -= 1.0F) >= 0.0F) {
                  drawSpan(pixels, texels, 0, 0, rowIdx, (int) edge23, (int) sx1, texPos, dudx, zCur, dvdx, gAs, gBs,
                     gCs, gA1, gB1, gC1);
                  sx1 += invSlope13;
                  edge23 += invSlope23;
                  texPos += dudy;
                  rowIdx += rowStride;
                  gAs += gA2;
                  gBs += gB2;
                  gCs += gC2;
                  zCur += dvdy;
               }
            }
         }
      } else {
         if (sy3 >= bottom) {
            return;
         }
         if (sy1 > bottom) {
            sy1 = bottom;
         }
         if (sy2 > bottom) {
            sy2 = bottom;
         }
         // The same setup is done from vertex 3: texPos is t3 extrapolated to column 1, and zCur
         // is seeded from vertex 3.
         int texPos = (t3 << 9) - dudx * (int) sx3 + dudx;
         float zCur = interpolateAdjusted(x3, y3, v3, dvdx, dvdy);
         // Vertex 1 is the middle vertex here. edge13 ends at vertex 1, and sx1 then follows edge
         // 1-2, while edge23 runs the full height.
         if (sy1 < sy2) {
            float edge13 = sx3;
            float edge23 = sx3;
            if (sy3 < 0.0F) {
               edge23 -= invSlope23 * sy3;
               edge13 -= invSlope13 * sy3;
               texPos -= dudy * (int) sy3;
               sy3 = 0.0F;
            }

            // When vertex 1 is above row 0, sx1 is moved along edge 1-2, the edge it follows in
            // the lower part.
            if (sy1 < 0.0F) {
               sx1 -= invSlope12 * sy1;
               sy1 = 0.0F;
            }
            int skip = (int) sy3 - renderState.originY;
            int gAs = gA0 + gA2 * skip;
            int gBs = gB0 + gB2 * skip;
            int gCs = gC0 + gC2 * skip;
            rowStart = (int) (sy3 + 0.5F);
            rowsA = (int) (sy1 + 0.5F);
            float rowsB = (int) (sy2 + 0.5F) - rowsA;
            rowsA -= rowStart;
            int rowIdx = rows[(int) rowStart];
            // The smaller inverse slope marks the left edge below vertex 3, and that edge is
            // passed first.
            if (invSlope23 < invSlope13) {
               while ((rowsA -= 1.0F) >= 0.0F) {
                  drawSpan(pixels, texels, 0, 0, rowIdx, (int) edge23, (int) edge13, texPos, dudx, zCur, dvdx, gAs,
                     gBs, gCs, gA1, gB1, gC1);
                  edge23 += invSlope23;
                  edge13 += invSlope13;
                  texPos += dudy;
                  rowIdx += rowStride;
                  gAs += gA2;
                  gBs += gB2;
                  gCs += gC2;
                  zCur += dvdy;
               }
               // The lower part replaces edge13 with sx1 on edge 1-2 and keeps edge23 on the same
               // side as in the upper part.
               while ((rowsB -= 1.0F) >= 0.0F) {
                  drawSpan(pixels, texels, 0, 0, rowIdx, (int) edge23, (int) sx1, texPos, dudx, zCur, dvdx, gAs, gBs,
                     gCs, gA1, gB1, gC1);
                  edge23 += invSlope23;
                  sx1 += invSlope12;
                  texPos += dudy;
                  rowIdx += rowStride;
                  gAs += gA2;
                  gBs += gB2;
                  gCs += gC2;
                  zCur += dvdy;
               }
            } else {
               while ((rowsA -= 1.0F) >= 0.0F) {
                  drawSpan(pixels, texels, 0, 0, rowIdx, (int) edge13, (int) edge23, texPos, dudx, zCur, dvdx, gAs,
                     gBs, gCs, gA1, gB1, gC1);
                  edge23 += invSlope23;
                  edge13 += invSlope13;
                  texPos += dudy;
                  rowIdx += rowStride;
                  gAs += gA2;
                  gBs += gB2;
                  gCs += gC2;
                  zCur += dvdy;
               }
               while ((rowsB -= 1.0F) >= 0.0F) {
                  drawSpan(pixels, texels, 0, 0, rowIdx, (int) sx1, (int) edge23, texPos, dudx, zCur, dvdx, gAs, gBs,
                     gCs, gA1, gB1, gC1);
                  edge23 += invSlope23;
                  sx1 += invSlope12;
                  texPos += dudy;
                  rowIdx += rowStride;
                  gAs += gA2;
                  gBs += gB2;
                  gCs += gC2;
                  zCur += dvdy;
               }
            }
         } else {
            // Vertex 2 is the middle vertex or ties with vertex 1. edge23 ends at vertex 2, and
            // sx2 then follows edge 1-2, while edge13 runs the full height. With sy1 == sy2 the
            // lower loop draws no rows.
            float edge23 = sx3;
            float edge13 = sx3;
            if (sy3 < 0.0F) {
               edge23 -= invSlope23 * sy3;
               edge13 -= invSlope13 * sy3;
               texPos -= dudy * (int) sy3;
               sy3 = 0.0F;
            }

            // When vertex 2 is above row 0, sx2 slides along edge 1-2 to row 0 before the lower
            // part uses it.
            if (sy2 < 0.0F) {
               sx2 -= invSlope12 * sy2;
               sy2 = 0.0F;
            }

            int skip = (int) sy3 - renderState.originY;
            int gAs = gA0 + gA2 * skip;
            int gBs = gB0 + gB2 * skip;
            int gCs = gC0 + gC2 * skip;
            rowStart = (int) (sy3 + 0.5F);
            rowsA = (int) (sy2 + 0.5F);
            float rowsB = (int) (sy1 + 0.5F) - rowsA;
            rowsA -= rowStart;
            int rowIdx = rows[(int) rowStart];
            if (invSlope23 < invSlope13) {
               while ((rowsA -= 1.0F) >= 0.0F) {
                  drawSpan(pixels, texels, 0, 0, rowIdx, (int) edge23, (int) edge13, texPos, dudx, zCur, dvdx, gAs,
                     gBs, gCs, gA1, gB1, gC1);
                  edge23 += invSlope23;
                  edge13 += invSlope13;
                  texPos += dudy;
                  rowIdx += rowStride;
                  gAs += gA2;
                  gBs += gB2;
                  gCs += gC2;
                  zCur += dvdy;
               }
               // sx2 on edge 1-2 takes the left place that edge23 held, because the same slope
               // test chose the order.
               while ((rowsB -= 1.0F) >= 0.0F) {
                  drawSpan(pixels, texels, 0, 0, rowIdx, (int) sx2, (int) edge13, texPos, dudx, zCur, dvdx, gAs, gBs,
                     gCs, gA1, gB1, gC1);
                  sx2 += invSlope12;
                  edge13 += invSlope13;
                  texPos += dudy;
                  rowIdx += rowStride;
                  gAs += gA2;
                  gBs += gB2;
                  gCs += gC2;
                  zCur += dvdy;
               }
            } else {
               while ((rowsA -= 1.0F) >= 0.0F) {
                  drawSpan(pixels, texels, 0, 0, rowIdx, (int) edge13, (int) edge23, texPos, dudx, zCur, dvdx, gAs,
                     gBs, gCs, gA1, gB1, gC1);
                  edge23 += invSlope23;
                  edge13 += invSlope13;
                  texPos += dudy;
                  rowIdx += rowStride;
                  gAs += gA2;
                  gBs += gB2;
                  gCs += gC2;
                  zCur += dvdy;
               }
               while ((rowsB -= 1.0F) >= 0.0F) {
                  // This is the mirrored order: edge13 is on the left and sx2 on edge 1-2 is on
                  // the right for the remaining rows down to the clamped sy1.
                  drawSpan(pixels, texels, 0, 0, rowIdx, (int) edge13, (int) sx2, texPos, dudx, zCur, dvdx, gAs, gBs,
                     gCs, gA1, gB1, gC1);
                  sx2 += invSlope12;
                  edge13 += invSlope13;
                  texPos += dudy;
                  rowIdx += rowStride;
                  gAs += gA2;
                  gBs += gB2;
                  gCs += gC2;
                  zCur += dvdy;
               }
            }
         }
      }
   }

}
