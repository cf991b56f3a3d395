// Stand-in for the host program's API type, written from the calls this client makes; not the host's own source.
package net.runelite.api.clan;

/**
 * No equals or hashCode here, unlike RuneLite's value-typed ClanRank.
 */
public final class ClanRank {

    private final int rank;

    public ClanRank(int rank) {
        this.rank = rank;
    }

    @Override
    public String toString() {
        return "ClanRank(rank=" + rank + ")";
    }
}
