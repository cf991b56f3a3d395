/*
 * Pairs a per-character advance table with static drawing state: surface and colour are shared, so
 * every font draws to the same surface in the same colour. drawString draws each character on its
 * own and moves x by that character's advance.
 */
package unnamed;

import java.awt.Color;

/**
 * A game font as the text layout needs it: the advance of every character code and the height of
 * a line. It draws on the surface set (nothing in the running program sets one: no frame draws
 * text) in the colour set, each character at its advance from the last, within the clip set.
 */
public class Graphics {

    public final int[] advances;
    public final int lineHeight;
    static java.awt.Graphics surface;
    static int colour;

    public Graphics(int[] advances, int lineHeight) {
        this.advances = advances;
        this.lineHeight = lineHeight;
    }

    /**
     * Draws only within width by height pixels from the surface's origin.
     */
    static void setClip(Graphics font, int width, int height) {
        surface.setClip(0, 0, width, height);
    }

    void fillRect(int x, int y, int width, int height) {
        // A new Color is built from the packed RGB int on every call, always fully opaque.
        surface.setColor(new Color(colour));
        surface.fillRect(x, y, width, height);
    }

    /**
     * Draws text with its baseline at y, starting at x.
     */
    void drawString(String text, int x, int y) {
        surface.setColor(new Color(colour));
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            surface.drawString(String.valueOf(ch), x, y);
            // A code at or past advances.length adds 0, so the next character draws at the same x.
            x += ch < this.advances.length ? this.advances[ch] : 0;
        }
    }
}
