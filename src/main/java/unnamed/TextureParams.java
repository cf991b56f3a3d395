/*
 * Three parallel arrays indexed by texture id, filled by other code and read through the three
 * lookups.
 */
package unnamed;

/**
 * The textures the rasterizer draws with, by id: each one's 128 x 128 texels (row by row), the
 * HSL colour drawn in its place while it has no texels, and whether its zero texels are drawn.
 */
class TextureParams {

    final int[][] texels;
    final int[] colors;
    final boolean[] opaque;

    /**
     * The arrays start with null texels, colour 0 and false, so every id has an entry. An id
     * outside 0 to count - 1 throws ArrayIndexOutOfBoundsException.
     */
    TextureParams(int count) {
        texels = new int[count][];
        colors = new int[count];
        opaque = new boolean[count];
    }

    /**
     * Gives null for a texture whose texels are not yet set.
     */
    int[] lookupTexels(int texture, int guard) {
        return texels[texture];
    }

    int lookupIndex(int texture, byte guard) {
        return colors[texture];
    }

    boolean lookupTexture(int texture, int guard) {
        return opaque[texture];
    }
}
