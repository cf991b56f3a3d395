/*
 * Rasterizes a shaded, textured triangle into the pixel array one horizontal span at a time, and
 * blends a premultiplied flat color into a single pixel under a write and depth mask.
 * drawTexturedTriangle3 looks up the texture's texels and falls back to fillTriangle2 when there
 * are none. Otherwise it derives per-column and per-row gradients for shade, depth and three
 * texture-space terms, then finds the topmost vertex. It clips the triangle against row 0 and
 * state.clipBottom, splits it at the middle vertex into an upper and a lower part, and calls
 * drawTexturedSpan once per row with the left and right edge columns and the running values.
 */
package unnamed;

public class TexturedTriangleRasterizer extends RasterBase {

    /** Source-over blends a translucent flat color into a pixel, with depth testing. */
    final void blendPixel(int[] pixels, float[] depthBuffer, int index, int premultipliedColor, int inverseAlpha,
            float depth) {
        int dst = pixels[index];
        // Red and blue are scaled in one multiply through the 0xff00ff mask and green separately
        // through 0xff00, so each channel becomes dst*inverseAlpha/256 without spilling into its
        // neighbour while inverseAlpha is at most 256; the destination's top byte is dropped.
        // Example: dst 0x00204060 with inverseAlpha 128 scales to 0x00102030, which is then added
        // to premultipliedColor.
        int blended = premultipliedColor + ((dst & 0xff00ff) * inverseAlpha >> 8 & 0xff00ff)
                + ((dst & 0xff00) * inverseAlpha >> 8 & 0xff00);
        // A bit is written only where both state.writeMask and the mask diffSignMask builds from
        // the stored depth and this pixel's depth have it set; depthBuffer is read here but not
        // written.
        int mask = this.state.writeMask & diffSignMask(depthBuffer[index], depth);
        // Bitwise select: bits set in mask come from the blended color and the rest from the old
        // pixel. The two terms share no bits, so adding them equals OR-ing them.
        pixels[index] = (mask & blended) + (~mask & dst);
    }

