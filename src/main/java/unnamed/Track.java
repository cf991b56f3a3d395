/*
 * Holds a keyframe curve. load decodes the keys and links each key to the next. findSegment picks
 * the key whose segment covers a time, and marks the cached coefficients dirty when that segment
 * changes. sample hands the track to AmbientSoundSource.evaluateCurve, which reads segment, dirty
 * and the coefficient fields.
 */
package unnamed;

/**
 * A keyframe curve: its keys (Bounds2: time, value, incoming and outgoing tangent), what it does
 * before the first key and after the last (Extrapolation), and the coefficients of the segment it
 * was last sampled in (AmbientSoundSource.evaluateCurve builds them while dirty is set).
 */
public class Track {

    Bounds2[] keys = new Bounds2[0];
    Extrapolation preMode = Extrapolation.CONSTANT;
    Extrapolation postMode = Extrapolation.CONSTANT;
    /** Every key holds the same value. */
    boolean constant;
    /** The segment changed since its coefficients were built. */
    boolean dirty = true;
    /** Segments are 2-D Bezier curves in time and value (else a cubic in value over time). */
    boolean monotone;
    /** The Bezier's time is linear in its parameter (inner control times at 1/3 and 2/3). */
    boolean linear;
    float startX;
    float endX;
    float coefA;
    float coefB;
    float coefC;
    float coefD;
    float valueCoefA;
    float valueCoefB;
    float valueCoefC;
    float valueCoefD;
    /** The key the last sampled segment starts at. */
    Bounds2 segment;

    /**
     * The record: u16 key count, u8 extrapolation before and u8 after the keys (Extrapolation
     * ordinals: 0 hold, 1 extend along the end tangent, 2 repeat, 3 repeat with offset, 4 mirror),
     * u8 1 for 2-D Bezier segments, then the keys as Bounds2.decode reads them (i16 time, f32
     * value, incoming tangent time and value, outgoing tangent time and value).
     */
    void load(ByteBuffer buffer, int unused, int guard) {
        int count = buffer.readUnsignedShortDefault();
        // An extrapolation byte above 4 throws ArrayIndexOutOfBoundsException from values().
        this.preMode = Extrapolation.values()[buffer.readUnsignedByte((byte) 0)];
        this.postMode = Extrapolation.values()[buffer.readUnsignedByte((byte) 0)];
        this.monotone = buffer.readUnsignedByte((byte) 0) == 1;
        this.keys = new Bounds2[count];
        // constant starts true and is ANDed with each later key's match to the first key, so a
        // curve of 0 or 1 keys counts as constant.
        this.constant = true;
        for (int i = 0; i < count; i++) {
            Bounds2 key = new Bounds2();
            key.decode(buffer, 0, (byte) 0);
            this.keys[i] = key;
            if (i > 0) {
                // Linking each key to the next lets a segment find its end key; the last key's
                // next stays as Bounds2 left it.
                this.keys[i - 1].next = key;
                this.constant &= key.originX == this.keys[0].originX;
            }
        }
        // The keys were replaced, so the next sample must rebuild the coefficients.
        this.dirty = true;
    }

    int getKeyCount(int guard) {
        return this.keys.length;
    }

    /**
     * The key whose segment holds time (the last key at or before it; the first key before all),
     * marking the coefficients dirty when it is not the segment sampled last.
     */
    Bounds2 findSegment(float time, int guard) {
        // With no keys the loop never runs, and null is returned.
        Bounds2 found = null;
        for (Bounds2 key : this.keys) {
            // The key's time is decoded from typeId before the compare. The found != null test
            // lets the first key through even when its time is later, so a time before every key
            // gives the first key. For key times 0, 10 and 20, a time of 15 gives the key at 10
            // and a time of 25 gives the key at 20.
            if (found != null && key.typeId * 157988587 > time) {
                break;
            }
            found = key;
        }
        // Keys are compared by identity, so only a change of segment marks the coefficients dirty;
        // repeated samples inside one segment reuse them.
        if (found != this.segment) {
            this.segment = found;
            this.dirty = true;
        }
        return found;
    }

    /**
     * The curve's value at a frame.
     */
    static float sample(Track track, int time, int guard) {
        // The int time is passed on to the shared evaluator together with the track's cached
        // segment state.
        return AmbientSoundSource.evaluateCurve(track, time, -1013737609);
    }
}
