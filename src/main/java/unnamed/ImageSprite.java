/*
 * Copies pixels, stored row by row, into the shared static area; area must hold at least areaWidth
 * * areaHeight ints before draw is called.
 */
package unnamed;

/**
 * An image: width x height pixels (0xRRGGBB, 0 transparent), drawn into the drawing area (a pixel
 * buffer of areaWidth x areaHeight). The build's Sprite is the sound's volume fader, another thing.
 */
public class ImageSprite {

    static int[] area;
    static int areaWidth;
    static int areaHeight;

    final int width;
    final int height;
    final int[] pixels;

    ImageSprite(int width, int height, int[] pixels) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
    }

    /** Draws it with its top-left corner at (x, y); what falls outside the area is cut off. */
    void draw(int x, int y) {
        for (int row = 0; row < this.height; row++) {
            int ay = y + row;
            // Rows above or below the area are skipped whole; columns are clipped pixel by pixel.
            if (ay < 0 || ay >= areaHeight) {
                continue;
            }
            for (int col = 0; col < this.width; col++) {
                int ax = x + col;
                int pixel = this.pixels[row * this.width + col];
                if (ax >= 0 && ax < areaWidth && pixel != 0) {
                    // The offset is row * areaWidth + column; e.g. in an area 100 wide, the point
                    // (3, 2) writes index 203.
                    area[ay * areaWidth + ax] = pixel;
                }
            }
        }
    }
}
