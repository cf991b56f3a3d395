/*
 * Models a world view as a rectangle of tiles with per-tile ground stacks, shown items, render
 * seeds and heights, plus its NPCs, objects, graphics objects and world entities. The constructor
 * sizes the tile arrays from the plain width and height but stores id, width and height encoded.
 * setPosition and toString encode and decode position and size with fixed factors. release and
 * resetState drop the scene and its actor collections. getLocalOwner finds the view the local
 * player stands in through WorldViewManager.main, and solveEdge extrapolates a Track outside its
 * keys.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.runelite.api.IndexedObjectSet;
import net.runelite.api.WorldView;

/**
 * A world view: an area of tiles with its own id, its NPCs and its world entities. id, x, y, width
 * and height are kept encoded.
 */
public class PlayerGroup extends LinkedNode implements WorldView {

    int id;
    int x;
    int y;
    int width;
    int height;
    int plane;
    final SpawnMode mode;
    /** The loaded scene of this view; null until one is loaded. */
    Object scene;
    /** Its NPCs by index, in the order they came. */
    final Map<Integer, Npc> npcs = new LinkedHashMap<>();
    /** The objects placed in the view. */
    final List<SceneObject> objects = new ArrayList<>();
    /** The graphics objects at its tiles (SpotAnimation), until they finish. */
    final List<SpotAnimation> graphicsObjects = new ArrayList<>();
    final HashTable worldEntities = new HashTable(16);
    /**
     * resetState puts this back to false.
     */
    boolean detached;
    /** Where the view's scene puts its spawn, as the scene loader gives it (TilePosition's
     * encoded plane, x and y). */
    int spawnX;
    int spawnY;
    int spawnPlane;
    /** The items lying on each tile, by plane, x and y; null where none lie. */
    final EntryQueue[][][] groundStacks;
    /** The item each tile shows on top, by TilePosition's packed plane, x and y. */
    final Map<Integer, GroundItem> shownItems = new HashMap<>();

    /** The ids of its scene objects that take part in update passes, and those objects by id. */
    final IdList entityIds = new IdList();
    final LookupTable sceneObjects = new LookupTable();
    /** Per tile, the draw pass (client.renderSeed) that last drew a fixed one-tile object there. */
    final int[][] tileRenderSeeds;
    /** The ground height of each tile by level, x and y (its loaded scene's), and the draw list. */
    int[][][] tiles;
    final SpotRenderer spotRenderer = new SpotRenderer();
    /** Where its debug graphs are drawn. */
    final ViewRenderer renderer = new ViewRenderer();

    /**
     * The bounds come from tileRenderSeeds, which the constructor sizes as the plain width by
     * height. A 104 by 104 view therefore accepts 103 but not 104.
     */
    boolean isInsideTile(int x, int y, int guard) {
        return x >= 0 && y >= 0 && x < this.tileRenderSeeds.length && y < this.tileRenderSeeds[0].length;
    }

    PlayerGroup(int id, int width, int height, int plane, SpawnMode mode) {
        // These are stored times fixed factors and toString multiplies them back, while the arrays
        // below use the plain arguments.
        this.id = id * -525480395;
        this.width = width * 1935598751;
        this.height = height * -1741771799;
        this.plane = plane;
        this.mode = mode;
        // There are always four planes whatever the plane argument is, so the level passed to
        // refreshTile must be 0 to 3.
        this.groundStacks = new EntryQueue[4][width][height];
        this.tileRenderSeeds = new int[width][height];
    }

    /**
     * Puts the view at x, y (in tiles) in the view that holds it.
     */
    void setPosition(int x, int y) {
        // Both values are stored encoded with no bounds check; toString reads them back.
        this.x = x * 1702037623;
        this.y = y * 649742121;
    }

    /**
     * The views carried by this view's world entities.
     */
    @Override
    public IndexedObjectSet worldViews() {
        // A new TransformedIndexedSet over this view is made on every call.
        return new TransformedIndexedSet(this);
    }

    Collection<Npc> npcs() {
        // Returns the map's live values view in insertion order, not a copy, so later adds and
        // release show through it.
        return this.npcs.values();
    }

    boolean isDetached(int guard) {
        return this.detached;
    }

    /**
     * Lets go of what the view holds: its scene, NPCs and world entities.
     */
    void release() {
        // objects, groundStacks, shownItems, tiles and the entity id lists are left as they are.
        this.scene = null;
        this.npcs.clear();
        this.graphicsObjects.clear();
        this.worldEntities.clear();
    }

    /**
     * Puts the view back as a new one at its place, holding nothing.
     */
    void resetState(int guard) {
        this.release();
        // Position, size, plane and spawn fields keep their values.
        this.detached = false;
    }

