/*
 * Holds one placed object as a tile record gives it. The three values are fixed when it is built,
 * and toString prints them in the order id, type, rotation.
 */
package unnamed;

/**
 * An object placed on a map tile, as a tile record gives it: its object definition id, its shape
 * type and its rotation (quarter turns).
 */
public class SceneObject2 {

    final int id;
    final int type;
    final int rotation;

    SceneObject2(int id, int type, int rotation) {
        this.id = id;
        this.type = type;
        this.rotation = rotation;
    }

    @Override
    public String toString() {
        return "object " + this.id + " type " + this.type + " rotation " + this.rotation;
    }
}
