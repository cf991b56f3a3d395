/*
 * Holds two untyped values with no checks, so callers cast first and second back to what they
 * stored.
 */
package unnamed;

/**
 * A pair of values: a (start, end) span of character indexes or an (x, y) pixel position.
 */
public class Point {

    public Object first;
    public Object second;

    public Point(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
