/*
 * Keeps a box, and works out where a sprite drawn centred in it starts.
 */
package unnamed;

/**
 * Where a sprite goes: a box (x, y, width, height); a sprite is centred in it, offset by its
 * target's origin.
 */
public class SpriteLayout {

    int x;
    int y;
    int width;
    int height;

    void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * computeX is static and takes the layout as an argument; computeY is an instance method. Both
     * use the same centring rule.
     */
    static int computeX(SpriteLayout layout, ImageSprite sprite, int originX, byte guard) {
        // Example: an origin of 10, a box at x 20 that is 100 wide, and a sprite 30 wide give 10 +
        // 20 + 35 = 65. A sprite wider than the box gets a negative inset.
        return originX + layout.x + (layout.width - sprite.width) / 2;
    }

    int computeY(ImageSprite sprite, int originY, int guard) {
        return originY + this.y + (this.height - sprite.height) / 2;
    }
}
