// Stand-in for the host program's API type, written from the calls this client makes; not the host's own source.
package net.runelite.api;

public interface Actor {

    /** The sequence the actor plays, or -1. */
    int getAnimation();

    int getAnimationFrame();

    int getAnimationSubFrame();

    /** How many times the sequence has passed its end. */
    int getAnimationCycle();

    /** A bone's posed transform (rows of the linear part, then the translation), or null. */
    String getBonePose(int bone);
}
