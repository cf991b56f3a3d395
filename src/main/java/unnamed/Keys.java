/*
 * fileId is stored multiplied at construction; levels is made once at class load with group 0,
 * which stays 0 when encoded.
 */
package unnamed;

/**
 * Where a config record lives in its archive: the group of its file, kept encoded.
 */
public class Keys {

    /** The level data: group 0 of the archive it is loaded from. */
    static final Keys levels = new Keys(0);

    final int fileId;

    Keys(int fileId) {
        this.fileId = fileId * -65012999;
    }
}
