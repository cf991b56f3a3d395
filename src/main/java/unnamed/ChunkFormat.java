/*
 * Names the one accepted terrain format; another format would need its own constant here with its
 * id.
 */
package unnamed;

/**
 * The format of a map record's tile data: the first byte of a map area's or zone's terrain
 * stream must be DEFAULT's id, or the terrain is refused. id is kept encoded (read as
 * id * 149085321).
 */
public enum ChunkFormat {
    DEFAULT(1);

    final int id;

    ChunkFormat(int id) {
        this.id = id * 2139838905;
    }
}
