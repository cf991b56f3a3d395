package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * An excerpt of the SceneRegion class: notifyPlayers and tickCooldowns reach
 * the world view's tracked members and objects (PlayerGroup.members/objects, NpcEntry, SceneObject,
 * GroupUpdater, client.trackedIndices: the world-view helper's area); findMatchIndex reaches
 * Group's value-range tables (tables, prepare, evaluate) and ValueRange, which NamedNode's Group
 * does not hold yet. They move back into SceneRegion.java when those come in.
 */
public class SceneRegion implements TileMap {

	static void notifyPlayers(PlayerGroup group, int mode) {
		try {
			// Every tracked index except localIndex and ignoredIndex is refreshed in the group.
			int count = -273927123 * client.trackedIndices.count;
			int[] indices = client.trackedIndices.indices;
			for (int i = 0; i < count; ++i) {
				if (mode >= -2118970203)
					throw new IllegalStateException();
				else if (indices[i] != 1808338927 * client.localIndex) {
					if (mode >= -2118970203)
						return;
					else if (indices[i] == client.ignoredIndex * 750844961) {
						if (mode >= -2118970203)
							throw new IllegalStateException();
					} else
						GroupUpdater.refreshMember(group, indices[i], true, (byte) 16);
				}
			}
		} catch (RuntimeException exception) {
			throw ExceptionHelper.wrapError(exception, "hd.cg(" + ')');
		}
	}

	static final void tickCooldowns(int mode) {
		try {
			int[] indices = client.trackedIndices.indices;
			Iterator iterator = client.playerGroups.iterator();
			// For every group, this counts down the cooldowns of the tracked members and of the
			// objects.
			while (true) {
				while (iterator.hasNext()) {
					if (mode >= 848495071)
						throw new IllegalStateException();
					PlayerGroup group = (PlayerGroup) iterator.next();
					for (int i = 0; i < -273927123 * client.trackedIndices.count; ++i) {
						if (mode >= 848495071)
							throw new IllegalStateException();
						// Indices that have no member in this group are skipped.
						NpcEntry entry = (NpcEntry) group.members.lookup(indices[i]);
						if (entry != null)
							if (mode >= 848495071)
								throw new IllegalStateException();
							else if (entry.cooldown * -997542447 > 0) {
								if (mode >= 848495071)
									throw new IllegalStateException();
								entry.cooldown -= 98943793;
								if (0 == entry.cooldown * -997542447) {
									// The data is cleared before the callback runs, so
									// onCooldownExpired already sees it as null. Expiry fires
									// once, on the tick the cooldown reaches zero.
									entry.cooldownData = null;
									entry.onCooldownExpired(-1);
								}
							}
					}
					Iterator objectIterator = group.objects.iterator();
					while (objectIterator.hasNext()) {
						if (mode >= 848495071)
							throw new IllegalStateException();
						SceneObject object = (SceneObject) objectIterator.next();
						// Null entries in objects are skipped.
						if (null != object)
							if (mode >= 848495071)
								throw new IllegalStateException();
							else if (-997542447 * object.cooldown > 0) {
								if (mode >= 848495071)
									throw new IllegalStateException();
								object.cooldown -= 98943793;
								if (-997542447 * object.cooldown == 0) {
									if (mode >= 848495071)
										throw new IllegalStateException();
									object.cooldownData = null;
									object.onCooldownExpired(-1);
								}
							}
					}
				}
				break;
			}
		} catch (RuntimeException exception) {
			throw ExceptionHelper.wrapError(exception, "hd.bl(" + ')');
		}
	}

	// Returns the index of the first range in the group's table whose value contains the looked-up value, or -1.
	public static int findMatchIndex(Group group, int groupId, int value, int[] data) {
		if (group == null)
			group.prepare(groupId, groupId, data, groupId);
		// A null data array, or a groupId past the end of tables, returns -1 before any lookup, as
		// does a value that has no entry.
		if (null == data || groupId >= group.tables.size())
			return -1;
		HashMap lookup = (HashMap) group.tables.get(groupId);
		if (null != lookup && lookup.containsKey(value)) {
			ArrayList ranges = (ArrayList) lookup.get(value);
			for (int i = 0; i < ranges.size(); i++) {
				ValueRange range = (ValueRange) ranges.get(i);
				int lookupValue;
				// A sourceId of 65535 means "no source". In that case the value is read straight
				// from data at dataIndex, and otherwise it is computed by the group.
				if (65535 != -1216725961 * range.sourceId)
					lookupValue = group.evaluate(-1216725961 * range.sourceId, data, 782960651);
				else
					lookupValue = data[-403957265 * range.dataIndex];
				// Both ends of the range are inclusive. Ranges are tried in list order, so when
				// two ranges overlap, the earlier one wins.
				if (lookupValue >= 1384323255 * range.min && lookupValue <= 2130536313 * range.max)
					return i;
			}
			return -1;
		}
		return -1;
	}
}
