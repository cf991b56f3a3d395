/*
 * Builds the terrain and object grids of a 104x104, four-plane scene off the calling thread. The
 * constructor copies the static next* fields, and start runs load on a daemon thread. isReady
 * turns true when load ends, even through an exception. area reads each map area once, overlays
 * its zone records and caches it. load then copies tiles into heights, settings, overlays,
 * underlays and objects, area by area or template cell by cell.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads a world view's scene in the background: 13x13 zones (104x104 tiles, 4 planes) around the
 * zone the server names. A normal scene takes every map area whose key TileGrid2.fillKeysAround
 * gives; an instance takes each cell of a TileGrid2 template from the source zone the cell names.
 * A map area is file 0 of its group (the key, region x &lt;&lt; 8 | region y) in the maps archive
 * (a MapRegion header and terrain); each further file of the group is an 8x8 zone record (a
 * RegionSettings header and terrain) that replaces its zone of the area. A record whose header is
 * refused leaves its area (or zone) out and is listed in refused. NameEntry.beginLoad starts it and
 * polls isReady; client.onLoaderReady takes the result.
 */
public class SceneLoader {

    /**
     * Scene side in tiles: 13 zones of 8.
     */
    static final int SIZE = 104;

    /** The maps archive (archive 5 of the cache). */
    static Archive archive;

    /** What the next load is to build, as the scene-load packet gave it. */
    static TileGrid2 nextGrid;
    static int nextZoneX;
    static int nextZoneY;
    static boolean nextInstance;
    static List<TileMap> nextSections = new ArrayList<>();

    final PlayerGroup group;
    final TileGrid2 grid;
    final boolean instance;
    /** The scene's south-west tile in the world. */
    final int baseX;
    final int baseY;
    /** The spawn: the south-west tile of the zone the scene is built around, plane 0. */
    final TilePosition spawn;
    int groupId;
    /** The world-map sections that came with the scene. */
    final List<TileMap> sections;

    final int[][][] heights = new int[4][SIZE][SIZE];
    final byte[][][] settings = new byte[4][SIZE][SIZE];
    final byte[][][] overlays = new byte[4][SIZE][SIZE];
    final short[][] underlays = new short[SIZE][SIZE];
    final SceneObject2[][][][] objects = new SceneObject2[4][SIZE][SIZE][];
    final List<String> refused = new ArrayList<>();
    private final Map<Integer, MapRegion> areas = new HashMap<>();
    private volatile boolean ready;

    /**
     * The static next* values are copied here, so they must be set before construction; sections
     * keeps the same list object.
     */
    SceneLoader(ClipboardAccess display, int unused, PlayerGroup group, Platform platform) {
        this.group = group;
        this.grid = nextGrid;
        this.instance = nextInstance;
        // Six zones each side of the named zone: for nextZoneX 400, baseX is 3152, the scene spans
        // 3152 to 3255, and the spawn is at 3200.
        this.baseX = (nextZoneX - 6) * 8;
        this.baseY = (nextZoneY - 6) * 8;
        this.spawn = new TilePosition(0, nextZoneX * 8, nextZoneY * 8);
        this.sections = nextSections;
    }

    void start() {
        // ready is set in finally, so isReady turns true even when load throws; the grids are then
        // only partly filled.
        Thread thread = new Thread(() -> {
            try {
                this.load();
            } finally {
                this.ready = true;
            }
        }, "scene loader");
        // A daemon thread does not keep the JVM running.
        thread.setDaemon(true);
        thread.start();
    }

    boolean isReady() {
        // ready is volatile and written after load, so once this returns true the grid writes made
        // by the loader thread are visible.
        return this.ready;
    }

