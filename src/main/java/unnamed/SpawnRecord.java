/*
 * Holds a record's raw bytes in a single mutable field that other classes in the package set and
 * read.
 */
package unnamed;

/**
 * A spawn record; its data is null until the record has been loaded.
 */
public class SpawnRecord {

    byte[] data;
}
