package unnamed;

/**
 * Excerpt of SpotAnimEntity: a member that reaches what the scene drawing has not brought into the
 * build (the camera's clip bounds, Projection.clipBounds, and its sphere test Projection.isInBounds).
 * It moves back into SpotAnimEntity.java when those come in.
 */
public class SpotAnimEntity {

	public static boolean checkBounds(Projection projection, int x, int y, int z, int radius) {
		// Tests against the projection's own clip bounds, not bounds passed by the caller.
		boolean inBounds = Projection.isInBounds(projection, projection.clipBounds, x, y, z, radius);
		return inBounds;
	}
}
