/*
 * Writes hand-made cache files into a temporary folder and checks how the definition types decode,
 * cache and default them. open runs before each test: it rebuilds the client with events as its
 * sink, so posted events can be counted, and points the static archive of each definition type at
 * the folder. file writes raw bytes to a numbered file inside a group directory, which the Archive
 * then serves. The last test checks the ordering, eviction and lookup of CacheSegments without any
 * files.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CacheTest {

    @TempDir
    File folder;
    Archive archive;
    final List<Object> events = new ArrayList<>();

    @BeforeEach
    void open() {
        new client(this.events::add);
        this.archive = new Archive(this.folder);
        StructComposition.archive = this.archive;
        ObjectDefinition.archive = this.archive;
        ConfigDefinition.setArchive(this.archive);
        FloorUnderlay.archive = this.archive;
    }

    void file(int group, int file, int... bytes) throws Exception {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        // Laid out as folder/group/file, the shape the Archive reads from.
        File path = new File(new File(this.folder, Integer.toString(group)), Integer.toString(file));
        path.getParentFile().mkdirs();
        Files.write(path.toPath(), data);
    }

    @Test
    void structIsReadDecodedCachedAndPostedOnce() throws Exception {
        this.file(34, 501, 249, 2, 0, 0, 0, 1, 0, 0, 0, 100, 1, 0, 0, 2, 'h', 'i', 0, 0);
        StructComposition struct = CacheSegments.getComposition(501, 0);
        // The second call returns the cached struct and posts nothing, so one event remains; 502
        // has no file yet still yields an empty struct.
        assertSame(struct, CacheSegments.getComposition(501, 0));
        assertEquals(1, this.events.size());
        assertEquals("PostStructComposition(structComposition=struct 501 params={2=hi 1=100})", this.events.get(0).toString());
        assertEquals("struct 501 params={2=hi 1=100}", struct.toString());
        assertEquals("struct 502 params={}", CacheSegments.getComposition(502, 0).toString());
    }

    @Test
    void objectDefinitionDecodesOpcodesAndParamsAndDefaultsWhenMissing() throws Exception {
        this.file(5, 601, 2, 0, 0, 0, 3, 249, 1, 0, 0, 0, 5, 0, 0, 0, 42, 0);
        ObjectDefinition definition = ObjectDefinition.getDefinition(601);
        assertEquals(3, definition.size * 508058309);
        assertEquals(42, definition.getModelField(5, -1));
        assertEquals(-1, definition.getModelField(6, -1));
        assertSame(definition, ObjectDefinition.getDefinition(601));
        // Id 603 has no file, so the definition keeps its defaults: size 0 and no model reference.
        ObjectDefinition missing = ObjectDefinition.getDefinition(603);
        assertEquals(0, missing.size);
        assertNull(missing.modelRef);
    }

    @Test
    void configUnderlayMultiIndexAndLevelDataDecodeFromTheCache() throws Exception {
        this.file(16, 701, 5, 1, 2, 0);
        // 258 is the big-endian short formed by the bytes 1 and 2; 702 has no file and stays 0.
        assertEquals(258, ConfigDefinition.fetchDefinition(701).modelId * 1510306095);
        assertEquals(0, ConfigDefinition.fetchDefinition(702).modelId);
        ConfigDefinition.setArchive(this.archive);
        assertEquals(702, ConfigLoader.definitionCount * 573035209);

        this.file(1, 801, 1, 0, 255, 0, 0);
        FloorUnderlay green = FloorUnderlay.loadById(801);
        // Colour bytes 0, 255, 0 give hue 85 (a third of 255), full saturation, and lightness 127
        // (half of 255).
        assertEquals(85, green.getHue());
        assertEquals(255, green.getSaturation());
        assertEquals(127, green.getLightness());

        // One slot of int keys (type 0): key 7 holds 10 and 20.
        this.file(40, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 7, 0, 0, 0, 2, 0, 0, 0, 10, 0, 0, 0, 20);
        MultiIndex index = new MultiIndex(this.archive, 40);
        assertEquals(List.of(10, 20), index.getIndexed(7, 0, (byte) 2));
        // An absent key gives null, not an empty list.
        assertNull(index.getIndexed(8, 0, (byte) 2));

        // Speed 7, then the other ten shorts as -1; spawn 300, 2.
        int[] level = new int[1 + 22 + 1 + 4 + 1];
        level[0] = 2;
        level[1] = 0;
        level[2] = 7;
        // Bytes 3 to 22 are all 255, so the ten shorts after the speed read as -1.
        for (int i = 3; i < 23; i++) {
            level[i] = 255;
        }
        level[23] = 5;
        level[24] = 1;
        // Bytes 1 and 44 form 1·256 + 44 = 300 for spawn x; the bytes 0 and 2 then form spawn y.
        level[25] = 44;
        level[26] = 0;
        level[27] = 2;
        level[28] = 0;
        this.file(0, 0, level);
        LevelData data = new LevelData();
        data.load(this.archive);
        assertEquals(7 * 2001612387, data.baseSpeed);
        assertEquals(-1627493771, data.baseHealth);
        assertEquals(300 * 544758803, data.spawnX);
        assertEquals(2 * -1733474737, data.spawnY);
    }

    @Test
    void segmentsKeepKeyOrderEvictTheFirstAndConsumeUpToTheFloor() {
        GameState2 scene = new GameState2();
        CacheSegments segments = new CacheSegments(scene);
        for (int key : new int[] {10, 20, 30, 40}) {
            CacheSegments.insert(segments, key, 10, 0, 0);
        }
        // Reinserting key 20 with a span of 8 changes its span rather than adding a fifth entry.
        CacheSegments.insert(segments, 20, 8, 0, 0);
        CacheSegments.insert(segments, 50, 10, 0, 0);
        // 10 was evicted to keep four; 25 lies within 20's span of 8, 29 does not, and getAt
        // drops what it passes.
        assertEquals(20, segments.getAt(25).key * 1025494695);
        assertNull(segments.getAt(29));
        // After both lookups the first entry is 30, so 20 was consumed as well.
        assertEquals(30, ((CacheNode) segments.entries.first()).key * 1025494695);
    }
}
