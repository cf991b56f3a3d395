package unnamed;

import java.util.Comparator;

class PathNodeDistanceComparator implements Comparator
{
    public final Projection projection;

    public int compare( Object first, Object second ) {
        return compareNodes((PathNode)first, (PathNode)second);
    }

    /**
     * Moves the tile to its centre (8x + 4), subtracts shift, scales by 128, then gives the
     * squared distance to the camera, capped at Integer.MAX_VALUE. Example: x = 0 with shift 0 gives 4 << 7 = 512.
     */
    public static int distanceSq( PathNodeDistanceComparator comparator, PathNode node )
    {
        return (int) Math.min( distanceSqLong( comparator, node ), Integer.MAX_VALUE );
    }

    private static long distanceSqLong( PathNodeDistanceComparator comparator, PathNode node )
    {
        long i = ( 8 * node.x + 4 - comparator.projection.shift ) << 7;
        long y = ( 8 * node.y + 4 - comparator.projection.shift ) << 7;
        return ( i - comparator.projection.cameraX ) * ( i - comparator.projection.cameraX ) + ( y - comparator.projection.cameraY ) * ( y - comparator.projection.cameraY );
    }

    /**
     * Orders nodes nearest to the camera first.
     */
    public int compareNodes( PathNode first, PathNode second )
    {
        return Long.compare(distanceSqLong(this, first), distanceSqLong(this, second));
    }

    public PathNodeDistanceComparator(Projection projection) {
        this.projection = projection;
    }
}
