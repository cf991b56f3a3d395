/*
 * Holds one lookup table per slot, each mapping a key to a list of Integer ids, filled from an
 * archive file when the object is constructed. Each constructor fetches one file of a group and,
 * if it exists, parses it with load. readIndexes and readTable parse the same layout without the
 * check guard. The isLoaded-style methods report whether slots has been assigned.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiIndex extends CacheNode {

	/**
	 * One HashMap per slot, stored at the same position as its slot; each maps a key to an
	 * ArrayList of Integer ids.
	 */
	List maps;

	/**
	 * Null until parsing starts. It is assigned before any entries are read, so it is non-null
	 * once a parse begins, even if that parse later throws.
	 */
	ActionTarget[] slots;

	public List getIndexed(Object key, int index, byte check) {
		try {
			// A negative index falls back to table 0 only when check is above 1; otherwise it
			// throws IllegalStateException, which is wrapped below.
			if (index < 0) {
				if (check <= 1)
					throw new IllegalStateException();

				index = 0;
			}

			// Returns null when the key is absent, and throws from List.get when index is at or
			// past the table count.
			return (List) ((Map) this.maps.get(index)).get(key);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "yo.az(" + ')');
		}
	}

	public boolean isLoaded() {
		return null != this.slots;
	}

	static final int LIMIT = 50;

	void load(ByteBuffer buffer, int check) {
		try {
			// Layout: an int slot count; then, per slot, an unsigned byte choosing the target, an
			// int entry count and, per entry, a key, an int value count and that many ints.
			int count = buffer.readInt();
			this.slots = new ActionTarget[count];
			this.maps = new ArrayList(count);

			for (int index = 0; index < count; ++index) {
				// Any check other than 1612726368 throws here. With a count of 0 the loop never
				// runs, no check is made and the index is left empty.
				if (check != 1612726368)
					throw new IllegalStateException();

				this.slots[index] = (ActionTarget) EnumLookup
						.find(ActionTarget.allValues(690463061), buffer.readUnsignedByte((byte) -19),
								1215320259);
				int entryCount = buffer.readInt();
				// A negative entryCount makes the HashMap constructor throw
				// IllegalArgumentException, which is wrapped like other failures.
				Map map = new HashMap(entryCount);

				while (entryCount-- > 0) {
					if (check != 1612726368)
						throw new IllegalStateException();

					// The key format depends on the slot's target, so the target byte must be read
					// before its entries.
					Object key = this.slots[index].readKey(buffer, (byte) 12);
					int valueCount = buffer.readInt();
					List values = new ArrayList();

					while (valueCount-- > 0) {
						if (check != 1612726368)
							return;

						values.add(Integer.valueOf(buffer.readInt()));
					}

					// A duplicate key replaces the list stored earlier.
					map.put(key, values);
				}

				this.maps.add(index, map);
			}

		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "yo.ag(" + ')');
		}
	}

	public boolean isReady() {
		return null != this.slots;
	}

	public boolean hasData() {
		return null != this.slots;
	}

	public static boolean isPresent(MultiIndex index, short check) {
		// Deliberately fails with a NullPointerException on a null index
		if (index == null)
			index.isLoadedFlag(check);

		try {
			boolean present = null != index.slots;
			if (present) {
				// When slots is loaded and check is 977, this throws a wrapped
				// IllegalStateException; otherwise it returns whether slots is non-null.
				if (check == 977)
					throw new IllegalStateException();

				present = true;
			} else {
				present = false;
			}

			return present;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "yo.ak("
					+ ')');
		}
	}

	public static final int VERSION = 0;

	public MultiIndex(Archive archive, int group) {
		// Reads file 0 of the group. A missing file skips load and leaves slots null.
		byte[] data = archive.getFile(group, 0, 584982574);
		if (data != null)
			this.load(new ByteBuffer(data), 1612726368);

	}

	public MultiIndex(Archive archive, int group, int file) {
		// File numbers are offset by one: for example, file 0 reads archive file 1, leaving
		// archive file 0 to the two-argument constructor.
		byte[] data = archive.getFile(group, 1 + file, 584982574);
		if (data != null)
			this.load(new ByteBuffer(data), 1612726368);

	}

	static final int FLAG_NONE = 0;

	void readIndexes(ByteBuffer buffer) {
		int count = buffer.readInt();
		this.slots = new ActionTarget[count];
		this.maps = new ArrayList(count);

		for (int index = 0; index < count; ++index) {
			this.slots[index] = (ActionTarget) EnumLookup.find(
					ActionTarget.allValues(690463061), buffer.readUnsignedByte((byte) 24), 1722643817);
			int entryCount = buffer.readInt();
			Map map = new HashMap(entryCount);

			while (entryCount-- > 0) {
				Object key = this.slots[index].readKey(buffer, (byte) 19);
				int valueCount = buffer.readInt();
				List values = new ArrayList();

				while (valueCount-- > 0)
					values.add(Integer.valueOf(buffer.readInt()));

				map.put(key, values);
			}

			this.maps.add(index, map);
		}

	}

	/**
	 * Same layout as readIndexes; only the byte arguments passed to the reader differ.
	 */
	void readTable(ByteBuffer buffer) {
		int n = buffer.readInt();
		this.slots = new ActionTarget[n];
		this.maps = new ArrayList(n);

		for (int i = 0; i < n; ++i) {
			this.slots[i] = (ActionTarget) EnumLookup.find(
					ActionTarget.allValues(690463061), buffer.readUnsignedByte((byte) -47), 790482254);
			int m = buffer.readInt();
			Map table = new HashMap(m);

			while (m-- > 0) {
				Object key = this.slots[i].readKey(buffer, (byte) 122);
				int count = buffer.readInt();
				List list = new ArrayList();

				while (count-- > 0)
					list.add(Integer.valueOf(buffer.readInt()));

				table.put(key, list);
			}

			this.maps.add(i, table);
		}

	}

	/**
	 * getIds, getIdList and lookupIds act alike: a negative index becomes 0, and a missing key
	 * yields null.
	 */
	public List getIds(Object key, int index) {
		if (index < 0)
			index = 0;

		return (List) ((Map) this.maps.get(index)).get(key);
	}

	public List getIdList(Object key, int index) {
		if (index < 0)
			index = 0;

		return (List) ((Map) this.maps.get(index)).get(key);
	}

	public boolean isLoadedFlag(short check) {
		try {
			boolean present = null != this.slots;
			if (present) {
				if (check == 977)
					throw new IllegalStateException();

				present = true;
			} else {
				present = false;
			}

			return present;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, "yo.ak("
					+ ')');
		}
	}

	public List lookupIds(Object key, int index) {
		if (index < 0)
			index = 0;

		return (List) ((Map) this.maps.get(index)).get(key);
	}

	public static byte[][] blocks;


	public static MultiIndex forId(int id) {
		return ProtocolHelper.loadDefinition(id, 900787777);
	}

	public static MultiIndex forIndex(int id) {
		return Cache.getMultiIndex(id, -849090189);
	}
}
