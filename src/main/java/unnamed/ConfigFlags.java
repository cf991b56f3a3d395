/*
 * Decodes one location record into its encoded tile footprint and model id, and turns that model
 * into a placed, rotated, terrain-following, lit Model. The static switch is kept beside the
 * definitions.
 */
package unnamed;

/**
 * A location definition (TileCache.get), and the location definitions' settings: archivesEnabled
 * is what Block.setSources hands them with their archives. The record (group 6 of the archive
 * it hands them, file id): u8 size x, u8 size y (tiles) and u16 its model (group of the models
 * archive it hands them, file 0).
 * sizeX and sizeY are kept encoded (read as sizeX * 1444253843, sizeY * 695712753).
 */
public class ConfigFlags {

    static boolean archivesEnabled;

    int sizeX;
    int sizeY;
    int modelId;

    ConfigFlags(byte[] data) {
        ByteBuffer buffer = new ByteBuffer(data);
        // Fields are read in record order, two unsigned bytes and then an unsigned short, each
        // stored times the multiplier the class comment names.
        this.sizeX = buffer.readUnsignedByte((byte) 0) * 1195249051;
        this.sizeY = buffer.readUnsignedByte((byte) 0) * -1954687727;
        this.modelId = buffer.readUnsignedShortDefault();
    }

    /**
     * Its model placed at (x, z) with its base at height y: turned by rotation quarter turns,
     * bent to follow the terrain heights under it and lit; null when the model is not in the
     * cache. The shape is kept as the caller passes it.
     */
    Model build(int rotation, int shape, int[][] heights, int x, int y, int z, byte guard) {
        // Reads file 0 of the model's group from the secondary archive; a missing file returns
        // null at once, before any rotation or shading.
        PackedModel model = PackedModel.loadModel(StartupTask.secondaryArchive, this.modelId, 0);
        if (model == null) {
            return null;
        }
        // Only the low two bits of rotation count, so 5 turns once and -1 turns three times.
        for (int i = 0; i < (rotation & 3); i++) {
            model.rotateQuarter();
        }
        // The terrain bending is done before lighting, so light() works on the model already
        // fitted to the heights.
        model = model.shadeToTerrain(heights, x, y, z, false, 0);
        return model.light();
    }
}
