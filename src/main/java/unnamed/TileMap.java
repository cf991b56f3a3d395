/*
 * Gives RegionTileMap and SceneRegion one type. Every operation is a pair of default methods that
 * forward to each other, so a class that overrides one name of a pair gets the other name for
 * free. Pairs differ by name and arity: the four-argument containsPoint and the two-argument
 * containsPoint belong to different pairs. The guard values listed in the interface comment pass
 * through unchanged, so both names of a pair follow the same guard rule.
 */
package unnamed;

/**
 * A world-map section: source tiles (plane, x, y) mapped onto display tiles (x, y). RegionTileMap
 * (one 8x8 zone) and SceneRegion (a rectangle of zones) implement it under different method names;
 * each name here defaults to its partner's, so a caller may use either name on either class.
 * Guards as the classes take them: toWorldPointChecked gives null for an outside point only with
 * -145367476, getLocation/localToWorld only with a negative byte, inBoundsXY/isWithinBounds want a
 * positive byte, containsPoint/isInsideBounds a guard below -422328398.
 */
public interface TileMap {

    /**
     * An implementer must override at least one method of every pair it may be called through.
     * With neither overridden, the two defaults call each other until the stack overflows with
     * StackOverflowError.
     */
    default boolean containsPoint(int plane, int x, int y, int guard) {
        return isInsideBounds(plane, x, y, guard);
    }

    default boolean isInsideBounds(int plane, int x, int y, int guard) {
        return containsPoint(plane, x, y, guard);
    }

    /**
     * containsBox and isInsideRegion take no guard, unlike containsPoint, so they cannot stand in
     * for each other.
     */
    default boolean containsBox(int plane, int x, int y) {
        return isInsideRegion(plane, x, y);
    }

    default boolean isInsideRegion(int plane, int x, int y) {
        return containsBox(plane, x, y);
    }

    /**
     * The array-returning pairs all take a plane and a tile and give an int[]. Only this pair
     * carries a guard, so only it can return null for a point outside the map.
     */
    default int[] toWorldPointChecked(int plane, int x, int y, int guard) {
        return worldToLocal(plane, x, y, guard);
    }

    default int[] worldToLocal(int plane, int x, int y, int guard) {
        return toWorldPointChecked(plane, x, y, guard);
    }

    default int[] toWorldPoint(int plane, int x, int y) {
        return projectPoint(plane, x, y);
    }

    default int[] projectPoint(int plane, int x, int y) {
        return toWorldPoint(plane, x, y);
    }

    default int[] toWorldPointAlt(int plane, int x, int y) {
        return projectPointAlt(plane, x, y);
    }

    default int[] projectPointAlt(int plane, int x, int y) {
        return toWorldPointAlt(plane, x, y);
    }

    default int[] toWorldPointAlt2(int plane, int x, int y) {
        return projectPointScaled(plane, x, y);
    }

    default int[] projectPointScaled(int plane, int x, int y) {
        return toWorldPointAlt2(plane, x, y);
    }

    default boolean inBoundsXY(int x, int y, byte guard) {
        return isWithinBounds(x, y, guard);
    }

    default boolean isWithinBounds(int x, int y, byte guard) {
        return inBoundsXY(x, y, guard);
    }

    /**
     * This containsPoint is the two-argument overload. Its pair is isInside, so a two-argument
     * call never reaches isInsideBounds.
     */
    default boolean isInside(int x, int y) {
        return containsPoint(x, y);
    }

    default boolean containsPoint(int x, int y) {
        return isInside(x, y);
    }

    default boolean containsZoneA(int x, int y) {
        return isPointInside(x, y);
    }

    default boolean isPointInside(int x, int y) {
        return containsZoneA(x, y);
    }

    default boolean containsZoneB(int x, int y) {
        return isPointInsideRegion(x, y);
    }

    default boolean isPointInsideRegion(int x, int y) {
        return containsZoneB(x, y);
    }

    default boolean containsZoneC(int x, int y) {
        return isPointInsideZone(x, y);
    }

    default boolean isPointInsideZone(int x, int y) {
        return containsZoneC(x, y);
    }

    default boolean containsZoneD(int x, int y) {
        return isPointInsideExpanded(x, y);
    }

    default boolean isPointInsideExpanded(int x, int y) {
        return containsZoneD(x, y);
    }

    /**
     * These three pairs return a TilePosition rather than an int[]. Only getLocation and
     * localToWorld take a guard.
     */
    default TilePosition getLocation(int x, int y, byte guard) {
        return localToWorld(x, y, guard);
    }

    default TilePosition localToWorld(int x, int y, byte guard) {
        return getLocation(x, y, guard);
    }

    default TilePosition getLocationAlt(int x, int y) {
        return localToWorldPoint(x, y);
    }

    default TilePosition localToWorldPoint(int x, int y) {
        return getLocationAlt(x, y);
    }

    default TilePosition getLocationWide(int x, int y) {
        return localToWorldChecked(x, y);
    }

    default TilePosition localToWorldChecked(int x, int y) {
        return getLocationWide(x, y);
    }

    /**
     * A class that implements TileMap and declares decode(ByteBuffer, int) overrides this default.
     * That also ends the loop for decodeRegion, which then reaches the class's own decode.
     */
    default void decode(ByteBuffer buffer, int guard) {
        decodeRegion(buffer, guard);
    }

    default void decodeRegion(ByteBuffer buffer, int guard) {
        decode(buffer, guard);
    }

    /**
     * The three read pairs take only the buffer. Each implementer decides by its overrides which
     * record layout each name reads.
     */
    default void readPacked(ByteBuffer buffer) {
        readRegionV1(buffer);
    }

    default void readRegionV1(ByteBuffer buffer) {
        readPacked(buffer);
    }

    default void readLegacy(ByteBuffer buffer) {
        readRegionV2(buffer);
    }

    default void readRegionV2(ByteBuffer buffer) {
        readLegacy(buffer);
    }

    default void readExtended(ByteBuffer buffer) {
        readRegionV3(buffer);
    }

    default void readRegionV3(ByteBuffer buffer) {
        readExtended(buffer);
    }

    /**
     * The clamp methods return nothing, so their only effect is through the Bounds passed in.
     */
    default void clampToRegion(Bounds bounds) {
        clampRect(bounds);
    }

    default void clampRect(Bounds bounds) {
        clampToRegion(bounds);
    }

    default void clampToRegionFar(Bounds bounds) {
        clampRectLoose(bounds);
    }

    default void clampRectLoose(Bounds bounds) {
        clampToRegionFar(bounds);
    }

    default void clampToRegionAlt(Bounds bounds) {
        clampRectBounded(bounds);
    }

    default void clampRectBounded(Bounds bounds) {
        clampToRegionAlt(bounds);
    }

    /**
     * clampAll and clampRectStrict are the only clamp pair that takes a guard byte, which they
     * pass through unchanged.
     */
    default void clampAll(Bounds bounds, byte guard) {
        clampRectStrict(bounds, guard);
    }

    default void clampRectStrict(Bounds bounds, byte guard) {
        clampAll(bounds, guard);
    }
}
