/*
 * A mutable start and end pair that setRange assigns together.
 */
package unnamed;

public class Range {

    int start;
    int end;

    void setRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
