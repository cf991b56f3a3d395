/*
 * Builds colour tags for the text of definitions, and holds the frame-set archive.
 */
package unnamed;

/**
 * Helpers for the text the definitions are shown with.
 */
public class DefinitionIndex {

    /** The frame-set archive (archive 0 of the cache). */
    static Archive textures;

    /**
     * The tag that colours the text after it: rgb as six hex digits.
     */
    static String colorTag(int rgb, int guard) {
        // Only the low 24 bits count, padded to six lowercase hex digits: 0xFF0000 gives
        // <col=ff0000> and 255 gives <col=0000ff>.
        return String.format("<col=%06x>", rgb & 0xFFFFFF);
    }
}
