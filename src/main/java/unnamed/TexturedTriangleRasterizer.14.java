/*
 * Draws depth-tested horizontal spans and single pixels into an int RGB pixel array for a software
 * triangle rasterizer. Span methods clamp a span to the clip width when clipping is on, step
 * depth, shade and a packed texture coordinate across it, and pass each pixel to a per-pixel
 * writer in unrolled groups of eight or four, with a loop for the leftover pixels. Most writers
 * fetch a texel from a 128 by 128 texture, or take a palette entry. They scale the red-blue pair
 * and green with one multiply each, and keep the result only where the write mask and a depth-test
 * mask both have bits set. Clip state, alpha mode and screen centre come from the shared
 * renderState, and spans pass the depthBuffer array, indexed like the pixels, to every writer.
 */
package unnamed;

// Software rasterizer that draws depth-tested flat and textured spans.
public class TexturedTriangleRasterizer extends BaseRasterizer {

    // Draws one perspective-correct textured span, eight pixels per loop pass.
    public static void drawTexturedSpan(TexturedTriangleRasterizer rasterizer, int[] pixels, int[] texture, int x, int y,
            int rowOffset, int startX, int endX, int shade, int shadeStep, float depth,
            float depthStep, int uOrigin, int vOrigin, int wOrigin, int uStep, int vStep, int wStep) {
        if (rasterizer == null) {
            rasterizer.drawAffineSpan(pixels, pixels, x, x, x, x, x, x, x, depth, depth, x, x, x, x, x, x);
            return;
        }
        // Clamping happens only when clipEnabled is set; otherwise startX and endX are used as
        // given, so callers must keep them inside the row.
        if (rasterizer.renderState.clipEnabled) {
            if (endX > rasterizer.renderState.clipWidth) {
                endX = rasterizer.renderState.clipWidth;
            }
            if (startX < 0) {
                startX = 0;
            }
        }
        // An empty or fully clipped span draws nothing; this also keeps length above zero for the
        // divisions by length below.
        if (startX >= endX) {
            return;
        }
        // Depth and shade are evaluated at the clamped startX, so clipping the left end doesn't
        // shift the gradients; shade is fixed point with eight fraction bits, as shadeLevel =
        // shadeFixed >> 8 shows.
        int index = rowOffset + startX;
        int shadeFixed = shade + shadeStep * startX;
        float z = depth + depthStep * startX;
        int length = endX - startX;
        // The u, v and w origins are relative to the screen centre column, so the values at startX
        // use the offset from centerX rather than startX itself.
        int offsetX = startX - rasterizer.renderState.centerX;
        int uSum = uOrigin + uStep * offsetX;
        int vSum = vOrigin + vStep * offsetX;
        int wSum = wOrigin + wStep * offsetX;
        // w drops 14 bits before the divide, so u comes out as uSum / (wSum >> 14); e.g. uSum
        // 2,048,000 and wSum 16,384,000 give w 1000 and uStart 2048.
        int w = wSum >> 14;
        int uStart;
        int vStart;
        // A zero w, which covers every wSum from 0 to 16383, sets the coordinate to 0 instead of
        // dividing by zero.
        if (w != 0) {
            uStart = uSum / w;
            vStart = vSum / w;
        } else {
            uStart = 0;
            vStart = 0;
        }
        // u and v are divided exactly only at the two span ends; the pixels between get a
        // straight-line step from the start to the end values, so the division runs twice per
        // span, not per pixel.
        int uEndSum = uSum + uStep * length;
        int vEndSum = vSum + vStep * length;
        int wEnd = wSum + wStep * length >> 14;
        int uEnd;
        int vEnd;
        if (wEnd != 0) {
            uEnd = uEndSum / wEnd;
            vEnd = vEndSum / wEnd;
        } else {
            uEnd = 0;
            vEnd = 0;
        }
        // u is packed into the high bits and v into the low bits of one coordinate
        int texCoord = (uStart << 18) + vStart;
        // Each half is the per-pixel delta truncated toward zero; because (u << 18) + v is linear,
        // adding the packed step advances both fields at once while v stays within 0 to 262143,
        // beyond which it carries into or borrows from u. For uStart 0, uEnd 1000 and length 10,
        // the u part is 100 << 18.
        int texCoordStep = ((uEnd - uStart) / length << 18) + (vEnd - vStart) / length;
        // For a length of 19 this gives two groups of eight and, further down, (19 & 7) = 3 single
        // pixels.
        int blocks = length >> 3;
        // Shade advances only once per group of eight, so all eight pixels of a group, and all
        // leftover pixels, share one shadeLevel.
        int shadeBlockStep = shadeStep << 3;
        int shadeLevel = shadeFixed >> 8;
        // alphaTexture picks the writer, the static plotTexel or the instance drawShadedTexel;
        // both loops step index, coordinate and depth the same way.
        if (rasterizer.alphaTexture) {
            while (blocks-- > 0) {
                plotTexel(rasterizer, pixels, depthBuffer, texture, index, shadeLevel, texCoord, z);
                index++;
                int coord1 = texCoord + texCoordStep;
                float z1 = z + depthStep;
                plotTexel(rasterizer, pixels, depthBuffer, texture, index, shadeLevel, coord1, z1);
                index++;
                int coord2 = coord1 + texCoordStep;
                float z2 = z1 + depthStep;
                plotTexel(rasterizer, pixels, depthBuffer, texture, index, shadeLevel, coord2, z2);
                index++;
                int coord3 = coord2 + texCoordStep;
                float z3 = z2 + depthStep;
                plotTexel(rasterizer, pixels, depthBuffer, texture, index, shadeLevel, coord3, z3);
                index++;
                int coord4 = coord3 + texCoordStep;
                float z4 = z3 + depthStep;
                plotTexel(rasterizer, pixels, depthBuffer, texture, index, shadeLevel, coord4, z4);
                index++;
                int coord5 = coord4 + texCoordStep;
                float z5 = z4 + depthStep;
                plotTexel(rasterizer, pixels, depthBuffer, texture, index, shadeLevel, coord5, z5);
                index++;
                int coord6 = coord5 + texCoordStep;
                float z6 = z5 + depthStep;
                plotTexel(rasterizer, pixels, depthBuffer, texture, index, shadeLevel, coord6, z6);
                index++;
                int coord7 = coord6 + texCoordStep;
                float z7 = z6 + depthStep;
                plotTexel(rasterizer, pixels, depthBuffer, texture, index, shadeLevel, coord7, z7);
                index++;
                texCoord = coord7 + texCoordStep;
                z = z7 + depthStep;
                shadeFixed += shadeBlockStep;
                shadeLevel = shadeFixed >> 8;
            }
            // Minus binds tighter than &, so this is (endX - startX) & 7, the pixels left after
            // the groups of eight.
            int remaining = endX - startX & 7;
            while (remaining-- > 0) {
                plotTexel(rasterizer, pixels, depthBuffer, texture, index, shadeLevel, texCoord, z);
                index++;
                texCoord += texCoordStep;
                z += depthStep;
            }
        } else {
            while (blocks-- > 0) {
                rasterizer.drawShadedTexel(pixels, depthBuffer, texture, index, shadeLevel, texCoord, z);
                index++;
                int coord1 = texCoord + texCoordStep;
                float z1 = z + depthStep;
                rasterizer.drawShadedTexel(pixels, depthBuffer, texture, index, shadeLevel, coord1, z1);
                index++;
                int coord2 = coord1 + texCoordStep;
                float z2 = z1 + depthStep;
                rasterizer.drawShadedTexel(pixels, depthBuffer, texture, index, shadeLevel, coord2, z2);
                index++;
                int coord3 = coord2 + texCoordStep;
                float z3 = z2 + depthStep;
                rasterizer.drawShadedTexel(pixels, depthBuffer, texture, index, shadeLevel, coord3, z3);
                index++;
                int coord4 = coord3 + texCoordStep;
                float z4 = z3 + depthStep;
                rasterizer.drawShadedTexel(pixels, depthBuffer, texture, index, shadeLevel, coord4, z4);
                index++;
                int coord5 = coord4 + texCoordStep;
                float z5 = z4 + depthStep;
                rasterizer.drawShadedTexel(pixels, depthBuffer, texture, index, shadeLevel, coord5, z5);
                index++;
                int coord6 = coord5 + texCoordStep;
                float z6 = z5 + depthStep;
                rasterizer.drawShadedTexel(pixels, depthBuffer, texture, index, shadeLevel, coord6, z6);
                index++;
                int coord7 = coord6 + texCoordStep;
                float z7 = z6 + depthStep;
                rasterizer.drawShadedTexel(pixels, depthBuffer, texture, index, shadeLevel, coord7, z7);
                index++;
                texCoord = coord7 + texCoordStep;
                z = z7 + depthStep;
                shadeFixed += shadeBlockStep;
                shadeLevel = shadeFixed >> 8;
            }
            int remaining = endX - startX & 7;
            while (remaining-- > 0) {
                rasterizer.drawShadedTexel(pixels, depthBuffer, texture, index, shadeLevel, texCoord, z);
                index++;
                texCoord += texCoordStep;
                z += depthStep;
            }
        }
    }

