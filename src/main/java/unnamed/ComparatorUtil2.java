/*
 * Compares two items by the order value in their data, each side scaled by one constant, and keeps
 * a 64-entry LinkedCache that clearCache empties; the constructor always throws, so only the
 * static members are used.
 */
package unnamed;

public class ComparatorUtil2 extends CacheNode {

	static LinkedCache cache;

	static {
		cache = new LinkedCache(64);
	}

	public static final int MAX_VALUE_FLAG = 128;

	public static int compareByValue(CompareSource source, CompareItem a, CompareItem b) {

		if (source == null) {
			return source.compare(a, a);
		}

		return a.data.order * -220330603 < b.data.order * -220330603 ? -1 : (b.data.order * (-220330603) == a.data.order * -220330603 ? 0 : 1);
	}

	public static void clearCache() {
		cache.clear();
	}

	ComparatorUtil2() throws Throwable {
		throw new Error();
	}

}
