/*
 * Runs StartupTask once on a single-thread executor as soon as an instance is created, and hands
 * its result out as a SecureRandom. Several near-identical methods wait on that result, check it,
 * or shut the executor down. Static helpers alongside remove a ground item from a tile, expand
 * text tags, quicksort EntryTable.entries, test a bit field and restore a saved login name.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskExecutor {
	static final int PRIORITY_LOW = 252;
	ExecutorService executor = Executors.newSingleThreadExecutor();
	static final int PRIORITY_HIGH = 503;
	public static PlayerGroup activeWorldView;
	static int randomSeedCounter;
	/**
	 * Field initializers run in textual order, so executor already exists when this submit runs.
	 */
	Future pendingTask = executor.submit(new StartupTask());

	/**
	 * Unlinks only the first item matching both uid and slot, and clears the cell once its list is
	 * empty. The tile is refreshed whenever the cell held a list, even if nothing matched.
	 */
	static void removeObjectAt(PlayerGroup worldView, int level, int x, int y, int uid, int slot, int guard) {
		EntryQueue l = worldView.groundStacks[level][x][y];
		if (l != null) {
			GroundItem o = (GroundItem) l.first();
			while (null != o) {
				if (o.id * 500879017 == uid && slot == -1736653849 * o.quantity) {
					o.unlink();
					break;
				}
				o = (GroundItem) l.next();
			}
			if (l.first() == null)
				worldView.groundStacks[level][x][y] = null;
			Opcode.refreshTile(worldView, level, x, y, 1733384236);
		}
	}

	void shutdownExecutor(int guard) {
		// shutdown lets the submitted task finish, so pendingTask still yields its result
		// afterwards; a second shutdown on the same instance throws NullPointerException because
		// executor is then null.
		executor.shutdown();
		executor = null;
	}

	boolean isTaskDone(int guard) {
		return pendingTask.isDone();
	}

	public static void disposeExecutor(TaskExecutor taskExecutor) {
		taskExecutor.executor.shutdown();
		taskExecutor.executor = null;
	}

	TaskExecutor() {
	}

	/**
	 * lt, gt and br become their characters, other complete tags are dropped, and text outside
	 * tags is copied. For example "x<br>y" gives x, newline, y, while "<b>hi" gives "hi"; an
	 * unclosed "<" is kept because pos stays at it.
	 */
	public static String expandTags(String text, byte guard) {
		StringBuilder builder = new StringBuilder(text.length());
		int pos = 0;
		int tagStart = -1;
		for (int count = 0; count < text.length(); count++) {
			char currentChar = text.charAt(count);
			if (currentChar == '<') {
				builder.append(text.substring(pos, count));
				pos = count;
				tagStart = count;
				continue;
			}
			if (currentChar == '>' && tagStart != -1) {
				String tag = text.substring(tagStart + 1, count);
				tagStart = -1;
				if (tag.equals("lt"))
					builder.append("<");
				else if (tag.equals("gt"))
					builder.append(">");
				else if (tag.equals("br"))
					builder.append("\n");
				pos = count + 1;
			}
		}
		if (pos < text.length())
			builder.append(text.substring(pos, text.length()));
		return builder.toString();
	}

	/**
	 * Sorts entries lo to hi inclusive. The middle entry is swapped to hi as the pivot, entries
	 * comparing at or below it move to the front, and the pivot lands at links; for lo 0 and hi 4
	 * the pivot is entry 2. Each key's result is negated when its Desc flag is set, and key2
	 * breaks ties unless key2Index is -1.
	 */
	static void quickSortEntries(int lo, int hi, int key1Index, boolean key1Desc, int key2Index, boolean key2Desc,
			int guard) {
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

	void closeExecutor() {
		executor.shutdown();
		executor = null;
	}

	boolean isExecutorDone() {
		return pendingTask.isDone();
	}

	boolean isFutureDone() {
		return pendingTask.isDone();
	}

	SecureRandom getSecureRandom() {
		SecureRandom random = null;
		try {
			// Blocks until StartupTask finishes. Any failure, including a result that is not a
			// SecureRandom, falls back to a new SecureRandom that draws one int before it is
			// returned.
			random = (SecureRandom) pendingTask.get();
		} catch (Exception ex) {
			random = new SecureRandom();
			random.nextInt();
		}
		return random;
	}

	SecureRandom getSecureRandomFallback() {
		SecureRandom random = null;
		try {
			random = (SecureRandom) pendingTask.get();
		} catch (Exception ex) {
			random = new SecureRandom();
			random.nextInt();
		}
		return random;
	}

	SecureRandom getSecureRandomWrapped(byte guard) {
		SecureRandom random = null;
		try {
			random = (SecureRandom) pendingTask.get();
		} catch (Exception ex) {
			random = new SecureRandom();
			random.nextInt();
		}
		return random;
	}

	public static void disposeExecutorInstance(TaskExecutor taskExecutor) {
		taskExecutor.executor.shutdown();
		taskExecutor.executor = null;
	}

	void stopExecutor() {
		executor.shutdown();
		executor = null;
	}

	/**
	 * Tests whether bits 16 to 18 hold 2: 0x20000 gives true, while 0x60000 gives 6 and false.
	 */
	static boolean hasTypeTwo(long packed) {
		return (int) (packed >>> 16 & 0x7L) == 2;
	}

	static void restoreLoginName(int guard) {
		// Acts only when no login name is set; loginNameRestored then records whether a saved
		// username was found, and it is left unchanged when a name already exists.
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
