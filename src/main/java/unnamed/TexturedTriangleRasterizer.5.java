package unnamed;

public class TexturedTriangleRasterizer extends RasterBase {

	/**
	 * Draws one horizontal span with perspective-correct texturing. The texture coordinate is
	 * divided by w only every 8 pixels and interpolated linearly in between. Depth advances
	 * linearly by d per pixel.
	 */
	final void drawTexturedSpan(int[] texture, int[] pixels, int x0, int x1, int offset, int x0Orig, int x1Orig, int shadeStart, int shadeStep, float depthStart, float d, int uStart, int vStart, int wStart, int uStep, int vStep, int wStep)
	{

		if (renderState.clipEnabled)
		{
			if (x1Orig > renderState.clipRight)
			{
				x1Orig = renderState.clipRight;
			}

			if (x0Orig < 0)
			{
				x0Orig = 0;
			}
		}

		// Returns early on an empty or reversed span after clipping. Without this, the group and
		// remainder counts below would be computed from a negative length.
		if (x0Orig >= x1Orig)
		{
			return;
		}

		// On entry, offset is the index where the row starts in pixels. Adding x0Orig gives the
		// first pixel written.
		offset += x0Orig;

		// The shade value carries 8 fractional bits, and row is its integer part. Example:
		// shadeStart 0x1200, shadeStep 0x80 and x0Orig 4 give 0x1400, so row is 20.
		int texelOffset = shadeStart + (shadeStep * x0Orig);
		float depth = depthStart + (d * x0Orig);
		int span = x1Orig - x0Orig;
		int relX = x0Orig - this.renderState.originX;
		// uStart, vStart and wStart are the values at originX. uStep, vStep and wStep advance them
		// over 8 pixels, so >> 3 gives the per-pixel step.
		int uNum = uStart + (uStep >> 3) * relX;
		int vNum = vStart + (vStep >> 3) * relX;
		int wNum = wStart + (wStep >> 3) * relX;
		// When wNum >> 14 is zero, the coordinates stay 0. This avoids the ArithmeticException
		// that Java throws on integer division by zero.
		int divisor = wNum >> 14;
		int texU0 = 0;
		int texV0 = 0;
		if (divisor != 0)
		{
			texU0 = uNum / divisor;
			texV0 = vNum / divisor;

			// u is held to the range 0..16256, and 16256 is the same value as 0x3f80.
			if (texU0 < 0)
			{
				texU0 = 0;
			}
			else if (texU0 > 0x3f80)
			{
				texU0 = 16256;
			}
		}

		// The second perspective sample is taken 8 pixels ahead, at the far end of the first
		// group.
		uNum += uStep;
		vNum += vStep;
		wNum += wStep;
		divisor = wNum >> 14;
		int texU1 = 0;
		int texV1 = 0;
		if (divisor != 0)
		{
			texU1 = uNum / divisor;
			texV1 = vNum / divisor;

			if (texU1 < 0)
			{
				texU1 = 0;
			}
			else if (texU1 > 0x3f80)
			{
				texU1 = 16256;
			}
		}

		// Texture coordinates are packed as (u << 18) + v; the perspective divide is
		// done once every 8 pixels and interpolated linearly in between.
		int texUAcc = (texU0 << 18) + texV0;
		// The per-pixel step is the difference over 8, using an arithmetic shift. Example: texU0
		// 100 and texU1 180 give 80 >> 3 = 10, so u advances by 10 << 18.
		int texUStep = ((texU1 - texU0) >> 3 << 18) + ((texV1 - texV0) >> 3);
		// span now counts whole 8-pixel groups. The leftover pixels are drawn after the loop, so
		// 21 pixels become 2 groups and 5 leftovers.
		span >>= 3;
		int shadeStep8 = shadeStep << 3;

		int row = texelOffset >> 8;

		if (ObjectTypes)
		{
			// When alpha is 0, pixels are written without blending. Any other alpha takes the
			// blending path.
			if (this.renderState.alpha == 0)
			{
				// Each iteration draws 8 pixels, then computes the next perspective-correct
				// endpoint. The shade row also advances by 8 pixels' worth.
				while (span-- > 0)
				{
					drawLitSpan(this, texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawLitSpan(this, texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawLitSpan(this, texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawLitSpan(this, texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawLitSpan(this, texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawLitSpan(this, texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawLitSpan(this, texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawLitSpan(this, texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					// The next group starts exactly where the previous group ended.
					texU0 = texU1;
					texV0 = texV1;
					uNum += uStep;
					vNum += vStep;
					wNum += wStep;
					divisor = wNum >> 14;
					texU1 = 0;
					texV1 = 0;
					if (divisor != 0)
					{
						texU1 = uNum / divisor;
						texV1 = vNum / divisor;

						if (texU1 < 0)
						{
							texU1 = 0;
						}
						else if (texU1 > 0x3f80)
						{
							texU1 = 16256;
						}
					}

					texUAcc = (texU0 << 18) + texV0;
					texUStep = ((texU1 - texU0) >> 3 << 18) + ((texV1 - texV0) >> 3);
					texelOffset += shadeStep8;
					row = texelOffset >> 8;
				}

				// Here - binds tighter than &, so this is (x1Orig - x0Orig) & 7. These pixels
				// reuse the last texUStep and row.
				for (span = x1Orig - x0Orig & 7; span-- > 0; offset++)
				{
					drawLitSpan(this, texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					texUAcc += texUStep;
					depth += d;
				}
			}
			else
			{
				int alphaMongle = this.renderState.alpha;
				// This value is computed once from the row at the span start and used for the
				// whole span. Example: row 200 and alpha 64 give 200 * 192 >> 8 = 150.
				int mongled = row * (256 - this.renderState.alpha) >> 8;

				while (span-- > 0)
				{
					blendTexel(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					blendTexel(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					blendTexel(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					blendTexel(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					blendTexel(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					blendTexel(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					blendTexel(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					blendTexel(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					texU0 = texU1;
					texV0 = texV1;
					uNum += uStep;
					vNum += vStep;
					wNum += wStep;
					divisor = wNum >> 14;
					texU1 = 0;
					texV1 = 0;
					if (divisor != 0)
					{
						texU1 = uNum / divisor;
						texV1 = vNum / divisor;

						if (texU1 < 0)
						{
							texU1 = 0;
						}
						else if (texU1 > 0x3f80)
						{
							texU1 = 16256;
						}
					}

					texUAcc = (texU0 << 18) + texV0;
					texUStep = ((texU1 - texU0) >> 3 << 18) + ((texV1 - texV0) >> 3);
					texelOffset += shadeStep8;
					int nextRow = texelOffset >> 8;
				}

				for (span = x1Orig - x0Orig & 7; span-- > 0; offset++)
				{
					blendTexel(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					texUAcc += texUStep;
					depth += d;
				}

			}
		}
		else
		{
			if (this.renderState.alpha == 0)
			{
				while (span-- > 0)
				{
					drawTexel(texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawTexel(texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawTexel(texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawTexel(texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawTexel(texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawTexel(texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawTexel(texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					drawTexel(texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					texU0 = texU1;
					texV0 = texV1;
					uNum += uStep;
					vNum += vStep;
					wNum += wStep;
					divisor = wNum >> 14;
					texU1 = 0;
					texV1 = 0;
					if (divisor != 0)
					{
						texU1 = uNum / divisor;
						texV1 = vNum / divisor;

						if (texU1 < 0)
						{
							texU1 = 0;
						}
						else if (texU1 > 0x3f80)
						{
							texU1 = 16256;
						}
					}

					texUAcc = (texU0 << 18) + texV0;
					texUStep = ((texU1 - texU0) >> 3 << 18) + ((texV1 - texV0) >> 3);
					texelOffset += shadeStep8;
					row = texelOffset >> 8;
				}

				for (span = x1Orig - x0Orig & 7; span-- > 0; offset++)
				{
					drawTexel(texture, depthBuffer, pixels, offset, row, texUAcc, depth);
					texUAcc += texUStep;
					depth += d;
				}
			}
			else
			{
				int alphaMongle = this.renderState.alpha;
				int mongled = row * (256 - this.renderState.alpha) >> 8;

				while (span-- > 0)
				{
					blendTexelMasked(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					blendTexelMasked(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					blendTexelMasked(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					blendTexelMasked(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					blendTexelMasked(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					blendTexelMasked(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					blendTexelMasked(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					blendTexelMasked(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					offset++;
					texUAcc += texUStep;
					depth += d;
					texU0 = texU1;
					texV0 = texV1;
					uNum += uStep;
					vNum += vStep;
					wNum += wStep;
					divisor = wNum >> 14;
					texU1 = 0;
					texV1 = 0;
					if (divisor != 0)
					{
						texU1 = uNum / divisor;
						texV1 = vNum / divisor;

						if (texU1 < 0)
						{
							texU1 = 0;
						}
						else if (texU1 > 0x3f80)
						{
							texU1 = 16256;
						}
					}

					texUAcc = (texU0 << 18) + texV0;
					texUStep = ((texU1 - texU0) >> 3 << 18) + ((texV1 - texV0) >> 3);
					texelOffset += shadeStep8;
					int nextRow = texelOffset >> 8;
				}

				for (span = x1Orig - x0Orig & 7; span-- > 0; offset++)
				{
					blendTexelMasked(texture, depthBuffer, pixels, offset, alphaMongle, mongled, texUAcc, depth);
					texUAcc += texUStep;
					depth += d;
				}

			}
		}
	}

}
