// Stand-in for the host program's API type, written from the calls this client makes; not the host's own source.
package net.runelite.api.events;

/**
 * No getType here, unlike RuneLite's VolumeChanged.
 */
public class VolumeChanged {

    public enum Type {
        MUSIC,
        EFFECTS,
        AREA
    }

    private final Type type;

    public VolumeChanged(Type type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "VolumeChanged(type=" + type + ")";
    }
}