    static void unlink(PlayerGroup view, int guard) {
        view.unlink();
    }

    @Override
    public String toString() {
        // Each stored field is multiplied by its read factor so the string shows plain numbers,
        // for example "world view 3 at 10,20 size 104x104, 2 npcs".
        return "world view " + this.id * 1674941469 + " at " + this.x * -106081977 + "," + this.y * -1497807591
            + " size " + this.width * -1334495393 + "x" + this.height * 930798681 + ", " + this.npcs.size() + " npcs";
    }

    /**
     * The world entity carrying the world view the local player stands in, or null when that is
     * the top-level view (or no entity carries it).
     */
    static HashNode getLocalOwner(int guard) {
        // The local player's coordinates are decoded and shifted right 7 to turn 1/128-tile units
        // into tiles; for example, 1350 gives tile 10.
        PlayerGroup view = WorldViewManager.main.findViewAt(client.localPlayerX * -543324623 >> 7, client.localPlayerY * -736788129 >> 7, -1907714410);
        // Null when no view holds that tile or the view found is the main current view; otherwise
        // the view's decoded id selects the entity.
        return view == null || view == WorldViewManager.main.currentView() ? null : WorldViewManager.main.getHashNode(view.id * 1674941469);
    }

    /**
     * A Track's value before its first key (before) or after its last, by its pre or post
     * Extrapolation (not CONSTANT, which the caller holds itself): LINEAR extends along the end
     * key's tangent (a tangent of no time holds its value), REPEAT samples the key range again,
     * REPEAT_OFFSET also shifts by the range's change in value per repeat, MIRROR samples every
     * other repeat backwards. With first key 0 and last 10, time 23 repeats at 3.
     */
    static float solveEdge(Track track, float time, boolean before, int guard) {
        // track.keys must hold at least one key, or this index throws.
        Bounds2 firstKey = track.keys[0];
        Bounds2 lastKey = track.keys[track.keys.length - 1];
        // A key's time is its typeId times 157988587, the same reading the LINEAR branch uses.
        float first = firstKey.typeId * 157988587;
        float last = lastKey.typeId * 157988587;
        float span = last - first;
        // A zero span would divide by zero below, so every mode returns the first key's value, as
        // it does for a single key.
        if (span == 0.0F) {
            return firstKey.originX;
        }
        Extrapolation mode = before ? track.preMode : track.postMode;
        if (mode == Extrapolation.LINEAR) {
            Bounds2 key = before ? firstKey : lastKey;
            // Before the keys, sizeX and sizeY give the tangent; after them, sizeZ and originY do.
            // For a last key at time 10 with value 5 and a tangent of 2 over 1, time 13 gives 5 +
            // 2 × 3 / 1 = 11.
            float tangentTime = before ? key.sizeX : key.sizeZ;
            float tangentValue = before ? key.sizeY : key.originY;
            return tangentTime == 0.0F ? key.originX : key.originX + tangentValue * (time - key.typeId * 157988587) / tangentTime;
        }
        // Counts spans past the end being extrapolated from; this is negative before the first
        // key.
        float spans = time > last ? (time - last) / span : (time - first) / span;
        // The int cast truncates toward zero. For time 23 this gives spans 1.3, whole 1, offset 3
        // and repeat 2; for time -3 before the keys, spans -0.3, whole 0, offset 3 and repeat 1.
        float whole = (int) spans;
        float offset = Math.abs(spans - whole) * span;
        float repeat = Math.abs(whole + 1.0F);
        // MIRROR samples backwards on odd repeats: time 13 gives repeat 1 and samples at 10 - 3 =
        // 7, while time 23 gives repeat 2 and samples forwards at 3.
        boolean odd = repeat / 2.0F - (int) (repeat / 2.0F) != 0.0F;
        float at;
        if (mode == Extrapolation.MIRROR) {
            at = odd == before ? first + offset : last - offset;
        } else {
            // REPEAT and REPEAT_OFFSET sample forwards from first after the keys and backwards
            // from last before them, so time -3 samples at 7.
            at = before ? last - offset : first + offset;
        }
        float value = AmbientSoundSource.evaluateCurve(track, at, -1013737609);
        if (mode == Extrapolation.REPEAT_OFFSET) {
            float change = lastKey.originX - firstKey.originX;
            // Shifts by whole repeats of the value change: with values 0 and 5 at times 0 and 10,
            // time 23 samples at 3 and adds 2 × 5 = 10.
            return before ? value - repeat * change : value + repeat * change;
        }
        return value;
    }
}
