package unnamed;

/**
 * The type of RegionTileMap's regionCache static; nothing reads or fills it.
 */
public class RegionCache {
}
