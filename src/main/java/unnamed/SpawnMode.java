/*
 * Has a single constant, DEFAULT, so a switch over it has one case.
 */
package unnamed;

/**
 * How a world view is brought into the world.
 */
public enum SpawnMode {
    DEFAULT
}
