package unnamed;

import net.runelite.api.Nameable;
import net.runelite.api.clan.ClanChannelMember;
import net.runelite.api.clan.ClanRank;

/**
 * One channel member entry: display name, world and rank. ClanMemberAdd creates these entries and
 * ClanMemberUpdate changes them in place.
 */
public class ClanMember implements ClanChannelMember {
	public int worldId;
	public NameValue displayName;
	static final int PRIVATE_LEVEL = 45;

	public NameValue getDisplayName() {
		return this.displayName;
	}

	ClanMember() {
	}

	@Override
	public ClanRank getRank() {
		return client.toClanRank(this.getRankId());
	}


	public byte rank;
	static final int MAX_RANK = 2;
	public static final int FLAG_X = 4;

	@Override
	public int compareTo(Nameable other) {
		// Ordering is plain case-sensitive String order. Because getName can return null, a member
		// without a name makes this throw a NullPointerException.
		return this.getName().compareTo(other.getName());
	}

	public byte getRankId() {
		return this.rank;
	}

	@Override
	public String getName() {
		NameValue name = this.getDisplayName();
		if (name == null) {
			return null;
		} else {
			String text = name.getValue();
			// Non-breaking spaces (U+00A0) become ordinary spaces, so display and comparison see
			// plain spaces. A missing name or value gives null.
			return text == null ? null : text.replace('\u00a0', ' ');
		}
	}

	@Override
	public String getPrevName() {
		// No previous name is stored on this type, so this always returns null.
		return null;
	}

	@Override
	public int getWorld() {
		return this.worldId * 1878330377;
	}

	static final String DISABLE_BOUNCY_CASTLE_PROPERTY = "jagex.disableBouncyCastle";

	public static int getPlayerIndex(PlayerInfo player) {
		return player.index * 759235962;
	}

	public static boolean isMatching(ComponentEvent event, ComponentHolder componentNow) {
		return componentNow == event.component && 50 == 966695779 * event.type;
	}
}
