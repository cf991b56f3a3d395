package unnamed;

import java.util.Iterator;

/**
 * An excerpt of the SlotTable class: stray statics that reach classes not yet in the build: the
 * client flag AnimationState.isClientFlag reads (in AnimationState.2.java), the tracked NPC list
 * and its NPCs (client.indexList, NpcEntry, EntityUpdater), WidgetLookup and ModelCache (issue
 * 15). They move back into SlotTable.java when those classes come in; handleCode's
 * RegionTileMap.nextId is RegionTileMap.nextMapId, the script stack pointer (OpTable).
 */
public class SlotTable {

	/**
	 * Looks up a widget from the client's index list at the selected index.
	 */
	static Widget getLocalPlayer(byte check) {

		try {
			return WidgetLookup.lookup(client.indexList, client.selectedIndex * 750844961, (byte) 76);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "on.eq(" + ')');
		}
	}

	/**
	 * Only code 7108 is handled. It writes 1 if AnimationState is active, else 0, into
	 * OpTable.values and returns 1. Any other code returns 2 and changes nothing.
	 */
	static int handleCode(int code, Context ctx, boolean flag, int check) {

		try {
			if (code == 7108) {
				if (check <= 1816840961) {
					throw new IllegalStateException();
				} else {
					int[] table = OpTable.values;
					// The shared nextId is decremented first, and the slot written is one below
					// the new scaled value.
					int index = (RegionTileMap.nextId -= 1684678759) * -776631127 - 1;
					int value;
					if (AnimationState.isActive((byte) -55)) {
						if (check <= 1816840961) {
							throw new IllegalStateException();
						} else {
							value = 1;
						}
					} else {
						value = 0;
					}

					table[index] = value;
					return 1;
				}
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "on.cy(" + ')');
		}
	}

	/**
	 * For every group, updates each npc whose index is among the first count entries of indices.
	 * Groups lacking that npc are skipped. indices must hold at least count entries.
	 */
	static final void refreshNearby(int check) {

		try {
			int count = client.indexList.count * -273927123;
			int[] indices = client.indexList.indices;
			Iterator iterator = client.playerGroups.iterator();

			while (iterator.hasNext()) {
				if (check <= -661977895) {
					throw new IllegalStateException();
				}
				PlayerGroup group = (PlayerGroup) iterator.next();
				for (int i = 0; i < count; i++) {
					if (check <= -661977895) {
						throw new IllegalStateException();
					}
					NpcEntry npc = (NpcEntry) group.npcs.get(indices[i]);
					if (null != npc) {
						EntityUpdater.update(group, npc, 1, -572279513);
					}
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "on.bw(" + ')');
		}
	}

	/**
	 * Returns 0 when nothing is selected, otherwise the selected entry's scaled count.
	 */
	static int getSelectedCount(int check) {

		try {
			NpcEntry npc = ModelCache.getSelected(406647496);
			return npc != null ? npc.count * 1123602841 : 0;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "on.ee(" + ')');
		}
	}
}
