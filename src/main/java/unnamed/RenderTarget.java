/*
 * Holds a sprite and the origin its layout's positions are measured from; findSprite returns the
 * field.
 */
package unnamed;

/**
 * What a layout draws: a sprite, and the origin its layout's positions are taken from.
 */
public class RenderTarget {

    ImageSprite sprite;
    int originX;
    int originY;

    /** Its sprite, or null when it has none. */
    ImageSprite findSprite(boolean flag, int guard) {
        return this.sprite;
    }
}
