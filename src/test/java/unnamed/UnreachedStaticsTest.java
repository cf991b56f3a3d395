/*
 * Calls static methods that the running program leaves unused, and checks what they return and
 * which shared objects and static fields they change. Each test first sets the statics a method
 * reads, such as ClientHook.active, ObjectDefinition.fileStore, client.archives[7] or
 * Game.locations. Most tests put these back in a finally block, so a failing assertion does not
 * leak state into later tests. The scriptOp helper wraps one script op, so a test only names the
 * op, the id and the value it should leave.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Stray statics that no job of the running program reaches yet, through the classes they reach.
 */
class UnreachedStaticsTest {

    /**
     * JUnit gives each test a new empty folder, and the file store and archive tests write only
     * there.
     */
    @TempDir
    File folder;

    @Test
    void configResetDropsLaunchedLookupsAndRunsTheHook() {
        ConfigLauncher launcher = new ConfigLauncher();
        // Two lookups of the same name and number through one launcher give the same object, so
        // the launcher keeps what it resolves.
        Lookup lookup = Sprite.resolveLookup(launcher, "x", 0);
        assertSame(lookup, Sprite.resolveLookup(launcher, "x", 0));
        int[] runs = new int[1];
        // The counter is a one-element array because the lambda may only capture an effectively
        // final local.
        ClientHook.active = new ClientHook(() -> runs[0]++);
        try {
            // One reset runs the active hook once and empties the launcher: the launcher then
            // finds nothing for "x", and resolving again builds a new Lookup.
            ConfigDefinition.reset(-1819596118);
            assertEquals(1, runs[0]);
            assertNull(launcher.lookup("x", 0));
            assertNotSame(lookup, Sprite.resolveLookup(launcher, "x", 0));
            // Called with another argument, 5 here, reset throws instead.
            assertThrows(RuntimeException.class, () -> ConfigDefinition.reset(5));
        } finally {
            // The hook is static, so it is cleared even on failure; otherwise later resets would
            // keep running it.
            ClientHook.active = null;
        }
    }

    @Test
    void aSourceTakesTheModelOfARefWithItsKey() {
        ModelSource source = new ModelSource(new ModelRef("a", 1));
        // A ref with a different key, b, leaves the source's model id at 1.
        ConfigDefinition.applyIfMatch(source, new ModelRef("b", 2));
        assertEquals(1, source.modelId);
        // A ref with the source's own key, a, replaces the model id with a value worked out from
        // that ref's 3.
        ConfigDefinition.applyIfMatch(source, new ModelRef("a", 3));
        assertEquals(-1475714308 * 3, source.modelId);
    }

    @Test
    void stripPrefixTakesOffAKnownIconTagOnly() {
        // Only the first tag is removed: <img=7> stays, and a name with no tag comes back as it
        // is.
        assertEquals("name", CacheSegments.stripPrefix("<img=1>name", 0));
        assertEquals("<img=7>name", CacheSegments.stripPrefix("<img=7>name", 0));
        assertEquals("name", CacheSegments.stripPrefix("name", 0));
    }

    @Test
    void anIntReaderOverABufferReadsItsInts() {
        // nextValue reads four bytes as one big-endian int, 0x00000102 = 1 × 256 + 2 = 258; the
        // peek then gives the second int, 9.
        IntReader reader = new IntReader(new ByteBuffer(new byte[] { 0, 0, 1, 2, 0, 0, 0, 9 }));
        assertEquals(258, reader.nextValue(0));
        assertEquals(9, reader.peekValue(1));
    }

    @Test
    void decryptBufferKeepsTheBlockInTheFileStore() throws Exception {
        // Each byte equals its index, so the expected block can be cut straight from the same
        // array.
        byte[] data = new byte[30];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        File file = new File(this.folder, "block");
        ObjectDefinition.fileStore = new BlockFile(file, true);
        try {
            // The block expected back is 24 bytes long and starts at index 2, the second argument.
            ObjectDefinition.decryptBuffer(new ByteBuffer(data), 2, (byte) 8);
        } finally {
            // The store is closed and the static cleared before the file is read, so no later test
            // writes through it.
            ObjectDefinition.fileStore.close((byte) 0);
            ObjectDefinition.fileStore = null;
        }
        // The block is cut after the call, so it matches the buffer's bytes as they stand then;
        // copyOfRange excludes 26, which leaves indices 2 to 25.
        byte[] block = Arrays.copyOfRange(data, 2, 26);
        assertArrayEquals(block, client.blockBuffer);
        assertArrayEquals(block, Files.readAllBytes(file.toPath()));
    }

    @Test
    void findEntityIndexRecordsTheFirstLiveMatch() {
        Entity2 gone = new Entity2(3, 40);
        gone.removed = true;
        // Entry 0 has the right numbers but is removed, and entry 1 has 41, so entry 2 is the
        // first live match; entry 3 matches too but is not the one recorded.
        EntityList.entities = new Entity2[] { gone, new Entity2(3, 41), new Entity2(3, 40), new Entity2(3, 40) };
        GameState.entityCount = 3 * -1024080081;
        int[] slots = new int[7];
        ClientPreferences.findEntityIndex(40, slots, 3, (byte) 0);
        int[] expected = new int[7];
        // The slot for 3 holds the match's index plus 256, 2 + 256 = 258, and every other slot
        // stays 0.
        expected[SlotTable.getSlot(3, (byte) 0)] = 2 + 256;
        assertArrayEquals(expected, slots);
    }

