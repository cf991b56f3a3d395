// Stand-in for the host program's API type, written from the calls this client makes; not the host's own source.
package net.runelite.api.events;

import net.runelite.api.Nameable;

/**
 * No getNameable here, unlike RuneLite's NameableNameChanged.
 */
public class NameableNameChanged {

    private final Nameable nameable;

    public NameableNameChanged(Nameable nameable) {
        this.nameable = nameable;
    }

    @Override
    public String toString() {
        return "NameableNameChanged(nameable=" + nameable + ")";
    }
}
