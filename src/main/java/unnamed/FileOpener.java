/*
 * Opens a BlockFile named "preferences" + name + ".dat" inside a directory, creating the directory
 * first.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Opens the client's own files in a folder. Each file's name is the preferences file's name with
 * the given name appended, so the empty name gives the preferences file itself.
 */
public class FileOpener {

    static final String PREFERENCES_FILE = "preferences";

    static BlockFile open(String name, File directory, boolean write, byte guard) throws IOException {
        // mkdirs creates any missing folders and does nothing if they already exist; e.g. name "2"
        // opens preferences2.dat.
        directory.mkdirs();
        return new BlockFile(new File(directory, PREFERENCES_FILE + name + ".dat"), write);
    }
}
