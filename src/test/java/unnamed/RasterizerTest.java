/*
 * Draws into an 8 by 8 TexturedTriangleRasterizer and checks pixels and depth: flat fills with
 * clipping and a depth test, alpha blending, Gouraud shading through the colour table, and
 * perspective-correct texturing. rows turns the raster into one hex digit per pixel with a space
 * between rows, so one assertion covers a whole raster. Each method reuses one rasterizer, so
 * every draw sees the pixels and depth left by the draws before it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

class RasterizerTest {

    // The low hex digit of each pixel, row by row.
    static String rows(TexturedTriangleRasterizer r) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < r.pixels.length; i++) {
            // A space goes before each row except the first, at indexes that are multiples of
            // pitch. Keeping only the low nibble is enough, because the flat colours are the
            // single digits 0xa to 0xc.
            out.append(i % r.pitch == 0 && i > 0 ? " " : "").append(Integer.toHexString(r.pixels[i] & 0xf));
        }
        return out.toString();
    }

    @Test
    void fillsFlatAndShadedTrianglesClippedAndDepthTested() {
        TexturedTriangleRasterizer r = new TexturedTriangleRasterizer(new RasterState(8, 8));
        // Rows -2, 3, 10 and columns 1, 12, 1: past the raster at the top, right and bottom.
        r.drawTriangle(-2, 3, 10, 1, 12, 1, 1, 1, 1, 0xa);
        assertEquals("0aa00000 0aaaaa00 0aaaaaaa 0aaaaaaa 0aaaaaaa 0aaaaaaa 0aaaaaa0 0aaaa000", rows(r));
        // Behind the first (depth 0.5) it fills only what is empty; in front (depth 2) it covers.
        r.drawTriangle(0, 0, 8, 0, 8, 0, 0.5F, 0.5F, 0.5F, 0xb);
        assertEquals("baabbbbb baaaaab0 baaaaaaa baaaaaaa baaaaaaa baaaaaaa baaaaaa0 baaaa000", rows(r));
        r.drawTriangle(0, 0, 8, 0, 8, 0, 2, 2, 2, 0xc);
        assertEquals("cccccccc ccccccc0 ccccccaa cccccaaa ccccaaaa cccaaaaa ccaaaaa0 caaaa000", rows(r));
        // Pixel 7 went from empty to depth 0.5 and then to 2, with the larger value winning each
        // time.
        assertEquals(2, r.depthBuffer[7]);
        // Half transparent: the colour and the old pixel, each at half weight.
        r.renderState.alpha = 128;
        r.drawTriangle(0, 0, 8, 0, 8, 0, 3, 3, 3, 0x40);
        // Half of the new 0x40 plus half of the old 0xc is (64 + 12) / 2 = 38, which is 0x26.
        assertEquals(0x26, r.pixels[0]);
        // Gouraud: an HSL value per vertex, looked up in the colour table, stepping along the row.
        r.renderState.alpha = 0;
        r.colorTable = new int[65536];
        // An identity table, so each pixel equals the interpolated HSL value itself.
        Arrays.setAll(r.colorTable, hsl -> hsl);
        r.fillTriangle2(0, 0, 8, 0, 8, 0, 4, 4, 4, 0x100, 0x170, 0x100);
        // 0x70 spread over 8 columns gives 14 per pixel. Column x holds 0x100 + 14 * (x + 1),
        // reaching 0x170 at column 7.
        assertArrayEquals(new int[] {0x10e, 0x11c, 0x12a, 0x138, 0x146, 0x154, 0x162, 0x170},
            Arrays.copyOf(r.pixels, 8));
    }

    @Test
    void drawsTexturedTrianglesInPerspective() {
        TexturedTriangleRasterizer r = new TexturedTriangleRasterizer(new RasterState(8, 8));
        r.renderState.triArea = 512;
        // drawPerspectiveTriangle reads triArea and params from renderState. Slot 0 gets texels
        // below, and slot 1 is left without texels for the last draw.
        r.renderState.params = new TextureParams(2);
        // Texel (row, column) holds 0x100 + (row / 8) * 0x10 + column / 8.
        int[] texels = r.renderState.params.texels[0] = new int[128 * 128];
        Arrays.setAll(texels, i -> 0x100 + i / 128 / 8 * 0x10 + i % 128 / 8);
        // Laid on P (-8,-4,512), M (8,-4,512), N (-8,12,1024), the texture leans away down the
        // screen: row r shows texture row 128 * r / (20 - r), where an affine fill gives 12.8 * r.
        r.drawPerspectiveTriangle(0, 0, 10, -4, 12, 0, 1, 1, 1, 128, 128, 128, -8, 8, -8, -4, -4, 12, 512, 512, 1024, 0);
        int[] column0 = new int[8];
        Arrays.setAll(column0, row -> r.pixels[row * 8]);
        // Row 4 shows texture row 128 * 4 / 16 = 32, which is band 4, giving 0x14_. Row 7 shows
        // row 68, which is band 8, giving 0x181.
        assertArrayEquals(new int[] {0x104, 0x103, 0x113, 0x123, 0x143, 0x152, 0x162, 0x181}, column0);
        // Row 4 starts at index 32 and steps about one texture column per pixel. Its last pixel
        // lies outside the triangle and stays 0.
        assertArrayEquals(new int[] {0x143, 0x144, 0x145, 0x146, 0x148, 0x149, 0x14a, 0}, Arrays.copyOfRange(r.pixels, 32, 40));
        // A texture without texels is drawn shaded in its colour, the lightness scaled by the shade.
        r.colorTable = new int[65536];
        Arrays.setAll(r.colorTable, hsl -> hsl);
        r.renderState.params.colors[1] = 0x1234;
        r.drawPerspectiveTriangle(0, 0, 8, 0, 8, 0, 2, 2, 2, 64, 64, 64, -8, 8, -8, -4, -4, 12, 512, 512, 1024, 1);
        // 0x1234 has lightness 0x34. A shade of 64, half of the first draw's 128, halves it to
        // 0x1a.
        assertEquals(0x121a, r.pixels[0]);
    }

    @Test
    void aTopVertexAboveTheRasterKeepsTheDepthPlane() {
        TexturedTriangleRasterizer r = new TexturedTriangleRasterizer(new RasterState(8, 8));
        r.drawTriangle(-1.3F, 6.7F, 6.7F, 0, 0, 14, 0.87F, 1.67F, 1.67F, 0xa);
        // Pixel (1, 1) must get depth 1.1 even though the first vertex sits at row -1.3, above the
        // raster.
        assertEquals(1.1F, r.depthBuffer[8 + 1], 1e-4F);
    }
}
