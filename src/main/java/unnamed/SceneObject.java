package unnamed;

/**
 * An object placed in the scene, and what holds it.
 */
public class SceneObject {

    Holder holder;
}
