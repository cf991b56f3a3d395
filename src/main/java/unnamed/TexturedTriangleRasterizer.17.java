/*
 * Rasterizes one horizontal span of texture-mapped pixels into an int color buffer with a float
 * depth buffer. The texture coordinates are perspective-correct: u and v are divided by w at the
 * start of every eighth pixel, and a packed u/v value is stepped linearly in between. The
 * `perspective` flag and `renderState.alpha` pick one of four per-pixel routines, and all four
 * share the same stepping. The smaller helpers fetch a texel through an index from 0 to 16383,
 * scale its color channels, and pass the result to `blendMaskedPixel` with a mask built from the
 * stored depth and the new depth. `writeMaskedPixel` merges color and depth bitwise under
 * `renderState.writeMask`.
 */
package unnamed;

public class TexturedTriangleRasterizer extends RasterBase {

    /**
     * `uStart`, `vStart` and `wStart` hold the values at `renderState.originX`, and `uStep`,
     * `vStep` and `wStep` advance them over eight pixels. `zStart` is the depth at column 0 and
     * `zStep` is the change per pixel. `texRowStride` is a per-pixel step carrying 8 fractional
     * bits.
     */
    final void drawPerspectiveSpan(int[] screenPixels, int[] texelPixels, int unusedA, int unusedB, int rowOffset, int startX, int endX, int texBase, int texRowStride, float zStart, float zStep, int uStart, int vStart, int wStart, int uStep, int vStep, int wStep) {
        int pixelOffset;
        int texelOffset;
        float z;
        int spanLength;
        int u;
        int v;
        int w;
        int su;
        int sv;
        int eu;
        int ev;
        int endU;
        int endV;
        int endW;
        int prevU;
        int prevV;
        int uvStart;
        int uvStep;
        int uvOrigin;
        int remainder;
        int alpha;
        int alphaTex;
        int startTexX;
        // When clipping is on, the span is limited to columns 0 through `clipRight`; when it is
        // off, the caller must keep `startX` and `endX` inside the row.
        if (renderState.clipping) {
            if (endX > renderState.clipRight) {
                endX = renderState.clipRight;
            }
            if (startX < 0) {
                startX = 0;
            }
        }
        // This also covers a span that was empty to begin with or was clipped away entirely.
        if (startX >= endX) {
            return;
        }
        pixelOffset = rowOffset + startX;
        texelOffset = texBase + texRowStride * startX;
        // Depth is measured from column 0, while u, v and w are measured from `originX` on the
        // next lines.
        z = zStart + zStep * startX;
        spanLength = endX - startX;
        startTexX = startX - renderState.originX;
        // The steps cover eight pixels, so `>> 3` gives the step per pixel; for example, a `uStep`
        // of 800 gives 100 per pixel.
        u = uStart + (uStep >> 3) * startTexX;
        v = vStart + (vStep >> 3) * startTexX;
        w = wStart + (wStep >> 3) * startTexX;
        // The divisor is w with its low 14 bits dropped; when it is 0, both coordinates fall back
        // to 0 rather than dividing by zero.
        if ((w >> 14) != 0) {
            su = u / (w >> 14);
            sv = v / (w >> 14);
            // 16256 is 127 << 7, so the texel column (u >> 7) stays between 0 and 127.
            if (su < 0) {
                su = 0;
            } else if (su > 16256) {
                su = 16256;
            }
        } else {
            su = sv = 0;
        }
        // These hold u, v and w eight pixels ahead, the far end of the first block.
        endU = u + uStep;
        endV = v + vStep;
        endW = w + wStep;
        if ((endW >> 14) != 0) {
            eu = endU / (endW >> 14);
            ev = endV / (endW >> 14);
            if (eu < 0) {
                eu = 0;
            } else if (eu > 16256) {
                eu = 16256;
            }
        } else {
            eu = ev = 0;
        }
        // u is packed into the high bits and v into the low bits; the perspective divide
        // is done once per 8 pixels and the packed coordinate is stepped linearly between
        uvStart = (su << 18) + sv;
        // The shifts bind looser than the subtraction, so the difference is divided by 8 before
        // packing. For example, su = 0 and eu = 1024 give 128 << 18 per pixel, which moves the
        // column by one texel per pixel.
        uvStep = (eu - su >> 3 << 18) + (ev - sv >> 3);
        // This is the number of whole 8-pixel blocks; a 21-pixel span gives 2 blocks and a
        // remainder of 5.
        uvOrigin = spanLength >> 3;
        int texRowStep = texRowStride << 3;
        // Dropping the 8 fractional bits gives the value handed to each pixel; it is refreshed
        // only once per block.
        int texTexRow = texelOffset >> 8;
        if (perspective) {
            if (renderState.alpha == 0) {
                while (uvOrigin-- > 0) {
                    // The first pixel of each block uses z as it is, and each later call
                    // increments z before passing it. After eight calls z has advanced seven
                    // times, so the step below brings the total to eight.
                    drawLitSpan(this, screenPixels, depthBuffer, texelPixels, pixelOffset++, texTexRow, uvStart, z);
                    uvStart += uvStep;
                    drawLitSpan(this, screenPixels, depthBuffer, texelPixels, pixelOffset++, texTexRow, uvStart, z += zStep);
                    uvStart += uvStep;
                    drawLitSpan(this, screenPixels, depthBuffer, texelPixels, pixelOffset++, texTexRow, uvStart, z += zStep);
                    uvStart += uvStep;
                    drawLitSpan(this, screenPixels, depthBuffer, texelPixels, pixelOffset++, texTexRow, uvStart, z += zStep);
                    uvStart += uvStep;
                    drawLitSpan(this, screenPixels, depthBuffer, texelPixels, pixelOffset++, texTexRow, uvStart, z += zStep);
                    uvStart += uvStep;
                    drawLitSpan(this, screenPixels, depthBuffer, texelPixels, pixelOffset++, texTexRow, uvStart, z += zStep);
                    uvStart += uvStep;
                    drawLitSpan(this, screenPixels, depthBuffer, texelPixels, pixelOffset++, texTexRow, uvStart, z += zStep);
                    uvStart += uvStep;
                    drawLitSpan(this, screenPixels, depthBuffer, texelPixels, pixelOffset++, texTexRow, uvStart, z += zStep);
                    uvStart += uvStep;
                    z += zStep;
                    // The far end of the block just drawn becomes the start of the next block, and
                    // a new far end is divided out eight pixels further on.
                    prevU = eu;
                    prevV = ev;
                    endU += uStep;
                    endV += vStep;
                    endW += wStep;
                    if ((endW >> 14) != 0) {
                        eu = endU / (endW >> 14);
                        ev = endV / (endW >> 14);
                        if (eu < 0) {
                            eu = 0;
                        } else if (eu > 16256) {
                            eu = 16256;
                        }
                    } else {
                        eu = ev = 0;
                    }
                    // Rebuilding the start from the exactly divided values discards the error that
                    // the truncating `>> 3` step built up over the last eight pixels.
                    uvStart = (prevU << 18) + prevV;
                    uvStep = (eu - prevU >> 3 << 18) + (ev - prevV >> 3);
                    // `texRowStep` is the per-pixel stride times 8, so the offset stays in line
                    // with the pixel position at each block boundary.
                    texelOffset += texRowStep;
                    texTexRow = texelOffset >> 8;
                }
                // The leftover pixels, from 0 to 7, keep the `uvStep` of the last computed block,
                // and no further divide is done for them.
                remainder = endX - startX & 7;
                while (remainder-- > 0) {
                    drawLitSpan(this, screenPixels, depthBuffer, texelPixels, pixelOffset++, texTexRow, uvStart, z);
                    uvStart += uvStep;
                    z += zStep;
                }
            } else {
                alpha = renderState.alpha;
                // This factor is computed once from the first block's row value and is not
                // recomputed inside the loop. For example, alpha 64 and a row value of 200 give
                // 200 * 192 >> 8 = 150.
                alphaTex = texTexRow * (256 - renderState.alpha) >> 8;
                while (uvOrigin-- > 0) {
                    blendTexel(screenPixels, depthBuffer, texelPixels, pixelOffset++, alpha, alphaTex, uvStart, z);
                    uvStart += uvStep;
                    blendTexel(screenPixels, depthBuffer, texelPixels, pixelOffset++, alpha, alphaTex, uvStart, z += zStep);
                    uvStart += uvStep;
                    blendTexel(screenPixels, depthBuffer, texelPixels, pixelOffset++, alpha, alphaTex, uvStart, z += zStep);
                    uvStart += uvStep;
                    blendTexel(screenPixels, depthBuffer, texelPixels, pixelOffset++, alpha, alphaTex, uvStart, z += zStep);
                    uvStart += uvStep;
                    blendTexel(screenPixels, depthBuffer, texelPixels, pixelOffset++, alpha, alphaTex, uvStart, z += zStep);
                    uvStart += uvStep;
                    blendTexel(screenPixels, depthBuffer, texelPixels, pixelOffset++, alpha, alphaTex, uvStart, z += zStep);
                    uvStart += uvStep;
                    blendTexel(screenPixels, depthBuffer, texelPixels, pixelOffset++, alpha, alphaTex, uvStart, z += zStep);
                    uvStart += uvStep;
                    blendTexel(screenPixels, depthBuffer, texelPixels, pixelOffset++, alpha, alphaTex, uvStart, z += zStep);
                    uvStart += uvStep;
                    z += zStep;
                    prevU = eu;
                    prevV = ev;
                    endU += uStep;
                    endV += vStep;
                    endW += wStep;
                    if ((endW >> 14) != 0) {
                        eu = endU / (endW >> 14);
                        ev = endV / (endW >> 14);
                        if (eu < 0) {
                            eu = 0;
                        } else if (eu > 16256) {
                            eu = 16256;
                        }
                    } else {
                        eu = ev = 0;
                    }
                    uvStart = (prevU << 18) + prevV;
                    uvStep = (eu - prevU >> 3 << 18) + (ev - prevV >> 3);
                    texelOffset += texRowStep;
                    texTexRow = texelOffset >> 8;
                }
                remainder = endX - startX & 7;
                while (remainder-- > 0) {
                    blendTexel(screenPixels, depthBuffer, texelPixels, pixelOffset++, alpha, alphaTex, uvStart, z);
                    uvStart += uvStep;
                    z += zStep;
                }
            }
        } else {
            // The non-perspective branch uses the same packed stepping; only the per-pixel
            // routines differ.
            if (renderState.alpha == 0) {
                while (uvOrigin-- > 0) {
                    drawTexel(screenPixels, depthBuffer, texelPixels, pixelOffset++, texTexRow, uvStart, z);
                    uvStart += uvStep;
                    drawTexel(screenPixels, depthBuffer, texelPixels, pixelOffset++, texTexRow, uvStart, z += zStep);
                    uvStart += uvStep;
                    drawTexel(screenPixels, depthBuffer, texelPixels, pixelOffset++, texTexRow, uvStart, z += zStep);
                    uvStart += uvStep;
                    drawTexel(screenPixels, depthBuffer, texelPixels, pixelOffset++, texTexRow, uvStart, z += zStep);
                    uvStart += uvStep;
                    drawTexel(screenPixels, depthBuffer, texelPixels, pixelOffset++, texTexRow, uvStart, z += zStep);
                    uvStart += uvStep;
                    drawTexel(screenPixels, depthBuffer, texelPixels, pixelOffset++, texTexRow, uvStart, z += zStep);
                    uvStart += uvStep;
                    drawTexel(screenPixels, depthBuffer, texelPixels, pixelOffset++, texTexRow, uvStart, z += zStep);
                    uvStart += uvStep;
                    drawTexel(screenPixels, depthBuffer, texelPixels, pixelOffset++, texTexRow, uvStart, z += zStep);
                    uvStart += uvStep;
                    z += zStep;
                    prevU = eu;
                    prevV = ev;
                    endU += uStep;
                    endV += vStep;
                    endW += wStep;
                    if ((endW >> 14) != 0) {
                        eu = endU / (endW >> 14);
                        ev = endV / (endW >> 14);
                        if (eu < 0) {
                            eu = 0;
                        } else if (eu > 16256) {
                            eu = 16256;
                        }
                    } else {
                        eu = ev = 0;
                    }
                    uvStart = (prevU << 18) + prevV;
                    uvStep = (eu - prevU >> 3 << 18) + (ev - prevV >> 3);
                    texelOffset += texRowStep;
                    texTexRow = texelOffset >> 8;
                }
                remainder = endX - startX & 7;
                while (remainder-- > 0) {
                    drawTexel(screenPixels, depthBuffer, texelPixels, pixelOffset++, texTexRow, uvStart, z);
                    uvStart += uvStep;
                    z += zStep;
                }
            } else {
                alpha = renderState.alpha;
                alphaTex = texTexRow * (256 - renderState.alpha) >> 8;
                while (uvOrigin-- > 0) {
                    blendTexelMasked(screenPixels, depthBuffer, texelPixels, pixelOffset++, alpha, alphaTex, uvStart, z);
                    uvStart += uvStep;
                    blendTexelMasked(screenPixels, depthBuffer, texelPixels, pixelOffset++, alpha, alphaTex, uvStart, z += zStep);
                    uvStart += uvStep;
                    blendTexelMasked(screenPixels, depthBuffer, texelPixels, pixelOffset++, alpha, alphaTex, uvStart, z += zStep);
                    uvStart += uvStep;
                    blendTexelMasked(screenPixels, depthBuffer, texelPixels, pixelOffset++, alpha, alphaTex, uvStart, z += zStep);
                    uvStart += uvStep;
                    blendTexelMasked(screenPixels, depthBuffer, texelPixels, pixelOffset++, alpha, alphaTex, uvStart, z += zStep);
                    uvStart += uvStep;
                    blendTexelMasked(screenPixels, depthBuffer, texelPixels, pixelOffset++, alpha, alphaTex, uvStart, z += zStep);
                    uvStart += uvStep;
                    blendTexelMasked(screenPixels, depthBuffer, texelPixels, pixelOffset++, alpha, alphaTex, uvStart, z += zStep);
                    uvStart += uvStep;
                    blendTexelMasked(screenPixels, depthBuffer, texelPixels, pixelOffset++, alpha, alphaTex, uvStart, z += zStep);
                    uvStart += uvStep;
                    z += zStep;
                    prevU = eu;
                    prevV = ev;
                    endU += uStep;
                    endV += vStep;
                    endW += wStep;
                    if ((endW >> 14) != 0) {
                        eu = endU / (endW >> 14);
                        ev = endV / (endW >> 14);
                        if (eu < 0) {
                            eu = 0;
                        } else if (eu > 16256) {
                            eu = 16256;
                        }
                    } else {
                        eu = ev = 0;
                    }
                    uvStart = (prevU << 18) + prevV;
                    uvStep = (eu - prevU >> 3 << 18) + (ev - prevV >> 3);
                    texelOffset += texRowStep;
                    texTexRow = texelOffset >> 8;
                }
                remainder = endX - startX & 7;
                while (remainder-- > 0) {
                    blendTexelMasked(screenPixels, depthBuffer, texelPixels, pixelOffset++, alpha, alphaTex, uvStart, z);
                    uvStart += uvStep;
                    z += zStep;
                }
            }
        }
    }

