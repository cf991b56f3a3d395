/*
 * Pairs a tracked NPC's list position with its NPC, as WidgetLookup returns them together.
 */
package unnamed;

/**
 * A tracked NPC index as the client's index list holds it: its place in the list and the NPC of
 * that index in the current world view (null when the view has none).
 */
final class Widget {

    final int position;
    final Npc npc;

    Widget(int position, Npc npc) {
        this.position = position;
        this.npc = npc;
    }
}
