/*
 * One mutable per-instance int, 0 until set, which reads back as 0.
 */
package unnamed;

/**
 * The scene state CacheSegments measures against: sceneLimit is kept encoded.
 */
public class GameState2 {

    int sceneLimit;
}
