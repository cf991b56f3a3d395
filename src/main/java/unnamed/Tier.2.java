package unnamed;

/**
 * Piece of Tier: waits for EntityManager to come into the build, then moves back into Tier.java.
 */
public class Tier {

	public static Entity3 fetchEntry(EntityManager manager) {
		return (Entity3) manager.activeEntities.first();
	}
}
