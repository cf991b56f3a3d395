// Stand-in for the host program's API type, written from the calls this client makes; not the host's own source.
package net.runelite.api.events;

import net.runelite.api.StructComposition;

/**
 * Setter only; RuneLite's event also has getStructComposition.
 */
public class PostStructComposition {

    private StructComposition structComposition;

    public void setStructComposition(StructComposition structComposition) {
        this.structComposition = structComposition;
    }

    @Override
    public String toString() {
        return "PostStructComposition(structComposition=" + structComposition + ")";
    }
}
