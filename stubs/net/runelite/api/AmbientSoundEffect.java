// Stand-in for the host program's API type, written from the calls this client makes; not the host's own source.
package net.runelite.api;

public interface AmbientSoundEffect {

    int getSoundEffectId();

    int[] getBackgroundSoundEffectIds();

    int getPlane();

    void remove();

    void detach();

    void clear();

    void dispose();
}
