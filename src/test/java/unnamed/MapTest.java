/*
 * Builds map area, zone and section records byte by byte, writes them into a temporary archive
 * folder as group/file, and loads them through LOAD_SCENE or LOAD_INSTANCE packets, stepping the
 * loader until the scene is built; other tests decode the same records directly into regions,
 * zones and tile maps. Region files are keyed x << 8 | y, so 12850 is region 50,50 and 12851 is
 * 50,51, and region 50,50 starts 16 tiles into the scene. Checks compare heights, overlays and
 * objects at known tiles, or convert points between source and display sections.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MapTest {

    @TempDir
    File folder;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void open() {
        new client(event -> { });
        // Both loaders read the same temporary folder, so the files a test writes are what the
        // scene sees.
        SceneLoader.archive = new Archive(this.folder);
        FloorUnderlay.archive = SceneLoader.archive;
        // Scene and state are static; resetting them keeps one test's loaded scene from carrying
        // into the next.
        client.sceneView = null;
        ClientState.currentState = ClientState.STARTED;
        client.sceneLoading = false;
    }

    MapTest b(int... bytes) {
        for (int v : bytes) {
            // write keeps only the low eight bits, so s can pass the high byte of a short
            // unmasked.
            this.out.write(v);
        }
        return this;
    }

    MapTest s(int... shorts) {
        for (int v : shorts) {
            this.b(v >> 8, v);
        }
        return this;
    }

    byte[] take() {
        byte[] bytes = this.out.toByteArray();
        this.out.reset();
        return bytes;
    }

    void file(int group, int file, byte[] data) throws Exception {
        File path = new File(new File(this.folder, Integer.toString(group)), Integer.toString(file));
        path.getParentFile().mkdirs();
        Files.write(path.toPath(), data);
    }

    /** A map area of region (50, 50): tile (3, 4) has underlay 1, height 40, overlay 2 and object
     * 9 (type 10, rotation 1) on plane 0; all other tiles are empty. */
    byte[] area(int config, int format) {
        // The config byte is checked against the running config when the header is decoded, and
        // format is checked later when terrain is decoded.
        this.b(config, 0, 1).s(64, 64, 50, 50).b(0, 0, 0, 0, 0, 0, 0, 0).b(format, 50, 50);
        // Tiles are written x-major, 64 by 64, with a single 0 byte for each empty tile.
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                if (x == 3 && y == 4) {
                    this.b(0x81).s(1).b(1 | 4 | 8).s(40).b(2, 1).s(9).b(10 << 2 | 1);
                } else {
                    this.b(0);
                }
            }
        }
        return this.take();
    }

    SceneLoader load(ServerPacket kind, byte[] payload) throws Exception {
        client.handlePacket(kind, new ByteBuffer(payload));
        // Loading continues outside the packet handler, so beginLoad is called every 5 ms, at most
        // 500 times (about 2.5 s), until sceneLoading drops.
        for (int i = 0; client.sceneLoading && i < 500; i++) {
            NameEntry.beginLoad(Scene.currentPlayerGroup, (byte) 0);
            Thread.sleep(5);
        }
        return (SceneLoader) Scene.currentPlayerGroup.scene;
    }

    @Test
    void theServerLoadsTheRegionSceneFromTheCache() throws Exception {
        this.file(12850, 0, this.area(1, 1));
        this.file(12851, 0, this.area(2, 1));
        // Clears cached underlay definitions so underlay 1 is read from the file written next.
        FloorUnderlay.clearCache();
        this.file(1, 1, this.b(1, 0xFF, 0x80, 0, 0).take());
        SceneLoader scene = this.load(ServerPacket.LOAD_SCENE, this.s(404, 404).b(0).take());
        assertEquals(30, ClientState.currentState.getStateId());
        assertFalse(client.sceneLoading);
        // Region 50,50 starts 16 tiles into the scene (its base is zone 398, tile 3184).
        assertEquals(40, scene.heights[0][19][20]);
        assertEquals(2, scene.overlays[0][19][20]);
        assertEquals(9, scene.objects[0][19][20][0].id);
        assertEquals(1, scene.objects[0][19][20][0].rotation);
        assertEquals(21, FloorUnderlay.loadById(scene.underlays[19][20]).getHue());
        assertEquals(0, scene.heights[0][20][20]);
        // The area keyed 50,51 has header type 2, not the running config's 1: it is refused.
        assertEquals(1, scene.refused.size());
        // Tile (3, 4) of region 50,51 would sit at scene y 64 + 16 + 4 = 84; it stays 0 because
        // that area was refused.
        assertEquals(0, scene.heights[0][19][84]);
    }

    @Test
    void headersAreCheckedAgainstTheGameConfigAndTheChunkFormat() {
        MapRegion region = new MapRegion();
        assertThrows(RuntimeException.class, () -> region.decodeHeader(new ByteBuffer(this.area(2, 1)), (byte) 0));
        ByteBuffer wrongFormat = new ByteBuffer(this.area(1, 2));
        region.decodeHeader(wrongFormat, (byte) 0);
        // Format 2 passes the header but fails terrain decoding.
        assertThrows(RuntimeException.class, () -> region.decodeTerrain(wrongFormat, (byte) 0));
        ByteBuffer ok = new ByteBuffer(this.area(1, 1));
        region.decodeHeader(ok, (byte) 0);
        region.decodeTerrain(ok, (byte) 0);
        assertEquals(40, region.tileHeights[0][3][4]);
        // overlayIds here holds 1, the first short of the tile record, while the loaded scene
        // reports overlay 2 for the same tile.
        assertEquals(1, region.overlayIds[0][3][4]);
        // A zone whose terrain names another zone than its header is refused.
        RegionSettings zone = new RegionSettings();
        ByteBuffer buffer = new ByteBuffer(this.zone(2, 3, 2, 4));
        zone.readSettings(buffer, 1235721392);
        // The zone record names zone 2,3 in its header but 2,4 in its terrain.
        assertThrows(RuntimeException.class, () -> zone.loadValidated(buffer, (byte) 0));
    }

    /** An 8x8 zone record of region 50,50 at zone (zx, zy) (its terrain names zone tx, ty): every
     * tile has height 100 and overlay 5. */
    byte[] zone(int zx, int zy, int tx, int ty) {
        this.b(1, 0, 1).s(0, 0).b(0, 0).s(50, 50).b(zx, zy).b(0, 0, 0, 0, 0, 0, 0, 0).b(1, 50, 50, tx, ty);
        for (int i = 0; i < 64; i++) {
            this.b(1, 1 | 4).s(100).b(5);
        }
        return this.take();
    }

    @Test
    void aZoneRecordReplacesItsPlaceInTheArea() throws Exception {
        this.file(12850, 0, this.area(1, 1));
        this.file(12850, 1, this.zone(2, 3, 2, 3));
        SceneLoader scene = this.load(ServerPacket.LOAD_SCENE, this.s(404, 404).b(0).take());
        // Zone (2, 3) covers region-local x 16..23 and y 24..31; adding the region's scene offset
        // 16 gives 32..39 and 40..47, whose first tile gets height 100 and last tile overlay 5.
        assertEquals(100, scene.heights[0][16 + 16][16 + 24]);
        assertEquals(5, scene.overlays[0][16 + 23][16 + 31]);
        // x 40 is one past the zone, so the area's empty tile stays.
        assertEquals(0, scene.heights[0][16 + 24][16 + 24]);
        assertEquals(40, scene.heights[0][19][20]);
    }

    @Test
    void anInstanceTemplateMapsTemplateZonesOntoTheScene() throws Exception {
        this.file(12850, 0, this.area(1, 1));
        // One key; cell (level 2, 12, 0) shows plane 0 of zone 400,400 (region 50,50's zone 0,0).
        this.s(404, 404, 1);
        StringBuilder cells = new StringBuilder();
        for (int level = 0; level < 4; level++) {
            for (int x = 0; x < 13; x++) {
                for (int y = 0; y < 13; y++) {
                    // A set cell is a 1 bit followed by 26 bits, zero-padded on the left.
                    cells.append(level == 2 && x == 12 && y == 0 ? "1" + String.format("%26s", Integer.toBinaryString(400 << 14 | 400 << 3)).replace(' ', '0') : "0");
                }
            }
        }
        // Bits are packed high bit first: 4 × 13 × 13 = 676 flags plus 26 value bits make 702,
        // padded to 704 bits, or 88 bytes.
        while (cells.length() % 8 != 0) {
            cells.append('0');
        }
        for (int i = 0; i < cells.length(); i += 8) {
            this.b(Integer.parseInt(cells.substring(i, i + 8), 2));
        }
        SceneLoader scene = this.load(ServerPacket.LOAD_INSTANCE, this.b(0).take());
        assertTrue(scene.instance);
        // Cell x 12 starts at scene tile 12 × 8 = 96, so template tile (3, 4) lands at (99, 4) on
        // level 2.
        assertEquals(40, scene.heights[2][96 + 3][4]);
        assertEquals(9, scene.objects[2][96 + 3][4][0].id);
        // In an instance nothing is placed at the region's normal scene position.
        assertEquals(0, scene.heights[0][19][20]);
    }

    @Test
    void worldMapSectionsConvertPointsBothWaysAndGiveNullOutside() throws Exception {
        // A zone section: plane 0, 1 plane, source region 50 zone 2 / region 50 zone 3, display
        // region 20 zone 1 / region 30 zone 4; and a rectangle section: planes 0-3, source region
        // 50,50 zones 0-7, display region 10,10 zones 0-7.
        this.s(404, 404).b(2, 0, 0, 1, 50, 2, 50, 3, 20, 1, 30, 4);
        this.b(1, 0, 4).s(50).b(0, 7).s(50).b(0, 7).s(10).b(0, 7).s(10).b(0, 7);
        SceneLoader scene = this.load(ServerPacket.LOAD_SCENE, this.take());
        TileMap zone = scene.sections.get(0);
        TileMap rectangle = scene.sections.get(1);
        // Source x is 50 × 64 + 2 × 8 = 3216 and y 3200 + 3 × 8 = 3224; display x is 20 × 64 + 1 ×
        // 8 = 1288 and y 30 × 64 + 4 × 8 = 1952.
        assertArrayEquals(new int[] {1288, 1952}, zone.toWorldPointChecked(0, 3216, 3224, -145367476));
        TilePosition back = zone.getLocation(1295, 1959, (byte) -1);
        // 1295, 1959 lie 7, 7 past the display origin, giving source 3216 + 7 and 3224 + 7.
        assertEquals(3223, back.x * -621797759);
        assertEquals(3231, back.y * 1479124089);
        // 3205, 3206 lie 5 and 6 past 3200, and display region 10 starts at 640, giving 645, 646.
        assertArrayEquals(new int[] {645, 646}, rectangle.toWorldPointChecked(3, 3205, 3206, -145367476));
        assertEquals(3206, rectangle.getLocation(645, 646, (byte) -1).y * 1479124089);
        // Display x 704 is one past zone 7 of region 10, which ends at 703.
        assertNull(rectangle.getLocation(704, 646, (byte) -1));
        // The zone section covers plane 0 only.
        assertNull(zone.toWorldPointChecked(1, 3216, 3224, -145367476));
    }

    @Test
    void sectionEdgesAreInclusiveAndTheBoundsGrowToThem() {
        RegionTileMap zone = new RegionTileMap();
        zone.decode(new ByteBuffer(this.b(1, 2, 50, 2, 50, 3, 20, 1, 30, 4).take()), 0);
        // The section starts at plane 1 and spans two planes, so 0 and 3 are outside while 2 is
        // inside.
        assertFalse(zone.containsBox(0, 3216, 3224));
        // x 3223 and y 3231 are the zone's last tiles, so edges are inclusive; x 3224 is already
        // outside.
        assertTrue(zone.containsBox(2, 3223, 3231));
        assertFalse(zone.containsBox(3, 3216, 3224));
        assertFalse(zone.containsBox(1, 3224, 3224));
        assertTrue(zone.inBoundsXY(1288, 1959, (byte) 1));
        // Display x runs 1288..1295.
        assertFalse(zone.inBoundsXY(1296, 1959, (byte) 1));
        // Outside with any other guard than -145367476 throws instead of giving null.
        assertThrows(RuntimeException.class, () -> zone.toWorldPointChecked(0, 0, 0, 0));
        SceneRegion rectangle = new SceneRegion();
        rectangle.decodeRegion(new ByteBuffer(this.b(0, 1).s(50).b(2, 3).s(50).b(0, 0).s(10).b(2, 3).s(11).b(0, 0).take()), 0);
        // 3215 is one tile west of the source start 3216.
        assertNull(rectangle.worldToLocal(0, 3215, 3200, 0));
        // Offsets 3231 - 3216 = 15 and 3207 - 3200 = 7 are added to the display origins 640 + 2 ×
        // 8 = 656 and 11 × 64 = 704, giving 671 and 711.
        assertArrayEquals(new int[] {671, 711}, rectangle.worldToLocal(0, 3231, 3207, 0));
        // localToWorld gives null outside only for a negative guard.
        assertThrows(RuntimeException.class, () -> rectangle.localToWorld(0, 0, (byte) 1));
        Bounds bounds = new Bounds();
        zone.clampAll(bounds, (byte) 0);
        rectangle.clampRectStrict(bounds, (byte) 0);
        // The bounds take the smallest and largest display regions of both sections: x 10 and 20,
        // y 11 and 30.
        assertEquals("regions x 10..20, y 11..30", bounds.toString());
    }

    @Test
    void aBlockDecodesLayerTypeAndFlipAndATilePositionPacks() {
        Block block = new Block();
        BitPacketBuffer update = new BitPacketBuffer(4);
        System.arraycopy(new byte[] {2, 1, 4, 3}, 0, update.data, 0, 4);
        Block.decodeFrom(block, 75, update);
        assertEquals(Layer.LAYER_3, block.layer);
        assertEquals(ObjectType.OVERLAY, block.type);
        assertTrue(block.flipped);
        assertEquals(Overlay.EXTENDED, block.overlay);
        assertEquals(260, block.overlayData * 974676213);
        int packed = TilePosition.pack(2, 3205, 3200, 0);
        // Plane sits from bit 28, x from bit 14, and y in the low 14 bits.
        assertEquals(2 << 28 | 3205 << 14 | 3200, packed);
        assertEquals(3200, TilePosition.unpackY(packed, 0));
        assertEquals(3205, TilePosition.xFrom(packed, 0));
        // The string is plane, region x and y (3205 >> 6 = 50, 3200 >> 6 = 50), then local x and y
        // (3205 & 63 = 5, 3200 & 63 = 0).
        assertEquals("2,50,50,5,0", new TilePosition(packed).toString());
    }

    @Test
    void theWideAndHashedZoneLoadersReadAZoneRecord() {
        for (int loader = 0; loader < 2; loader++) {
            RegionSettings zone = new RegionSettings();
            ByteBuffer buffer = new ByteBuffer(this.zone(2, 3, 2, 3));
            zone.readSettings(buffer, 1235721392);
            if (loader == 0) {
                zone.loadRegionWide(buffer);
            } else {
                zone.loadRegionHashed(buffer);
            }
            // Zone (2, 3) tile (0, 0) sits at region-local (16, 24) and tile (7, 7) at (23, 31);
            // overlayIds receives the short 100 and settings the last byte 5.
            assertEquals(100, zone.overlayIds[0][16][24]);
            assertEquals(5, zone.settings[0][23][31]);
        }
    }
}