    void load() {
        if (this.instance) {
            for (int level = 0; level < 4; ++level) {
                for (int cx = 0; cx < 13; ++cx) {
                    for (int cy = 0; cy < 13; ++cy) {
                        int cell = this.grid.getTile(level, cx, cy);
                        // -1 marks an empty template cell; that zone of the scene keeps what the
                        // grids held.
                        if (cell == -1) {
                            continue;
                        }
                        int zoneX = PackedX.unpackX(cell, 0);
                        int zoneY = PackedY.unpackY(cell, (byte) 0);
                        // zoneX >> 3 picks the area: zoneX 403 lies in area 50, at tile offset
                        // (403 & 7) * 8 = 24.
                        MapRegion area = this.area(TileGrid2.pack(zoneX >> 3, zoneY >> 3));
                        if (area != null) {
                            // The cell's plane is bits 24-25 (PackedX gives the layout).
                            this.copyZone(area, cell >> 24 & 3, (zoneX & 7) * 8, (zoneY & 7) * 8, level, cx * 8, cy * 8);
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < this.grid.size(); ++i) {
                int key = this.grid.getKey(i);
                MapRegion area = this.area(key);
                if (area == null) {
                    continue;
                }
                // The area's offset from the scene corner can be negative: with baseX 3152, area x
                // 49 starts at -16, so x runs 16 to 63 into scene tiles 0 to 47.
                int areaX = TileGrid2.highBits(key) * 64 - this.baseX;
                int areaY = TileGrid2.lowBits(key) * 64 - this.baseY;
                for (int plane = 0; plane < area.tileHeights.length; ++plane) {
                    for (int x = Math.max(0, -areaX); x < 64 && areaX + x < SIZE; ++x) {
                        for (int y = Math.max(0, -areaY); y < 64 && areaY + y < SIZE; ++y) {
                            this.copyTile(area, plane, x, y, plane, areaX + x, areaY + y);
                        }
                    }
                }
            }
        }
    }

    /**
     * The map area with that key, its zone records applied, or null where the cache has none or
     * its header is refused; each area is read once per load.
     */
    MapRegion area(int key) {
        // containsKey tells a cached null from an absent key, so a missing or refused area is
        // never read twice.
        if (this.areas.containsKey(key)) {
            return this.areas.get(key);
        }
        MapRegion area = null;
        byte[] data = archive.getFile(key, 0, 0);
        if (data != null) {
            try {
                ByteBuffer buffer = new ByteBuffer(data);
                area = new MapRegion();
                area.decodeHeader(buffer, (byte) 0);
                area.decodeTerrain(buffer, (byte) 0);
            } catch (RuntimeException e) {
                this.refused.add("area " + key + " file 0: " + (e.getCause() == null ? e : e.getCause()));
                area = null;
            }
        }
        if (area != null) {
            // Zone records apply in file order, so a later record for the same zone overwrites an
            // earlier one.
            for (int file = 1; file < Archive.getFileCount(archive, key, 0); ++file) {
                byte[] record = archive.getFile(key, file, 0);
                if (record == null) {
                    continue;
                }
                RegionSettings zone = new RegionSettings();
                try {
                    ByteBuffer buffer = new ByteBuffer(record);
                    zone.readSettings(buffer, 1235721392);
                    zone.loadValidated(buffer, (byte) 0);
                } catch (RuntimeException e) {
                    this.refused.add("area " + key + " file " + file + ": " + (e.getCause() == null ? e : e.getCause()));
                    continue;
                }
                // The zone's position in the area, times 8 for tiles; the zone's grids are indexed
                // with the area's tile coordinates.
                int zoneX = RegionSettings.getPlaneStatic(zone, (byte) 0) * 8;
                int zoneY = RegionSettings.getLevelStatic(zone, (byte) 0) * 8;
                // Only planes that both the zone and the area have are copied.
                for (int plane = 0; plane < Math.min(zone.overlayIds.length, area.tileHeights.length); ++plane) {
                    for (int x = zoneX; x < zoneX + 8; ++x) {
                        for (int y = zoneY; y < zoneY + 8; ++y) {
                            // The slots map as in decodeChunk: a zone keeps heights in overlayIds,
                            // settings in flags and overlays in settings.
                            area.tileHeights[plane][x][y] = zone.overlayIds[plane][x][y];
                            area.tileSettings[plane][x][y] = zone.flags[plane][x][y];
                            area.tileOverlays[plane][x][y] = zone.settings[plane][x][y];
                            area.tileObjects[plane][x][y] = zone.objects[plane][x][y];
                            if (plane == 0) {
                                // Underlays exist for plane 0 only.
                                area.overlayIds[0][x][y] = zone.tileData[0][x][y];
                            }
                        }
                    }
                }
            }
        }
        // A null result is cached as well.
        this.areas.put(key, area);
        return area;
    }

    void copyZone(MapRegion area, int plane, int fromX, int fromY, int level, int toX, int toY) {
        // A template plane that the area lacks leaves the destination zone as it was.
        if (plane >= area.tileHeights.length) {
            return;
        }
        for (int i = 0; i < 8; ++i) {
            for (int j = 0; j < 8; ++j) {
                this.copyTile(area, plane, fromX + i, fromY + j, level, toX + i, toY + j);
            }
        }
    }

    void copyTile(MapRegion area, int plane, int fromX, int fromY, int level, int toX, int toY) {
        // Object arrays are shared with the area, not copied.
        this.heights[level][toX][toY] = area.tileHeights[plane][fromX][fromY];
        this.settings[level][toX][toY] = area.tileSettings[plane][fromX][fromY];
        this.overlays[level][toX][toY] = area.tileOverlays[plane][fromX][fromY];
        this.objects[level][toX][toY] = area.tileObjects[plane][fromX][fromY];
        if (level == 0) {
            // Only scene level 0 takes the underlay.
            this.underlays[toX][toY] = area.overlayIds[0][fromX][fromY];
        }
    }
}
