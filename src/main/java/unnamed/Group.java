package unnamed;

/**
 * What NamedNodes belong to.
 */
public class Group {
}
