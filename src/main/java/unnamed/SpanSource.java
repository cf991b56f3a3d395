/*
 * Two fields set and read by other code: a public flag and an encoded offsetZ.
 */
package unnamed;

public class SpanSource {

    public boolean flag;

    /** Kept encoded: read as offsetZ * -475758883. */
    int offsetZ;
}
