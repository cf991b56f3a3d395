/*
 * Draws bar graphs into a growable pixel array: drawStrip first enlarges the image when its box
 * runs past an edge, keeping the old pixels, then paints each bar column by column, background
 * above the bar and white within it.
 */
package unnamed;

/**
 * Where a world view's debug graphs are drawn: an image of width x height pixels that grows to
 * hold what is drawn (0 background, 0xffffff a bar).
 */
final class ViewRenderer {

    int width;
    int height;
    int[] pixels = new int[0];

    /**
     * Draws values as a bar graph in the box at x, y (top left) of w x h pixels: one bar a value,
     * side by side, each w / count wide, rising from the bottom by its value (at most h).
     */
    void drawStrip(int[] values, int x, int y, int w, int h) {
        // x and y must be 0 or more, since the image always starts at 0, 0.
        if (x + w > this.width || y + h > this.height) {
            int newWidth = Math.max(this.width, x + w);
            int newHeight = Math.max(this.height, y + h);
            int[] grown = new int[newWidth * newHeight];
            for (int row = 0; row < this.height; row++) {
                // Rows are copied one at a time because the row stride changes: going from width
                // 10 to 12 moves row 2 from index 20 to 24.
                System.arraycopy(this.pixels, row * this.width, grown, row * newWidth, this.width);
            }
            this.pixels = grown;
            this.width = newWidth;
            this.height = newHeight;
        }
        // Integer division: w 10 over 3 values gives bars 3 wide and leaves the box's last column
        // untouched; no values draws nothing.
        int bar = values.length == 0 ? 0 : w / values.length;
        for (int i = 0; i < values.length; i++) {
            // The value is clamped to 0..h: with h 20, a value of 25 fills the column and -3
            // leaves it all background.
            int top = y + h - Math.max(0, Math.min(h, values[i]));
            for (int row = y; row < y + h; row++) {
                for (int col = x + i * bar; col < x + (i + 1) * bar; col++) {
                    this.pixels[row * this.width + col] = row >= top ? 0xffffff : 0;
                }
            }
        }
    }
}
