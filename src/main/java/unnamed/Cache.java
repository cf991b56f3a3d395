/*
 * Tracks requests for multi indexes that are not yet present. getMultiIndex builds the index on
 * every call; while it is absent, one Cache request per id waits in PendingQueue.entries, and it
 * is removed once the index is present.
 */
package unnamed;

/**
 * A request for a multi index whose file the cache does not hold yet: key is its id (kept
 * encoded, read as key * -2020637421).
 */
final class Cache {

    int key;

    Cache(int key) {
        this.key = key * -1881600741;
    }

    /**
     * Multi index id read afresh from its archive (not kept). While its file is missing, a
     * request for it waits in PendingQueue.entries (once) and null is returned; once read, its
     * request leaves the queue.
     */
    static synchronized MultiIndex getMultiIndex(int id, int guard) {
        MultiIndex index = new MultiIndex(DefinitionType.ENTRY, KeyHasher.hashKey(id, -1987685408), HashUtil.hashOf(id, -2064520104));
        if (MultiIndex.isPresent(index, (short) 189)) {
            // Removes every request for this id, so a later absence queues it again.
            PendingQueue.entries.removeIf(request -> request.key * -2020637421 == id);
            return index;
        }
        // The check and the add both run under the class lock of this static synchronized method,
        // so two calls for one id cannot both queue it.
        if (PendingQueue.entries.stream().noneMatch(request -> request.key * -2020637421 == id)) {
            PendingQueue.entries.add(new Cache(id));
        }
        return null;
    }
}
