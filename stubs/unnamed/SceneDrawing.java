// Stand-in for the client's drawing of the scene, which this fragment does not hold: the host
// stand-in calls it for the model the scene would draw for a graphics object or an actor's spot
// animation now, and to find an NPC's spot animation by its world view and index.
package unnamed;

import java.util.Locale;
import net.runelite.api.ActorSpotAnim;

public final class SceneDrawing {

    private SceneDrawing() {
    }

    /**
     * The spot animation of the NPC with this index in the world view with this id, or null.
     */
    public static ActorSpotAnim spotAnim(int viewId, int index) {
        synchronized (Client.instance) {
            PlayerGroup view = WorldViewManager.main.getView(viewId, (byte) 0);
            for (Npc npc : view == null ? java.util.List.<Npc>of() : view.npcs()) {
                if (npc.index == index) {
                    return npc.spotAnim;
                }
            }
            return null;
        }
    }

    /**
     * The vertices of the model the scene would draw for it now (ModelBase.getModelWithOffset),
     * and the height it is drawn at.
     */
    public static String model(Object drawable) {
        synchronized (Client.instance) {
            Model model = ((ModelBase) drawable).getModelWithOffset(0);
            if (model == null) {
                return "no model";
            }
            StringBuilder text = new StringBuilder("model at y offset " + model.yOffset + ":");
            for (int v = 0; v < model.vertexCount; v++) {
                text.append(String.format(Locale.ROOT, " (%.1f %.1f %.1f)", model.vertexX[v], model.vertexY[v], model.vertexZ[v]));
            }
            return text.toString();
        }
    }
}
