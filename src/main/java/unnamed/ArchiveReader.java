/*
 * Tells a sound record's kind from the first byte of file 0 of its group, treating a missing or
 * empty record as kind 0.
 */
package unnamed;

/**
 * Reads what kind of record an archive holds.
 */
public class ArchiveReader {

    /**
     * The type of the sound record id of the sound archive (its first byte: 1 a tone, 2 samples),
     * 0 where there is none.
     */
    static int getEntryType(Archive archive, int id, int guard) {
        byte[] data = archive.getFile(id, 0, 0);
        return data == null || data.length == 0 ? 0 : data[0] & 0xFF;
    }
}