    /**
     * Runs op on id: the id goes into OpTable.values[0], nextMapId is set before the call and
     * checked after it, the op must return 1, and its result is read back from OpTable.values[0].
     */
    int scriptOp(int op, int id) {
        OpTable.values[0] = id;
        RegionTileMap.nextMapId = -1684678759;
        assertEquals(1, NameableEntry.executeOp(op, new Context(), false, 1965801876));
        assertEquals(1, RegionTileMap.nextMapId * -776631127);
        return OpTable.values[0];
    }

    @Test
    void componentOpsPushItsWidthAndTheComponentItIsOpenedIn() {
        // The component is stored in Game.locations.byId under 7 << 16 | 3, the id both ops are
        // given.
        ComponentHolder component = new ComponentHolder(null, null);
        component.width = 120 * -2003030533;
        component.locHash = (7 << 16 | 3) * 190642465;
        component.locationId = -1 * 1995802935;
        Game.locations.byId.put(7 << 16 | 3, component);
        // Of the two mapped world entities, op 2506 answers with the value of the one built with
        // 7, 4 << 16 | 2, and not the one built with 5.
        Game.locations.entities.put(new WorldEntity(5), 9 << 16);
        Game.locations.entities.put(new WorldEntity(7), 4 << 16 | 2);
        try {
            assertEquals(120, this.scriptOp(2502, 7 << 16 | 3));
            assertEquals(4 << 16 | 2, this.scriptOp(2506, 7 << 16 | 3));
        } finally {
            // Game.locations is static, so both maps are emptied even when an assertion fails.
            Game.locations.byId.clear();
            Game.locations.entities.clear();
        }
    }

    @Test
    void loadModelReadsAModelByNameOnceAndKeepsIt() throws Exception {
        // Group folder 3 gets file 0 copied from the shipped cache, and the names file links 3 to
        // 77, so loading 77 must give the model of group 3, file 0.
        File group = new File(this.folder, "3");
        group.mkdirs();
        Files.copy(new File("src/main/cache/7/1/0").toPath(), new File(group, "0").toPath());
        Files.writeString(new File(this.folder, "names").toPath(), "3 77\n");
        Archive models = client.archives[7];
        client.archives[7] = new Archive(this.folder);
        try {
            PackedModel model = Sprite.loadModel(77, 0, (byte) 0);
            assertEquals(PackedModel.loadModel(client.archives[7], 3, 0).vertexCount, model.vertexCount);
            // A second load returns the same object, so the first one is kept.
            assertSame(model, Sprite.loadModel(77, 0, (byte) 0));
            // 78 is not in the names file and gives null.
            assertNull(Sprite.loadModel(78, 0, (byte) 0));
        } finally {
            // archives[7] is shared static state, so the shipped archive is put back in finally.
            client.archives[7] = models;
        }
    }

    @Test
    void smallStatics() {
        Buffer3 text = new Buffer3();
        Buffer3.setText(text, "abc", 0);
        // Reading at index 1 returns 1 and takes the "b" out of "abc".
        assertEquals(1, NameableEntry.readFrom(text, 1));
        assertEquals("ac", text.getText(0));

        ActionState ints = new ActionState(ActionTarget.INT_ARRAY, true);
        ints.values = new int[2];
        // Index 1 of the int array is written, and index 0 keeps its 0.
        NameableEntry.setNodeValue(ints, 1, 5);
        assertArrayEquals(new int[] { 0, 5 }, (int[]) ints.values);

        PlayerGroup view = new PlayerGroup(1, 8, 8, 0, SpawnMode.DEFAULT);
        PlayerGroup other = new PlayerGroup(2, 8, 8, 0, SpawnMode.DEFAULT);
        // The same 4 with different views gives different keys, so the view is part of the hash.
        assertNotEquals(ConfigDefinition.hashKey(new HashNode(4, view)), ConfigDefinition.hashKey(new HashNode(4, other)));

        Channel channel = Channel.create(new Entity(1, new byte[] { 1 }, 100), 100, 255);
        assertFalse(RegionSettings.hasFlag(channel));
        // A loop count of -1 sets the flag that a new channel does not have.
        channel.setLoops(-1);
        assertTrue(RegionSettings.hasFlag(channel));

        Archive definitions = new Archive(this.folder);
        Archive models = new Archive(this.folder);
        // The first archive goes to ConfigHolder and the second to StartupTask, so swapping the
        // arguments swaps the two sources.
        Block.setSources(definitions, models, true, 0);
        assertSame(definitions, ConfigHolder.primaryArchive);
        assertSame(models, StartupTask.secondaryArchive);
        assertTrue(ConfigFlags.archivesEnabled);
    }
}
