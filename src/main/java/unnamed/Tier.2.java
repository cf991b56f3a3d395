package unnamed;

/**
 * Piece of Tier: waits for AnimSkeleton and EntityManager to come into the
 * build, then moves back into Tier.java.
 */
public class Tier {

	public static float[] floatsAt(AnimSkeleton skeleton, int index) {
		return skeleton.boneAxes[index];
	}

	public static Entity3 fetchEntry(EntityManager manager) {
		return (Entity3) manager.activeEntities.first();
	}
}
