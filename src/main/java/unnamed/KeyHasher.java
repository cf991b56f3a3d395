/*
 * hashKey drops the low 8 bits; e.g. id 0x1234 falls in group 0x12.
 */
package unnamed;

/**
 * Record ids to cache groups.
 */
final class KeyHasher {

    /**
     * The group of a record id: 256 records to a group.
     */
    static int hashKey(int id, int guard) {
        return id >>> 8;
    }
}
