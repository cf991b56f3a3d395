/*
 * Holds, in one static field, the archive that location definitions are read from.
 */
package unnamed;

/**
 * The archive Block.setSources hands the location definitions: TileCache reads them from it.
 */
public class ConfigHolder {

    static Archive primaryArchive;
}
