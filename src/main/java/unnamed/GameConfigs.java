/*
 * The constructor stores each plain id (1 and 2) multiplied, so code comparing it with a header
 * byte must read it back through the decoding multiplier first.
 */
package unnamed;

/**
 * Which game a map record is made for: the first byte of a map-area header (MapRegion) or a zone
 * header (RegionSettings) must be the id of the config the client runs with, DEFAULT, or the record
 * is refused. ALTERNATE is the other config, which only a zone's compact header names. id is kept
 * encoded (read as id * 455105703).
 */
public enum GameConfigs {
    DEFAULT(1),
    ALTERNATE(2);

    final int id;

    GameConfigs(int id) {
        this.id = id * -267416809;
    }
}
