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

    /** Its place in local units (1/128 tile; kept encoded, read as worldX * -1254596105 and
     * worldY * -1009984759), its size in tiles (footprint * -2106839931), its slot in the draw
     * list (slot * 1559125397) and its seed in the draw key (timeSeed * -1857618981). */
    int worldX;
    int worldY;
    int footprint = 1 * 1283255373;
    int slot;
    int timeSeed;
    /** What it shows, and how high above the ground it stands (up is negative y). */
    SceneEntity entity;
    int height;
    /** The game cycle of its last update pass, and the model it was drawn with then. */
    int lastUpdateCycle;
    Model builtModel;
    /** What the draw list keeps beside it. */
    Object extra;
    /** Its spot animations (spotAnimCount * -1126782829 of them). */
    java.util.List<SpotAnimEntity> spotAnimNode = new java.util.ArrayList<>();
    int spotAnimCount;

    Object getHeight(byte guard) {
        return this.height;
    }
}
