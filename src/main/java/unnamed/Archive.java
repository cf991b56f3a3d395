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
        File path = new File(new File(this.directory, Integer.toString(group)), Integer.toString(file));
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
        File names = new File(this.directory, "names");
        if (!names.isFile()) {
            return -1;
        }
        try {
            for (String line : Files.readAllLines(names.toPath())) {
                int space = line.indexOf(' ');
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
        return bits >= 64 ? -1L : (1L << bits) - 1;
    }

    /**
     * How many files the group holds: one past its highest file id, 0 for a missing group.
     */
    static int getFileCount(Archive archive, int group, int guard) {
        String[] names = new File(archive.directory, Integer.toString(group)).list();
        int count = 0;
        for (String name : names == null ? new String[0] : names) {
            count = Math.max(count, Integer.parseInt(name) + 1);
        }
        return count;
    }
}
