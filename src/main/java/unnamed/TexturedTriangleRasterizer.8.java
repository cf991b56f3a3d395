/*
 * Fills a triangle into the shared pixel buffer one horizontal span at a time, with a depth value
 * z and a second value t varying linearly across it, and offers a per-pixel blend of a texel with
 * the existing pixel. fillTriangle rounds the vertices and derives per-pixel gradients of z and t.
 * It then picks the highest vertex, clips against the top and bottom of the target, and walks the
 * two sides of each half of the triangle, handing each row's left and right x to drawSpan. Row
 * starts come from renderState.rowOffsets and advance by stride per row.
 */
package unnamed;

public class TexturedTriangleRasterizer extends RasterBase {
	/**
	 * Scales the texel at tOff by texScale/256 and the current pixel by destScale/256, then adds
	 * them channel by channel. Red and blue share one multiply under mask 0x00ff00ff and green
	 * gets its own, so the re-mask after the shift drops bits that spill into a neighbouring
	 * channel; the top byte of both inputs is dropped. For texel 0x00804020 and texScale 128 the
	 * two parts are 0x00400010 and 0x00002000, giving 0x00402010.
	 */
	final void blendPixel(int[] pixels, float[] zi, int x, int tOff, int destScale, int texScale, float fi) {
		int texel = texels[tOff];
		int tPix = ((texel & 0x00ff00ff) * texScale >> 8 & 0x00ff00ff) + ((texel & 0x0000ff00) * texScale >> 8 & 0x0000ff00);
		int dot = pixels[x];
		int pix = tPix + ((dot & 0x00ff00ff) * destScale >> 8 & 0x00ff00ff) + ((dot & 0x0000ff00) * destScale >> 8 & 0x0000ff00);
		// Bits set in the mask take the blended value and clear bits keep the old pixel; the mask
		// combines renderState.blendMask with diffSignMask of the stored zi[x] and fi.
		int mask = renderState.blendMask & diffSignMask(zi[x], fi);
		pixels[x] = (mask & pix) + (~mask & dot);
	}

