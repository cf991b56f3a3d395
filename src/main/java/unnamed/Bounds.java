/*
 * Starts inverted, with min at the largest int and max at the smallest, so the first region merged
 * in sets all four limits. The limits are stored encoded and decoded by toString.
 */
package unnamed;

/**
 * A rectangle of map regions (64-tile units) that world-map sections grow to include. The limits
 * are kept encoded: minX is read as minX * 2115450829, maxX * -1291504879, minY * -1683164347 and
 * maxY * -1936218911.
 */
public class Bounds {

    int minX;
    int maxX;
    int minY;
    int maxY;

    /**
     * An empty rectangle: any section's clampAll sets all four limits to its own region.
     */
    Bounds() {
        // Any real region is below the starting min and above the starting max, so a min/max merge
        // always replaces these values.
        this.minX = Integer.MAX_VALUE * 1326484741;
        this.maxX = Integer.MIN_VALUE * 1748114929;
        this.minY = Integer.MAX_VALUE * -40065139;
        this.maxY = Integer.MIN_VALUE * 1183620897;
    }

    @Override
    public String toString() {
        return "regions x " + this.minX * 2115450829 + ".." + this.maxX * -1291504879 + ", y " + this.minY * -1683164347 + ".." + this.maxY * -1936218911;
    }
}
