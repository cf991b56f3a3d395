/*
 * Holds one clan channel member for the RuneLite ClanChannelMember interface: a display name, a
 * world field and a rank byte that the change records in this document fill in or overwrite.
 * getName, compareTo and getRank read these fields, and the static helpers for clicks, component
 * events and fixed-point values use no member state.
 */
package unnamed;

import net.runelite.api.Nameable;
import net.runelite.api.clan.ClanChannelMember;
import net.runelite.api.clan.ClanRank;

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

	public static int getPlayerIndex(PlayerInfo player) {
		return player.index * 759235963;
	}

	@Override
	public int compareTo(Nameable other) {
		// Orders members by getName, so a null name on either side throws a NullPointerException.
		return this.getName().compareTo(other.getName());
	}

	public byte getRankId() {
		return this.rank;
	}

	static void handleClick(int x, int y, int status) {
		try {
			if (OpTable.selected != null) {
				if (status >= -1408527220) {
					throw new IllegalStateException();
				}

				// If a selection exists but has no matching entry, the click only opens the menu
				// when options exist, then returns. Otherwise it goes on to processClick.
				if (Client.instance.containsEntry(OpTable.selected.slot * -1750158063, OpTable.selected.itemId, -676770198)) {
					if (status >= -1408527220) {
						throw new IllegalStateException();
					}
				} else {
					if (client.menu.optionCount * -930898849 > 0) {
						if (status >= -1408527220) {
							throw new IllegalStateException();
						}

						MenuHandler.open(x, y, (short) 128);
					}

					return;
				}
			}

			client.processClick(Client.instance, x, y, 2021900374);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "hx.fm(" + ')');
		}
	}

	@Override
	public String getName() {
		NameValue name = this.getDisplayName();
		if (name == null) {
			return null;
		} else {
			String text = name.getValue();
			// Non-breaking spaces become ordinary spaces, so names that differ only in that
			// character compare and display alike.
			return text == null ? null : text.replace('\u00a0', ' ');
		}
	}

	@Override
	public String getPrevName() {
		return null;
	}

	public static boolean isMatching(ComponentEvent event, ComponentHolder componentNow) {
		return componentNow == event.component && 50 == 966695779 * event.type;
	}

	@Override
	public int getWorld() {
		// The field is not returned as stored. Writers set it with their own multiplier, so change
		// both sides together.
		return this.worldId * 1878330377;
	}

	static final String DISABLE_BOUNCY_CASTLE_PROPERTY = "jagex.disableBouncyCastle";

	public static double fixedToDouble(int fixed, byte flag) {
		try {
			// The computed value is scaled down by 65536, so 98304 gives 1.5.
			return TargetFactoryAlt.compute(fixed, 353695891) / 65536.0;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "hx.av(" + ')');
		}
	}
}
