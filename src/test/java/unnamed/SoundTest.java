/*
 * Drives the ambient and area sound code end to end. The setup has a host client, preferences in a
 * temporary folder, archive 2 written by the test, archive 4 from the cache, and a main world view
 * with an active view. Each case places the listener, calls AudioManager.tick, then checks the
 * text of ObjectDefinition.spriteLoader, which reports open streams with their sound and volume,
 * or the end values of Sprite faders. The updater, the current world view and AudioManager.plane
 * are static. start resets the updater, and stop unloads the current view and resets the updater
 * again, so no source carries over into the next test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import net.runelite.api.AmbientSoundEffect;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SoundTest {

    @TempDir
    File folder;
    client host;

    @BeforeEach
    void start() throws Exception {
        this.host = new client(event -> { });
        Platform.current = new Platform(this.folder);
        WorldViewManager.preferences = ClientPreferences.loadPreferences();
        // Archive 2 lives in the temporary folder, so file() can write the definitions below into
        // it.
        unnamed.client.archives[2] = new Archive(new File(this.folder, "2"));
        unnamed.client.archives[4] = new Archive(new File("src/main/cache/4"));
        AudioManager.start();
        WorldViewManager.main = new WorldViewManager();
        TaskExecutor.activeWorldView = WorldViewManager.main.createActiveView(0, 0, 0, 0);
        AmbientSoundSource.updater.reset();
        // ambient sound 1 (sound 1, inner 2 tiles, outer 6, linear fades of 500 ms), spawn 1
        // (sounds 1 and 2), spawn 2 (sound 1, one tick's delay), area 1 (loops sounds 2 and 1, spawn
        // 2, fades of 60 ms)
        file(40, 1, 0, 1, 2, 6, 1, 244, 0, 1, 244, 0, 0);
        file(41, 1, 2, 0, 1, 0, 2, 0, 1, 0, 1);
        file(41, 2, 1, 0, 1, 0, 1, 0, 1);
        file(42, 1, 2, 0, 2, 0, 1, 0, 2, 0, 60, 0, 0, 60, 0, 0);
    }

    @AfterEach
    void stop() {
        // Runs after every test, so an area loaded by one test is not still current in the next.
        WorldViewManager.current.unload(false, 1796016238);
        AmbientSoundSource.updater.reset();
    }

    void file(int group, int file, int... bytes) throws Exception {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        File path = new File(new File(new File(this.folder, "2"), Integer.toString(group)), Integer.toString(file));
        path.getParentFile().mkdirs();
        Files.write(path.toPath(), data);
    }

    static void listener(int x, int y) {
        // Sets the position the audio tick hears from. Callers pass world units, 128 to a tile, as
        // the range comments count them.
        unnamed.client.localPlayerX = x * 819335889;
        unnamed.client.localPlayerY = y * -1289807201;
    }

    static int target(Sprite fader) {
        // Reads the level the fader is heading for from its endValue field.
        return fader.endValue * -1027618971;
    }

    @Test
    void theSceneLoadMakesItsAmbientSourcesTheHostLists() throws Exception {
        // Region 50,50 has an ambient sound (definition 1, spawn 1) and one with no definition.
        file(43, 12850, 2, 0, 10, 10, 2, 2, 0, 1, 0, 1, 1, 3, 3, 1, 1, 0, 9, 0, 1);
        SceneLoader.archive = new Archive(new File(this.folder, "5"));
        unnamed.client.sceneView = null;
        // Cleared so the packet starts a fresh load and the loop below waits for that load only.
        unnamed.client.sceneLoading = false;
        unnamed.client.handlePacket(ServerPacket.LOAD_SCENE, new ByteBuffer(new byte[] {1, (byte) 0x94, 1, (byte) 0x94, 0}));
        // Polls up to 500 times, 5 ms apart, calling beginLoad on each pass until sceneLoading
        // drops. A stuck load ends the loop after about 2.5 seconds instead of hanging the test.
        for (int i = 0; unnamed.client.sceneLoading && i < 500; i++) {
            NameEntry.beginLoad(Scene.currentPlayerGroup, (byte) 0);
            Thread.sleep(5);
        }
        List<AmbientSoundEffect> sounds = new ArrayList<>(this.host.getAmbientSoundEffects());
        // The region's second ambient entry has no definition, so only one source is made.
        assertEquals(1, sounds.size());
        assertEquals(1, sounds.get(0).getSoundEffectId());
        assertEquals(0, sounds.get(0).getPlane());
        assertArrayEquals(new int[] {1, 2}, sounds.get(0).getBackgroundSoundEffectIds());
        // The region starts 16 tiles into the scene: the source covers scene tiles 26 and 27.
        AreaSoundSource source = (AreaSoundSource) sounds.get(0);
        // Tile 26 starts at 26 * 128 = 3328.
        assertEquals(26 * 128, source.minX);
        // 28 * 128 - 1 = 3583 is the last unit of tile 27, so the bounds are inclusive.
        assertEquals(28 * 128 - 1, source.maxY);
    }

    @Test
    void ambientLevelFollowsTheListenerAndTheAreaVolume() {
        AreaSoundSource source = AreaSoundSource.create(0, 10, 10, 2, 2, 1, -1);
        // Tile 10 starts at 1280, so 1300 is inside the area and plays at full level.
        listener(1300, 1300);
        AudioManager.tick((byte) 0);
        assertEquals("1 streams, sound 1 volume 127", ObjectDefinition.spriteLoader.toString());
        AudioManager.tick((byte) 0);
        assertEquals(127, target(source.audioHandle));
        // An area volume of 64 becomes the target on the next tick.
        WorldViewManager.preferences.setAreaVolume(64, 0);
        AudioManager.tick((byte) 0);
        assertEquals(64, target(source.audioHandle));
        // x 5000 is far past the 6-tile outer range, so the target drops to 0.
        listener(5000, 1300);
        AudioManager.tick((byte) 0);
        assertEquals(0, target(source.audioHandle));
        // A listener on plane 1 hears nothing from a plane-0 source at the same spot. plane is
        // static, so it is put back to 0 at the end.
        AudioManager.plane = 1;
        listener(1300, 1300);
        AudioManager.tick((byte) 0);
        assertEquals(0, target(source.audioHandle));
        AudioManager.plane = 0;
    }

    @Test
    void rangeEdgesGiveFullHalfAndNoLevel() {
        // The area starts at x 1280; 64 units are free, full to 256 past them, silent at 768.
        int[] xs = {960, 959, 704, 448};
        String[] mixed = {"volume 127", "volume 127", "volume 64", null};
        for (int i = 0; i < xs.length; i++) {
            // A reset updater and a new RenderState on each pass, so only this pass's stream is
            // counted.
            AmbientSoundSource.updater.reset();
            ObjectDefinition.spriteLoader = new RenderState();
            AreaSoundSource.create(0, 10, 10, 2, 2, 1, -1);
            listener(xs[i], 1300);
            AudioManager.tick((byte) 0);
            String streams = ObjectDefinition.spriteLoader.toString();
            assertEquals(mixed[i] == null ? "0 streams" : "1 streams, sound 1 " + mixed[i], streams, "x " + xs[i]);
        }
    }

    @Test
    void areaLoopsFadeInAOneShotPlaysAndFadeOutRemovesThem() throws Exception {
        // Loading area 1 starts its two loops and its spawn. After three ticks the first fader
        // aims at 127 but has not reached it.
        WorldViewManager.current.load(Area.get(1), false, false, 0);
        AudioManager.tick((byte) 0);
        AudioManager.tick((byte) 0);
        AudioManager.tick((byte) 0);
        assertEquals(127, target(WorldViewManager.current.starts[0]));
        assertTrue(WorldViewManager.current.starts[0].getCurrent(0) < 127);
        assertTrue(WorldViewManager.current.gameObjectSprite != null);
        // Three channels: the two loops and the spawned sound.
        assertEquals(3, ObjectDefinition.spriteLoader.channels.size());
        // Sleeping past the 60 ms fade lets the next tick reach full level.
        Thread.sleep(100);
        AudioManager.tick((byte) 0);
        assertEquals(127, WorldViewManager.current.starts[0].getCurrent(0));
        // With true, the loops fade out: the slot stays, aiming at 0, until the fade ends.
        WorldViewManager.current.unload(true, 1796016238);
        AudioManager.tick((byte) 0);
        assertEquals(0, target((Sprite) WorldViewManager.current.slots.get(0)));
        Thread.sleep(100);
        AudioManager.tick((byte) 0);
        AudioManager.tick((byte) 0);
        // After the fade and two more ticks, the streams are closed and the slots emptied.
        assertEquals(0, ObjectDefinition.spriteLoader.channels.size());
        assertTrue(WorldViewManager.current.slots.isEmpty());
    }

    @Test
    void aQueuedEffectStartsAfterItsDelayAtItsDistanceLevelAndOneOutOfRangeIsDropped() {
        // Sound 1 (15 ticks long) once, 5 ticks on, at tile (20, 20) of view 0: range 5 tiles,
        // inner 1. The listener is 640 units off the tile's centre: (640 - 512) / (640 - 128).
        byte[] effect = {0, 1, 1, 0, 5, 0, 0, 20, 20, 5, 1, 0};
        // Tile 20's centre is 20 * 128 + 64 = 2624, so y sits on it and x is 640 away.
        listener(3264, 2624);
        unnamed.client.handlePacket(ServerPacket.QUEUE_SOUND_EFFECT, new ByteBuffer(effect));
        for (int i = 0; i < 20; i++) {
            AudioManager.tick((byte) 0);
        }
        assertEquals("0 streams", ObjectDefinition.spriteLoader.toString());
        AudioManager.tick((byte) 0);
        // 128 / 512 is a quarter of 127, shown as 32.
        assertEquals("1 streams, sound 1 volume 32", ObjectDefinition.spriteLoader.toString());
        AudioManager.tick((byte) 0);
        // Once started, the effect leaves the queue for view 0.
        assertEquals(0, AudioManager.effects.size(0));
        // At the range itself (640 units past the 128 free ones) it is out of range: not played,
        // and dropped the tick after.
        listener(3392, 2624);
        unnamed.client.handlePacket(ServerPacket.QUEUE_SOUND_EFFECT, new ByteBuffer(effect));
        for (int i = 0; i < 21; i++) {
            AudioManager.tick((byte) 0);
        }
        assertEquals("0 streams", ObjectDefinition.spriteLoader.toString());
        // Still queued after 21 ticks, then removed on the 22nd without ever opening a stream.
        assertEquals(1, AudioManager.effects.size(0));
        AudioManager.tick((byte) 0);
        assertEquals(0, AudioManager.effects.size(0));
    }

    @Test
    void faderRisesAndFallsOverItsShareOfTheFade() throws Exception {
        Sprite fader = new Sprite(new Entity(1, new byte[] {1}, 8000), 0, -1);
        ObjectDefinition.spriteLoader.add(fader.model);
        fader.setTarget(100, 100, 400, EasingMode.MODE_1, 0);
        // A rise of 100 takes the whole 400 ms.
        assertEquals(400, fader.duration * -2109040313);
        Thread.sleep(200);
        Sprite.advance(fader, 1979848000);
        int risen = fader.getCurrent(0);
        // Checked loosely, from 20 to 90, because sleep timing varies.
        assertTrue(risen > 20 && risen < 90, "rose to " + risen);
        fader.setTarget(0, 100, 400, EasingMode.MODE_1, 0);
        // Falling from risen to 0 takes that share of 400 ms: at 60, 400 * 60 / 100 = 240 ms.
        assertEquals(400 * risen / 100, fader.duration * -2109040313);
        Thread.sleep(100);
        Sprite.advance(fader, 1979848000);
        assertTrue(fader.getCurrent(0) > 0 && fader.getCurrent(0) < risen, "fell to " + fader.getCurrent(0));
    }
}
