/*
 * Fills a triangle one scan line at a time, passing each row's left and right x and a linearly
 * interpolated attribute to drawSpan along with a fixed color. Vertices are rounded to whole
 * pixels, and the triangle is split by which vertex is topmost and which is in the middle. Each
 * part walks two edges downward, switching to the third edge at the middle vertex's row. Rows
 * above 0 are skipped by advancing the edge x values, rows from RenderState.clipBottom on are
 * never reached, and the attribute steps by dx per pixel and dy per row.
 */
package unnamed;

public class TexturedTriangleRasterizer extends BaseRasterizer {

    @Override
    void drawTriangle2(float y0, float y1, float y2, float x0, float x1, float x2, float a0, float a1, float a2, int color) {

        // Rounds by adding 0.5 and truncating toward zero, so 3.5 gives 4 but -2.7 gives -2. The
        // values stay floats holding whole numbers.
        float ixi = (int) (x0 + 0.5F);
        float ixj = (int) (x1 + 0.5F);
        float ixk = (int) (x2 + 0.5F);
        float iyi = (int) (y0 + 0.5F);
        float iyj = (int) (y1 + 0.5F);
        float iyk = (int) (y2 + 0.5F);

        // Deltas of the rounded vertices feed the edge slopes, so the edges pass exactly through
        // the rounded pixel corners.
        float diffXij = ixj - ixi;
        float diffYij = iyj - iyi;
        float diffXik = ixk - ixi;
        float diffYik = iyk - iyi;

        // Deltas of the unrounded vertices feed the attribute plane, so its gradients do not
        // depend on pixel rounding.
        float q1 = x1 - x0;
        float q2 = y1 - y0;
        float q3 = x2 - x0;
        float q4 = y2 - y0;
        // q5 is twice the signed area. Zero means the vertices are collinear, and returning here
        // also keeps the gradient divisions below from dividing by zero.
        float q5 = q1 * q4 - q3 * q2;
        if (q5 == 0.0F) {
            return;
        }
        // Worked example: vertices (0,0),(10,0),(0,10) with attributes 0,10,20 give q5 = 100, dx =
        // (10*10 - 20*0)/100 = 1 and dy = (20*10 - 10*0)/100 = 2.
        float q6 = a1 - a0;
        float q7 = a2 - a0;
        // Per-pixel gradients of the attribute along x and y
        float dx = (q6 * q4 - q7 * q2) / q5;
        float dy = (q7 * q1 - q6 * q3) / q5;

        // Slope of the edge from vertex 1 to vertex 2, in x per row. An edge with no height gets
        // slope 0 so no row walks it.
        float longSlope;
        if (iyk != iyj) {
            longSlope = (ixk - ixj) / (iyk - iyj);
        } else {
            longSlope = 0.0F;
        }

        float slopeij;
        // Same zero-height guard for the edge from vertex 0 to vertex 1. Without it the float
        // division would give infinity or NaN.
        if (iyj != iyi) {
            slopeij = diffXij / diffYij;
        } else {
            slopeij = 0.0F;
        }
        float slopeik;
        if (iyk != iyi) {
            slopeik = diffXik / diffYik;
        } else {
            slopeik = 0.0F;
        }
        // rowOffsets maps a row number to its first pixel index. Every row walked below is kept in
        // the range 0 to clipBottom - 1, so the lookup stays in bounds.
        int[] rowOffsets = RenderState.rowOffsets;
        int clipHeight = RenderState.clipBottom;
        // Case one: vertex 0 is topmost, and ties keep vertex 0 first.
        if (iyi <= iyj && iyi <= iyk) {
            // If the top row is at or below clipBottom, no row of the triangle can be drawn.
            if (iyi >= clipHeight) {
                return;
            }
            // Clamping the lower vertices to clipBottom shortens the loop counts so walking stops
            // at the clip line. A vertex clamped this way has zero short rows, so its x is never
            // used.
            if (iyj > clipHeight) {
                iyj = clipHeight;
            }
            if (iyk > clipHeight) {
                iyk = clipHeight;
            }
            // Attribute value at the first row that will be drawn. Each loop then adds dy per row.
            float base = rowStartValue(x0, y0, a0, dx, dy);
            // Vertex 1 is the middle vertex. The upper part walks edges 0→1 and 0→2, and the lower
            // part walks edges 1→2 and 0→2.
            if (iyj < iyk) {
                float xa = ixi;
                float xb = ixi;
                // Starting above row 0 moves both edge x values down to row 0. For example, iyi =
                // -3 with slope 2 adds 6 to x.
                if (iyi < 0.0F) {
                    xb -= slopeik * iyi;
                    xa -= slopeij * iyi;
                    iyi = 0.0F;
                }
                // If the middle vertex is also above row 0, its x is slid along edge 1→2 to row 0,
                // and the upper part then has zero rows.
                if (iyj < 0.0F) {
                    ixj -= longSlope * iyj;
                    iyj = 0.0F;
                }
                // Chooses which edge is on the left. With a flat top (iyi == iyj), the lower edges
                // 0→2 and 1→2 are compared. Otherwise a smaller slope on 0→2 than on 0→1 puts edge
                // 0→2 on the left, so xb is passed as the left end.
                if (iyi == iyj ? slopeik > longSlope : slopeik < slopeij) {
                    // All the iy values hold whole numbers at least 0 here, so the +0.5 truncation
                    // gives the row exactly. totalY is the first row drawn.
                    int totalY = (int) (iyi + 0.5F);
                    int longSides = (int) (iyj + 0.5F) - totalY;
                    int shortSides =(int) (iyk + 0.5F) - (int) (iyj + 0.5F);
                    int pixOffset = rowOffsets[totalY];
                    // Pre-decrementing the count means a zero or negative row count draws nothing.
                    // Each row moves both edge x values, the pixel offset and the attribute base
                    // by one row's step.
                    while (--longSides >= 0) {
                        drawSpan(pixels, pixOffset, color, 0, (int) xb, (int) xa, base, dx);
                        xb += slopeik;
                        xa += slopeij;
                        pixOffset += rowStride;
                        base += dy;
                    }
                    // Below the middle row, edge 1→2 replaces edge 0→1, continuing from ixj while
                    // the other edge keeps its running x.
                    while (--shortSides >= 0) {
                        drawSpan(pixels, pixOffset, color, 0, (int) xb, (int) ixj, base, dx);
                        xb += slopeik;
                        ixj += longSlope;
                        pixOffset += rowStride;
                        base += dy;
                    }
                    return;
                }
                // Mirror of the branch above, with edge 0→1 on the left.
                int totalY = (int) (iyi + 0.5F);
                int longSides = (int) (iyj + 0.5F) - totalY;
                int shortSides = (int) (iyk + 0.5F) - (int) (iyj + 0.5F);
                int pixOffset = rowOffsets[totalY];
                while (--longSides >= 0) {
                    drawSpan(pixels, pixOffset, color, 0, (int) xa, (int) xb, base, dx);
                    xb += slopeik;
                    xa += slopeij;
                    pixOffset += rowStride;
                    base += dy;
                }
                while (--shortSides >= 0) {
                    drawSpan(pixels, pixOffset, color, 0, (int) ixj, (int) xb, base, dx);
                    xb += slopeik;
                    ixj += longSlope;
                    pixOffset += rowStride;
                    base += dy;
                }
                return;
            }
            // Vertex 2 is the middle vertex (iyk <= iyj). The lower part walks edge 2→1, starting
            // from ixk.
            float xa = ixi;
            float xb = ixi;
            if (iyi < 0.0F) {
                xb -= slopeik * iyi;
                xa -= slopeij * iyi;
                iyi = 0.0F;
            }
            if (iyk < 0.0F) {
                ixk -= longSlope * iyk;
                iyk = 0.0F;
            }
            // With a flat top at vertices 0 and 2, edge 2→1 is compared against edge 0→1.
            // Otherwise the two edges from vertex 0 are compared.
            if (iyi == iyk ? longSlope > slopeij : slopeik < slopeij) {
                int totalY = (int) (iyi + 0.5F);
                int longSides = (int) (iyk + 0.5F) - totalY;
                int shortSides = (int) (iyj + 0.5F) - (int) (iyk + 0.5F);
                int pixOffset = rowOffsets[totalY];
                while (--longSides >= 0) {
                    drawSpan(pixels, pixOffset, color, 0, (int) xb, (int) xa, base, dx);
                    xb += slopeik;
                    xa += slopeij;
                    pixOffset += rowStride;
                    base += dy;
                }
                while (--shortSides >= 0) {
                    drawSpan(pixels, pixOffset, color, 0, (int) ixk, (int) xa, base, dx);
                    ixk += longSlope;
                    xa += slopeij;
                    pixOffset += rowStride;
                    base += dy;
                }
                return;
            }
            int totalY = (int) (iyi + 0.5F);
            int longSides = (int) (iyk + 0.5F) - totalY;
            int shortSides = (int) (iyj + 0.5F) - (int) (iyk + 0.5F);
            int pixOffset = rowOffsets[totalY];
            while (--longSides >= 0) {
                drawSpan(pixels, pixOffset, color, 0, (int) xa, (int) xb, base, dx);
                xb += slopeik;
                xa += slopeij;
                pixOffset += rowStride;
                base += dy;
            }
            while (--shortSides >= 0) {
                drawSpan(pixels, pixOffset, color, 0, (int) xa, (int) ixk, base, dx);
                ixk += longSlope;
                xa += slopeij;
                pixOffset += rowStride;
                base += dy;
            }
            return;
        }
        // Case two: vertex 1 is topmost. The attribute starts from vertex 1, and clamping and top
        // clipping follow the same rules as case one.
        if (iyj <= iyk) {
            if (iyj >= clipHeight) {
                return;
            }
            if (iyk > clipHeight) {
                iyk = clipHeight;
            }
            if (iyi > clipHeight) {
                iyi =clipHeight;
            }
            float base = rowStartValue(x1, y1, a1, dx, dy);
            // Vertex 2 is the middle vertex. Rows run from vertex 1 down to vertex 2 on edges 1→0
            // and 1→2, then edge 2→0 replaces edge 1→2.
            if (iyk < iyi) {
                float xa = ixj;
                float xb = ixj;
                if (iyj < 0.0F) {
                    xa -= slopeij * iyj;
                    xb -= longSlope * iyj;
                    iyj = 0.0F;
                }
                if (iyk < 0.0F) {
                    ixk -= slopeik * iyk;
                    iyk = 0.0F;
                }
                // With a flat top at vertices 1 and 2, edge 1→0 is compared against edge 2→0.
                // Otherwise edges 1→0 and 1→2 are compared.
                if (iyj == iyk ? slopeij > slopeik : slopeij < longSlope) {
                    int totalY = (int) (iyj + 0.5F);
                    int longSides = (int) (iyk + 0.5F) - totalY;
                    int shortSides = (int) (iyi + 0.5F) - (int) (iyk + 0.5F);
                    int pixOffset = rowOffsets[totalY];
                    while (--longSides >= 0) {
                        drawSpan(pixels, pixOffset, color, 0, (int) xa, (int) xb, base, dx);
                        xa += slopeij;
                        xb += longSlope;
                        pixOffset += rowStride;
                        base += dy;
                    }
                    while (--shortSides >= 0) {
                        drawSpan(pixels, pixOffset, color, 0, (int) xa, (int) ixk, base, dx);
                        xa += slopeij;
                        ixk += slopeik;
                        pixOffset += rowStride;
                        base += dy;
                    }
                    return;
                }
                int totalY = (int) (iyj + 0.5F);
                int longSides = (int) (iyk + 0.5F) - totalY;
                int shortSides = (int) (iyi + 0.5F) - (int) (iyk + 0.5F);
                int pixOffset = rowOffsets[totalY];
                while (--longSides >= 0) {
                    drawSpan(pixels, pixOffset, color, 0, (int) xb, (int) xa, base, dx);
                    xa += slopeij;
                    xb += longSlope;
                    pixOffset += rowStride;
                    base += dy;
                }
                while (--shortSides >= 0) {
                    drawSpan(pixels, pixOffset, color, 0, (int) ixk, (int) xa, base, dx);
                    xa += slopeij;
                    ixk += slopeik;
                    pixOffset += rowStride;
                    base += dy;
                }
                return;
            }
            // Vertex 0 is the middle vertex, so the lower part continues along edge 0→2 from ixi.
            float xa = ixj;
            float xb = ixj;
            if (iyj < 0.0F) {
                xa -= slopeij * iyj;
                xb -= longSlope * iyj;
                iyj = 0.0F;
            }
            if (iyi < 0.0F) {
                ixi -= slopeik * iyi;
                iyi = 0.0F;
            }
            int totalY = (int) (iyj + 0.5F);
            int longSides = (int) (iyi + 0.5F) - totalY;
            int shortSides = (int) (iyk + 0.5F) - (int) (iyi + 0.5F);
            int pixOffset = rowOffsets[totalY];
            // Here only the slopes from vertex 1 decide the left side, and no flat-top comparison
            // is made.
            if (slopeij < longSlope) {
                while (--longSides >= 0) {
                    drawSpan(pixels, pixOffset, color, 0, (int) xa, (int) xb, base, dx);
                    xa += slopeij;
                    xb += longSlope;
                    pixOffset += rowStride;
                    base += dy;
                }
                while (--shortSides >= 0) {
                    drawSpan(pixels, pixOffset, color, 0, (int) ixi, (int) xb, base, dx);
                    ixi += slopeik;
                    xb += longSlope;
                    pixOffset += rowStride;
                    base += dy;
                }
                return;
            }
            while (--longSides >= 0) {
                drawSpan(pixels, pixOffset, color, 0, (int) xb, (int) xa, base, dx);
                xa += slopeij;
                xb += longSlope;
                pixOffset += rowStride;
                base += dy;
            }
            while (--shortSides >= 0) {
                drawSpan(pixels, pixOffset, color, 0, (int) xb, (int) ixi, base, dx);
                ixi += slopeik;
                xb += longSlope;
                pixOffset += rowStride;
                base += dy;
            }
            return;
        }
        // Case three: vertex 2 is topmost. Both other vertices are clamped to clipBottom, and the
        // attribute starts from vertex 2.
        if (iyk >= clipHeight) {
            return;
        }
        if (iyi > clipHeight) {
            iyi = clipHeight;
        }
        if (iyj > clipHeight) {
            iyj = clipHeight;
        }
        float base = rowStartValue(x2, y2, a2, dx, dy);
        // Vertex 0 is the middle vertex. Edges 2→1 and 2→0 are walked first, then edge 0→1
        // replaces edge 2→0 from ixi.
        if (iyi < iyj) {
            float xa = ixk;
            float xb = ixk;
            if (iyk < 0.0F) {
                xa -= longSlope * iyk;
                xb -= slopeik * iyk;
                iyk = 0.0F;
            }
            if (iyi < 0.0F) {
                ixi -= slopeij * iyi;
                iyi = 0.0F;
            }
            int totalY = (int) (iyk + 0.5F);
            int longSides = (int) (iyi + 0.5F) - totalY;
            int shortSides = (int) (iyj + 0.5F) - (int) (iyi + 0.5F);
            int pixOffset = rowOffsets[totalY];
            // If edge 2→1 has the smaller slope, xa (on that edge) is the left end.
            if (longSlope < slopeik) {
                while (--longSides >= 0) {
                    drawSpan(pixels, pixOffset, color, 0, (int) xa, (int) xb, base, dx);
                    xa += longSlope;
                    xb += slopeik;
                    pixOffset += rowStride;
                    base += dy;
                }
                while (--shortSides >= 0) {
                    drawSpan(pixels, pixOffset, color, 0, (int) xa, (int) ixi, base, dx);
                    xa += longSlope;
                    ixi += slopeij;
                    pixOffset += rowStride;
                    base += dy;
                }
                return;
            }
            while (--longSides >= 0) {
                drawSpan(pixels, pixOffset, color, 0, (int) xb, (int) xa, base, dx);
                xa += longSlope;
                xb += slopeik;
                pixOffset += rowStride;
                base += dy;
            }
            while (--shortSides >= 0){
                drawSpan(pixels, pixOffset, color, 0, (int) ixi, (int) xa, base, dx);
                xa += longSlope;
                ixi += slopeij;
                pixOffset += rowStride;
                base += dy;
            }
            return;
        }
        // Vertex 1 is the middle vertex (or tied with vertex 0). The lower part uses edge 1→0 from
        // ixj in place of edge 2→1.
        float xa = ixk;
        float xb = ixk;
        if (iyk < 0.0F) {
            xa -= longSlope * iyk;
            xb -= slopeik * iyk;
            iyk = 0.0F;
        }
        if (iyj < 0.0F) {
            ixj -= slopeij * iyj;
            iyj = 0.0F;
        }
        int totalY = (int) (iyk + 0.5F);
        int longSides = (int) (iyj + 0.5F) - totalY;
        int shortSides = (int) (iyi + 0.5F) - (int) (iyj + 0.5F);
        int pixOffset = rowOffsets[totalY];
        // Same left and right choice as above: a smaller slope on edge 2→1 puts xa on the left.
        if (longSlope < slopeik) {
            while (--longSides >= 0) {
                drawSpan(pixels, pixOffset, color, 0, (int) xa, (int) xb, base, dx);
                xa += longSlope;
                xb += slopeik;
                pixOffset += rowStride;
                base += dy;
            }
            while (--shortSides >= 0) {
                drawSpan(pixels, pixOffset, color, 0, (int) ixj, (int) xb, base, dx);
                ixj += slopeij;
                xb += slopeik;
                pixOffset += rowStride;
                base += dy;
            }
            return;
        }
        while (--longSides >= 0) {
            drawSpan(pixels, pixOffset, color, 0, (int) xb, (int) xa, base, dx);
            xa += longSlope;
            xb += slopeik;
            pixOffset += rowStride;
            base += dy;
        }
        while (--shortSides >= 0) {
            drawSpan(pixels, pixOffset, color, 0, (int) xb, (int) ixj, base, dx);
            ixj += slopeij;
            xb += slopeik;
            pixOffset += rowStride;
            base += dy;
        }
    } // drawTriangle2

    /**
     * Computes the attribute at the rounded start row, or at row 0 when y < 0. It starts from a -
     * dx*x + dx, which is the plane's value at x = 1 on the vertex's row.
     */
    float interpolateStart(float x, float y, float a, float dx, float dy) {
        float res = a - dx * x + dx;
        if (y < 0.0F) {
            // (int) (y + 0.5F) is the rounded row, so y = -2.7 gives -2 and adds 2*dy, covering the
            // rows skipped above 0.
            res -= dy * (int) (y + 0.5F);
        }
        // Shifts from y to the target row. For y = 2.3 the target is row 2 and res drops by
        // 0.3*dy. For y = -2.7 the total added is 2*dy + 0.7*dy = 2.7*dy, the value at row 0.
        return res - dy * (y - (int) (y + 0.5F));
    }
} // TexturedTriangleRasterizer
