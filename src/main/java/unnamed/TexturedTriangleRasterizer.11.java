/*
 * Fills a triangle in one colour into the raster row by row, and also steps a value z that changes
 * linearly across the triangle. The method rounds the vertices to whole pixels and works out z's
 * change per column and per row from the unrounded vertices. It then picks the topmost vertex and
 * walks its two edges downward, handing each row's two x bounds to drawSpan with the running z and
 * its per-column step. Rows above zero are skipped by advancing the edges first, and the row count
 * stops before raster.height.
 */
package unnamed;

public class TexturedTriangleRasterizer extends RasterBase {

  /**
  Fills a triangle in one colour, row by row from its top vertex, clipped to the raster height.
  The per-vertex values az, bz and cz are interpolated across it and handed to each span.
  */
  @Override
  void drawTriangle3(float ay, float by, float cy, float ax, float bx, float cx, float az, float bz, float cz, int rgb) {
    // Rounds each coordinate to a whole pixel but keeps it as a float, so the edge walks below can
    // add fractional slopes. Because (int) truncates toward zero, a negative value rounds upward:
    // -2.7 gives (int)(-2.2) = -2.
    float xa = (int)(ax + 0.5F);
    float xb = (int)(bx + 0.5F);
    float xc = (int)(cx + 0.5F);
    float ya = (int)(ay + 0.5F);
    float yb = (int)(by + 0.5F);
    float yc = (int)(cy + 0.5F);
    float dxAB = xb - xa;
    float dyAB = yb - ya;
    float dxAC = xc - xa;
    float dyAC = yc - ya;
    // These deltas use the unrounded coordinates, so the z gradient follows the true vertex
    // positions while the spans use the rounded ones.
    float exAB = bx - ax;
    float eyAB = by - ay;
    float exAC = cx - ax;
    float eyAC = cy - ay;
    // Twice the signed area. It is zero for collinear vertices, and that case draws nothing and
    // also avoids dividing by zero below.
    float area = exAB * eyAC - exAC * eyAB;
    if (area == 0.0F) return;
    float dzAB = bz - az;
    float dzAC = cz - az;
    // Solves the plane through the three z values by Cramer's rule. For example, A(0,0), B(4,0),
    // C(0,2) with dzAB=8 and dzAC=0 gives area=8, zStepX=(8*2-0)/8=2 and zStepY=0.
    float zStepX = (dzAB * eyAC - dzAC * eyAB) / area;
    float zStepY = (dzAC * exAB - dzAB * exAC) / area;
    float slopeBC;
    // Each slope is the x change per row. A horizontal edge gets 0 because its rows are never
    // walked.
    if (yc != yb) slopeBC = (xc - xb) / (yc - yb); else slopeBC = 0.0F;
    float slopeAB;
    if (yb != ya) slopeAB = dxAB / dyAB; else slopeAB = 0.0F;
    float slopeAC;
    if (yc != ya) slopeAC = dxAC / dyAC; else slopeAC = 0.0F;
    int[] rowOffsets = raster.rowOffsets;
    int height = raster.height;
    // The first test that matches picks the top vertex, so A wins ties and then B. This means B is
    // strictly above A in the B branch, and C is strictly above both in the C branch.
    if (ya <= yb && ya <= yc) {
    // A top row at or below the raster height leaves nothing visible. Clamping the lower vertices
    // to height makes the row counts end at row height-1.
    if (ya >= height) return;
    if (yb > height) yb = height;
    if (yc > height) yc = height;
    float z = interpolateAdjusted(ax, ay, az, zStepX, zStepY);
    // B is the middle vertex here. AC, carried in edgeX, spans every row, while the other side
    // follows AB down to row yb and then BC.
    if (yb < yc) {
    float edgeX = xa;
    // Clipping advances both edges past the -ya hidden rows. For example, ya=-3 with slopeAC=2
    // moves edgeX right by 6.
    if (ya < 0.0F) {
    edgeX -= slopeAC * ya;
    xa -= slopeAB * ya;
    ya = 0.0F;
    }
    if (yb < 0.0F) {
    xb -= slopeBC * yb;
    yb = 0.0F;
    }
    // Just below a shared top vertex, the edge with the smaller slope has the smaller x, so AC
    // goes first as the left bound. When A and B share the top row, the two edges meet at C
    // instead, and the edge with the larger slope is the left one.
    if (ya != yb && slopeAC < slopeAB || ya == yb && slopeAC > slopeBC) {
    // The row counts come from rounded rows. With ya=2, yb=5 and yc=9, the first loop draws rows 2
    // to 4 and the second rows 5 to 8, and row yc itself is not drawn. If the whole triangle lies
    // above row 0, clipping leaves counts of zero or less and nothing is drawn.
    float StartRow = (int)(ya + 0.5F);
    float EndRow = (int)(yb + 0.5F);
    float RowDiff2 = (int)(yc + 0.5F) - EndRow;
    float RowDiff1 = EndRow - StartRow;
    // Starts at the offset of the top row, and each row then moves down by rowStride.
    int CanvasOffset = rowOffsets[(int) StartRow];
    // Pre-decrementing and testing for >= 0 runs the body exactly RowDiff times, and runs it not
    // at all for a count of zero or less.
    while ((RowDiff1 -= 1.0F) >= 0.0F) {
      drawSpan(canvas, CanvasOffset, rgb, 0, (int) edgeX, (int) xa, z, zStepX);
      edgeX += slopeAC;
      xa += slopeAB;
      CanvasOffset += rowStride;
      z += zStepY;
      }
    while ((RowDiff2 -= 1.0F) >= 0.0F) {
      drawSpan(canvas, CanvasOffset, rgb, 0, (int) edgeX, (int) xb, z, zStepX);
      edgeX += slopeAC;
      xb += slopeBC;
      CanvasOffset += rowStride;
      z += zStepY;
      }
    return;
    }
    // This is the mirror case: AC lies to the right, so it is passed second.
    float StartRow = (int)(ya + 0.5F);
    float EndRow = (int)(yb + 0.5F);
    float RowDiff2 = (int)(yc + 0.5F) - EndRow;
    float RowDiff1 = EndRow - StartRow;
    int CanvasOffset = rowOffsets[(int) StartRow];
    while ((RowDiff1 -= 1.0F) >= 0.0F) {
      drawSpan(canvas, CanvasOffset, rgb, 0, (int) xa, (int) edgeX, z, zStepX);
      edgeX += slopeAC;
      xa += slopeAB;
      CanvasOffset += rowStride;
      z += zStepY;
      }
    while ((RowDiff2 -= 1.0F) >= 0.0F) {
      drawSpan(canvas, CanvasOffset, rgb, 0, (int) xb, (int) edgeX, z, zStepX);
      edgeX += slopeAC;
      xb += slopeBC;
      CanvasOffset += rowStride;
      z += zStepY;
      }
    return;
    }
    // C is the middle vertex here. AB, carried in xa, is the long side, while edgeX follows AC and
    // is replaced by xc on BC below row yc.
    float edgeX = xa;
    if (ya < 0.0F) {
    edgeX -= slopeAC * ya;
    xa -= slopeAB * ya;
    ya = 0.0F;
    }
    if (yc < 0.0F) {
    xc -= slopeBC * yc;
    yc = 0.0F;
    }
    // When A and C share the top row, the edges meet at B, so BC is on the left if its slope is
    // larger.
    if (ya != yc && slopeAC < slopeAB || ya == yc && slopeBC > slopeAB) {
    float StartRow = (int)(ya + 0.5F);
    float EndRow = (int)(yc + 0.5F);
    float RowDiff2 = (int)(yb + 0.5F) - EndRow;
    float RowDiff1 = EndRow - StartRow;
    int CanvasOffset = rowOffsets[(int) StartRow];
    while ((RowDiff1 -= 1.0F) >= 0.0F) {
      drawSpan(canvas, CanvasOffset, rgb, 0, (int) edgeX, (int) xa, z, zStepX);
      edgeX += slopeAC;
      xa += slopeAB;
      CanvasOffset += rowStride;
      z += zStepY;
      }
    // Below C, the short side switches to BC, which is carried in xc.
    while ((RowDiff2 -= 1.0F) >= 0.0F) {
      drawSpan(canvas, CanvasOffset, rgb, 0, (int) xc, (int) xa, z, zStepX);
      xc += slopeBC;
      xa += slopeAB;
      CanvasOffset += rowStride;
      z += zStepY;
      }
    return;
    }
    float StartRow = (int)(ya + 0.5F);
    float EndRow = (int)(yc + 0.5F);
    float RowDiff2 = (int)(yb + 0.5F) - EndRow;
    float RowDiff1 = EndRow - StartRow;
    int CanvasOffset = rowOffsets[(int) StartRow];
    while ((RowDiff1 -= 1.0F) >= 0.0F) {
      drawSpan(canvas, CanvasOffset, rgb, 0, (int) xa, (int) edgeX, z, zStepX);
      edgeX += slopeAC;
      xa += slopeAB;
      CanvasOffset += rowStride;
      z += zStepY;
      }
    while ((RowDiff2 -= 1.0F) >= 0.0F) {
      drawSpan(canvas, CanvasOffset, rgb, 0, (int) xa, (int) xc, z, zStepX);
      xc += slopeBC;
      xa += slopeAB;
      CanvasOffset += rowStride;
      z += zStepY;
      }
    return;
    }
    // B is the top vertex. A failed the first test, so yb < ya strictly here.
    if (yb <= yc) {
    if (yb >= height) return;
    if (yc > height) yc = height;
    if (ya > height) ya = height;
    float z = interpolateAdjusted(bx, by, bz, zStepX, zStepY);
    // C is the middle vertex. BA, carried in edgeX, spans the full height, while the other side
    // follows BC and then CA.
    if (yc < ya) {
    float edgeX = xb;
    if (yb < 0.0F) {
    edgeX -= slopeAB * yb;
    xb -= slopeBC * yb;
    yb = 0.0F;
    }
    if (yc < 0.0F) {
    xc -= slopeAC * yc;
    yc = 0.0F;
    }
    // A flat top can occur only between B and C here, and then the edges meet at A.
    if (yb != yc && slopeAB < slopeBC || yb == yc && slopeAB > slopeAC) {
    float StartRow = (int)(yb + 0.5F);
    float EndRow = (int)(yc + 0.5F);
    float RowDiff2 = (int)(ya + 0.5F) - EndRow;
    float RowDiff1 = EndRow - StartRow;
    int CanvasOffset = rowOffsets[(int) StartRow];
    while ((RowDiff1 -= 1.0F) >= 0.0F) {
      drawSpan(canvas, CanvasOffset, rgb, 0, (int) edgeX, (int) xb, z, zStepX);
      edgeX += slopeAB;
      xb += slopeBC;
      CanvasOffset += rowStride;
      z += zStepY;
      }
    while ((RowDiff2 -= 1.0F) >= 0.0F) {
      drawSpan(canvas, CanvasOffset, rgb, 0, (int) edgeX, (int) xc, z, zStepX);
      edgeX += slopeAB;
      xc += slopeAC;
      CanvasOffset += rowStride;
      z += zStepY;
      }
    return;
    }
    float StartRow = (int)(yb + 0.5F);
    float EndRow = (int)(yc + 0.5F);
    float RowDiff2 = (int)(ya + 0.5F) - EndRow;
    float RowDiff1 = EndRow - StartRow;
    int CanvasOffset = rowOffsets[(int) StartRow];
    while ((RowDiff1 -= 1.0F) >= 0.0F) {
      drawSpan(canvas, CanvasOffset, rgb, 0, (int) xb, (int) edgeX, z, zStepX);
      edgeX += slopeAB;
      xb += slopeBC;
      CanvasOffset += rowStride;
      z += zStepY;
      }
    while ((RowDiff2 -= 1.0F) >= 0.0F) {
      drawSpan(canvas, CanvasOffset, rgb, 0, (int) xc, (int) edgeX, z, zStepX);
      edgeX += slopeAB;
      xc += slopeAC;
      CanvasOffset += rowStride;
      z += zStepY;
      }
    return;
    }
    // A is the middle vertex (ya <= yc), and since yb < ya no flat top is possible. BC, carried in
    // xb, is the long side.
    float edgeX = xb;
    if (yb < 0.0F) {
    edgeX -= slopeAB * yb;
    xb -= slopeBC * yb;
    yb = 0.0F;
    }
    if (ya < 0.0F) {
    xa -= slopeAC * ya;
    ya = 0.0F;
    }
    float StartRow = (int)(yb + 0.5F);
    float EndRow = (int)(ya + 0.5F);
    float RowDiff2 = (int)(yc + 0.5F) - EndRow;
    float RowDiff1 = EndRow - StartRow;
    int CanvasOffset = rowOffsets[(int) StartRow];
    // The edge with the smaller slope below B is on the left, so AB first and later AC.
    if (slopeAB < slopeBC) {
    while ((RowDiff1 -= 1.0F) >= 0.0F) {
      drawSpan(canvas, CanvasOffset, rgb, 0, (int) edgeX, (int) xb, z, zStepX);
      edgeX += slopeAB;
      xb += slopeBC;
      CanvasOffset += rowStride;
      z += zStepY;
      }
    while ((RowDiff2 -= 1.0F) >= 0.0F) {
      drawSpan(canvas, CanvasOffset, rgb, 0, (int) xa, (int) xb, z, zStepX);
      xa += slopeAC;
      xb += slopeBC;
      CanvasOffset += rowStride;
      z += zStepY;
      }
    return;
    }
    while ((RowDiff1 -= 1.0F) >= 0.0F) {
      drawSpan(canvas, CanvasOffset, rgb, 0, (int) xb, (int) edgeX, z, zStepX);
      edgeX += slopeAB;
      xb += slopeBC;
      CanvasOffset += rowStride;
      z += zStepY;
      }
    while ((RowDiff2 -= 1.0F) >= 0.0F) {
      drawSpan(canvas, CanvasOffset, rgb, 0, (int) xb, (int) xa, z, zStepX);
      xa += slopeAC;
      xb += slopeBC;
      CanvasOffset += rowStride;
      z += zStepY;
      }
    return;
    }
    // C is the top vertex, strictly above both A and B, so no flat-top test is needed in this
    // branch.
    if (yc >= height) return;
    if (ya > height) ya = height;
    if (yb > height) yb = height;
    float z = interpolateAdjusted(cx, cy, cz, zStepX, zStepY);
    // A is the middle vertex. CB, carried in edgeX, is the long side, while the other side follows
    // CA and then AB.
    if (ya < yb) {
    float edgeX = xc;
    if (yc < 0.0F) {
    edgeX -= slopeBC * yc;
    xc -= slopeAC * yc;
    yc = 0.0F;
    }
    if (ya < 0.0F) {
    xa -= slopeAB * ya;
    ya = 0.0F;
    }
    float StartRow = (int)(yc + 0.5F);
    float EndRow = (int)(ya + 0.5F);
    float RowDiff2 = (int)(yb + 0.5F) - EndRow;
    float RowDiff1 = EndRow - StartRow;
    int CanvasOffset = rowOffsets[(int) StartRow];
    // BC has the smaller slope, so it is the left bound for every row.
    if (slopeBC < slopeAC) {
    while ((RowDiff1 -= 1.0F) >= 0.0F) {
      drawSpan(canvas, CanvasOffset, rgb, 0, (int) edgeX, (int) xc, z, zStepX);
      edgeX += slopeBC;
      xc += slopeAC;
      CanvasOffset += rowStride;
      z += zStepY;
      }
    while ((RowDiff2 -= 1.0F) >= 0.0F) {
      drawSpan(canvas, CanvasOffset, rgb, 0, (int) edgeX, (int) xa, z, zStepX);
      edgeX += slopeBC;
      xa += slopeAB;
      CanvasOffset += rowStride;
      z += zStepY;
      }
    return;
    }
    while ((RowDiff1 -= 1.0F) >= 0.0F) {
      drawSpan(canvas, CanvasOffset, rgb, 0, (int) xc, (int) edgeX, z, zStepX);
      edgeX += slopeBC;
      xc += slopeAC;
      CanvasOffset += rowStride;
      z += zStepY;
      }
    while ((RowDiff2 -= 1.0F) >= 0.0F) {
      drawSpan(canvas, CanvasOffset, rgb, 0, (int) xa, (int) edgeX, z, zStepX);
      edgeX += slopeBC;
      xa += slopeAB;
      CanvasOffset += rowStride;
      z += zStepY;
      }
    return;
    }
    // B is the middle vertex (yb <= ya). CA, carried in xc, is the long side, while the other side
    // follows CB and then BA.
    float edgeX = xc;
    if (yc < 0.0F) {
    edgeX -= slopeBC * yc;
    xc -= slopeAC * yc;
    yc = 0.0F;
    }
    if (yb < 0.0F) {
    xb -= slopeAB * yb;
    yb = 0.0F;
    }
    float StartRow = (int)(yc + 0.5F);
    float EndRow = (int)(yb + 0.5F);
    float RowDiff2 = (int)(ya + 0.5F) - EndRow;
    float RowDiff1 = EndRow - StartRow;
    int CanvasOffset = rowOffsets[(int) StartRow];
    if (slopeBC < slopeAC) {
    while ((RowDiff1 -= 1.0F) >= 0.0F) {
      drawSpan(canvas, CanvasOffset, rgb, 0, (int) edgeX, (int) xc, z, zStepX);
      edgeX += slopeBC;
      xc += slopeAC;
      CanvasOffset += rowStride;
      z += zStepY;
      }
    // Below B, the short side continues along BA in xb, while the long edge CA stays in xc.
    while ((RowDiff2 -= 1.0F) >= 0.0F) {
      drawSpan(canvas, CanvasOffset, rgb, 0, (int) xb, (int) xc, z, zStepX);
      xb += slopeAB;
      xc += slopeAC;
      CanvasOffset += rowStride;
      z += zStepY;
      }
    return;
    }
    // This is the mirror case: CA has the smaller slope, so it is the left bound, and the short
    // edges are passed second.
    while ((RowDiff1 -= 1.0F) >= 0.0F) {
      drawSpan(canvas, CanvasOffset, rgb, 0, (int) xc, (int) edgeX, z, zStepX);
      edgeX += slopeBC;
      xc += slopeAC;
      CanvasOffset += rowStride;
      z += zStepY;
      }
    while ((RowDiff2 -= 1.0F) >= 0.0F) {
      drawSpan(canvas, CanvasOffset, rgb, 0, (int) xc, (int) xb, z, zStepX);
      xb += slopeAB;
      xc += slopeAC;
      CanvasOffset += rowStride;
      z += zStepY;
      }
  }
}
