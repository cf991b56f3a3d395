/*
 * A plain holder with one public, mutable EntryKey field, null until set.
 */
package unnamed;

public class KeyedEntry {

    public EntryKey key;
}
