/*
 * Declares the header slots and grids shared by map areas and zones, and decodes one tile record
 * into whatever set of grids it is given. decodeTile and decodeChunk only choose which of a
 * record's grids to pass. readTile does all the reading, taking its grids in the order underlay,
 * height, settings, overlay, objects.
 */
package unnamed;

/**
 * The record family of the map: a 64x64 map area (MapRegion) and an 8x8 zone of one (RegionSettings)
 * share the header slots and the tile grids, which the two name differently (MapRegion's name /
 * RegionSettings' name): regionId/revision, planeCount/depth, sizeX/offsetX, sizeY/offsetY,
 * regionX/chunkX, regionY/chunkY, tileFlags/timeA, objectFlags/timeB; the grids overlayIds/tileData
 * (underlay ids, one plane), tileHeights/overlayIds (heights), tileSettings/flags (settings),
 * tileOverlays/settings (overlay ids) and tileObjects/objects (the objects on a tile). The ints are
 * kept encoded as the subclasses read them.
 *
 * <p>A tile record, read by decodeTile/decodeChunk for one (x, y) of every plane at once:
 * <pre>
 *   u8 mask        bits 0-3: which planes have data; bit 7: an underlay follows (0 = empty tile)
 *   [u16 underlay] if bit 7: the floor underlay id (0 = none)
 *   per plane whose bit is set, lowest first:
 *     u8 fields    1 height, 2 settings, 4 overlay, 8 objects
 *     [u16 height] [u8 settings] [u8 overlay id] [u8 count, then count times: u16 object id,
 *                                                 u8 type &lt;&lt; 2 | rotation]
 * </pre>
 *
 * <p>The loaders come in pairs under the two subclasses' names (the same slot); each name here
 * runs its partner, so either name works on either record.
 */
public abstract class RegionLoader {

    int regionId;
    int planeCount;
    int sizeX;
    int sizeY;
    int regionX;
    int regionY;
    int tileFlags;
    int objectFlags;
    short[][][] overlayIds;
    short[][][] tileHeights;
    byte[][][] tileSettings;
    byte[][][] tileOverlays;
    SceneObject2[][][][] tileObjects;

    int revision;
    int depth;
    int offsetX;
    int offsetY;
    int chunkX;
    int chunkY;
    int timeA;
    int timeB;
    short[][][] tileData;
    byte[][][] flags;
    byte[][][] settings;
    SceneObject2[][][][] objects;

    /**
     * Reads the tile record of (x, y) of a map area into its grids.
     */
    static void decodeTile(MapRegion region, int x, int y, ByteBuffer buffer, int guard) {
        // A map area's grids go in slot order, so heights land in tileHeights and underlays in
        // overlayIds.
        readTile(region.overlayIds, region.tileHeights, region.tileSettings, region.tileOverlays, region.tileObjects, x, y, buffer);
    }

    /**
     * Reads the tile record of (x, y) of the area into a zone's grids.
     */
    static void decodeChunk(RegionSettings zone, int x, int y, ByteBuffer buffer, int guard) {
        // The same slots under the zone's names: underlays into tileData, heights into overlayIds,
        // settings into flags, overlays into settings.
        readTile(zone.tileData, zone.overlayIds, zone.flags, zone.settings, zone.objects, x, y, buffer);
    }

