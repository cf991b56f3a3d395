package unnamed;

/**
 * What BaseNodes are made in.
 */
public class Container {
}
