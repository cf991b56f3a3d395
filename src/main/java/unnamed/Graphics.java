package unnamed;

/**
 * A game font as the text layout needs it: the advance of every character code and the height of
 * a line.
 */
public class Graphics {

    public final int[] advances;
    public final int lineHeight;

    public Graphics(int[] advances, int lineHeight) {
        this.advances = advances;
        this.lineHeight = lineHeight;
    }
}
