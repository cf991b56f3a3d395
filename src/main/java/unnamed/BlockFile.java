/*
 * Wraps a RandomAccessFile opened read-only, or for writing after truncation. Callers read through
 * the static read, write in sequence, and end with finish or close. I/O errors propagate as
 * IOException.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A file read whole, or written anew from its start.
 */
public class BlockFile {

    final RandomAccessFile file;

    BlockFile(File path, boolean write) throws IOException {
        this.file = new RandomAccessFile(path, write ? "rw" : "r");
        if (write) {
            // Truncating to 0 means a new write never leaves stale bytes past its end.
            this.file.setLength(0);
        }
    }

    long length(byte guard) throws IOException {
        return this.file.length();
    }

    static int read(BlockFile file, byte[] data, int offset, int length, int guard) throws IOException {
        // Returns the number of bytes actually read, which may be fewer than length, or -1 at end
        // of file, so callers must loop until they have the bytes they need.
        return file.file.read(data, offset, length);
    }

    void write(byte[] data, int offset, int length, int guard) throws IOException {
        this.file.write(data, offset, length);
    }

    void close(byte guard) throws IOException {
        this.file.close();
    }

    /**
     * Closes the written file, first forcing it to the disk where sync is set.
     */
    void finish(boolean sync, int guard) throws IOException {
        if (sync) {
            // Syncing forces the data to the device before closing, so it survives a crash, at the
            // cost of waiting for the write.
            this.file.getFD().sync();
        }
        this.file.close();
    }
}