	/**
	 * Parameters are grouped by component: three y, three x, three t, then three integer z values,
	 * one per vertex. Returns without drawing when the rounded or the unrounded vertices are
	 * collinear, or when the top vertex lies at or below the last row.
	 */
	@Override
	void fillTriangle(float v0y, float v1y, float v2y, float v0x, float v1x, float v2x, float v0t, float v1t, float v2t, int v0z, int v1z, int v2z) {
		// convert all geometry to pixel coordinates
		float x0 = (int) (v0x + 0.5f);
		float x1 = (int) (v1x + 0.5f);
		float x2 = (int) (v2x + 0.5f);
		float y0 = (int) (v0y + 0.5f);
		float y1 = (int) (v1y + 0.5f);
		float y2 = (int) (v2y + 0.5f);

		float dx1 = x1 - x0, dy1 = y1 - y0, dx2 = x2 - x0, dy2 = y2 - y0;
		// Twice the signed area of the rounded triangle; zero means the rounded vertices are
		// collinear and no row would have width.
		float det = dx1 * dy2 - dx2 * dy1;
		if (det == 0.0f) {
			return;
		}

		// setup unit-pixel Z deltas
		float dz1 = (float) v1z - v0z, dz2 = (float) v2z - v0z;
		// Cramer's rule on the two edges from vertex 0 gives the change in z per one-pixel step in
		// x and in y, so z is advanced by adding rather than solved again per pixel.
		float dzdx = (dz1 * dy2 - dz2 * dy1) / det, dzdy = (dz2 * dx1 - dz1 * dx2) / det;

		// the T deltas use the unrounded coordinates
		float ex1 = v1x - v0x;
		float ey1 = v1y - v0y;
		float ex2 = v2x - v0x;
		float ey2 = v2y - v0y;
		// A triangle can have a non-zero rounded area but a zero unrounded one, or the reverse, so
		// each set of gradients guards its own divisor.
		float tDet = ex1 * ey2 - ex2 * ey1;
		if (tDet == 0.0f) {
			return;
		}

		// setup unit-pixel T deltas
		float dt1 = v1t - v0t, dt2 = v2t - v0t;
		float dtdx = (dt1 * ey2 - dt2 * ey1) / tDet, dtdy = (dt2 * ex1 - dt1 * ex2) / tDet;

		// setup edge steps
		float step12 = y2 != y1 ? (x2 - x1) / (y2 - y1) : 0; // 1 to 2
		float step01 = y1 != y0 ? dx1 / dy1 : 0; // 0 to 1
		float step02 = y2 != y0 ? dx2 / dy2 : 0; // 0 to 2

		int[] scanOff = renderState.rowOffsets;
		int maxHeight = renderState.height;

		// render triangles - (float)(int)(<value> + 0.5) is to round a number to the closest integer
		if (y0 <= y1 && y0 <= y2) {
			// 0 on top
			if (y0 >= maxHeight) {
				return;
			}
			if (y1 > maxHeight) {
				y1 = maxHeight;
			}
			if (y2 > maxHeight) {
				y2 = maxHeight;
			}
			// z is extrapolated along the row from vertex 0 back to column 0 and then moved on by
			// one column step: for v0z 100, x0 10 and dzdx 2 this gives 100 - 20 + 2 = 82.
			float z = v0z - dzdx * x0 + dzdx;
			float t = interpolateAdjusted(v0x, v0y, v0t, dtdx, dtdy);

			// Vertex 1 is the middle vertex: edge 0-2, carried by ax, spans the full height, while
			// the other side follows edge 0-1 and then edge 1-2 from row y1.
			if (y1 < y2) {
				float ax = x0, ay = y0;
				// When the top is above row 0, both edges and z are advanced by -ay rows so
				// drawing starts at row 0.
				if (ay < 0) {
					// clip off screen top
					ax -= step02 * ay;
					x0 -= step01 * ay;
					z -= dzdy * ay;
					ay = 0;
				}
				// The middle vertex is also moved onto row 0 along edge 1-2, so the second segment
				// starts from the correct x when the first one has no rows.
				if (y1 < 0) {
					x1 -= step12 * y1;
					y1 = 0;
				}

				// Chooses the left edge: the long edge 0-2 is left when its slope is smaller; with
				// a flat top both edges meet at vertex 2, so the edge that moves right faster is
				// the left one.
				if (ay != y1 && step02 < step01 || ay == y1 && step02 > step12) {
					float x = (int) (ay + 0.5f); // find the first scanline
					float y = (int) (y1 + 0.5f);
					float fullEnd = (int) (y2 + 0.5f);
					// With ay 2, y1 5 and y2 9 the first loop draws rows 2 to 4 and the second
					// rows 5 to 8; the bottom vertex row itself is not drawn.
					float topEnd = y - x; // rows in the first segment
					float botEnd = fullEnd - y;

					// draw triangle segments
					int off = scanOff[(int) x];
					while (--topEnd >= 0) {
						// drawSpan receives the left x then the right x, truncated toward zero,
						// with z and t at the row start and their per-column steps.
						drawSpan(pixels, off, 0, 0, (int) ax, (int) x0, z, dzdx, t, dtdx);
						ax += step02;
						x0 += step01;
						z += dzdy;
						off += stride;
						t += dtdy;
					}
					while (--botEnd >= 0) {
						drawSpan(pixels, off, 0, 0, (int) ax, (int) x1, z, dzdx, t, dtdx);
						ax += step02;
						x1 += step12;
						z += dzdy;
						off += stride;
						t += dtdy;
					}
				} else {
					// Mirror of the branch above with the long edge on the right, so its x is
					// passed second.
					float x = (int) (ay + 0.5f); // find the first scanline
					float y = (int) (y1 + 0.5f);
					float fullEnd = (int) (y2 + 0.5f);
					float topEnd = y - x; // rows in the first segment
					float botEnd = fullEnd - y;

					// draw triangle segments
					int off = scanOff[(int) x];
					while (--topEnd >= 0) {
						drawSpan(pixels, off, 0, 0, (int) x0, (int) ax, z, dzdx, t, dtdx);
						ax += step02;
						x0 += step01;
						z += dzdy;
						off += stride;
						t += dtdy;
					}
					while (--botEnd >= 0) {
						drawSpan(pixels, off, 0, 0, (int) x1, (int) ax, z, dzdx, t, dtdx);
						ax += step02;
						x1 += step12;
						z += dzdy;
						off += stride;
						t += dtdy;
					}
				}
			} else {
				// Vertex 2 is the middle vertex: edge 0-1, carried by x0, spans the full height,
				// while the other side follows edge 0-2 and then edge 2-1 from row y2.
				float ax = x0, ay = y0;
				if (ay < 0) {
					// clip off screen top
					ax -= step02 * ay;
					x0 -= step01 * ay;
					z -= dzdy * ay;
					ay = 0;
				}
				if (y2 < 0) {
					x2 -= step12 * y2;
					y2 = 0;
				}

				// Same left/right test as above; with a flat top both edges end at vertex 1, so
				// step12 larger than step01 puts edge 2-1 on the left.
				if (ay != y2 && step02 < step01 || ay == y2 && step12 > step01) {
					float x = (int) (ay + 0.5f); // find the first scanline
					float y = (int) (y2 + 0.5f);
					float fullEnd = (int) (y1 + 0.5f);
					float topEnd = y - x; // rows in the first segment
					float botEnd = fullEnd - y;

					// draw triangle segments
					int off = scanOff[(int) x];
					while (--topEnd >= 0) {
						drawSpan(pixels, off, 0, 0, (int) ax, (int) x0, z, dzdx, t, dtdx);
						ax += step02;
						x0 += step01;
						z += dzdy;
						off += stride;
						t += dtdy;
					}
					while (--botEnd >= 0) {
						// The short side continues from vertex 2 along edge 2-1 with step12.
						drawSpan(pixels, off, 0, 0, (int) x2, (int) x0, z, dzdx, t, dtdx);
						x2 += step12;
						x0 += step01;
						z += dzdy;
						off += stride;
						t += dtdy;
					}
				} else {
					float x = (int) (ay + 0.5f); // find the first scanline
					float y = (int) (y2 + 0.5f);
					float fullEnd = (int) (y1 + 0.5f);
					float topEnd = y - x; // rows in the first segment
					float botEnd = fullEnd - y;

					// draw triangle segments
					int off = scanOff[(int) x];
					while (--topEnd >= 0) {
						drawSpan(pixels, off, 0, 0, (int) x0, (int) ax, z, dzdx, t, dtdx);
						ax += step02;
						x0 += step01;
						z += dzdy;
						off += stride;
						t += dtdy;
					}
					while (--botEnd >= 0) {
						drawSpan(pixels, off, 0, 0, (int) x0, (int) x2, z, dzdx, t, dtdx);
						x2 += step12;
						x0 += step01;
						z += dzdy;
						off += stride;
						t += dtdy;
					}
				}
			}
		} else if (y1 <= y2) {
			// 1 on top
			if (y1 >= maxHeight) {
				return;
			}
			if (y2 > maxHeight) {
				y2 = maxHeight;
			}
			if (y0 > maxHeight) {
				y0 = maxHeight;
			}
			float z = v1z - dzdx * x1 + dzdx;
			float t = interpolateAdjusted(v1x, v1y, v1t, dtdx, dtdy);

			if (y2 < y0) {
				// Vertex 2 is the middle vertex: edge 1-0, carried by ax, spans the full height,
				// while the other side follows edge 1-2 and then edge 2-0.
				float ax = x1, ay = y1;
				if (ay < 0) {
					// clip off screen top
					ax -= step01 * ay;
					x1 -= step12 * ay;
					z -= dzdy * ay;
					ay = 0;
				}
				if (y2 < 0) {
					x2 -= step02 * y2;
					y2 = 0;
				}

				if (ay != y2 && step01 < step12 || ay == y2 && step01 > step02) {
					float x = (int) (ay + 0.5f); // find the first scanline
					float y = (int) (y2 + 0.5f);
					float fullEnd = (int) (y0 + 0.5f);
					float topEnd = y - x; // rows in the first segment
					float botEnd = fullEnd - y;

					// draw triangle segments
					int off = scanOff[(int) x];
					while (--topEnd >= 0) {
						drawSpan(pixels, off, 0, 0, (int) ax, (int) x1, z, dzdx, t, dtdx);
						ax += step01;
						x1 += step12;
						z += dzdy;
						off += stride;
						t += dtdy;
					}
					while (--botEnd >= 0) {
						drawSpan(pixels, off, 0, 0, (int) ax, (int) x2, z, dzdx, t, dtdx);
						ax += step01;
						x2 += step02;
						z += dzdy;
						off += stride;
						t += dtdy;
					}
				} else {
					float x = (int) (ay + 0.5f); // find the first scanline
					float y = (int) (y2 + 0.5f);
					float fullEnd = (int) (y0 + 0.5f);
					float topEnd = y - x; // rows in the first segment
					float botEnd = fullEnd - y;

					// draw triangle segments
					int off = scanOff[(int) x];
					while (--topEnd >= 0) {
						drawSpan(pixels, off, 0, 0, (int) x1, (int) ax, z, dzdx, t, dtdx);
						ax += step01;
						x1 += step12;
						z += dzdy;
						off += stride;
						t += dtdy;
					}
					while (--botEnd >= 0) {
						drawSpan(pixels, off, 0, 0, (int) x2, (int) ax, z, dzdx, t, dtdx);
						ax += step01;
						x2 += step02;
						z += dzdy;
						off += stride;
						t += dtdy;
					}
				}
			} else {
				// Vertex 0 is the middle vertex: edge 1-2, carried by x1, spans the full height;
				// left and right are chosen from step01 and step12 alone, without the flat-top
				// test used above.
				float ax = x1, ay = y1;
				if (ay < 0) {
					// clip off screen top
					ax -= step01 * ay;
					x1 -= step12 * ay;
					z -= dzdy * ay;
					ay = 0;
				}
				if (y0 < 0) {
					x0 -= step02 * y0;
					y0 = 0;
				}

				float x = (int) (ay + 0.5f); // find the first scanline
				float y = (int) (y0 + 0.5f);
				float fullEnd = (int) (y2 + 0.5f);
				float topEnd = y - x; // rows in the first segment
				float botEnd = fullEnd - y;

				// draw triangle segments
				int off = scanOff[(int) x];
				if (step01 < step12) {
					while (--topEnd >= 0) {
						drawSpan(pixels, off, 0, 0, (int) ax, (int) x1, z, dzdx, t, dtdx);
						ax += step01;
						x1 += step12;
						z += dzdy;
						off += stride;
						t += dtdy;
					}
					while (--botEnd >= 0) {
						drawSpan(pixels, off, 0, 0, (int) x0, (int) x1, z, dzdx, t, dtdx);
						x0 += step02;
						x1 += step12;
						z += dzdy;
						off += stride;
						t += dtdy;
					}
				} else {
					while (--topEnd >= 0) {
						drawSpan(pixels, off, 0, 0, (int) x1, (int) ax, z, dzdx, t, dtdx);
						ax += step01;
						x1 += step12;
						z += dzdy;
						off += stride;
						t += dtdy;
					}
					while (--botEnd >= 0) {
						drawSpan(pixels, off, 0, 0, (int) x1, (int) x0, z, dzdx, t, dtdx);
						x0 += step02;
						x1 += step12;
						z += dzdy;
						off += stride;
						t += dtdy;
					}
				}
			}
		} else {
			// 2 on top
			if (y2 >= maxHeight) {
				return;
			}
			if (y0 > maxHeight) {
				y0 = maxHeight;
			}
			if (y1 > maxHeight) {
				y1 = maxHeight;
			}
			// Same row-start extrapolation as for vertex 0, now from vertex 2.
			float z = v2z - dzdx * x2 + dzdx;
			float t = interpolateAdjusted(v2x, v2y, v2t, dtdx, dtdy);

			if (y0 < y1) {
				// Vertex 0 is the middle vertex: edge 2-1, carried by ax, spans the full height,
				// while the other side follows edge 2-0 and then edge 0-1 from row y0.
				float ax = x2, ay = y2;
				if (ay < 0) {
					// clip off screen top
					ax -= step12 * ay;
					x2 -= step02 * ay;
					z -= dzdy * ay;
					ay = 0;
				}
				if (y0 < 0) {
					x0 -= step01 * y0;
					y0 = 0;
				}

				float x = (int) (ay + 0.5f); // find the first scanline
				float y = (int) (y0 + 0.5f);
				float fullEnd = (int) (y1 + 0.5f);
				float topEnd = y - x; // rows in the first segment
				float botEnd = fullEnd - y;

				// draw triangle segments
				int off = scanOff[(int) x];
				if (step12 < step02) {
					while (--topEnd >= 0) {
						drawSpan(pixels, off, 0, 0, (int) ax, (int) x2, z, dzdx, t, dtdx);
						ax += step12;
						x2 += step02;
						z += dzdy;
						off += stride;
						t += dtdy;
					}
					while (--botEnd >= 0) {
						drawSpan(pixels, off, 0, 0, (int) ax, (int) x0, z, dzdx, t, dtdx);
						ax += step12;
						x0 += step01;
						z += dzdy;
						off += stride;
						t += dtdy;
					}
				} else {
					while (--topEnd >= 0) {
						drawSpan(pixels, off, 0, 0, (int) x2, (int) ax, z, dzdx, t, dtdx);
						ax += step12;
						x2 += step02;
						z += dzdy;
						off += stride;
						t += dtdy;
					}
					while (--botEnd >= 0) {
						drawSpan(pixels, off, 0, 0, (int) x0, (int) ax, z, dzdx, t, dtdx);
						ax += step12;
						x0 += step01;
						z += dzdy;
						off += stride;
						t += dtdy;
					}
				}
			} else {
				// Vertex 1 is the middle vertex: edge 2-0, carried by x2, spans the full height,
				// while the other side follows edge 2-1 and then edge 1-0 from row y1.
				float ax = x2, ay = y2;
				if (ay < 0) {
					// clip off screen top
					ax -= step12 * ay;
					x2 -= step02 * ay;
					z -= dzdy * ay;
					ay = 0;
				}
				if (y1 < 0) {
					x1 -= step01 * y1;
					y1 = 0;
				}

				float x = (int) (ay + 0.5f); // find the first scanline
				float y = (int) (y1 + 0.5f);
				float fullEnd = (int) (y0 + 0.5f);
				float topEnd = y - x; // rows in the first segment
				float botEnd = fullEnd - y;

				// draw triangle segments
				int off = scanOff[(int) x];
				if (step12 < step02) {
					while (--topEnd >= 0) {
						drawSpan(pixels, off, 0, 0, (int) ax, (int) x2, z, dzdx, t, dtdx);
						ax += step12;
						x2 += step02;
						z += dzdy;
						off += stride;
						t += dtdy;
					}
					while (--botEnd >= 0) {
						drawSpan(pixels, off, 0, 0, (int) x1, (int) x2, z, dzdx, t, dtdx);
						x1 += step01;
						x2 += step02;
						z += dzdy;
						off += stride;
						t += dtdy;
					}
				} else {
					while (--topEnd >= 0) {
						drawSpan(pixels, off, 0, 0, (int) x2, (int) ax, z, dzdx, t, dtdx);
						ax += step12;
						x2 += step02;
						z += dzdy;
						off += stride;
						t += dtdy;
					}
					while (--botEnd >= 0) {
						drawSpan(pixels, off, 0, 0, (int) x2, (int) x1, z, dzdx, t, dtdx);
						x1 += step01;
						x2 += step02;
						z += dzdy;
						off += stride;
						t += dtdy;
					}
				}
			}
		}
	}
}
