/*
 * A tile reference holding one encoded code, plus one shared static instance.
 */
package unnamed;

/**
 * A reference to a tile of the scene.
 */
public class TileRef {

    /** The kind of the current target (client.targetPacked), by its code (kept encoded): 0 or 1 a
     * world view by id, 2 the active view, 3 the view at a tile. */
    static final TileRef type = new TileRef();
    /**
     * The only instance field. Everything that reads the target kind shares the single static
     * TileRef, type.
     */
    int code;
}
