/*
 * Keeps lit, unposed spot-animation models under the definition's id, with get and put locked on
 * the class. It also looks up the selected NPC.
 */
package unnamed;

/**
 * The lit models of the spot-animation definitions, unposed, kept by definition id once built.
 */
final class ModelCache {

    static final LinkedCache models = new LinkedCache(64);

    /**
     * The definition's lit model as last built (its model data attached), or null when none is
     * kept.
     */
    static synchronized Model getCachedModel(ModelStore definition, int guard) {
        return (Model) models.get(definition.id);
    }

    static synchronized void put(ModelStore definition, Model model) {
        // LinkedCache.put takes the value first and the key second.
        models.put(model, definition.id);
    }

    /**
     * The selected NPC (the index client.ignoredIndex names) in the current world view, or null.
     */
    static Npc getSelected(int guard) {
        // The stored index is decoded by multiplying it by 750844961.
        return WorldViewManager.main.currentView().npcs.get(client.ignoredIndex * 750844961);
    }
}
