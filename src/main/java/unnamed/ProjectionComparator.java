/*
 * Orders SortItems by a projected depth key, largest first. The key comes from the static
 * projector, which must be assigned before any comparison. A helper also sets one bit at a
 * stride-computed index.
 */
package unnamed;

import java.util.BitSet;
import java.util.Comparator;

class ProjectionComparator implements Comparator
{
    public static Projector projector;

    public static int sortKey( SortItem item ) {
        // Takes element 2 of the projection result. BRIDGE items get 12 taken off, so they sort
        // after other items at the same depth.
        int i = (int)projector.project(item.x * -564370133, item.y * 1163057641, item.z * -502866077)[2];
        return Flag.BRIDGE == item.type ? i - 12 : i;
    }

    public int compare( Object first, Object second ) {
        return this.compareItems((SortItem)first, (SortItem)second);
    }

    public static boolean setBit( Projection projection, BitSet bits, int x, int y, int z, int offset, boolean value) {
        if(projection == null) {
            projection.setRange(bits, x, x, x, x, value);
        }

        // The bit index is linear: x * strideX + y * strideY + z * strideZ + offset.
        bits.set(x * projection.strideX + y * projection.strideY + z * projection.strideZ + offset, value);
        return value;
    }

    public int compareItems( SortItem first, SortItem second ) {
        // second is compared with first, so the order runs from high to low. With keys 30 and 10,
        // this returns -1 and the item with key 30 comes first.
        return Integer.compare(sortKey(second), sortKey(first));
    }

    public ProjectionComparator() {
    }
}