    /**
     * `scale` multiplies each color channel by scale / 256, and `texAlpha` is laid out like the
     * packed coordinate above.
     */
    final void drawBlendedTexel(int[] pixels, float[] depth, int[] texels, int pixel, int scale, int texAlpha, float z) {
        // v selects the texture row, the top bits of u the column
        int texel = texels[(texAlpha & 0x3f80) + (texAlpha >>> 25)];
        // Red and blue are multiplied together in separate 16-bit lanes and green on its own, then
        // `>> 8` applies to the sum. With scale 128, texel 0xFF8040 becomes 0x7F4020. A scale of
        // up to 256 keeps each product inside its lane.
        blendMaskedPixel(this, pixels, depth, pixel, ((texel & 16711935) * scale & -16711936) + ((texel & 65280) * scale & 16711680) >> 8, z, signMaskOfDifference(depth[pixel], z));
    }

    /**
     * The color is forwarded unchanged, with a mask computed from the stored depth and the new z.
     */
    final void drawShadedPixel(int[] pixels, float[] depth, int pixel, int color, float z) {
        blendMaskedPixel(this, pixels, depth, pixel, color, z, diffSignMask(depth[pixel], z));
    }

    /**
     * The body is identical to `drawShadedPixel`.
     */
    final void drawShadedPixelCopy(int[] pixels, float[] depth, int pixel, int color, float z) {
        blendMaskedPixel(this, pixels, depth, pixel, color, z, diffSignMask(depth[pixel], z));
    }

