/*
 * Holds a byte array, three matrices, a model and a growable table of per-layer slots, plus size,
 * scale and offset values. setLayer lazily creates a slot for a layer number, grows the table when
 * needed, and marks that slot with both flags. The no-argument constructor allocates new objects,
 * while the boolean constructor points the fields at Model's static defaults.
 */
package unnamed;

import java.util.Arrays;

public class DefinitionStore
{
    public byte[] bytes;
    /**
     * Starts with 128 slots that are all null. setLayer extends the table on demand.
     */
    public LayerSlot[] layers = new LayerSlot[128];
    public Matrix4 bufferD;
    public int count;
    public float scale;
    /**
     * Built with the boolean constructor, so its fields refer to the same objects as Model's
     * defaults.
     */
    public static final DefinitionStore EMPTY = new DefinitionStore(true);
    public Matrix4 bufferE;
    public Model model;
    public int width;
    public int height;
    public float offsetX;
    public float offsetY;
    public Matrix4 bufferF;

    public DefinitionStore()
    {
        this.model = new Model();
        this.bytes = new byte[1];
        this.bufferF = new Matrix4();
        this.bufferE = new Matrix4();
        this.bufferD = new Matrix4();
    }

    public void setLayer(Matrix4 buffer2, int layerNumber) {
        // Grows the table to exactly layerNumber + 1 entries. For example, layer 200 gives length
        // 201. A negative layer number still throws.
        if(layerNumber >= this.layers.length)
            this.layers = Arrays.copyOf(this.layers, layerNumber + 1);

        LayerSlot layer = this.layers[layerNumber];
        if(layer == null) {
            layer = this.layers[layerNumber] = new LayerSlot();
        }

        layer.bufferC.copyFrom(buffer2);
        layer.flagB = true;
        layer.flagA = true;
    }

    /**
     * The argument is never read.
     */
    public DefinitionStore(boolean shared) {
        this.model = Model.defaultModel;
        this.bytes = Model.defaultBytes;
        this.bufferF = Model.defaultBufferF;
        this.bufferE = Model.defaultBufferE;
        this.bufferD = Model.defaultBufferD;
    }

    public static String textOf( NameValue value) {
        return value.text;
    }
}
