/*
 * Reads one random-sound definition from the config archive and returns a new object on each call,
 * with no caching.
 */
package unnamed;

/**
 * The random one-shot sounds of an area or ambient sound: the sounds to pick from and the range
 * of the delay (ticks) before the next. File id of group 41 of the config archive: u8 count,
 * count u16 sound ids, u16 least delay, u16 greatest delay (exclusive). Delays are kept encoded.
 */
public class SpawnDefinition {

    int[] soundIds;
    int minDelay;
    int maxDelay;

    /**
     * The definition of that id, or null where the config archive has none.
     */
    static SpawnDefinition get(int id) {
        byte[] data = client.archives[2].getFile(41, id, 0);
        if (data == null) {
            return null;
        }
        ByteBuffer buffer = new ByteBuffer(data);
        SpawnDefinition definition = new SpawnDefinition();
        int count = buffer.readUnsignedByte((byte) 0);
        // With a count of 0, soundIds stays null rather than an empty array, so readers must check
        // it for null.
        if (count > 0) {
            definition.soundIds = new int[count];
            for (int i = 0; i < count; i++) {
                // Sound ids are stored as read, not encoded, unlike the two delays.
                definition.soundIds[i] = buffer.readUnsignedShortBE();
            }
        }
        // Example: the bytes 02 00 05 00 07 00 0A 00 14 give sounds 5 and 7, a least delay of 10
        // and a greatest delay of 20.
        definition.minDelay = buffer.readUnsignedShortBE() * -1319348201;
        definition.maxDelay = buffer.readUnsignedShortBE() * 1147646793;
        return definition;
    }
}
