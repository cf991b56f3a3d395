/*
 * Checks model, sprite, location and AuthScheme members, mostly against small files written into a
 * temporary folder. Setup constructs a client and loads every cache archive from src/main/cache.
 * The file helper writes a hex string, with spaces ignored, to a path under the folder, creating
 * its directories first. The tests build frame sets, location definitions and named groups this
 * way, point the relevant static archives at them, and then check the models, positions and pixels
 * that result.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.HexFormat;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Model, sprite and location members and AuthScheme, which no job of the running program reaches
 * yet.
 */
class UnreachedModelAndLocationTest {

    @TempDir
    File folder;

    @BeforeEach
    void open() {
        new client(event -> { });
        for (int i = 0; i < client.archives.length; i++) {
            client.archives[i] = new Archive(new File("src/main/cache", Integer.toString(i)));
        }
    }

    void file(String path, String hex) throws Exception {
        File file = new File(this.folder, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), HexFormat.of().parseHex(hex.replace(" ", "")));
    }

    @Test
    void authSchemesAndHslColours() {
        assertEquals("Bearer", AuthScheme.BEARER.getSchemeName((byte) 0));
        assertEquals("Basic", AuthScheme.BASIC.getSchemeName((byte) 0));
        // Standard HSL: with hue 0, saturation 1 and lightness 0.25 the chroma is 0.5, so red is
        // 0.5 * 255, which rounds to 0x80. Saturation 0 at lightness 0.5 gives grey at 0x80.
        assertEquals(0x800000, AuthScheme.hslToRgb(0, 1, 0.25));
        assertEquals(0x808080, AuthScheme.hslToRgb(0.3, 0, 0.5));
    }

    @Test
    void findModelsReadsTheNamedFileOfANamedGroup() throws Exception {
        new File(this.folder, "4").mkdirs();
        // Model file 7/3/0 from the cache, which has six vertices, becomes file 2 of group 4. The
        // names files then map "doors" to group 4 and "oak" to file 2.
        Files.copy(new File("src/main/cache/7/3/0").toPath(), new File(this.folder, "4/2").toPath());
        Files.writeString(new File(this.folder, "names").toPath(), "4 doors\n");
        Files.writeString(new File(this.folder, "4/names").toPath(), "2 oak\n");
        Archive archive = new Archive(this.folder);
        Model[] models = AuthScheme.findModels(archive, "doors", "oak", (byte) 0);
        assertEquals(1, models.length);
        assertEquals(6, models[0].vertexCount);
        // An unknown file name gives null, while an unknown group name (below) throws.
        assertNull(AuthScheme.findModels(archive, "doors", "pine", (byte) 0));
        assertThrows(RuntimeException.class, () -> AuthScheme.findModels(archive, "gates", "oak", (byte) 1));
        // The group's names file is not one of its files.
        assertEquals(3, Archive.getFileCount(archive, 4, 0));
    }

    @Test
    void aClickNearByMovesStraightThereAndOneFarOffWalks() {
        SceneObject object = new SceneObject();
        object.interactionState.active = true;
        object.interactionState.value = 1 * -1071112309;
        object.baseX[0] = 10;
        object.baseY[0] = 10;
        object.walkTo(10, 10, 0);
        AnimSkeleton.handlePointerEvent(object, 12, 13, false);
        // A stage-1 interaction ends; the path becomes the tile alone.
        assertFalse(object.interactionState.active);
        assertEquals(0, object.pathLength);
        assertEquals(12, object.baseX[0]);
        assertEquals(DefinitionLoader.DEFAULT_MODE, object.moveMode);
        // A click 20 tiles away walks instead. The new tile goes in front and the old tile 12
        // becomes the next step of a one-step path.
        AnimSkeleton.handlePointerEvent(object, 30, 13, false);
        assertEquals(1, object.pathLength);
        assertEquals(30, object.baseX[0]);
        assertEquals(12, object.baseX[1]);

        Canvas actor = new Canvas();
        actor.scrollX = 5;
        actor.scrollY = 7;
        AuthScheme.resetScroll(actor);
        // The test asserts only that the sum is 0.
        assertEquals(0, actor.scrollX + actor.scrollY);
    }

    @Test
    void twoFrameBasedSequencesLayerTheirFramesByThePalette() throws Exception {
        // Set 2: frame 0 moves label 0 by x 10 and label 1 by y 5. Set 3: frame 0 is empty, frame 1
        // moves label 0 by x 100 and label 1 by z 7.
        this.file("2/0", "01 02 00 000a 0000 0000 01 0000 0005 0000");
        this.file("3/0", "02 00 02 00 0064 0000 0000 01 0000 0000 0007");
        // Frame sets are read from the temporary folder, and the texture cache is cleared so they
        // are not taken from earlier tests.
        DefinitionIndex.textures = new Archive(this.folder);
        Animation.textureCache.clear();
        Model model = PackedModel.loadModel(client.archives[7], 3, 0).light();
        Animation primary = new Animation();
        // The frame set goes in the high 16 bits and the frame number in the low bits: 2 << 16 is
        // set 2 frame 0, and 3 << 16 | 1 is set 3 frame 1.
        primary.frameIds = new int[] {2 << 16};
        primary.palette = new int[] {1};
        Animation secondary = new Animation();
        secondary.frameIds = new int[] {3 << 16 | 1};
        Model result = Utf8Codec.renderEntity(primary, model, 0, secondary, 0);
        // Label 0 (vertices 0-2) takes the primary's frame, label 1 (vertices 3-5) the secondary's.
        assertEquals(110, result.vertexX[1]);
        assertEquals(0, result.vertexY[1]);
        assertEquals(50, result.vertexX[4]);
        assertEquals(7, result.vertexZ[4]);
        assertEquals(0, result.vertexY[4]);
        // The input model keeps x 100, so the render does not change it.
        assertEquals(100, model.vertexX[1]);
        // Repeated lookups of set 2 return one cached definition.
        assertSame(RegionTileMap.getCachedDefinition(2, 0), RegionTileMap.getCachedDefinition(2, 0));
        // Without a palette the primary's frame alone moves both labels.
        primary.palette = null;
        result = Utf8Codec.renderEntity(primary, model, 0, secondary, 0);
        assertEquals(5, result.vertexY[4]);
        assertEquals(0, result.vertexZ[4]);
    }

    @Test
    void aSkeletalOverlayPosesItsBonesFromTheSecondSequence() throws Exception {
        SequenceLoader.archive = client.archives[2];
        Animation sequence = SequenceLoader.load(2, 0);
        // The loop waits up to 5 seconds for the sequence's keyframes and gives up silently
        // afterwards.
        for (long end = System.currentTimeMillis() + 5000; !sequence.isLoaded((byte) 0) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        Model model = PackedModel.loadModel(client.archives[7], 3, 0).light();
        Model whole = Utf8Codec.renderEntity(sequence, model, 100, sequence, 200);
        // This early return skips finish, so the positions stay unrounded.
        assertEquals(30.9, whole.vertexX[1], 0.01);
        assertEquals(-95.1, whole.vertexY[1], 0.01);
        // With bone 1 in the overlay, bone 1 (vertices 3-5) takes the second sequence's frame.
        sequence.overlay = new int[] {1};
        Model layered = Utf8Codec.renderEntity(sequence, model, 100, sequence, 200);
        sequence.overlay = null;
        // Vertex 4 is compared with the sequence alone at frame 200, after overlay has been
        // restored to null.
        Model alone = sequence.fallback(model, 200, (byte) 0);
        assertEquals(Math.round(whole.vertexX[1]), layered.vertexX[1]);
        assertEquals(alone.vertexX[4], layered.vertexX[4]);
        assertEquals(alone.vertexY[4], layered.vertexY[4]);
        assertNotEquals(whole.vertexY[4], alone.vertexY[4]);
    }

    @Test
    void aPlayerTurnsIntoALocationStandingOnTheSceneHeights() throws Exception {
        // Location 1: 1 x 2 tiles, model 1; location 2's model 99 is not in the cache.
        this.file("6/1", "01 02 0001");
        this.file("6/2", "01 02 0063");
        Block.setSources(new Archive(this.folder), client.archives[7], true, 0);
        TileCache.loaded.clear();
        TileRenderer.pending.clear();
        SceneLoader.archive = new Archive(new File("src/main/cache/5"));
        FloorUnderlay.archive = new Archive(new File("src/main/cache/2"));
        client.sceneLoading = false;
        // Sends LOAD_SCENE, then advances the loader every 5 ms for at most 500 rounds until
        // sceneLoading clears.
        client.handlePacket(ServerPacket.LOAD_SCENE, new ByteBuffer(HexFormat.of().parseHex("0194019400")));
        for (int i = 0; client.sceneLoading && i < 500; i++) {
            NameEntry.beginLoad(Scene.currentPlayerGroup, (byte) 0);
            Thread.sleep(5);
        }
        // This is game cycle 100, written in the field's stored form.
        client.gameCycle = 100 * -146120529;
        Player player = new Player();
        Sprite.placeTile(0, 16, 16, 0, 10, 0, 1, 5, 20, 3, 0, 1, 2, player, 0);
        // The model of location 1 has four vertices.
        assertEquals(4, player.model.vertexCount);
        // The cycles it starts and ends, its centre (tile 16 plus half a tile in x, a tile in y),
        // the mean height under it and the tiles it covers, min before max.
        assertEquals(-503660307 * 105, player.tileX);
        assertEquals(1998974043 * 120, player.tileY);
        assertEquals(10552051 * (16 * 128 + 64), player.worldX);
        assertEquals(32646491 * 12, player.height);
        assertEquals(1617694467 * 17, player.minX);
        assertEquals(966815829 * 19, player.maxX);
        TileRenderer.Change change = TileRenderer.pending.get(0);
        assertEquals(-1, change.id());
        assertEquals(6, change.startCycle());
        assertEquals(21, change.endCycle());
        // Without a model nothing changes.
        Player other = new Player();
        Sprite.placeTile(0, 16, 16, 0, 10, 0, 2, 5, 20, 3, 0, 1, 2, other, 0);
        assertNull(other.model);
        // Location 2's model is missing, so the player gets no model and no second pending change
        // is queued.
        assertEquals(1, TileRenderer.pending.size());
    }

    @Test
    void aSpriteIsDrawnCentredInItsLayout() {
        ImageSprite.area = new int[8 * 8];
        ImageSprite.areaWidth = 8;
        ImageSprite.areaHeight = 8;
        SpriteLayout layout = new SpriteLayout();
        layout.setBounds(0, 0, 6, 6);
        RenderTarget target = new RenderTarget();
        target.originX = 1;
        TileGrid2.renderAt(layout, target, 0, 1);
        // With no sprite on the target, the area stays all zero.
        assertArrayEquals(new int[64], ImageSprite.area);
        target.sprite = new ImageSprite(2, 2, new int[] {0xFF0000, 0, 0x00FF00, 0x0000FF});
        TileGrid2.renderAt(layout, target, 0, 1);
        // x: origin 1 + (6 - 2) / 2 = 3; y: 1 + 2 = 3; the transparent pixel leaves the area as it was.
        assertEquals(0xFF0000, ImageSprite.area[3 * 8 + 3]);
        assertEquals(0, ImageSprite.area[3 * 8 + 4]);
        assertEquals(0x0000FF, ImageSprite.area[4 * 8 + 4]);
    }

    @Test
    void smallStatics() throws Exception {
        FlagHolder holder = new FlagHolder();
        assertFalse(AnimLoadThreadFactory.isFlagSet(holder));
        holder.flag = true;
        assertTrue(AnimLoadThreadFactory.isFlagSet(holder));

        Range range = new Range();
        range.setRange(1, 2);
        // Calling validate with 5 and 6 leaves the range's end at 2.
        Vector3.validate(range, 5, 6);
        assertEquals(2, range.end);

        Archive archive = new Archive(this.folder);
        Vector3.setContext(archive, 0);
        assertSame(archive, ArchiveContext.archive);
        this.file("1/2", "0a0b");
        assertArrayEquals(new byte[] {10, 11}, Vector3.loadDefinition(new Descriptor(archive, 1, 2), 0).data);
        // File 1/3 does not exist, so the result is null.
        assertNull(Vector3.loadDefinition(new Descriptor(archive, 1, 3), 0));

        Session session = new Session();
        TilePosition position = new TilePosition(0, 3200, 3200);
        // The high half of 5 << 16 | 3 becomes the helper's openId, 5. The Session built just
        // above is the one the helper holds, although no call here is given it.
        Vector3.draw(5 << 16 | 3, position, true, 0);
        UiHelper ui = Clock.getUiHelper((byte) 1);
        assertEquals(5, ui.openId);
        assertSame(session, ui.session);
        assertSame(position, ui.position);
    }
}
