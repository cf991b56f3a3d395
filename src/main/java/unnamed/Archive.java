/*
 * Reads an archive stored as plain folders and files. getFile maps a group and file id to a path,
 * getFileCount scans a group folder, and idOf turns a names file into name-to-id lookups. hasModel
 * chains these lookups: it resolves a group name, then a file name within that group, then checks
 * that the bytes exist. Nothing is cached, so every call reads the disk, and I/O failures surface
 * as UncheckedIOException.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/**
 * One archive of the cache folder, kept on disk in its plainest form: the file of a group is
 * directory/group/file, holding the file's bytes as they are.
 */
public class Archive {

    final File directory;

    public Archive(File directory) {
        this.directory = directory;
    }

    /**
     * Whether the archive is there to read: its folder exists.
     */
    boolean isComplete() {
        return this.directory.isDirectory();
    }

    /**
     * The file's bytes, or null where the archive has no such group or file.
     */
    public byte[] getFile(int group, int file, int guard) {
        // Ids are used as decimal folder and file names: group 42, file 7 reads directory/42/7.
        File path = new File(new File(this.directory, Integer.toString(group)), Integer.toString(file));
        // A missing group folder also fails isFile, so both kinds of absence give null instead of
        // an exception.
        if (!path.isFile()) {
            return null;
        }
        try {
            return Files.readAllBytes(path.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The group filed under name in the archive's names file (directory/names: a line per named
     * group, its id, a space and its name), or -1 when no group has that name.
     */
    int lookupId(String name, byte guard) {
        return idOf(new File(this.directory, "names"), name);
    }

    /**
     * The id filed under name in a names file (a line per name: the id, a space and the name), or
     * -1 when there is no such file or name.
     */
    static int idOf(File names, String name) {
        if (!names.isFile()) {
            return -1;
        }
        try {
            // The first matching line wins, so a duplicated name resolves to its earliest id.
            for (String line : Files.readAllLines(names.toPath())) {
                int space = line.indexOf(' ');
                // The name is everything after the first space, so names may contain spaces. space
                // > 0 skips lines that have no space or start with one. A non-numeric id before
                // the space throws NumberFormatException.
                if (space > 0 && line.substring(space + 1).equals(name)) {
                    return Integer.parseInt(line.substring(0, space));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return -1;
    }

    /**
     * The low bits ones: mask(4, ..) is 0xF. Java takes a long shift distance mod 64, so 64 bits
     * are all ones.
     */
    static long mask(int bits, int guard) {
        // mask(4) is (1 << 4) - 1 = 15. Without the 64 check, 1L << 64 would be 1 and the mask
        // would come out 0.
        return bits >= 64 ? -1L : (1L << bits) - 1;
    }

    /**
     * How many files the group holds: one past its highest file id, 0 for a missing group.
     */
    static int getFileCount(Archive archive, int group, int guard) {
        String[] names = new File(archive.directory, Integer.toString(group)).list();
        int count = 0;
        // list() gives null for a missing or unreadable folder, which counts as an empty group.
        for (String name : names == null ? new String[0] : names) {
            // The group's own names file sits among its files and is skipped; any other
            // non-numeric entry throws NumberFormatException.
            if (name.equals("names")) {
                continue;
            }
            // The count is the highest id plus one, not the number of entries, so files 0 and 5
            // alone give 6.
            count = Math.max(count, Integer.parseInt(name) + 1);
        }
        return count;
    }

    /**
     * The file filed under name in the group's names file (directory/group/names: a line per named
     * file, its id, a space and its name), or -1 when no file of the group has that name.
     */
    int findEntry(int group, String name, int guard) {
        return idOf(new File(new File(this.directory, Integer.toString(group)), "names"), name);
    }

    /**
     * Whether the archive has a group named groupName whose file entryName is there.
     */
    static boolean hasModel(Archive archive, String groupName, String entryName, byte guard) {
        int group = archive.lookupId(groupName, (byte) 1);
        if (group < 0) {
            return false;
        }
        int file = archive.findEntry(group, entryName, 0);
        // A name lookup alone is not enough, because the names file may list a file whose bytes
        // are absent.
        return file >= 0 && archive.getFile(group, file, 0) != null;
    }
}
