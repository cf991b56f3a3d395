// Stand-in for the client's own scene and world-map screens, which this fragment does not hold: the
// host stand-in calls it to see what the loaded scene holds and to convert a point through the
// scene's world-map sections, through the client's own scene loader and section classes.
package unnamed;

import java.util.Arrays;

public final class SceneScreen {

    private SceneScreen() {
    }

    static SceneLoader loaded() {
        PlayerGroup view = Scene.currentPlayerGroup;
        return view == null ? null : (SceneLoader) view.scene;
    }

    /**
     * The client state and the loaded scene: where it lies, its spawn, refused records, sections,
     * and per plane how many tiles have a height, an overlay or objects.
     */
    public static String show() {
        SceneLoader scene = loaded();
        String state = "state " + ClientState.currentState.getStateId() + (client.sceneLoading ? " (loading)" : "");
        if (scene == null) {
            return state + ", no scene";
        }
        StringBuilder text = new StringBuilder(state).append(", scene tiles ").append(scene.baseX).append(',')
            .append(scene.baseY).append(" to ").append(scene.baseX + SceneLoader.SIZE - 1).append(',')
            .append(scene.baseY + SceneLoader.SIZE - 1).append(scene.instance ? " (instance)" : "")
            .append(", spawn ").append(scene.spawn).append(", sections ").append(scene.sections.size())
            .append(", refused ").append(scene.refused);
        for (int plane = 0; plane < 4; plane++) {
            int heights = 0;
            int overlays = 0;
            int objects = 0;
            for (int x = 0; x < SceneLoader.SIZE; x++) {
                for (int y = 0; y < SceneLoader.SIZE; y++) {
                    heights += scene.heights[plane][x][y] != 0 ? 1 : 0;
                    overlays += scene.overlays[plane][x][y] != 0 ? 1 : 0;
                    objects += scene.objects[plane][x][y] != null ? 1 : 0;
                }
            }
            text.append("\nplane ").append(plane).append(": ").append(heights).append(" heights, ")
                .append(overlays).append(" overlays, ").append(objects).append(" tiles with objects");
        }
        return text.toString();
    }

    /**
     * One tile of the loaded scene (world x, y), per plane: height, settings, overlay and objects;
     * and its floor underlay with the underlay's colour as hue, saturation, lightness.
     */
    public static String tile(int worldX, int worldY) {
        SceneLoader scene = loaded();
        if (scene == null) {
            return "no scene";
        }
        int x = worldX - scene.baseX;
        int y = worldY - scene.baseY;
        if (x < 0 || y < 0 || x >= SceneLoader.SIZE || y >= SceneLoader.SIZE) {
            return "outside the scene";
        }
        int underlay = scene.underlays[x][y];
        StringBuilder text = new StringBuilder("tile ").append(worldX).append(',').append(worldY).append(" underlay ").append(underlay);
        if (underlay != 0) {
            FloorUnderlay floor = FloorUnderlay.loadById(underlay);
            text.append(" hsl ").append(floor.getHue()).append(',').append(floor.getSaturation()).append(',').append(floor.getLightness());
        }
        for (int plane = 0; plane < 4; plane++) {
            text.append("\nplane ").append(plane).append(": height ").append(scene.heights[plane][x][y])
                .append(" settings ").append(scene.settings[plane][x][y]).append(" overlay ")
                .append(scene.overlays[plane][x][y] & 0xFF).append(" objects ")
                .append(scene.objects[plane][x][y] == null ? "none" : Arrays.toString(scene.objects[plane][x][y]));
        }
        return text.toString();
    }

    /**
     * The scene's world-map sections and the regions they show, grown into one Bounds.
     */
    public static String sections() {
        SceneLoader scene = loaded();
        if (scene == null) {
            return "no scene";
        }
        Bounds bounds = new Bounds();
        for (TileMap section : scene.sections) {
            section.clampAll(bounds, (byte) 0);
        }
        return scene.sections.size() + " sections, display " + (scene.sections.isEmpty() ? "none" : bounds.toString());
    }

    /**
     * A source point (plane, x, y) to its display point, through the first section that holds it;
     * null when none does.
     */
    public static String toDisplay(int plane, int x, int y) {
        SceneLoader scene = loaded();
        if (scene == null) {
            return "no scene";
        }
        for (TileMap section : scene.sections) {
            int[] point = section.toWorldPointChecked(plane, x, y, -145367476);
            if (point != null) {
                return point[0] + "," + point[1];
            }
        }
        return "null";
    }

    /**
     * A display point (x, y) to its source point (plane, x, y), through the first section that
     * shows it; null when none does.
     */
    public static String toSource(int x, int y) {
        SceneLoader scene = loaded();
        if (scene == null) {
            return "no scene";
        }
        for (TileMap section : scene.sections) {
            TilePosition point = section.getLocation(x, y, (byte) -1);
            if (point != null) {
                return point.plane * 1846813669 + "," + point.x * -621797759 + "," + point.y * 1479124089;
            }
        }
        return "null";
    }
}
