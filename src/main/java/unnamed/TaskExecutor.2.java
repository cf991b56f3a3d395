package unnamed;

/**
 * Piece of TaskExecutor: statics that wait for the classes they reach (ground items and the
 * world view's ground stacks, the sortable entry table, the collision map, the login screen's
 * state), then move back into TaskExecutor.java.
 */
public class TaskExecutor {

	static void removeObjectAt(PlayerGroup worldView, int level, int x, int y, int uid, int slot, int guard) {
		// Only the first ground item matching both uid and slot is despawned. An emptied stack is
		// set to null. The tile is refreshed even when nothing matched, but not when the stack was
		// already null.
		EntryQueue l = worldView.groundStacks[level][x][y];
		if (l != null) {
			GroundItem o = (GroundItem) l.first();
			while (null != o) {
				if (o.uid * 500879017 == uid && slot == -1736653849 * o.slot) {
					o.despawn();
					break;
				}
				o = (GroundItem) l.next();
			}
			if (l.first() == null)
				worldView.groundStacks[level][x][y] = null;
			NamedEntry2.refreshTile(worldView, level, x, y, 1733384236);
		}
	}

	static void quickSortEntries(int lo, int hi, int key1Index, boolean key1Desc, int key2Index, boolean key2Desc,
			int guard) {
		// The middle element is the pivot and is parked at hi. Entries that compare at or below it
		// move left. Ties on key1 are broken by key2 unless key2Index is -1. A Desc flag inverts
		// the sign.
		if (lo < hi) {
			int randomIndex = (lo + hi) / 2;
			int links = lo;
			SortableEntry pivot = EntryTable.entries[randomIndex];
			EntryTable.entries[randomIndex] = EntryTable.entries[hi];
			EntryTable.entries[hi] = pivot;
			for (int index = lo; index < hi; index++) {
				SortableEntry entry = EntryTable.entries[index];
				int value1 = ComparatorUtil.compare(entry, pivot, key1Index, key1Desc, (byte) 42);
				int value2;
				if (value1 != 0) {
					if (key1Desc)
						value2 = -value1;
					else
						value2 = value1;
				} else if (key2Index == -1)
					value2 = 0;
				else {
					value1 = ComparatorUtil.compare(entry, pivot, key2Index, key2Desc, (byte) 73);
					if (key2Desc)
						value2 = -value1;
					else
						value2 = value1;
				}
				if (value2 <= 0) {
					SortableEntry tmp = EntryTable.entries[index];
					EntryTable.entries[index] = EntryTable.entries[links];
					EntryTable.entries[links++] = tmp;
				}
			}
			EntryTable.entries[hi] = EntryTable.entries[links];
			EntryTable.entries[links] = pivot;
			quickSortEntries(lo, links - 1, key1Index, key1Desc, key2Index, key2Desc, -973622884);
			quickSortEntries(links + 1, hi, key1Index, key1Desc, key2Index, key2Desc, -973622884);
		}
	}

	public static int getFlagsAt(CollisionMap map, int x, int y) {
		return HashUtil.lookup(map.flags, x, y, (byte) -124);
	}

	static void restoreLoginName(int guard) {
		// Runs only when the name is null or empty. A non-empty name is never overwritten.
		if (null == LoginState.loginName || LoginState.loginName.isEmpty()) {
			if (WorldViewManager.preferences.readUsername(-370499304) != null) {
				LoginState.loginName = WorldViewManager.preferences.readUsername(203396870);
				client.resetLoginState(-1);
				client.loginNameRestored = true;
			} else
				client.loginNameRestored = false;
		}
	}
}
