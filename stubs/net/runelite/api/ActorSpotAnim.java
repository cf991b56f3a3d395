// Stand-in for the host program's API type, written from the calls this client makes; not the host's own source.
package net.runelite.api;

public interface ActorSpotAnim {

    int getId();

    void setId(int id);

    int getHeight();

    void setHeight(int height);

    int getFrame();

    void setFrame(int frame);

    int getCycle();

    void setCycle(int cycle);

    int getStartCycle();

    void setStartCycle(int startCycle);
}
