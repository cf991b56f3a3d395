/*
 * Abstract base for map elements that span from one position to another. It fixes both positions
 * at construction; subclasses answer the priority, size and owner queries, several of them per
 * mode.
 */
package unnamed;

/**
 * A map element that spans the tiles from one position to another; what it weighs, how much room
 * it takes and who owns it, each kind says.
 */
public abstract class BaseLocation {

    /**
     * Both ends are final, so moving an element takes a new instance.
     */
    final TilePosition start;
    final TilePosition end;

    BaseLocation(TilePosition start, TilePosition end) {
        this.start = start;
        this.end = end;
    }

    public abstract int getPriority(int mode);

    public abstract int getPriorityValue();

    public abstract int getPriorityScaled();

    abstract int getWidth();

    abstract int getWidthAt(int mode);

    abstract int getWidthTiles();

    abstract int getDepth();

    abstract int getDepthAt(int mode);

    abstract LocationOwner getOwner(int mode);

    abstract LocationOwner getOwnerLayer();

    abstract LocationOwner getOwnerChain();

    abstract LocationOwner getOwnerRoot();
}