    /**
     * Grids are indexed [plane][x][y]. Every field the record leaves out keeps what the grid
     * already held at (x, y), so the caller sets the defaults.
     */
    private static void readTile(short[][][] underlays, short[][][] heights, byte[][][] settings, byte[][][] overlays, SceneObject2[][][][] objects, int x, int y, ByteBuffer buffer) {
        // One mask byte covers all planes; for 0x85, bit 7 brings an underlay, and bits 0 and 2
        // bring data for planes 0 and 2.
        int mask = buffer.readUnsignedByte((byte) 0);
        if ((mask & 0x80) != 0) {
            // The underlay is stored for plane 0 only; as a short, ids above 32767 read back
            // negative unless masked with 0xFFFF.
            underlays[0][x][y] = (short) ByteBuffer.readUnsignedShortInternal(buffer, 0);
        }
        // Planes are read lowest first, the order they follow in the record, so skipping a plane
        // whose bit is clear keeps the stream aligned.
        for (int plane = 0; plane < 4; ++plane) {
            if ((mask & 1 << plane) == 0) {
                continue;
            }
            // Each present plane has its own field byte, so one plane can carry heights while
            // another carries only objects.
            int fields = buffer.readUnsignedByte((byte) 0);
            if ((fields & 1) != 0) {
                heights[plane][x][y] = (short) ByteBuffer.readUnsignedShortInternal(buffer, 0);
            }
            if ((fields & 2) != 0) {
                // The byte cast keeps the low eight bits; 200 reads back as -56 unless masked with
                // 0xFF.
                settings[plane][x][y] = (byte) buffer.readUnsignedByte((byte) 0);
            }
            if ((fields & 4) != 0) {
                overlays[plane][x][y] = (byte) buffer.readUnsignedByte((byte) 0);
            }
            if ((fields & 8) != 0) {
                // The count byte sizes the array, so a tile holds 0 to 255 objects; a count of 0
                // stores an empty array, not null.
                SceneObject2[] placed = new SceneObject2[buffer.readUnsignedByte((byte) 0)];
                for (int i = 0; i < placed.length; ++i) {
                    int id = ByteBuffer.readUnsignedShortInternal(buffer, 0);
                    // The shape byte splits into type and rotation: 0x0B gives type 2, rotation 3.
                    int shape = buffer.readUnsignedByte((byte) 0);
                    placed[i] = new SceneObject2(id, shape >> 2, shape & 3);
                }
                objects[plane][x][y] = placed;
            }
        }
    }

    void decodeTerrain(ByteBuffer buffer, byte guard) {
        loadValidated(buffer, guard);
    }

    void loadValidated(ByteBuffer buffer, byte guard) {
        decodeTerrain(buffer, guard);
    }

    void decodeGrid(ByteBuffer buffer, int guard) {
        loadRegionLoop(buffer, guard);
    }

    void loadRegionLoop(ByteBuffer buffer, int guard) {
        decodeGrid(buffer, guard);
    }

    void decodeFlat(ByteBuffer buffer) {
        loadRegionChecked(buffer);
    }

    void loadRegionChecked(ByteBuffer buffer) {
        decodeFlat(buffer);
    }

    void decodeSquare(ByteBuffer buffer) {
        loadRegion(buffer);
    }

    void loadRegion(ByteBuffer buffer) {
        decodeSquare(buffer);
    }

    void decodeSized(ByteBuffer buffer) {
        loadRegionSized(buffer);
    }

    void loadRegionSized(ByteBuffer buffer) {
        decodeSized(buffer);
    }

    void decodeWide(ByteBuffer buffer) {
        loadRegionWide(buffer);
    }

    void loadRegionWide(ByteBuffer buffer) {
        decodeWide(buffer);
    }

    void decodeLarge(ByteBuffer buffer) {
        loadRegionHashed(buffer);
    }

    void loadRegionHashed(ByteBuffer buffer) {
        decodeLarge(buffer);
    }

    void decodeHuge(ByteBuffer buffer) {
        loadRegionPlain(buffer);
    }

    void loadRegionPlain(ByteBuffer buffer) {
        decodeHuge(buffer);
    }

    void decodeTiles(ByteBuffer buffer) {
        loadRegionDefault(buffer);
    }

    void loadRegionDefault(ByteBuffer buffer) {
        decodeTiles(buffer);
    }

    void decodeRows(ByteBuffer buffer) {
        loadRegionBasic(buffer);
    }

    void loadRegionBasic(ByteBuffer buffer) {
        decodeRows(buffer);
    }
}