    /**
     * Returns base + extent * (1 - fraction), minus scale times position less (int)(position +
     * 0.5); for negative positions the rounded part is added back first. With fraction 0, base 0,
     * extent 1, scale 1 and position 2.7, the result is 1 - (2.7 - 3) = 1.3.
     */
    float tileCoordinate(float fraction, float position, float base, float extent, float scale) {
        float result = base - extent * fraction + extent;
        // The cast truncates toward zero, so position + 0.5 rounds only positive positions to
        // nearest; for -2.7 the cast gives -2, this branch adds 2 * scale and the return adds 0.7
        // * scale, so with the javadoc's other inputs the result is 3.7.
        if (position < 0.0F) {
            result -= scale * (int) (position + 0.5F);
        }
        return result - scale * (position - (int) (position + 0.5F));
    }

    // Adds a weighted texel to the weighted destination pixel where the depth test passes.
    final void blendTexel(int[] pixels, float[] depths, int[] texture, int index, int destWeight, int sourceWeight,
            int texCoord, float depth) {
        // Row is bits 7 to 13 of v times 128 and column is bits 7 to 13 of u, so the texture needs
        // 16384 entries and coordinates repeat every 128 texels; e.g. u 2048 and v 640 read entry
        // 5 * 128 + 16 = 656.
        int texel = texture[(texCoord & 0x3f80) + (texCoord >>> 25)];
        // Red and blue are multiplied together in their own 16-bit lanes and green alone; keeping
        // each lane's high byte and shifting by 8 scales each channel by weight / 256, e.g. blue
        // 0xff with weight 128 becomes 0x7f. Weights up to 256 keep each product inside its lane.
        int source = ((texel & 0xff00ff) * sourceWeight & ~0xff00ff | (texel & 0xff00) * sourceWeight & 0xff0000) >> 8;
        int dest = pixels[index];
        int blended = source + (((dest & 0xff00ff) * destWeight & ~0xff00ff | (dest & 0xff00) * destWeight & 0xff0000) >> 8);
        // The write mask and the depth mask are ANDed, so the pixel changes only where both have
        // bits set; the depths array is read here but not written.
        int mask = renderState.writeMask & depthTestMask(depths[index], depth);
        // Where mask bits are set the blended value is taken, elsewhere the old pixel; with mask 0
        // or -1 this is a plain keep-or-replace.
        pixels[index] = (mask & blended) + (~mask & dest);
    }

