/*
 * The constructor stores id and quantity multiplied into encoded form; target starts null, and
 * resetTarget returns it to null.
 */
package unnamed;

/**
 * An item lying on a tile of a world view, in the tile's stack (PlayerGroup.groundStacks): its id
 * and quantity, kept encoded, and the point it is moving to, if any.
 */
public class GroundItem extends LinkedNode {

    int id;
    int quantity;
    Vector3 target;

    GroundItem(int id, int quantity) {
        this.id = id * -430590567;
        this.quantity = quantity * -1329750057;
    }

    void resetTarget() {
        this.target = null;
    }
}
