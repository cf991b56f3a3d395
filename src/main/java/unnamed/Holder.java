package unnamed;

/**
 * What holds a SceneObject.
 */
public class Holder {
}
