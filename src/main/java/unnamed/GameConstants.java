/*
 * One mutable static reference, null until first assigned.
 */
package unnamed;

/**
 * The scene the client is in: the last one loaded (client.onLoaderReady), whose heights the
 * locations a player turns into stand on.
 */
public class GameConstants {

    static SceneLoader tileMap;
}
