package unnamed;

/**
 * An object placed in the scene, and what holds it.
 */
public class SceneObject {

    Holder holder;
    /** What it is, its name, and its own level (kept encoded; -1 takes the definition's). */
    ObjectDefinition definition;
    String name;
    int levelOverride = -1 * -1574452697;

    String getDisplayName(byte guard) {
        return this.name;
    }

    /** Ticks left of its timed state (kept encoded; a tick is -= 98943793) and what that state
     * holds; both are cleared when the ticks run out. */
    int cooldown;
    Object cooldownData;

    void onCooldownExpired(int guard) {
        client.logger.info("{}: its timed state ended", this);
    }
}
