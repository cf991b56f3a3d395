package unnamed;

/**
 * The type of RegionTileMap's regionCache static; nothing reads or fills it yet.
 */
public class RegionCache {
}
