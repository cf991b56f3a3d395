/*
 * Loads one sound record from archive 4 and turns it into playable samples. load reads the body
 * the kind argument names. A tone keeps its frequency, length and amplitude; a sample record keeps
 * its rate and raw bytes. getData and getLength then tell the two apart by whether samples is
 * null.
 */
package unnamed;

/**
 * A sound of the sound archive (archive 4): group id, file 0. A record is its type byte and a
 * body. Type 1, a tone: u16 frequency (Hz), u16 length (milliseconds), u8 amplitude (0-127),
 * rendered as a sine wave. Type 2, samples: u16 sample rate, u16 count, count signed 8-bit
 * samples.
 */
public class SpriteDefinition {

    final int id;
    int frequency;
    int millis;
    int amplitude;
    int rate;
    byte[] samples;

    SpriteDefinition(int id) {
        this.id = id;
    }

    /**
     * Sound id as kind (its type less one), or null where there is no such record or kind.
     */
    static SpriteDefinition load(Archive archive, int id, int kind) {
        // The sound id picks the group and the file is always 0. The kind argument, not the stored
        // type byte, decides how the body is read.
        byte[] data = archive.getFile(id, 0, 0);
        if (data == null || kind < 0 || kind > 1) {
            return null;
        }
        ByteBuffer buffer = new ByteBuffer(data);
        // The type byte is read past, and from here on kind alone picks the body layout.
        buffer.readUnsignedByte((byte) 0);
        SpriteDefinition definition = new SpriteDefinition(id);
        if (kind == 0) {
            definition.frequency = buffer.readUnsignedShortBE();
            definition.millis = buffer.readUnsignedShortBE();
            definition.amplitude = buffer.readUnsignedByte((byte) 0);
        } else {
            definition.rate = buffer.readUnsignedShortBE();
            // A count larger than the bytes left in data makes the arraycopy below throw
            // IndexOutOfBoundsException.
            definition.samples = new byte[buffer.readUnsignedShortBE()];
            // The samples are copied straight from data at offset 5, past the type byte and the
            // two u16 fields.
            System.arraycopy(data, 5, definition.samples, 0, definition.samples.length);
        }
        return definition;
    }

    /**
     * The tone's samples: at 22050 a second with the variant flag, else 11025.
     */
    Entity createCanvas(boolean variant) {
        int rate = variant ? 22050 : 11025;
        // The sample count is rate times millis over 1000, worked out in long so the product
        // cannot overflow int. At 11025 a second, 500 ms gives 5512 samples.
        byte[] out = new byte[(int) ((long) rate * this.millis / 1000)];
        for (int i = 0; i < out.length; i++) {
            // Each sample is the sine scaled by amplitude and rounded. At 11025 a second, a 441 Hz
            // tone repeats every 25 samples.
            out[i] = (byte) Math.round(this.amplitude * Math.sin(2 * Math.PI * this.frequency * i / rate));
        }
        return new Entity(this.id, out, rate);
    }

    /**
     * The stored samples.
     */
    Entity decodeCanvas() {
        return new Entity(this.id, this.samples, this.rate);
    }

    /**
     * The samples of either type (a tone rendered with the enhanced flag as its variant).
     */
    Entity getData(boolean enhanced) {
        // samples is null only for a tone, so this picks the right body without keeping the kind.
        return this.samples == null ? createCanvas(enhanced) : decodeCanvas();
    }

    /**
     * How long the sound plays, in ticks of 20 milliseconds.
     */
    int getLength() {
        // A tone of 1000 ms gives 50 ticks; 11025 samples at a rate of 11025 also give 50. A
        // sample record with a rate of 0 throws ArithmeticException.
        return this.samples == null ? this.millis / 20 : this.samples.length * 50 / this.rate;
    }
}
