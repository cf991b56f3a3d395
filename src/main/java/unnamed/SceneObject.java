/*
 * Holds a placed object's definition, name, timed state, path, encoded position and draw-list
 * data. moveTo resets the path to a single tile, and walkTo pushes new steps onto its head.
 */
package unnamed;

/**
 * An object placed in the scene, and what holds it.
 */
public class SceneObject {

    Holder holder;
    /** What it is, its name, and its own level (kept encoded; -1 takes the definition's). */
    ObjectDefinition definition;
    String name;
    /**
     * The encoded form of -1.
     */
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

    /** What it is doing with the player, and its path: baseX[0], baseY[0] the tile it heads for,
     * then the earlier steps; pathLength steps are queued. moveMode is how it last moved. */
    final Interaction interactionState = new Interaction();
    final int[] baseX = new int[10];
    final int[] baseY = new int[10];
    int pathLength;
    int moveMode;

    /** Moves straight to the tile in the mode: the path becomes that tile alone. */
    void moveTo(int x, int y, int mode, byte guard) {
        this.baseX[0] = x;
        this.baseY[0] = y;
        // Clearing pathLength drops the queued steps; older entries stay in the arrays.
        this.pathLength = 0;
        this.moveMode = mode;
    }

    /** Queues a step to the tile at the head of the path; the oldest step drops off a full path. */
    void walkTo(int x, int y, int guard) {
        // Shifts every step one slot back and loses the last slot, freeing index 0 for the new
        // head.
        System.arraycopy(this.baseX, 0, this.baseX, 1, this.baseX.length - 1);
        System.arraycopy(this.baseY, 0, this.baseY, 1, this.baseY.length - 1);
        this.baseX[0] = x;
        this.baseY[0] = y;
        // Capped at 9 for arrays of 10, so a full path stays at 9 steps.
        this.pathLength = Math.min(this.pathLength + 1, this.baseX.length - 1);
    }

    /** Its place in local units (1/128 tile; kept encoded, read as worldX * -1254596105 and
     * worldY * -1009984759), its size in tiles (footprint * -2106839931), its slot in the draw
     * list (slot * 1559125397) and its seed in the draw key (timeSeed * -1857618981). */
    int worldX;
    int worldY;
    /**
     * The encoded form of 1.
     */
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
    java.util.List<SpotAnimEntity> spotAnims = new java.util.ArrayList<>();
    int spotAnimCount;

    Object getHeight(byte guard) {
        // The int is autoboxed to an Integer.
        return this.height;
    }
}
