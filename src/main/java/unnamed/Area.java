/*
 * Decodes a sound area straight from the config archive on every get, with no caching. The result
 * exposes the slot ids, an optional spawn definition and the fade settings. The fields are read in
 * record order, so the slot list, the spawn id and the InputState must be read in that sequence.
 */
package unnamed;

/**
 * A sound area: up to 8 looping sounds, the random one-shots it plays between them, and the fade
 * settings of both. File id of group 42 of the config archive: u8 slot count, one u16 sound id a
 * slot, u16 spawn definition id (0xFFFF: none), then the fade settings (InputState).
 */
public class Area {

    int[] slotIds;
    SpawnDefinition spawnDefinition;
    InputState location;

    /**
     * The area of that id, or null where the config archive has none.
     */
    static Area get(int id) {
        // archives[2] is the config archive; each call rereads and decodes the file from scratch.
        byte[] data = client.archives[2].getFile(42, id, 0);
        if (data == null) {
            return null;
        }
        ByteBuffer buffer = new ByteBuffer(data);
        Area area = new Area();
        // The slot count is one unsigned byte, so the u8 field could in principle hold up to 255
        // slots.
        area.slotIds = new int[buffer.readUnsignedByte((byte) 0)];
        for (int i = 0; i < area.slotIds.length; i++) {
            area.slotIds[i] = buffer.readUnsignedShortBE();
        }
        int spawn = buffer.readUnsignedShortBE();
        // 0xFFFF is the "none" marker, so spawn definition 65535 can never be referenced.
        area.spawnDefinition = spawn == 0xFFFF ? null : SpawnDefinition.get(spawn);
        area.location = InputState.decode(buffer);
        return area;
    }

    int getSlotCount(int guard) {
        return this.slotIds.length;
    }

    int getSlotId(int slot, int guard) {
        return this.slotIds[slot];
    }

    InputState getLocation(byte guard) {
        return this.location;
    }

    static SpawnDefinition getSpawnDefinition(Area area, int guard) {
        return area.spawnDefinition;
    }
}
