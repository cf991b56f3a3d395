// Stand-in for the host program's API type, written from the calls this client makes; not the host's own source.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

public interface GraphicsObject {

    int getId();

    LocalPoint getLocation();

    int getLevel();

    int getZ();

    int getStartCycle();

    Animation getAnimation();

    int getAnimationFrame();

    boolean finished();

    void setFinished(boolean finished);

    WorldView getWorldView();
}