    public static void putFlatPixel(TexturedTriangleRasterizer rasterizer, int[] pixels, float[] depths, int index,
            int color, float depth) {
        if (rasterizer == null) {
            rasterizer.drawFlatPixel(pixels, depths, index, index, depth);
            return;
        }
        // The depth-test mask and the depth both go to writePixel; writeMask is not combined in
        // this method, unlike the blending writers.
        writePixel(rasterizer, pixels, depths, index, color, depth, depthTestMask(depths[index], depth));
    }

    // All bits set when the first value is below the second.
    static final int depthCompareMask(float stored, float depth) {
        // The sign bit of the difference is spread across all bits by the arithmetic shift: stored
        // 0.5 and depth 0.7 give -0.2 and so -1, while equal values give +0.0 and so 0.
        return Float.floatToRawIntBits(stored - depth) >> 31;
    }

    public static void blendPaletteColor(TexturedTriangleRasterizer rasterizer, int[] pixels, float[] depths, int index,
            int colorIndex, int destWeight, int sourceWeight, float depth) {
        // colorIndex must be a valid palette index; it is used directly, with no wrapping as in
        // the texel lookups.
        int color = rasterizer.palette[colorIndex];
        int source = ((color & 0xff00ff) * sourceWeight >> 8 & 0xac65bdfa) + ((color & 0xb3b65556) * sourceWeight >> 8 & 0xd03ebfa0);
        int dest = pixels[index];
        int blended = source + ((dest & 0xff00ff) * destWeight >> 8 & 0x40d94682) + ((dest & 0x102165df) * destWeight >> 8 & 0x9635369);
        // As in blendTexel, the pixel is replaced only where writeMask and the depth mask overlap,
        // and depths is only read.
        int mask = rasterizer.renderState.writeMask & depthTestMask(depths[index], depth);
        pixels[index] = (mask & blended) + (~mask & dest);
    }

