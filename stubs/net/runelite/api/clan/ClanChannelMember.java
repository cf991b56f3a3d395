// Stand-in for the host program's API type, written from the calls this client makes; not the host's own source.
package net.runelite.api.clan;

import net.runelite.api.Nameable;

public interface ClanChannelMember extends Nameable {

    ClanRank getRank();

    int getWorld();

    int compareTo(Nameable other);
}