    final void drawTexturedPixel(int[] pixels, float[] depth, int[] texels, int pixel, int scale, int texAlpha, float z) {
        int texel = texels[(texAlpha & 0x3f80) + (texAlpha >>> 25)];
        // A texel of 0 is skipped, leaving both the pixel and its depth as they were.
        if (texel == 0) {
            return;
        }
        blendMaskedPixel(this, pixels, depth, pixel, ((texel & 16711935) * scale & -16711936) + ((texel & 65280) * scale & 16711680) >> 8, z, diffSignMask(depth[pixel], z));
    }

    final void writeMaskedPixel(int[] pixels, float[] depth, int pixel, int color, float z, int mask) {
        // only the bits selected by both masks take the new color and depth
        int colorMask = renderState.writeMask & mask;
        int depthMask = renderState.writeMask & mask;
        // Where a mask bit is 1, the new bit is taken, and where it is 0, the old bit is kept.
        // With `writeMask` and `mask` both -1 the pixel is fully replaced, and with either one 0
        // it is unchanged.
        pixels[pixel] = colorMask & color | ~colorMask & pixels[pixel];
        // The float is merged through its raw bit pattern so that the same bitwise select can
        // apply to depth.
        depth[pixel] = Float.intBitsToFloat(depthMask & Float.floatToRawIntBits(z) | ~depthMask & Float.floatToRawIntBits(depth[pixel]));
    }
}