    // All bits set when the first value is below the second.
    static final int depthLessMask(float stored, float depth) {
        // Same sign test as depthCompareMask; a difference of -0.0, from stored -0.0 and depth
        // +0.0, also counts as below.
        return Float.floatToRawIntBits(stored - depth) >> 31;
    }

    public static float wrapCoordinate(TexturedTriangleRasterizer rasterizer, float fraction, float position, float base,
            float extent, float scale) {
        if (rasterizer == null) {
            rasterizer.repeatCoordinate(fraction, fraction, fraction, fraction, fraction);
        }
        // Same arithmetic as tileCoordinate, and the rasterizer plays no part in the result; e.g.
        // fraction 0.5, base 0, extent 2, scale 1 and position 0.2 give 1 - 0.2 = 0.8.
        float result = base - extent * fraction + extent;
        if (position < 0.0F) {
            result -= scale * (int) (position + 0.5F);
        }
        return result - scale * (position - (int) (position + 0.5F));
    }

    final void shadeTexel(int[] pixels, float[] depths, int[] texture, int index, int shade, int texCoord, float depth) {
        int texel = texture[(texCoord & 0xdef7f144) + (texCoord >>> 25)];
        writePixel(this, pixels, depths, index, ((texel & 0x8aa691f0) * shade & ~0xff00ff) + ((texel & 0xa7631c1f) * shade & 0xff0000) >> 8, depth,
                depthTestMask(depths[index], depth));
    }

    final void litTexel(int[] pixels, float[] depths, int[] texture, int index, int shade, int texCoord, float depth) {
        int texel = texture[(texCoord & 0x3f80) + (texCoord >>> 25)];
        writePixel(this, pixels, depths, index, ((texel & 0xff00ff) * shade & 0x6c1f4262) + ((texel & 0x15bd27a6) * shade & 0xff0000) >> 8, depth,
                depthTestMask(depths[index], depth));
    }

    TexturedTriangleRasterizer(RenderState renderState) {
        super(renderState);
    }

    final void mixTexel(int[] pixels, float[] depths, int[] texture, int index, int destWeight, int sourceWeight,
            int texCoord, float depth) {
        // Lookup, channel weighting and masked write match blendTexel step for step, so both give
        // identical results for identical arguments.
        int texel = texture[(texCoord & 0x3f80) + (texCoord >>> 25)];
        int source = ((texel & 0xff00ff) * sourceWeight & ~0xff00ff | (texel & 0xff00) * sourceWeight & 0xff0000) >> 8;
        int dest = pixels[index];
        int blended = source + (((dest & 0xff00ff) * destWeight & ~0xff00ff | (dest & 0xff00) * destWeight & 0xff0000) >> 8);
        int mask = renderState.writeMask & depthTestMask(depths[index], depth);
        pixels[index] = (mask & blended) + (~mask & dest);
    }

    // Like litTexel, but fully transparent (zero) texels are skipped.
    final void shadeOpaqueTexel(int[] pixels, float[] depths, int[] texture, int index, int shade, int texCoord, float depth) {
        int texel = texture[(texCoord & 0x3f80) + (texCoord >>> 25)];
        // A zero texel returns before writePixel, so the pixel is left untouched whatever the
        // depth.
        if (texel == 0) {
            return;
        }
        writePixel(this, pixels, depths, index, ((texel & 0xff00ff) * shade & ~0xff00ff) + ((texel & 0xff00) * shade & 0xff0000) >> 8, depth, depthTestMask(depths[index], depth));
    }

