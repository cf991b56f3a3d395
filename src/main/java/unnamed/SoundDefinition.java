/*
 * Reads one ambient sound definition from the config archive and returns a fresh object each call.
 */
package unnamed;

/**
 * An ambient sound: the looping sound it plays, the range (tiles) inside which it is at full
 * level and the range beyond which it is silent, and its fade settings. File id of group 40 of
 * the config archive: u16 sound id (0xFFFF: none), u8 inner range, u8 outer range, then the fade
 * settings (InputState). Ints are kept encoded, as their readers decode them.
 */
public class SoundDefinition {

    int id;
    int innerRadius;
    int outerRadius;
    InputState input;

    /**
     * The definition of that id, or null where the config archive has none.
     */
    static SoundDefinition get(int id) {
        // Nothing is cached here: every call reads the file and decodes it again.
        byte[] data = client.archives[2].getFile(40, id, 0);
        if (data == null) {
            return null;
        }
        ByteBuffer buffer = new ByteBuffer(data);
        SoundDefinition definition = new SoundDefinition();
        int sound = buffer.readUnsignedShortBE();
        // 0xFFFF is turned into -1 before encoding, so a reader that decodes id sees -1 for no
        // sound.
        definition.id = (sound == 0xFFFF ? -1 : sound) * -1301974169;
        definition.innerRadius = buffer.readUnsignedByte((byte) 0) * 1741533319;
        definition.outerRadius = buffer.readUnsignedByte((byte) 0) * 1484984985;
        // The fade settings come last; how many bytes they take is up to InputState.decode.
        definition.input = InputState.decode(buffer);
        return definition;
    }
}
