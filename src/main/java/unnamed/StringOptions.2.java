package unnamed;

/**
 * Piece of StringOptions: waits for GroundItem and Vector3 to come into the build, then moves
 * back into StringOptions.java.
 */
public final class StringOptions {

	public static void setTarget(GroundItem item, Vector3 target) {
		if(item == null) {
			item.resetTarget();
		}

		item.target = target;
	}
}
