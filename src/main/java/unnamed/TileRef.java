package unnamed;

/**
 * A reference to a tile of the scene.
 */
public class TileRef {
}
