package unnamed;

/**
 * What owns a map element (SizedLocation.owner).
 */
public interface LocationOwner {
}
