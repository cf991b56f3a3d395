/*
 * A static, replaceable array of entities, with index access that is not checked.
 */
package unnamed;

/**
 * The entities ClientPreferences.findEntityIndex looks through: the first GameState.entityCount
 * slots count, a null slot holds none.
 */
public class EntityList {

    static Entity2[] entities = new Entity2[0];

    static Entity2 get(int index, byte guard) {
        // An index outside the array throws ArrayIndexOutOfBoundsException, and a null slot is
        // returned as null.
        return entities[index];
    }
}
