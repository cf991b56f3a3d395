/*
 * Stores a range test's four parameters, each multiplied in at construction.
 */
package unnamed;

/**
 * An inclusive range of values, and where the value it is tested on comes from: a source of the
 * group (65535 for none) or an index into the data. All kept encoded.
 */
public class ValueRange {

    int sourceId;
    int dataIndex;
    int min;
    int max;

    ValueRange(int sourceId, int dataIndex, int min, int max) {
        // Each field has a different multiplier, so each must be decoded with its own matching
        // factor, never another field's.
        this.sourceId = sourceId * 1424898439;
        this.dataIndex = dataIndex * 821310735;
        this.min = min * -498645753;
        this.max = max * 1691177673;
    }
}