    // Like blendTexel, but fully transparent (zero) texels are skipped.
    final void blendOpaqueTexel(int[] pixels, float[] depths, int[] texture, int index, int destWeight, int sourceWeight,
            int texCoord, float depth) {
        int texel = texture[(texCoord & 0x3f80) + (texCoord >>> 25)];
        // Zero is the only skipped value; a texel of 0x000001 is still blended.
        if (texel == 0) {
            return;
        }
        int source = ((texel & 0xff00ff) * sourceWeight & ~0xff00ff | (texel & 0xff00) * sourceWeight & 0xff0000) >> 8;
        int dest = pixels[index];
        int blended = source + (((dest & 0xff00ff) * destWeight & ~0xff00ff | (dest & 0xff00) * destWeight & 0xff0000) >> 8);
        int mask = renderState.writeMask & depthTestMask(depths[index], depth);
        pixels[index] = (mask & blended) + (~mask & dest);
    }

    /**
     * Always true here, since each pixel writer in this class reads a depth array.
     */
    @Override
    boolean usesDepthBuffer() {
        return true;
    }

    final void mixOpaqueTexel(int[] pixels, float[] depths, int[] texture, int index, int destWeight, int sourceWeight,
            int texCoord, float depth) {
        int texel = texture[(texCoord & 0x3f80) + (texCoord >>> 25)];
        // Same zero skip and blend as blendOpaqueTexel.
        if (texel == 0) {
            return;
        }
        int source = ((texel & 0xff00ff) * sourceWeight & ~0xff00ff | (texel & 0xff00) * sourceWeight & 0xff0000) >> 8;
        int dest = pixels[index];
        int blended = source + (((dest & 0xff00ff) * destWeight & ~0xff00ff | (dest & 0xff00) * destWeight & 0xff0000) >> 8);
        int mask = renderState.writeMask & depthTestMask(depths[index], depth);
        pixels[index] = (mask & blended) + (~mask & dest);
    }

    /**
     * Opaque write: the colour goes unchanged to writePixel together with the depth-test mask;
     * fillPixel, plotPaletteColor and fillPaletteColor follow the same path.
     */
    final void plotPixel(int[] pixels, float[] depths, int index, int color, float depth) {
        writePixel(this, pixels, depths, index, color, depth, depthTestMask(depths[index], depth));
    }

    final void fillPixel(int[] pixels, float[] depths, int index, int color, float depth) {
        writePixel(this, pixels, depths, index, color, depth, depthTestMask(depths[index], depth));
    }

    final void plotPaletteColor(int[] pixels, float[] depths, int index, int colorIndex, float depth) {
        // palette[colorIndex] is evaluated before the depth test, so an out-of-range index throws
        // even for a pixel that would be hidden.
        writePixel(this, pixels, depths, index, palette[colorIndex], depth, depthTestMask(depths[index], depth));
    }

