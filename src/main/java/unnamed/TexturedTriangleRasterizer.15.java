/*
 * Fills one-color triangles with per-pixel depth by splitting each triangle at its middle vertex
 * into an upper and a lower part, walking the two bounding edges row by row and handing each row
 * to drawSpan with a starting depth and the per-pixel depth step. Two static helpers also draw
 * per-pixel work for a given rasterizer: drawLitSpan shades one texture texel and blends it into a
 * pixel, and drawShadedSpan draws a horizontal run whose colors come from the rasterizer's texels
 * table, optionally in groups of four and with alpha. All of them read the rasterizer's
 * renderState for clip bounds, row offsets, the unrolled flag and the alpha. They write into the
 * inherited pixels and depthBuffer arrays and step rows by stride.
 */
package unnamed;

public class TexturedTriangleRasterizer extends BaseRasterizer {

    /**
     * Fills a triangle in one color while interpolating depth across it.
     * The triangle is walked scanline by scanline from its topmost vertex down.
     *
     * @param y0    Screen Y of the first vertex.
     * @param y1    Screen Y of the second vertex.
     * @param y2    Screen Y of the third vertex.
     * @param x0    Screen X of the first vertex.
     * @param x1    Screen X of the second vertex.
     * @param x2    Screen X of the third vertex.
     * @param z0    Depth of the first vertex.
     * @param z1    Depth of the second vertex.
     * @param z2    Depth of the third vertex.
     * @param color Fill color.
     */
    @Override
    void drawGouraudTriangle(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int color) {
        // Each vertex is rounded to the nearest whole pixel by adding 0.5 and truncating, so 3.6
        // becomes 4 and 3.4 becomes 3; the edge slopes use these rounded values, while the depth
        // plane below uses the unrounded inputs.
        float xA = (int) (x0 + 0.5F);
        float xB = (int) (x1 + 0.5F);
        float xC = (int) (x2 + 0.5F);
        float yA = (int) (y0 + 0.5F);
        float yB = (int) (y1 + 0.5F);
        float yC = (int) (y2 + 0.5F);
        float dxAB = xB - xA;
        float dyAB = yB - yA;
        float dxAC = xC - xA;
        float dyAC = yC - yA;
        float ex1 = x1 - x0;
        float ey1 = y1 - y0;
        float ex2 = x2 - x0;
        float ey2 = y2 - y0;
        // The cross product of the two edges leaving vertex 0 is twice the signed area; zero means
        // the three points are collinear and nothing is drawn.
        float area = ex1 * ey2 - ex2 * ey1;
        if (area == 0.0F) {
            return;
        }
        float dz1 = z1 - z0;
        float dz2 = z2 - z0;
        // Cramer's rule makes depth a plane, z = z0 + dzdx*(x-x0) + dzdy*(y-y0); for vertices
        // (0,0,0), (10,0,10), (0,10,0) the area is 100, dzdx = 100/100 = 1 and dzdy = 0.
        float dzdx = (dz1 * ey2 - dz2 * ey1) / area;
        float dzdy = (dz2 * ex1 - dz1 * ex2) / area;
        // Slopes are x change per row; a horizontal edge gets 0 instead of dividing by zero, e.g.
        // B at (10,0) and C at (4,12) give slopeBC = -0.5.
        float slopeBC;
        if (yC != yB) {
            slopeBC = (xC - xB) / (yC - yB);
        } else {
            slopeBC = 0.0F;
        }
        float slopeAB;
        if (yB != yA) {
            slopeAB = dxAB / dyAB;
        } else {
            slopeAB = 0.0F;
        }
        float slopeAC;
        if (yC != yA) {
            slopeAC = dxAC / dyAC;
        } else {
            slopeAC = 0.0F;
        }
        int[] rowOffsets = renderState.rowOffsets;
        int clipBottom = renderState.clipBottom;
        // Three cases by topmost vertex: A, then B, then C; on ties the earlier vertex wins.
        if (yA <= yB && yA <= yC) {
            // A triangle starting at or below clipBottom is skipped; lower vertices are clamped so
            // the row loops stop at clipBottom.
            if (yA >= clipBottom) {
                return;
            }
            if (yB > clipBottom) {
                yB = clipBottom;
            }
            if (yC > clipBottom) {
                yC = clipBottom;
            }
            // Depth for the first row, from vertex 0 and the plane gradients; each row then adds
            // dzdy.
            float depth = interpolateAdjusted(x0, y0, z0, dzdx, dzdy);
            // B is the middle vertex: xEdge follows the long edge A to C, xA follows A to B, and
            // xB later follows B to C.
            if (yB < yC) {
                float xEdge = xA;
                // Rows above row 0 are skipped by advancing both edges -yA rows; e.g. yA = -4 with
                // slopeAC = 0.5 moves xEdge right by 2.
                if (yA < 0.0F) {
                    xEdge -= slopeAC * yA;
                    xA -= slopeAB * yA;
                    yA = 0.0F;
                }
                // If B is also above row 0, the B to C edge is advanced to where it crosses row 0.
                if (yB < 0.0F) {
                    xB -= slopeBC * yB;
                    yB = 0.0F;
                }
                // The edge with the smaller slope is on the left; with a flat top the upper part
                // is empty, so AC is compared to BC, e.g. A(0,0), B(10,0), C(5,10) give 0.5 > -0.5
                // and AC is left.
                if (yA != yB && slopeAC < slopeAB || yA == yB && slopeAC > slopeBC) {
                    // Upper rows run from the top vertex to the middle one, lower rows from the
                    // middle to the bottom; yA=2, yB=5, yC=9 give 3 upper and 4 lower rows.
                    float rowStart = (int) (yA + 0.5F);
                    float rowMid = (int) (yB + 0.5F);
                    float lowerRows = (int) (yC + 0.5F) - rowMid;
                    float upperRows = rowMid - rowStart;
                    int rowOffset = rowOffsets[(int) rowStart];
                    // Decrementing before the test runs the body exactly n times and skips it for
                    // zero or negative counts.
                    while ((upperRows -= 1.0F) >= 0.0F) {
                        // Edge x values are truncated to ints for the span; dzdx lets the span
                        // step depth per pixel.
                        drawSpan(pixels, rowOffset, color, 0, (int) xEdge, (int) xA, depth, dzdx);
                        xEdge += slopeAC;
                        xA += slopeAB;
                        rowOffset += stride;
                        depth += dzdy;
                    }
                    // The lower part keeps the long edge and swaps the finished A to B edge for B
                    // to C, starting at xB.
                    while ((lowerRows -= 1.0F) >= 0.0F) {
                        drawSpan(pixels, rowOffset, color, 0, (int) xEdge, (int) xB, depth, dzdx);
                        xEdge += slopeAC;
                        xB += slopeBC;
                        rowOffset += stride;
                        depth += dzdy;
                    }
                    return;
                }
                // Mirror of the case above with the long edge A to C on the right.
                float rowStart = (int) (yA + 0.5F);
                float rowMid = (int) (yB + 0.5F);
                float lowerRows = (int) (yC + 0.5F) - rowMid;
                float upperRows = rowMid - rowStart;
                int rowOffset = rowOffsets[(int) rowStart];
                while ((upperRows -= 1.0F) >= 0.0F) {
                    drawSpan(pixels, rowOffset, color, 0, (int) xA, (int) xEdge, depth, dzdx);
                    xEdge += slopeAC;
                    xA += slopeAB;
                    rowOffset += stride;
                    depth += dzdy;
                }
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    drawSpan(pixels, rowOffset, color, 0, (int) xB, (int) xEdge, depth, dzdx);
                    xEdge += slopeAC;
                    xB += slopeBC;
                    rowOffset += stride;
                    depth += dzdy;
                }
                return;
            }
            // C is the middle vertex (yC <= yB): the upper part lies between AC and AB, the lower
            // between C to B and AB.
            float xEdge = xA;
            if (yA < 0.0F) {
                xEdge -= slopeAC * yA;
                xA -= slopeAB * yA;
                yA = 0.0F;
            }
            // If C is above row 0, xC is moved along the C to B edge to row 0.
            if (yC < 0.0F) {
                xC -= slopeBC * yC;
                yC = 0.0F;
            }
            // With a flat top A and C share the first row, so the C to B edge is compared with AB
            // instead.
            if (yA != yC && slopeAC < slopeAB || yA == yC && slopeBC > slopeAB) {
                float rowStart = (int) (yA + 0.5F);
                float rowMid = (int) (yC + 0.5F);
                float lowerRows = (int) (yB + 0.5F) - rowMid;
                float upperRows = rowMid - rowStart;
                int rowOffset = rowOffsets[(int) rowStart];
                while ((upperRows -= 1.0F) >= 0.0F) {
                    drawSpan(pixels, rowOffset, color, 0, (int) xEdge, (int) xA, depth, dzdx);
                    xEdge += slopeAC;
                    xA += slopeAB;
                    rowOffset += stride;
                    depth += dzdy;
                }
                // Lower part: C to B edge on the left, long edge AB on the right.
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    drawSpan(pixels, rowOffset, color, 0, (int) xC, (int) xA, depth, dzdx);
                    xC += slopeBC;
                    xA += slopeAB;
                    rowOffset += stride;
                    depth += dzdy;
                }
                return;
            }
            float rowStart = (int) (yA + 0.5F);
            float rowMid = (int) (yC + 0.5F);
            float lowerRows = (int) (yB + 0.5F) - rowMid;
            float upperRows = rowMid - rowStart;
            int rowOffset = rowOffsets[(int) rowStart];
            while ((upperRows -= 1.0F) >= 0.0F) {
                drawSpan(pixels, rowOffset, color, 0, (int) xA, (int) xEdge, depth, dzdx);
                xEdge += slopeAC;
                xA += slopeAB;
                rowOffset += stride;
                depth += dzdy;
            }
            while ((lowerRows -= 1.0F) >= 0.0F) {
                drawSpan(pixels, rowOffset, color, 0, (int) xA, (int) xC, depth, dzdx);
                xC += slopeBC;
                xA += slopeAB;
                rowOffset += stride;
                depth += dzdy;
            }
            return;
        }
        // B is topmost here, since A was not above both others.
        if (yB <= yC) {
            if (yB >= clipBottom) {
                return;
            }
            if (yC > clipBottom) {
                yC = clipBottom;
            }
            if (yA > clipBottom) {
                yA = clipBottom;
            }
            // Starting depth is taken from vertex 1, the top of this case.
            float depth = interpolateAdjusted(x1, y1, z1, dzdx, dzdy);
            // C is the middle vertex: xEdge follows B to A, xB follows B to C, then xC follows C
            // to A.
            if (yC < yA) {
                float xEdge = xB;
                if (yB < 0.0F) {
                    xEdge -= slopeAB * yB;
                    xB -= slopeBC * yB;
                    yB = 0.0F;
                }
                if (yC < 0.0F) {
                    xC -= slopeAC * yC;
                    yC = 0.0F;
                }
                // Left edge chosen by slope; on a flat top B and C share a row and AB is compared
                // with AC.
                if (yB != yC && slopeAB < slopeBC || yB == yC && slopeAB > slopeAC) {
                    float rowStart = (int) (yB + 0.5F);
                    float rowMid = (int) (yC + 0.5F);
                    float lowerRows = (int) (yA + 0.5F) - rowMid;
                    float upperRows = rowMid - rowStart;
                    int rowOffset = rowOffsets[(int) rowStart];
                    while ((upperRows -= 1.0F) >= 0.0F) {
                        drawSpan(pixels, rowOffset, color, 0, (int) xEdge, (int) xB, depth, dzdx);
                        xEdge += slopeAB;
                        xB += slopeBC;
                        rowOffset += stride;
                        depth += dzdy;
                    }
                    // Lower part keeps the B to A edge and continues with xC along C to A.
                    while ((lowerRows -= 1.0F) >= 0.0F) {
                        drawSpan(pixels, rowOffset, color, 0, (int) xEdge, (int) xC, depth, dzdx);
                        xEdge += slopeAB;
                        xC += slopeAC;
                        rowOffset += stride;
                        depth += dzdy;
                    }
                    return;
                }
                float rowStart = (int) (yB + 0.5F);
                float rowMid = (int) (yC + 0.5F);
                float lowerRows = (int) (yA + 0.5F) - rowMid;
                float upperRows = rowMid - rowStart;
                int rowOffset = rowOffsets[(int) rowStart];
                while ((upperRows -= 1.0F) >= 0.0F) {
                    drawSpan(pixels, rowOffset, color, 0, (int) xB, (int) xEdge, depth, dzdx);
                    xEdge += slopeAB;
                    xB += slopeBC;
                    rowOffset += stride;
                    depth += dzdy;
                }
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    drawSpan(pixels, rowOffset, color, 0, (int) xC, (int) xEdge, depth, dzdx);
                    xEdge += slopeAB;
                    xC += slopeAC;
                    rowOffset += stride;
                    depth += dzdy;
                }
                return;
            }
            // A is the middle vertex: xEdge follows the short edge B to A, xB the long edge B to
            // C, and xA then follows A to C.
            float xEdge = xB;
            if (yB < 0.0F) {
                xEdge -= slopeAB * yB;
                xB -= slopeBC * yB;
                yB = 0.0F;
            }
            if (yA < 0.0F) {
                xA -= slopeAC * yA;
                yA = 0.0F;
            }
            float rowStart = (int) (yB + 0.5F);
            float rowMid = (int) (yA + 0.5F);
            float lowerRows = (int) (yC + 0.5F) - rowMid;
            float upperRows = rowMid - rowStart;
            int rowOffset = rowOffsets[(int) rowStart];
            // This case has no separate flat-top test; left and right come from AB versus BC
            // slopes alone.
            if (slopeAB < slopeBC) {
                while ((upperRows -= 1.0F) >= 0.0F) {
                    drawSpan(pixels, rowOffset, color, 0, (int) xEdge, (int) xB, depth, dzdx);
                    xEdge += slopeAB;
                    xB += slopeBC;
                    rowOffset += stride;
                    depth += dzdy;
                }
                // Lower part replaces the finished B to A edge with xA along A to C.
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    drawSpan(pixels, rowOffset, color, 0, (int) xA, (int) xB, depth, dzdx);
                    xA += slopeAC;
                    xB += slopeBC;
                    rowOffset += stride;
                    depth += dzdy;
                }
                return;
            }
            while ((upperRows -= 1.0F) >= 0.0F) {
                drawSpan(pixels, rowOffset, color, 0, (int) xB, (int) xEdge, depth, dzdx);
                xEdge += slopeAB;
                xB += slopeBC;
                rowOffset += stride;
                depth += dzdy;
            }
            while ((lowerRows -= 1.0F) >= 0.0F) {
                drawSpan(pixels, rowOffset, color, 0, (int) xB, (int) xA, depth, dzdx);
                xA += slopeAC;
                xB += slopeBC;
                rowOffset += stride;
                depth += dzdy;
            }
            return;
        }
        // C is topmost; A and B are both below it.
        if (yC >= clipBottom) {
            return;
        }
        if (yA > clipBottom) {
            yA = clipBottom;
        }
        if (yB > clipBottom) {
            yB = clipBottom;
        }
        // Starting depth is taken from vertex 2.
        float depth = interpolateAdjusted(x2, y2, z2, dzdx, dzdy);
        // A is the middle vertex: xEdge follows the long edge C to B, xC follows C to A, then xA
        // follows A to B.
        if (yA < yB) {
            float xEdge = xC;
            if (yC < 0.0F) {
                xEdge -= slopeBC * yC;
                xC -= slopeAC * yC;
                yC = 0.0F;
            }
            if (yA < 0.0F) {
                xA -= slopeAB * yA;
                yA = 0.0F;
            }
            float rowStart = (int) (yC + 0.5F);
            float rowMid = (int) (yA + 0.5F);
            float lowerRows = (int) (yB + 0.5F) - rowMid;
            float upperRows = rowMid - rowStart;
            int rowOffset = rowOffsets[(int) rowStart];
            // The C to B edge is on the left when its slope is smaller.
            if (slopeBC < slopeAC) {
                while ((upperRows -= 1.0F) >= 0.0F) {
                    drawSpan(pixels, rowOffset, color, 0, (int) xEdge, (int) xC, depth, dzdx);
                    xEdge += slopeBC;
                    xC += slopeAC;
                    rowOffset += stride;
                    depth += dzdy;
                }
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    drawSpan(pixels, rowOffset, color, 0, (int) xEdge, (int) xA, depth, dzdx);
                    xEdge += slopeBC;
                    xA += slopeAB;
                    rowOffset += stride;
                    depth += dzdy;
                }
                return;
            }
            while ((upperRows -= 1.0F) >= 0.0F) {
                drawSpan(pixels, rowOffset, color, 0, (int) xC, (int) xEdge, depth, dzdx);
                xEdge += slopeBC;
                xC += slopeAC;
                rowOffset += stride;
                depth += dzdy;
            }
            while ((lowerRows -= 1.0F) >= 0.0F) {
                drawSpan(pixels, rowOffset, color, 0, (int) xA, (int) xEdge, depth, dzdx);
                xEdge += slopeBC;
                xA += slopeAB;
                rowOffset += stride;
                depth += dzdy;
            }
            return;
        }
        // B is the middle vertex: xEdge follows the short edge C to B, xC the long edge C to A,
        // then xB follows B to A.
        float xEdge = xC;
        if (yC < 0.0F) {
            xEdge -= slopeBC * yC;
            xC -= slopeAC * yC;
            yC = 0.0F;
        }
        if (yB < 0.0F) {
            xB -= slopeAB * yB;
            yB = 0.0F;
        }
        float rowStart = (int) (yC + 0.5F);
        float rowMid = (int) (yB + 0.5F);
        float lowerRows = (int) (yA + 0.5F) - rowMid;
        float upperRows = rowMid - rowStart;
        int rowOffset = rowOffsets[(int) rowStart];
        // Left and right again come only from the slope comparison, with no flat-top test.
        if (slopeBC < slopeAC) {
            while ((upperRows -= 1.0F) >= 0.0F) {
                drawSpan(pixels, rowOffset, color, 0, (int) xEdge, (int) xC, depth, dzdx);
                xEdge += slopeBC;
                xC += slopeAC;
                rowOffset += stride;
                depth += dzdy;
            }
            while ((lowerRows -= 1.0F) >= 0.0F) {
                drawSpan(pixels, rowOffset, color, 0, (int) xB, (int) xC, depth, dzdx);
                xB += slopeAB;
                xC += slopeAC;
                rowOffset += stride;
                depth += dzdy;
            }
            return;
        }
        while ((upperRows -= 1.0F) >= 0.0F) {
            drawSpan(pixels, rowOffset, color, 0, (int) xC, (int) xEdge, depth, dzdx);
            xEdge += slopeBC;
            xC += slopeAC;
            rowOffset += stride;
            depth += dzdy;
        }
        while ((lowerRows -= 1.0F) >= 0.0F) {
            drawSpan(pixels, rowOffset, color, 0, (int) xC, (int) xB, depth, dzdx);
            xB += slopeAB;
            xC += slopeAC;
            rowOffset += stride;
            depth += dzdy;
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
        // The texel index is texelIndex's bits 7 to 13 kept in place plus its top seven bits
        // shifted down to the bottom.
        int texColor = texels[(texelIndex & 0x3f80) + (texelIndex >>> 25)];
        // Red and blue are scaled in one multiply and green in another, then shifted down by 8, so
        // each channel becomes channel*colorShade/256; texColor 0x804020 with colorShade 128 gives
        // 0x402010.
        int lit = ((texColor & 0xff00ff) * colorShade & ~0xff00ff) + ((texColor & 0xff00) * colorShade & 0xff0000) >> 8;
        // The shaded color goes to blendMaskedPixel together with a mask built from the stored
        // depth and the new depth.
        blendMaskedPixel(renderer, pixels, depthBuf, posX, lit, depth, diffSignMask(depthBuf[posX], depth));
    }

    /**
     * Draws a horizontal span whose colors come from the renderer's lookup table,
     * with the table index and the depth interpolated along the span.
     *
     * @param renderer   The rasterizer drawing the span.
     * @param pixels     Target color buffer.
     * @param rowOffset  Pixel index of the start of this scanline.
     * @param color      Span color (not read here).
     * @param reserved   Not read here.
     * @param xStart     Left pixel X coordinate.
     * @param xEnd       Right pixel X coordinate (exclusive).
     * @param shade      Table index at x = 0.
     * @param shadeStep  Table index change per pixel.
     * @param depth      Depth at x = 0.
     * @param depthStep  Depth change per pixel.
     */
    public static void drawShadedSpan(TexturedTriangleRasterizer renderer, int[] pixels, int rowOffset, int color, int reserved, int xStart, int xEnd, float shade, float shadeStep, float depth,
            float depthStep) {
        // Clamping happens only when clipEnabled is set; otherwise the caller must keep xStart and
        // xEnd inside the row.
        if (renderer.renderState.clipEnabled) {
            if (xEnd > renderer.renderState.clipRight) {
                xEnd = renderer.renderState.clipRight;
            }
            if (xStart < 0) {
                xStart = 0;
            }
        }
        // Empty or inverted spans draw nothing; this also guarantees at least one pixel for the
        // do-while loops below.
        if (xStart >= xEnd) {
            return;
        }
        // Starts one before the first pixel because each write pre-increments x.
        int x = rowOffset + (xStart - 1);
        // Shade and depth are given at x = 0, so both are advanced xStart steps; shade 100, step 2
        // and xStart 5 give 110, and clamping xStart first keeps this correct.
        shade = shade + shadeStep * xStart;
        depth = depth + depthStep * xStart;
        if (renderer.renderState.unrolled) {
            // Four pixels share one table lookup.
            int count = xEnd - xStart >> 2;
            // Shade is read once per group of four, so it advances four steps at a time while
            // depth still steps per pixel.
            float shadeStep4 = shadeStep * 4.0F;
            if (renderer.renderState.alpha == 0) {
                if (count > 0) {
                    do {
                        // The table index is the truncated shade masked to its low 16 bits.
                        int texel = renderer.texels[(int) shade & 0xffff];
                        shade += shadeStep4;
                        x++;
                        plotPixel(renderer, pixels, depthBuffer, x, texel, depth);
                        depth += depthStep;
                        x++;
                        plotPixel(renderer, pixels, depthBuffer, x, texel, depth);
                        depth += depthStep;
                        x++;
                        plotPixel(renderer, pixels, depthBuffer, x, texel, depth);
                        depth += depthStep;
                        x++;
                        plotPixel(renderer, pixels, depthBuffer, x, texel, depth);
                        depth += depthStep;
                    } while (--count > 0);
                }
                // Leftover pixels after the groups share one lookup; a 10-pixel span draws 2
                // groups of four, then 2 leftovers.
                count = xEnd - xStart & 3;
                if (count > 0) {
                    int texel = renderer.texels[(int) shade & 0xffff];
                    do {
                        x++;
                        plotPixel(renderer, pixels, depthBuffer, x, texel, depth);
                        depth += depthStep;
                    } while (--count > 0);
                }
            } else {
                // alphaA is passed to addColorPixel, and alphaB = 256 - alpha scales the texel
                // beforehand.
                int alphaA = renderer.renderState.alpha;
                int alphaB = 256 - renderer.renderState.alpha;
                if (count > 0) {
                    do {
                        int texel = renderer.texels[(int) shade & 0xffff];
                        shade += shadeStep4;
                        // Each channel of the texel is scaled by alphaB/256 once per group; alpha
                        // 64 gives alphaB 192 and a 0x80 channel becomes 0x60.
                        texel = ((texel & 0xff00ff) * alphaB >> 8 & 0xff00ff) + ((texel & 0xff00) * alphaB >> 8 & 0xff00);
                        x++;
                        renderer.addColorPixel(pixels, depthBuffer, x, texel, alphaA, depth);
                        depth += depthStep;
                        x++;
                        renderer.addColorPixel(pixels, depthBuffer, x, texel, alphaA, depth);
                        depth += depthStep;
                        x++;
                        renderer.addColorPixel(pixels, depthBuffer, x, texel, alphaA, depth);
                        depth += depthStep;
                        x++;
                        renderer.addColorPixel(pixels, depthBuffer, x, texel, alphaA, depth);
                        depth += depthStep;
                    } while (--count > 0);
                }
                count = xEnd - xStart & 3;
                if (count > 0) {
                    int texel = renderer.texels[(int) shade & 0xffff];
                    // The leftover pixels use the same alphaB scaling on their single lookup.
                    texel = ((texel & 0xff00ff) * alphaB >> 8 & 0xff00ff) + ((texel & 0xff00) * alphaB >> 8 & 0xff00);
                    do {
                        x++;
                        renderer.addColorPixel(pixels, depthBuffer, x, texel, alphaA, depth);
                        depth += depthStep;
                    } while (--count > 0);
                }
            }
            return;
        }
        // The non-unrolled path looks up every pixel and advances shade by one step each; the
        // count is at least 1 because of the check above.
        int count = xEnd - xStart;
        if (renderer.renderState.alpha == 0) {
            do {
                x++;
                // blendTile receives the masked table index rather than a looked-up color.
                MapRegion.blendTile(renderer, pixels, depthBuffer, x, (int) shade & 0xffff, depth);
                depth += depthStep;
                shade += shadeStep;
            } while (--count > 0);
        } else {
            int alphaA = renderer.renderState.alpha;
            int alphaB = 256 - renderer.renderState.alpha;
            do {
                x++;
                // blendPixel receives the masked index plus both alpha weights, which sum to 256.
                renderer.blendPixel(pixels, depthBuffer, x, (int) shade & 0xffff, alphaA, alphaB, depth);
                depth += depthStep;
                shade += shadeStep;
            } while (--count > 0);
        }
    }
}
