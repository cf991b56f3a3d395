/*
 * Decodes a frame set record in a single pass at construction into two parallel per-frame tables,
 * labels and offsets, which do not change afterwards.
 */
package unnamed;

/**
 * A frame set of frame-based sequences (a sequence's frame id is set << 16 | frame): each frame
 * moves the vertices of some vertex groups (the model's vertex labels) by an offset. Record: u8
 * frame count; per frame u8 entry count, per entry u8 label and i16 dx, dy, dz.
 */
public class CachedDefinition {

    final int[][] labels;
    /**
     * offsets[f] holds three values for each label of frame f: entry i's dx, dy and dz sit at 3i,
     * 3i+1 and 3i+2.
     */
    final int[][] offsets;

    CachedDefinition(byte[] data) {
        ByteBuffer buffer = new ByteBuffer(data);
        int frames = buffer.readUnsignedByte((byte) 0);
        this.labels = new int[frames][];
        this.offsets = new int[frames][];
        for (int f = 0; f < frames; f++) {
            int count = buffer.readUnsignedByte((byte) 0);
            this.labels[f] = new int[count];
            this.offsets[f] = new int[count * 3];
            for (int i = 0; i < count; i++) {
                this.labels[f][i] = buffer.readUnsignedByte((byte) 0);
                for (int a = 0; a < 3; a++) {
                    // The cast to short makes the unsigned 16-bit value signed, so 65535 becomes
                    // -1 and an offset can move either way.
                    this.offsets[f][i * 3 + a] = (short) buffer.readUnsignedShortDefault();
                }
            }
        }
    }
}