    // Draws a flat-coloured span: opaque, a special 254 alpha mode, or alpha-blended.
    final void drawFlatSpan(int[] pixels, int rowOffset, int color, int spanY, int startX, int endX, float depth, float depthStep) {
        if (renderState.clipEnabled) {
            if (endX > renderState.clipWidth) {
                endX = renderState.clipWidth;
            }
            if (startX < 0) {
                startX = 0;
            }
        }
        if (startX >= endX) {
            return;
        }
        // index starts one before startX because every write pre-increments it.
        int index = rowOffset + (startX - 1);
        // Groups of four; a length of 10 gives two groups and (10 & 3) = 2 single pixels.
        int blocks = endX - startX >> 2;
        float z = depth + depthStep * startX;
        if (renderState.alpha == 0) {
            while (--blocks >= 0) {
                index++;
                putFlatPixel(this, pixels, depthBuffer, index, color, z);
                float z1 = z + depthStep;
                index++;
                putFlatPixel(this, pixels, depthBuffer, index, color, z1);
                float z2 = z1 + depthStep;
                index++;
                putFlatPixel(this, pixels, depthBuffer, index, color, z2);
                float z3 = z2 + depthStep;
                index++;
                putFlatPixel(this, pixels, depthBuffer, index, color, z3);
                z = z3 + depthStep;
            }
            int remaining = endX - startX & 3;
            while (--remaining >= 0) {
                index++;
                putFlatPixel(this, pixels, depthBuffer, index, color, z);
                z += depthStep;
            }
        } else if (renderState.alpha == 254) {
            // Each write here targets one column left of index, so startX 0 would reach before the
            // row, and the endX check keeps every read below column clipWidth - 1; this check runs
            // even when clipping is off.
            if (startX == 0 || endX > renderState.clipWidth - 1) {
                return;
            }
            while (--blocks >= 0) {
                index++;
                // Each call passes the colour already at index, with 0 as the weight, for the
                // pixel at index - 1, so every pixel takes its colour from its right neighbour.
                blendPixel(pixels, depthBuffer, index - 1, pixels[index], 0, z);
                float z1 = z + depthStep;
                index++;
                blendPixel(pixels, depthBuffer, index - 1, pixels[index], 0, z1);
                float z2 = z1 + depthStep;
                index++;
                blendPixel(pixels, depthBuffer, index - 1, pixels[index], 0, z2);
                float z3 = z2 + depthStep;
                index++;
                blendPixel(pixels, depthBuffer, index - 1, pixels[index], 0, z3);
                z = z3 + depthStep;
            }
            int remaining = endX - startX & 3;
            while (--remaining >= 0) {
                index++;
                blendPixel(pixels, depthBuffer, index - 1, pixels[index], 0, z);
                z += depthStep;
            }
        } else {
            int alpha = renderState.alpha;
            int inverseAlpha = 256 - renderState.alpha;
            // The colour is scaled by 256 - alpha once per span, per channel as in blendTexel;
            // e.g. alpha 64 turns red 0xff into 0xff * 192 >> 8 = 0xbf, and alpha itself goes to
            // blendPixel for every pixel.
            int premultiplied = ((color & 0xff00ff) * inverseAlpha >> 8 & 0xff00ff) + ((color & 0xff00) * inverseAlpha >> 8 & 0xff00);
            while (--blocks >= 0) {
                index++;
                blendPixel(pixels, depthBuffer, index, premultiplied, alpha, z);
                float z1 = z + depthStep;
                index++;
                blendPixel(pixels, depthBuffer, index, premultiplied, alpha, z1);
                float z2 = z1 + depthStep;
                index++;
                blendPixel(pixels, depthBuffer, index, premultiplied, alpha, z2);
                float z3 = z2 + depthStep;
                index++;
                blendPixel(pixels, depthBuffer, index, premultiplied, alpha, z3);
                z = z3 + depthStep;
            }
            int remaining = endX - startX & 3;
            while (--remaining >= 0) {
                index++;
                blendPixel(pixels, depthBuffer, index, premultiplied, alpha, z);
                z += depthStep;
            }
        }
    }

    // Adds a premultiplied colour to the weighted destination pixel where the depth test passes.
    public static void blendPremultiplied(TexturedTriangleRasterizer rasterizer, int[] pixels, float[] depths, int index,
            int color, int destWeight, float depth) {
        int dest = pixels[index];
        // Channel sums carry into the next channel if they pass 0xff; a colour scaled by 256 - w
        // plus a destination weighted by w stays within a byte, e.g. 0xbf + (0xff * 64 >> 8) =
        // 0xbf + 0x3f = 0xfe.
        int blended = color + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00);
        // writeMask and the depth test both gate the write; depths is only read.
        int mask = rasterizer.renderState.writeMask & depthTestMask(depths[index], depth);
        pixels[index] = (mask & blended) + (~mask & dest);
    }

    public static void applyShadedTexel(TexturedTriangleRasterizer rasterizer, int[] pixels, float[] depths, int[] texture,
            int index, int shade, int texCoord, float depth) {
        if (rasterizer == null) {
            rasterizer.drawLitTexel(pixels, depths, pixels, index, index, index, depth);
        }
        // Same 128 by 128 lookup as blendTexel, from the packed u and v coordinate.
        int texel = texture[(texCoord & 0x3f80) + (texCoord >>> 25)];
        writePixel(rasterizer, pixels, depths, index, ((texel & 0xff00ff) * shade & ~0xff00ff) + ((texel & 0x899688b7) * shade & 0x220d2d35) >> 8, depth,
                depthTestMask(depths[index], depth));
    }

    final void fillPaletteColor(int[] pixels, float[] depths, int index, int colorIndex, float depth) {
        // Same path as plotPaletteColor: palette lookup, then writePixel with the depth-test mask.
        writePixel(this, pixels, depths, index, palette[colorIndex], depth, depthTestMask(depths[index], depth));
    }
}
