/*
 * Loads sequence definitions lazily. A cache hit returns at once, and a miss reads the file,
 * decodes it and stores it under its id.
 */
package unnamed;

/**
 * Sequence definitions, read from group 9 of the config archive (the file is the sequence id) and
 * kept once read.
 */
final class SequenceLoader {

    static final int GROUP = 9;
    static Archive archive;
    static final LinkedCache cache = new LinkedCache(64);

    /**
     * The sequence with this id, or null when the archive has none.
     */
    static synchronized Animation load(int id, int guard) {
        // The method is synchronized, so two callers cannot both miss on the same id and decode it
        // twice.
        Animation sequence = (Animation) cache.get(id);
        if (sequence == null) {
            byte[] data = archive.getFile(GROUP, id, 584982574);
            // A missing file is not cached, so every later call for that id reads the archive
            // again.
            if (data == null) {
                return null;
            }
            sequence = new Animation();
            sequence.decode(new ByteBuffer(data));
            cache.put(sequence, id);
        }
        return sequence;
    }
}
