/*
 * Holds, in one static field, the player group shown.
 */
package unnamed;

/**
 * The world view whose scene the client shows and loads into.
 */
public class Scene {

    static PlayerGroup currentPlayerGroup;
}
