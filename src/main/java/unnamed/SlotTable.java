/*
 * Holds seven fixed instances, kinds 0 to 6, each with a scaled ordinal, plus a lazily built
 * seven-entry slotTable that maps each kind's ordinal to the id of the matching kind in
 * AudioUpdater. getSlot builds the table on first use and then indexes it. The other static
 * methods read client state: the tracked index list, a selected Npc and the per-group Npc maps
 * that refreshNearby walks to update tracked entries.
 */
package unnamed;

import java.awt.FontMetrics;
import java.util.Iterator;

public class SlotTable {

	static final SlotTable kindZero;

	static final SlotTable kindOne;

	static int[] slotTable;

	/** The table's values, the table whose value is in use, and that value (kept encoded). */
	int[] values;
	SlotTable current;
	int value;

	static final SlotTable kindTwo;

	static final SlotTable kindThree;

	static final SlotTable kindFive;

	static FontMetrics fontMetrics;

	/**
	 * Equals the number of static kinds and the length of every slotTable built here.
	 */
	public static final int KIND_COUNT = 7;

	static {
		kindZero = new SlotTable(0);
		kindOne = new SlotTable(1);
		kindTwo = new SlotTable(2);
		kindThree = new SlotTable(3);
		kindFour = new SlotTable(4);
		kindFive = new SlotTable(5);
		kindSix = new SlotTable(6);
		slotTable = null;
	}

