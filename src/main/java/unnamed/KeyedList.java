/*
 * Declares an int-indexed iterable list contract, plus static helpers that read a SceneObject's
 * holder, empty an EntryList and compare a LocationStore with a holder.
 */
package unnamed;

public interface KeyedList extends Iterable {

	int lookup(int index);

	static Holder getHolder(SceneObject sceneObject) {
		return sceneObject.holder;
	}

	int indexOf(int key, byte mode);

	void insertAt(int index, Object value, int flags);

	void add(int index, Object value);

	void putAt(int index, Object value);

	void replaceAt(int index, Object value);

	static void clearAll(EntryList list) {
		list.entries.clear();
		list.count = 0;
	}

	static boolean isLinkedTo(LocationStore store, ComponentHolder holder) {
		return store == null ? store.contains(holder) : store.component == holder;
	}
}
