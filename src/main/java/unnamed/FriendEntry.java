/*
 * FriendList.readRest sets world from each server record; the -1 start lets it tell a friend's
 * first record from a later change.
 */
package unnamed;

import net.runelite.api.Friend;

/**
 * One friend: the name (and previous name) and the world the friend is on, 0 when offline; -1
 * until the server has sent it.
 */
public class FriendEntry extends NameableEntry implements Friend {

    int world = -1;

    /**
     * Whether the friend is online.
     */
    boolean isActive(int guard) {
        // Both -1 (not yet sent) and 0 read as offline.
        return this.world > 0;
    }

    @Override
    public String toString() {
        return "Friend(" + this.getName() + ", previous " + this.getPrevName() + ", world " + this.world + ")";
    }
}
