/*
 * Identifies a listed entity by its pair of kind and id, and flags it once it is removed.
 */
package unnamed;

/**
 * An entity of EntityList: a kind and an id it is known by; removed once it is gone.
 */
public class Entity2 {

    final int kind;
    final int id;
    boolean removed;

    Entity2(int kind, int id) {
        this.kind = kind;
        this.id = id;
    }

    /**
     * Whether the entity is the one of that kind and id.
     */
    static boolean matches(Entity2 entity, int kind, int id, int guard) {
        // Both kind and id must be equal; the removed flag is not checked, so a removed entity
        // still matches.
        return entity.kind == kind && entity.id == id;
    }
}
