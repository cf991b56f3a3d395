// Stand-in for the host program's API type, written from the calls this client makes; not the host's own source.
package net.runelite.api;

import java.util.Deque;
import net.runelite.api.hooks.Callbacks;
import net.runelite.api.hooks.DrawCallbacks;

public interface Client {

    Callbacks getCallbacks();

    Preferences getPreferences();

    StructComposition getStructComposition(int id);

    ObjectComposition getObjectDefinition(int id);

    ModelData loadModel(int id);

    WorldView getTopLevelWorldView();

    void setDrawCallbacks(DrawCallbacks drawCallbacks);

    /** The client's animation filter: a spot animation whose sequence id it accepts is drawn
     * between its frames; null removes it. */
    void setVisibilityFilter(java.util.function.IntPredicate filter);

    /** The game cycle: client ticks since the start. */
    int getGameCycle();

    Deque<AmbientSoundEffect> getAmbientSoundEffects();
}