    /**
     * Fills one textured triangle row by row. Without texels it falls back to a flat shaded fill;
     * otherwise it steps edge positions, shade, depth and the texture-space terms along each row.
     */
    @Override
    void drawTexturedTriangle3(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1,
            float z2, int shade0, int shade1, int shade2, int originX, int pointAX, int pointBX, int originY,
            int pointAY, int pointBY, int originZ, int pointAZ, int pointBZ, int textureId) {
        // With no texel array, each vertex shade is first passed through unpack with the texture's
        // info value, and fillTriangle2 fills the triangle without texture mapping.
        int[] texels = this.state.params.getTexels(textureId, -386542318);
        if (texels == null) {
            int texInfo = this.state.params.getTexInfo(textureId, (byte) -89);
            this.fillTriangle2(y0, y1, y2, x0, x1, x2, z0, z1, z2, unpack(texInfo, shade0), unpack(texInfo, shade1),
                    unpack(texInfo, shade2));
            return;
        }
        // The texture is looked up only on the textured path and is stored in the texture field
        // before any span is drawn.
        this.texture = this.state.params.getTexture(textureId, -1308269498);
        // Vertex positions are snapped to whole pixels by adding 0.5 and truncating. These snapped
        // values drive the edges, row counts and shade gradient, while depth uses the unsnapped
        // inputs.
        float sx0 = (int) (x0 + 0.5F);
        float sx1 = (int) (x1 + 0.5F);
        float sx2 = (int) (x2 + 0.5F);
        float sy0 = (int) (y0 + 0.5F);
        float sy1 = (int) (y1 + 0.5F);
        float sy2 = (int) (y2 + 0.5F);
        float dx01 = sx1 - sx0;
        float dy01 = sy1 - sy0;
        float dx02 = sx2 - sx0;
        float dy02 = sy2 - sy0;
        // Twice the signed area of the snapped triangle. Zero means the snapped vertices are
        // collinear, and returning here also keeps the gradient divisions below from dividing by
        // zero.
        float area2 = dx01 * dy02 - dx02 * dy01;
        if (area2 == 0.0F) {
            return;
        }
        // The shade gradients solve the plane through the three vertex shades by Cramer's rule and
        // are scaled by 512, giving 9 fractional bits. Example: snapped vertices (0,0), (10,0),
        // (0,10) with shades 0, 100, 0 give area2 100, shadeStepX (100*10-0)*512/100 = 5120, which
        // is 10 shade units per column, and shadeStepY 0.
        float shadeDelta01 = shade1 - shade0;
        float shadeDelta02 = shade2 - shade0;
        int shadeStepX = (int) ((shadeDelta01 * dy02 - shadeDelta02 * dy01) * 512.0F / area2);
        int shadeStepY = (int) ((shadeDelta02 * dx01 - shadeDelta01 * dx02) * 512.0F / area2);
        float exactDx01 = x1 - x0;
        float exactDy01 = y1 - y0;
        float exactDx02 = x2 - x0;
        float exactDy02 = y2 - y0;
        // The depth gradients use the unsnapped coordinates, so they need their own area check;
        // fractional vertices can be exactly collinear even when their snapped positions are not.
        float exactArea2 = exactDx01 * exactDy02 - exactDx02 * exactDy01;
        if (exactArea2 == 0.0F) {
            return;
        }
        float dz01 = z1 - z0;
        float dz02 = z2 - z0;
        // Same plane solve as the shade gradients but without fixed-point scaling: the change in
        // depth per column and per row.
        float depthStepX = (dz01 * exactDy02 - dz02 * exactDy01) / exactArea2;
        float depthStepY = (dz02 * exactDx01 - dz01 * exactDx02) / exactArea2;
        // Inverse slopes (x change per row) of the three edges. A horizontal edge gets 0 instead
        // of an infinite or NaN quotient. dx/dy is the same whichever end is taken as the start,
        // so each slope serves for stepping down its edge from either vertex.
        float slope12;
        if (sy2 != sy1) {
            slope12 = (sx2 - sx1) / (sy2 - sy1);
        } else {
            slope12 = 0.0F;
        }
        float slope01;
        if (sy1 != sy0) {
            slope01 = dx01 / dy01;
        } else {
            slope01 = 0.0F;
        }
        float slope02;
        if (sy2 != sy0) {
            slope02 = dx02 / dy02;
        } else {
            slope02 = 0.0F;
        }
        // The texture-term steps are long divisions by state.area, so a zero value there would
        // throw ArithmeticException.
        int scale = this.state.area;
        // Two texture axes relative to the origin point: axisA runs from pointA to the origin and
        // axisB from the origin to pointB.
        int axisAX = originX - pointAX;
        int axisAY = originY - pointAY;
        int axisAZ = originZ - pointAZ;
        int axisBX = pointBX - originX;
        int axisBY = pointBY - originY;
        int axisBZ = pointBZ - originZ;
        // Each texture term has a base, built from a cross-product component of an axis and the
        // origin and shifted left by 14, plus per-column and per-row steps. The steps are computed
        // in long so the shifted products do not overflow before the division. The per-column
        // steps carry an extra factor of 8 (the << 3) that the per-row steps lack.
        int sBase = axisBX * originY - axisBY * originX << 14;
        int sStepX = (int) (((long) (axisBY * originZ - axisBZ * originY) << 3 << 14) / scale);
        int sStepY = (int) (((long) (axisBZ * originX - axisBX * originZ) << 14) / scale);
        int tBase = axisAX * originY - axisAY * originX << 14;
        int tStepX = (int) (((long) (axisAY * originZ - axisAZ * originY) << 3 << 14) / scale);
        int tStepY = (int) (((long) (axisAZ * originX - axisAX * originZ) << 14) / scale);
        // w pairs the two axes with each other rather than with the origin, with the same shifts
        // and the same divisor.
        int wBase = axisAY * axisBX - axisAX * axisBY << 14;
        int wStepX = (int) (((long) (axisAZ * axisBY - axisAY * axisBZ) << 3 << 14) / scale);
        int wStepY = (int) (((long) (axisAX * axisBZ - axisAZ * axisBX) << 14) / scale);
        // rowTable maps a screen row to the offset of its first pixel. Only the first drawn row is
        // looked up; each later row adds textureStride.
        int[] rowOffsets = this.state.rowTable;
        int clipBottom = this.state.clipBottom;
        // Three cases, by which vertex is topmost: vertex 0 here, vertex 1 when it is strictly
        // above vertex 0 and not below vertex 2, otherwise vertex 2. Each case then picks the
        // middle vertex and the edge that runs the full height.
        if (sy0 <= sy1 && sy0 <= sy2) {
            // If the top vertex is at or below clipBottom nothing is visible. The other two
            // vertices are clamped to clipBottom so the row counts below stop there.
            if (sy0 >= clipBottom) {
                return;
            }
            if (sy1 > clipBottom) {
                sy1 = clipBottom;
            }
            if (sy2 > clipBottom) {
                sy2 = clipBottom;
            }
            // Shade starts as the top vertex's 9-bit fixed-point shade, extrapolated back to
            // column 0 and then advanced by one column step. Example: shade0 50, sx0 4 and
            // shadeStepX 5120 give 25600 - 20480 + 5120 = 10240.
            int shade = (shade0 << 9) - shadeStepX * (int) sx0 + shadeStepX;
            // Starting depth comes from interpolateAdjusted, using the unsnapped top vertex and
            // both depth gradients; after this, depth changes only by depthStepY per row.
            float depth = this.interpolateAdjusted(x0, y0, z0, depthStepX, depthStepY);
            // Vertex 1 is the middle one: otherX walks the full-height edge 0-2, sx0 walks edge
            // 0-1 for the upper part, and sx1 walks edge 1-2 for the lower part.
            if (sy1 < sy2) {
                float otherX = sx0;
                // Rows above row 0 are skipped by moving both edges and the shade down by -sy0
                // rows before drawing starts.
                if (sy0 < 0.0F) {
                    otherX -= slope02 * sy0;
                    sx0 -= slope01 * sy0;
                    shade -= shadeStepY * (int) sy0;
                    sy0 = 0.0F;
                }
                // If the middle vertex is also above row 0, edge 1-2 is moved to where it crosses
                // row 0, so the lower part starts there.
                if (sy1 < 0.0F) {
                    sx1 -= slope12 * sy1;
                    sy1 = 0.0F;
                }
                // s, t and w are started at the first drawn row, counted from state.clipTop, by
                // applying their per-row steps.
                int rowsFromTop = (int) sy0 - this.state.clipTop;
                int s = sBase + sStepY * rowsFromTop;
                int t = tBase + tStepY * rowsFromTop;
                int w = wBase + wStepY * rowsFromTop;
                // Decides whether the full-height edge is on the left. With a pointed top both
                // edges leave vertex 0, so the one with the smaller slope is on the left. With a
                // flat top (sy0 == sy1) the upper part has no rows and the edges converge on
                // vertex 2, so slope02 > slope12 means x0 lies left of x1.
                if (sy0 != sy1 && slope02 < slope01 || sy0 == sy1 && slope02 > slope12) {
                    // Row counts use the rounded y of each vertex, and the bottom vertex's row is
                    // not drawn. Example: sy0 2, sy1 5, sy2 9 give 3 upper rows (2 to 4) and 4
                    // lower rows (5 to 8).
                    float firstRow = (int) (sy0 + 0.5F);
                    float middleRow = (int) (sy1 + 0.5F);
                    float lowerRows = (int) (sy2 + 0.5F) - middleRow;
                    float upperRows = middleRow - firstRow;
                    int rowOffset = rowOffsets[(int) firstRow];
                    // The pre-decrement test runs the loop exactly upperRows times. Each pass
                    // draws the span from the left edge column to the right one, then advances
                    // both edges, the shade, the row offset, s, t, w and depth by one row.
                    while ((upperRows -= 1.0F) >= 0.0F) {
                        this.drawTexturedSpan(this.pixels, texels, 0, 0, rowOffset, (int) otherX, (int) sx0, shade,
                                shadeStepX, depth, depthStepX, s, t, w, sStepX, tStepX, wStepX);
                        otherX += slope02;
                        sx0 += slope01;
                        shade += shadeStepY;
                        rowOffset += this.textureStride;
                        s += sStepY;
                        t += tStepY;
                        w += wStepY;
                        depth += depthStepY;
                    }
                    // In the lower part the short edge switches from sx0 to sx1. sx1 was set from
                    // vertex 1 and top-clipped above; it is not carried over from sx0.
                    while ((lowerRows -= 1.0F) >= 0.0F) {
                        this.drawTexturedSpan(this.pixels, texels, 0, 0, rowOffset, (int) otherX, (int) sx1, shade,
                                shadeStepX, depth, depthStepX, s, t, w, sStepX, tStepX, wStepX);
                        otherX += slope02;
                        sx1 += slope12;
                        shade += shadeStepY;
                        rowOffset += this.textureStride;
                        s += sStepY;
                        t += tStepY;
                        w += wStepY;
                        depth += depthStepY;
                    }
                    return;
                }
                // Mirror of the branch above with the full-height edge on the right, so the span's
                // column arguments are swapped.
                float firstRow = (int) (sy0 + 0.5F);
                float middleRow = (int) (sy1 + 0.5F);
                float lowerRows = (int) (sy2 + 0.5F) - middleRow;
                float upperRows = middleRow - firstRow;
                int rowOffset = rowOffsets[(int) firstRow];
                while ((upperRows -= 1.0F) >= 0.0F) {
                    this.drawTexturedSpan(this.pixels, texels, 0, 0, rowOffset, (int) sx0, (int) otherX, shade,
                            shadeStepX, depth, depthStepX, s, t, w, sStepX, tStepX, wStepX);
                    otherX += slope02;
                    sx0 += slope01;
                    shade += shadeStepY;
                    rowOffset += this.textureStride;
                    s += sStepY;
                    t += tStepY;
                    w += wStepY;
                    depth += depthStepY;
                }
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    this.drawTexturedSpan(this.pixels, texels, 0, 0, rowOffset, (int) sx1, (int) otherX, shade,
                            shadeStepX, depth, depthStepX, s, t, w, sStepX, tStepX, wStepX);
                    otherX += slope02;
                    sx1 += slope12;
                    shade += shadeStepY;
                    rowOffset += this.textureStride;
                    s += sStepY;
                    t += tStepY;
                    w += wStepY;
                    depth += depthStepY;
                }
                return;
            }
            // Vertex 2 is the middle one, or level with vertex 1: sx0 walks the full-height edge
            // 0-1, otherX walks edge 0-2 for the upper part, and sx2 walks edge 2-1 for the lower
            // part.
            float otherX = sx0;
            if (sy0 < 0.0F) {
                otherX -= slope02 * sy0;
                sx0 -= slope01 * sy0;
                shade = (int) (shade - shadeStepY * sy0);
                sy0 = 0.0F;
            }
            // Moves edge 2-1 to where it crosses row 0 when the middle vertex is above the screen.
            if (sy2 < 0.0F) {
                sx2 -= slope12 * sy2;
                sy2 = 0.0F;
            }
            int rowsFromTop = (int) sy0 - this.state.clipTop;
            int s = sBase + sStepY * rowsFromTop;
            int t = tBase + tStepY * rowsFromTop;
            int w = wBase + wStepY * rowsFromTop;
            // The short edge 0-2 is on the left when its slope is smaller. With a flat top (sy0 ==
            // sy2) the edges converge on vertex 1, and slope12 > slope01 means x2 lies left of x0,
            // so sx2 starts the lower spans.
            if (sy0 != sy2 && slope02 < slope01 || sy0 == sy2 && slope12 > slope01) {
                float firstRow = (int) (sy0 + 0.5F);
                float middleRow = (int) (sy2 + 0.5F);
                float lowerRows = (int) (sy1 + 0.5F) - middleRow;
                float upperRows = middleRow - firstRow;
                int rowOffset = rowOffsets[(int) firstRow];
                while ((upperRows -= 1.0F) >= 0.0F) {
                    this.drawTexturedSpan(this.pixels, texels, 0, 0, rowOffset, (int) otherX, (int) sx0, shade,
                            shadeStepX, depth, depthStepX, s, t, w, sStepX, tStepX, wStepX);
                    otherX += slope02;
                    sx0 += slope01;
                    shade += shadeStepY;
                    rowOffset += this.textureStride;
                    s += sStepY;
                    t += tStepY;
                    w += wStepY;
                    depth += depthStepY;
                }
                // The lower part uses sx2 as the left column and the full-height sx0 as the right
                // one.
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    this.drawTexturedSpan(this.pixels, texels, 0, 0, rowOffset, (int) sx2, (int) sx0, shade,
                            shadeStepX, depth, depthStepX, s, t, w, sStepX, tStepX, wStepX);
                    sx2 += slope12;
                    sx0 += slope01;
                    shade += shadeStepY;
                    rowOffset += this.textureStride;
                    s += sStepY;
                    t += tStepY;
                    w += wStepY;
                    depth += depthStepY;
                }
                return;
            }
            // Mirror with the short edges on the right and the full-height edge sx0 as the left
            // column.
            float firstRow = (int) (sy0 + 0.5F);
            float middleRow = (int) (sy2 + 0.5F);
            float lowerRows = (int) (sy1 + 0.5F) - middleRow;
            float upperRows = middleRow - firstRow;
            int rowOffset = rowOffsets[(int) firstRow];
            while ((upperRows -= 1.0F) >= 0.0F) {
                this.drawTexturedSpan(this.pixels, texels, 0, 0, rowOffset, (int) sx0, (int) otherX, shade,
                        shadeStepX, depth, depthStepX, s, t, w, sStepX, tStepX, wStepX);
                otherX += slope02;
                sx0 += slope01;
                shade += shadeStepY;
                rowOffset += this.textureStride;
                s += sStepY;
                t += tStepY;
                w += wStepY;
                depth += depthStepY;
            }
            while ((lowerRows -= 1.0F) >= 0.0F) {
                this.drawTexturedSpan(this.pixels, texels, 0, 0, rowOffset, (int) sx0, (int) sx2, shade,
                        shadeStepX, depth, depthStepX, s, t, w, sStepX, tStepX, wStepX);
                sx2 += slope12;
                sx0 += slope01;
                shade += shadeStepY;
                rowOffset += this.textureStride;
                s += sStepY;
                t += tStepY;
                w += wStepY;
                depth += depthStepY;
            }
            return;
        }
        // Vertex 1 is topmost here, and it is strictly above vertex 0 because the first case
        // failed.
        if (sy1 <= sy2) {
            if (sy1 >= clipBottom) {
                return;
            }
            if (sy2 > clipBottom) {
                sy2 = clipBottom;
            }
            if (sy0 > clipBottom) {
                sy0 = clipBottom;
            }
            int shade = (shade1 << 9) - shadeStepX * (int) sx1 + shadeStepX;
            float depth = this.interpolateAdjusted(x1, y1, z1, depthStepX, depthStepY);
            // Vertex 2 is the middle one: otherX walks the full-height edge 1-0, sx1 walks edge
            // 1-2, and then sx2 walks edge 2-0.
            if (sy2 < sy0) {
                float otherX = sx1;
                if (sy1 < 0.0F) {
                    otherX -= slope01 * sy1;
                    sx1 -= slope12 * sy1;
                    shade -= shadeStepY * (int) sy1;
                    sy1 = 0.0F;
                }
                if (sy2 < 0.0F) {
                    sx2 -= slope02 * sy2;
                    sy2 = 0.0F;
                }
                int rowsFromTop = (int) sy1 - this.state.clipTop;
                int s = sBase + sStepY * rowsFromTop;
                int t = tBase + tStepY * rowsFromTop;
                int w = wBase + wStepY * rowsFromTop;
                // The full-height edge is on the left when slope01 < slope12. With a flat top (sy1
                // == sy2) the edges converge on vertex 0, and slope01 > slope02 means x1 lies left
                // of x2.
                if (sy1 != sy2 && slope01 < slope12 || sy1 == sy2 && slope01 > slope02) {
                    float firstRow = (int) (sy1 + 0.5F);
                    float middleRow = (int) (sy2 + 0.5F);
                    float lowerRows = (int) (sy0 + 0.5F) - middleRow;
                    float upperRows = middleRow - firstRow;
                    int rowOffset = rowOffsets[(int) firstRow];
                    while ((upperRows -= 1.0F) >= 0.0F) {
                        this.drawTexturedSpan(this.pixels, texels, 0, 0, rowOffset, (int) otherX, (int) sx1, shade,
                                shadeStepX, depth, depthStepX, s, t, w, sStepX, tStepX, wStepX);
                        otherX += slope01;
                        sx1 += slope12;
                        shade += shadeStepY;
                        rowOffset += this.textureStride;
                        s += sStepY;
                        t += tStepY;
                        w += wStepY;
                        depth += depthStepY;
                    }
                    while ((lowerRows -= 1.0F) >= 0.0F) {
                        this.drawTexturedSpan(this.pixels, texels, 0, 0, rowOffset, (int) otherX, (int) sx2, shade,
                                shadeStepX, depth, depthStepX, s, t, w, sStepX, tStepX, wStepX);
                        otherX += slope01;
                        sx2 += slope02;
                        shade += shadeStepY;
                        rowOffset += this.textureStride;
                        s += sStepY;
                        t += tStepY;
                        w += wStepY;
                        depth += depthStepY;
                    }
                    return;
                }
                // Mirror with the full-height edge otherX as the right column of every span.
                float firstRow = (int) (sy1 + 0.5F);
                float middleRow = (int) (sy2 + 0.5F);
                float lowerRows = (int) (sy0 + 0.5F) - middleRow;
                float upperRows = middleRow - firstRow;
                int rowOffset = rowOffsets[(int) firstRow];
                while ((upperRows -= 1.0F) >= 0.0F) {
                    this.drawTexturedSpan(this.pixels, texels, 0, 0, rowOffset, (int) sx1, (int) otherX, shade,
                            shadeStepX, depth, depthStepX, s, t, w, sStepX, tStepX, wStepX);
                    otherX += slope01;
                    sx1 += slope12;
                    shade += shadeStepY;
                    rowOffset += this.textureStride;
                    s += sStepY;
                    t += tStepY;
                    w += wStepY;
                    depth += depthStepY;
                }
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    this.drawTexturedSpan(this.pixels, texels, 0, 0, rowOffset, (int) sx2, (int) otherX, shade,
                            shadeStepX, depth, depthStepX, s, t, w, sStepX, tStepX, wStepX);
                    otherX += slope01;
                    sx2 += slope02;
                    shade += shadeStepY;
                    rowOffset += this.textureStride;
                    s += sStepY;
                    t += tStepY;
                    w += wStepY;
                    depth += depthStepY;
                }
                return;
            }
            // Vertex 0 is the middle one: sx1 walks the full-height edge 1-2, otherX walks edge
            // 1-0, and then sx0 walks edge 0-2. Vertex 1 is strictly above vertex 0, so both
            // compared edges leave vertex 1 and no flat-top test is needed.
            float otherX = sx1;
            if (sy1 < 0.0F) {
                otherX -= slope01 * sy1;
                sx1 -= slope12 * sy1;
                shade -= shadeStepY * (int) sy1;
                sy1 = 0.0F;
            }
            if (sy0 < 0.0F) {
                sx0 -= slope02 * sy0;
                sy0 = 0.0F;
            }
            int rowsFromTop = (int) sy1 - this.state.clipTop;
            int s = sBase + sStepY * rowsFromTop;
            int t = tBase + tStepY * rowsFromTop;
            int w = wBase + wStepY * rowsFromTop;
            float firstRow = (int) (sy1 + 0.5F);
            float middleRow = (int) (sy0 + 0.5F);
            float lowerRows = (int) (sy2 + 0.5F) - middleRow;
            float upperRows = middleRow - firstRow;
            int rowOffset = rowOffsets[(int) firstRow];
            // The short edge 1-0 is on the left when its slope is smaller; the lower spans then
            // run from sx0 to sx1.
            if (slope01 < slope12) {
                while ((upperRows -= 1.0F) >= 0.0F) {
                    this.drawTexturedSpan(this.pixels, texels, 0, 0, rowOffset, (int) otherX, (int) sx1, shade,
                            shadeStepX, depth, depthStepX, s, t, w, sStepX, tStepX, wStepX);
                    otherX += slope01;
                    sx1 += slope12;
                    shade += shadeStepY;
                    rowOffset += this.textureStride;
                    s += sStepY;
                    t += tStepY;
                    w += wStepY;
                    depth += depthStepY;
                }
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    this.drawTexturedSpan(this.pixels, texels, 0, 0, rowOffset, (int) sx0, (int) sx1, shade,
                            shadeStepX, depth, depthStepX, s, t, w, sStepX, tStepX, wStepX);
                    sx0 += slope02;
                    sx1 += slope12;
                    shade += shadeStepY;
                    rowOffset += this.textureStride;
                    s += sStepY;
                    t += tStepY;
                    w += wStepY;
                    depth += depthStepY;
                }
                return;
            }
            // Otherwise the full-height edge sx1 is the left column of every span.
            while ((upperRows -= 1.0F) >= 0.0F) {
                this.drawTexturedSpan(this.pixels, texels, 0, 0, rowOffset, (int) sx1, (int) otherX, shade,
                        shadeStepX, depth, depthStepX, s, t, w, sStepX, tStepX, wStepX);
                otherX += slope01;
                sx1 += slope12;
                shade += shadeStepY;
                rowOffset += this.textureStride;
                s += sStepY;
                t += tStepY;
                w += wStepY;
                depth += depthStepY;
            }
            while ((lowerRows -= 1.0F) >= 0.0F) {
                this.drawTexturedSpan(this.pixels, texels, 0, 0, rowOffset, (int) sx1, (int) sx0, shade,
                        shadeStepX, depth, depthStepX, s, t, w, sStepX, tStepX, wStepX);
                sx0 += slope02;
                sx1 += slope12;
                shade += shadeStepY;
                rowOffset += this.textureStride;
                s += sStepY;
                t += tStepY;
                w += wStepY;
                depth += depthStepY;
            }
            return;
        }
        // Vertex 2 is topmost and strictly above both others, because the earlier tests failed;
        // the top is therefore never flat in this case.
        if (sy2 >= clipBottom) {
            return;
        }
        if (sy0 > clipBottom) {
            sy0 = clipBottom;
        }
        if (sy1 > clipBottom) {
            sy1 = clipBottom;
        }
        // Same column-0 shade extrapolation as in the first case, taken from vertex 2.
        int shade = (shade2 << 9) - shadeStepX * (int) sx2 + shadeStepX;
        float depth = this.interpolateAdjusted(x2, y2, z2, depthStepX, depthStepY);
        // Vertex 0 is the middle one: otherX walks the full-height edge 2-1, sx2 walks edge 2-0,
        // and then sx0 walks edge 0-1. Only the slopes of the two edges leaving vertex 2 need
        // comparing.
        if (sy0 < sy1) {
            float otherX = sx2;
            if (sy2 < 0.0F) {
                otherX -= slope12 * sy2;
                sx2 -= slope02 * sy2;
                shade -= shadeStepY * (int) sy2;
                sy2 = 0.0F;
            }
            if (sy0 < 0.0F) {
                sx0 -= slope01 * sy0;
                sy0 = 0.0F;
            }
            int rowsFromTop = (int) sy2 - this.state.clipTop;
            int s = sBase + sStepY * rowsFromTop;
            int t = tBase + tStepY * rowsFromTop;
            int w = wBase + wStepY * rowsFromTop;
            float firstRow = (int) (sy2 + 0.5F);
            float middleRow = (int) (sy0 + 0.5F);
            float lowerRows = (int) (sy1 + 0.5F) - middleRow;
            float upperRows = middleRow - firstRow;
            int rowOffset = rowOffsets[(int) firstRow];
            // The full-height edge 2-1 is on the left when its slope is smaller.
            if (slope12 < slope02) {
                while ((upperRows -= 1.0F) >= 0.0F) {
                    this.drawTexturedSpan(this.pixels, texels, 0, 0, rowOffset, (int) otherX, (int) sx2, shade,
                            shadeStepX, depth, depthStepX, s, t, w, sStepX, tStepX, wStepX);
                    otherX += slope12;
                    sx2 += slope02;
                    shade += shadeStepY;
                    rowOffset += this.textureStride;
                    s += sStepY;
                    t += tStepY;
                    w += wStepY;
                    depth += depthStepY;
                }
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    this.drawTexturedSpan(this.pixels, texels, 0, 0, rowOffset, (int) otherX, (int) sx0, shade,
                            shadeStepX, depth, depthStepX, s, t, w, sStepX, tStepX, wStepX);
                    otherX += slope12;
                    sx0 += slope01;
                    shade += shadeStepY;
                    rowOffset += this.textureStride;
                    s += sStepY;
                    t += tStepY;
                    w += wStepY;
                    depth += depthStepY;
                }
                return;
            }
            // Mirror with the full-height edge otherX as the right column.
            while ((upperRows -= 1.0F) >= 0.0F) {
                this.drawTexturedSpan(this.pixels, texels, 0, 0, rowOffset, (int) sx2, (int) otherX, shade,
                        shadeStepX, depth, depthStepX, s, t, w, sStepX, tStepX, wStepX);
                otherX += slope12;
                sx2 += slope02;
                shade += shadeStepY;
                rowOffset += this.textureStride;
                s += sStepY;
                t += tStepY;
                w += wStepY;
                depth += depthStepY;
            }
            while ((lowerRows -= 1.0F) >= 0.0F) {
                this.drawTexturedSpan(this.pixels, texels, 0, 0, rowOffset, (int) sx0, (int) otherX, shade,
                        shadeStepX, depth, depthStepX, s, t, w, sStepX, tStepX, wStepX);
                otherX += slope12;
                sx0 += slope01;
                shade += shadeStepY;
                rowOffset += this.textureStride;
                s += sStepY;
                t += tStepY;
                w += wStepY;
                depth += depthStepY;
            }
            return;
        }
        // Vertex 1 is the middle one, or level with vertex 0: sx2 walks the full-height edge 2-0,
        // otherX walks edge 2-1, and then sx1 walks edge 1-0.
        float otherX = sx2;
        if (sy2 < 0.0F) {
            otherX -= slope12 * sy2;
            sx2 -= slope02 * sy2;
            shade -= shadeStepY * (int) sy2;
            sy2 = 0.0F;
        }
        if (sy1 < 0.0F) {
            sx1 -= slope01 * sy1;
            sy1 = 0.0F;
        }
        int rowsFromTop = (int) sy2 - this.state.clipTop;
        int s = sBase + sStepY * rowsFromTop;
        int t = tBase + tStepY * rowsFromTop;
        int w = wBase + wStepY * rowsFromTop;
        float firstRow = (int) (sy2 + 0.5F);
        float middleRow = (int) (sy1 + 0.5F);
        float lowerRows = (int) (sy0 + 0.5F) - middleRow;
        float upperRows = middleRow - firstRow;
        int rowOffset = rowOffsets[(int) firstRow];
        // The short edge 2-1 is on the left when slope12 is smaller; the lower spans then run from
        // sx1 to sx2.
        if (slope12 < slope02) {
            while ((upperRows -= 1.0F) >= 0.0F) {
                this.drawTexturedSpan(this.pixels, texels, 0, 0, rowOffset, (int) otherX, (int) sx2, shade,
                        shadeStepX, depth, depthStepX, s, t, w, sStepX, tStepX, wStepX);
                otherX += slope12;
                sx2 += slope02;
                shade += shadeStepY;
                rowOffset += this.textureStride;
                s += sStepY;
                t += tStepY;
                w += wStepY;
                depth += depthStepY;
            }
            while ((lowerRows -= 1.0F) >= 0.0F) {
                this.drawTexturedSpan(this.pixels, texels, 0, 0, rowOffset, (int) sx1, (int) sx2, shade,
                        shadeStepX, depth, depthStepX, s, t, w, sStepX, tStepX, wStepX);
                sx1 += slope01;
                sx2 += slope02;
                shade += shadeStepY;
                rowOffset += this.textureStride;
                s += sStepY;
                t += tStepY;
                w += wStepY;
                depth += depthStepY;
            }
            return;
        }
        // Otherwise the full-height edge sx2 is the left column of every span in both parts.
        while ((upperRows -= 1.0F) >= 0.0F) {
            this.drawTexturedSpan(this.pixels, texels, 0, 0, rowOffset, (int) sx2, (int) otherX, shade,
                    shadeStepX, depth, depthStepX, s, t, w, sStepX, tStepX, wStepX);
            otherX += slope12;
            sx2 += slope02;
            shade += shadeStepY;
            rowOffset += this.textureStride;
            s += sStepY;
            t += tStepY;
            w += wStepY;
            depth += depthStepY;
        }
        // The lower part moves the right column from otherX to sx1, which was top-clipped above if
        // vertex 1 lay above row 0.
        while ((lowerRows -= 1.0F) >= 0.0F) {
            this.drawTexturedSpan(this.pixels, texels, 0, 0, rowOffset, (int) sx2, (int) sx1, shade,
                    shadeStepX, depth, depthStepX, s, t, w, sStepX, tStepX, wStepX);
            sx1 += slope01;
            sx2 += slope02;
            shade += shadeStepY;
            rowOffset += this.textureStride;
            s += sStepY;
            t += tStepY;
            w += wStepY;
            depth += depthStepY;
        }
    }
}
