// Stand-in for the host program's API type, written from the calls this client makes; not the host's own source.
package net.runelite.api;

public interface Preferences {

    String getRememberedUsername();

    void setRememberedUsername(String username);

    boolean getHideUsername();

    int getSoundEffectVolume();

    void setSoundEffectVolume(int volume);

    int getAreaSoundEffectVolume();

    void setAreaSoundEffectVolume(int volume);
}
