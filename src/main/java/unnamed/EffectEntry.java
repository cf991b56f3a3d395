/*
 * A plain holder built once for each queued sound. Each int is stored times its own multiplier,
 * and a SpriteDefinition field is set after construction.
 */
package unnamed;

/**
 * A sound effect the server queued: the sound, how many times it plays, the ticks before it
 * starts, and where it sounds (world view, tile and range; a packedArea of 0 plays everywhere at
 * the sound-effect volume). Ints are kept encoded, as their readers decode them.
 */
public class EffectEntry {

    int id;
    int loops;
    int delay;
    int viewId;
    /** Tile x in bits 16-23, tile y in bits 8-15, the range in tiles in bits 0-7. */
    int packedArea;
    /** The inner range in tiles plus one, in bits 0-4. */
    int packedRange;
    /** Whether it is heard from a world entity other than the one the local player is on. */
    boolean audibleElsewhere;
    SpriteDefinition definition;

    EffectEntry(int id, int loops, int delay, int view, int packedArea, int packedRange, boolean audibleElsewhere) {
        this.id = id * -1184625315;
        this.loops = loops * -2014339353;
        this.delay = delay * 1324699929;
        this.viewId = view * -207611531;
        // Each stored value is the plain value times its multiplier; e.g. tile (50, 60) with range
        // 5 packs to 3292165 before it is encoded.
        this.packedArea = packedArea * -316510687;
        this.packedRange = packedRange * -117279403;
        this.audibleElsewhere = audibleElsewhere;
    }
}
