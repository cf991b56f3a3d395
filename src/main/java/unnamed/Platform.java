/*
 * Holds one directory and a static current instance, which stays null until something assigns it.
 */
package unnamed;

import java.io.File;

/**
 * Where this machine keeps the client's files: the preferences folder.
 */
public class Platform {

    static Platform current;

    final File directory;

    Platform(File directory) {
        this.directory = directory;
    }
}
