/*
 * Exercises ClientPreferences both through the host's Preferences API and through its own setters.
 * Changes must post VolumeChanged events, be written to preferences.dat at once, and read back
 * through loadPreferences. Each test gets a fresh temporary folder. start points Platform.current
 * at that folder before loading, so the file begins absent and tests never see each other's saves.
 * The client is built with a sink that appends every posted event to events, and the first test
 * compares those events as strings.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import net.runelite.api.Preferences;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PreferencesTest {

    @TempDir
    File folder;
    final List<Object> events = new ArrayList<>();
    client client;

    @BeforeEach
    void start() {
        // The client is created before the load below, so the volume events raised while loading
        // reach this list.
        this.client = new client(this.events::add);
        // Must come before loadPreferences, which finds preferences.dat in the current platform's
        // folder, as file() does.
        Platform.current = new Platform(this.folder);
        WorldViewManager.preferences = ClientPreferences.loadPreferences();
    }

    File file() {
        return new File(this.folder, "preferences.dat");
    }

    @Test
    void hostReadsAndSetsThroughTheApiAndVolumeChangesPost() {
        // These three were posted by the load in start, one for each volume type and in this
        // order.
        assertEquals(List.of("VolumeChanged(type=MUSIC)", "VolumeChanged(type=EFFECTS)", "VolumeChanged(type=AREA)"),
            this.events.stream().map(String::valueOf).toList());
        Preferences prefs = this.client.getPreferences();
        prefs.setSoundEffectVolume(40);
        prefs.setAreaSoundEffectVolume(30);
        prefs.setRememberedUsername("bob");
        assertEquals(40, prefs.getSoundEffectVolume());
        assertEquals(30, prefs.getAreaSoundEffectVolume());
        assertEquals("bob", prefs.getRememberedUsername());
        assertFalse(prefs.getHideUsername());
        // Cleared so that only the events from the three setters below are compared.
        this.events.clear();
        ClientPreferences live = WorldViewManager.preferences;
        live.setMusicVolume(50, 0);
        live.setEffectsVolume(60, 0);
        live.setAreaVolume(70, 0);
        assertEquals("[VolumeChanged(type=MUSIC), VolumeChanged(type=EFFECTS), VolumeChanged(type=AREA)]", this.events.toString());
    }

    @Test
    void eachChangeIsSavedAndLoadsBack() {
        ClientPreferences live = WorldViewManager.preferences;
        live.setMusicVolume(50, 0);
        live.setUsername("alice", 0);
        live.updateHideUsername(true, (byte) 0);
        live.putSetting("Brightness", 3);
        live.setWorldIndex(302, (byte) 0);
        live.setRememberLogin(true, (byte) 0);
        live.setAreaSoundEffectVolume(9);
        live.setAutoLogin(true);
        // This is a fresh load from disk with no save call. Every value must have been written
        // when its setter ran.
        ClientPreferences loaded = ClientPreferences.loadPreferences();
        assertEquals(50, loaded.readMusicVolume(0));
        assertEquals(9, loaded.getAreaSoundEffectVolume());
        assertEquals("alice", loaded.getRememberedUsername());
        assertTrue(loaded.getHideUsername());
        // The key is stored as "Brightness" and read as "brightness", so setting keys match
        // regardless of case, as KEY1 does in the eviction test.
        assertEquals(3, loaded.getSetting("brightness", (short) 0));
        assertEquals(302, ClientPreferences.getWorldIndexOf(loaded, (byte) 0));
        assertTrue(loaded.getRememberLogin() && loaded.isAutoLogin());
    }

    @Test
    void missingEmptyNewerAndOlderRecordsKeepDefaultsWhereTheyEnd() throws Exception {
        assertFalse(this.file().exists());
        assertEquals(127, WorldViewManager.preferences.readMusicVolume(0));
        // An empty file still loads and gives defaults.
        Files.write(this.file().toPath(), new byte[0]);
        assertNull(ClientPreferences.loadPreferences().getRememberedUsername());
        // A record whose first byte is 13 loads, and the 1 after it is not taken as the
        // remember-login flag.
        Files.write(this.file().toPath(), new byte[] {13, 1});
        assertFalse(ClientPreferences.loadPreferences().getRememberLogin());
        // Version 5: remember login, auto login, login index, no pairs, a username; volumes and
        // the hide flag come from a later version, so they keep their defaults.
        Files.write(this.file().toPath(), new byte[] {5, 1, 1, 3, 0, 'a', 'l', 0});
        ClientPreferences old = ClientPreferences.loadPreferences();
        assertTrue(old.getRememberLogin() && old.isAutoLogin());
        assertEquals(3, old.getLoginIndex());
        assertEquals("al", old.getRememberedUsername());
        assertFalse(old.getHideUsername());
        assertEquals(127, old.getSoundEffectVolume());
        // Version 1 has no auto-login byte: the next byte is not read as one.
        Files.write(this.file().toPath(), new byte[] {1, 1, 1});
        assertFalse(ClientPreferences.loadPreferences().isAutoLogin());
    }

    @Test
    void settingsPairsEvictTheEarliestInsertedPastTen() {
        ClientPreferences live = WorldViewManager.preferences;
        for (int i = 0; i < 10; i++) {
            live.putSetting("key" + i, i);
        }
        // Overwriting key0 leaves it as the earliest inserted key. The eleventh distinct key
        // therefore evicts key0 even though it was just written.
        live.putSetting("key0", 100);
        live.putSetting("key10", 10);
        assertFalse(live.hasSetting("key0", 0));
        assertEquals(1, live.getSetting("KEY1", (short) 0));
        // putSetting saved key10 to the file, so a fresh load finds it.
        assertEquals(10, ClientPreferences.loadPreferences().getSetting("key10", (short) 0));
    }

    @Test
    void theInstanceVolumeGettersReadWhatTheSettersStored() {
        ClientPreferences live = WorldViewManager.preferences;
        live.setEffectsVolume(60, 0);
        live.setMusicVolume(50, 0);
        assertEquals(60, live.getEffectsVolume());
        // With 50 stored, the scaled getter also returns 50.
        assertEquals(50, live.musicVolumeScaled());
    }
}