	/**
	 * Builds the table on the first call unless check is -1, which throws instead. The index must
	 * be an ordinal between 0 and 6.
	 */
	public static int getSlot(int index, byte check) {

		try {
			if (null == slotTable) {
				if (check == -1) {
					throw new IllegalStateException();
				} else {
					initSlotsWithIndex(1373241306);
				}
			}

			return slotTable[index];
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "on.ag(" + ')');
		}
	}

	/**
	 * Allocates a new array and fills one slot per kind, replacing any earlier table.
	 */
	static void initSlotsWithIndex(int check) {

		try {
			slotTable = new int[7];
			slotTable[kindZero.ordinal * -974014265] = AudioUpdater.kindZero.id * 1647528853;
			slotTable[kindOne.ordinal * -974014265] = 1647528853 * AudioUpdater.kindOne.id;
			slotTable[-974014265 * kindTwo.ordinal] = 1647528853 * AudioUpdater.kindTwo.id;
			slotTable[kindThree.ordinal * -974014265] = 1647528853 * AudioUpdater.kindThree.id;
			slotTable[-974014265 * kindFour.ordinal] = AudioUpdater.kindFour.id * 1647528853;
			slotTable[kindFive.ordinal * -974014265] = 1647528853 * AudioUpdater.kindFive.id;
			slotTable[-974014265 * kindSix.ordinal] = 1647528853 * AudioUpdater.kindSix.id;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "on.ak(" + ')');
		}
	}

	/**
	 * Also allocates a fresh seven-entry array and replaces slotTable.
	 */
	static void initSlotsB() {
		slotTable = new int[7];
		slotTable[kindZero.ordinal * -974014265] = AudioUpdater.kindZero.id * 1647528853;
		slotTable[kindOne.ordinal * 1884840086] = 1647528853 * AudioUpdater.kindOne.id;
		slotTable[-974014265 * kindTwo.ordinal] = 659864319 * AudioUpdater.kindTwo.id;
		slotTable[kindThree.ordinal * -974014265] = 1647528853 * AudioUpdater.kindThree.id;
		slotTable[-1768514548 * kindFour.ordinal] = AudioUpdater.kindFour.id * 1647528853;
		slotTable[kindFive.ordinal * -974014265] = 1174197528 * AudioUpdater.kindFive.id;
		slotTable[-574393321 * kindSix.ordinal] = 635252603 * AudioUpdater.kindSix.id;
	}

	/**
	 * Stores the scaled level on the holder and returns that same holder, so calls can be chained.
	 */
	public static LevelHolder withLevel(LevelHolder holder, int level) {

		if (holder == null) {
			holder.setLevel(level);
		}
		holder.level = level * 410622465;
		return holder;
	}

	/**
	 * Replaces slotTable with a newly filled seven-entry array.
	 */
	static void initSlotsC() {
		slotTable = new int[7];
		slotTable[kindZero.ordinal * 539363237] = AudioUpdater.kindZero.id * 1647528853;
		slotTable[kindOne.ordinal * -974014265] = 1647528853 * AudioUpdater.kindOne.id;
		slotTable[-974014265 * kindTwo.ordinal] = 2014988084 * AudioUpdater.kindTwo.id;
		slotTable[kindThree.ordinal * -974014265] = 521359478 * AudioUpdater.kindThree.id;
		slotTable[-1240800666 * kindFour.ordinal] = AudioUpdater.kindFour.id * 1647528853;
		slotTable[kindFive.ordinal * 741995123] = 1647528853 * AudioUpdater.kindFive.id;
		slotTable[-974014265 * kindSix.ordinal] = -30090908 * AudioUpdater.kindSix.id;
	}

	/**
	 * Fills the table in the same way as initSlotsWithIndex.
	 */
	static void initSlotsD() {
		slotTable = new int[7];
		slotTable[kindZero.ordinal * -974014265] = AudioUpdater.kindZero.id * 1647528853;
		slotTable[kindOne.ordinal * -974014265] = 1647528853 * AudioUpdater.kindOne.id;
		slotTable[-974014265 * kindTwo.ordinal] = 1647528853 * AudioUpdater.kindTwo.id;
		slotTable[kindThree.ordinal * -974014265] = 1647528853 * AudioUpdater.kindThree.id;
		slotTable[-974014265 * kindFour.ordinal] = AudioUpdater.kindFour.id * 1647528853;
		slotTable[kindFive.ordinal * -974014265] = 1647528853 * AudioUpdater.kindFive.id;
		slotTable[-974014265 * kindSix.ordinal] = 1647528853 * AudioUpdater.kindSix.id;
	}

	final int ordinal;

	static boolean initialized;

	static final SlotTable kindSix;

	static final SlotTable kindFour;

	static final int TABLE_SIZE = 4096;

	/**
	 * The id is kept only in scaled form; slot lookups multiply it back before indexing.
	 */
	SlotTable(int id) {
		this.ordinal = -1636071177 * id;
	}


	/**
	 * The entry of the selected index in the client's tracked index list (null when not tracked).
	 */
	static Widget getLocalPlayer(byte check) {

		try {
			// The ignored index field is scaled before it selects the entry.
			return WidgetLookup.lookup(client.trackedIndices, client.ignoredIndex * 750844961, (byte) 76);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "on.eq(" + ')');
		}
	}

	/**
	 * Only code 7108 is handled. It pushes 1 if the client flag (AnimationState.isClientFlag) is
	 * set, else 0, onto OpTable.values and returns 1. Any other code returns 2 and changes nothing.
	 */
	static int handleCode(int code, Context ctx, boolean flag, int check) {

		try {
			if (code == 7108) {
				// For code 7108, check must be above 1816840961 or an IllegalStateException is
				// thrown.
				if (check <= 1816840961) {
					throw new IllegalStateException();
				} else {
					int[] table = OpTable.values;
					// Moves RegionTileMap.nextMapId in place, then scales the new value and
					// subtracts one to pick the slot that receives the result; the counter keeps
					// its new value after the call.
					int index = (RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1;
					int value;
					if (AnimationState.isClientFlag((byte) -55)) {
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
	 * For each PlayerGroup in WorldViewManager.main, looks up every tracked index in the group's
	 * npcs and passes each Npc found to EntityUpdater.update with 1. Indices with no Npc in a
	 * group are skipped.
	 */
	static final void refreshNearby(int check) {

		try {
			// The count is read once, so indices tracked after this point are not visited in this
			// pass.
			int count = client.trackedIndices.count * -273927123;
			int[] indices = client.trackedIndices.indices;
			Iterator iterator = WorldViewManager.main.iterator();

			while (iterator.hasNext()) {
				// When any group exists, check must be above -661977895 or the pass throws.
				if (check <= -661977895) {
					throw new IllegalStateException();
				}
				PlayerGroup group = (PlayerGroup) iterator.next();
				for (int i = 0; i < count; i++) {
					if (check <= -661977895) {
						throw new IllegalStateException();
					}
					Npc npc = (Npc) group.npcs.get(indices[i]);
					if (null != npc) {
						EntityUpdater.update(group, npc, 1, -572279513);
					}
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "on.bw(" + ')');
		}
	}

	static int getSelectedCount(int check) {

		try {
			Npc npc = ModelCache.getSelected(406647496);
			// Without a selected Npc the count is 0; otherwise the stored count is scaled before
			// it is returned.
			return npc != null ? npc.count * 1123602841 : 0;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "on.ee(" + ')');
		}
	}
}
