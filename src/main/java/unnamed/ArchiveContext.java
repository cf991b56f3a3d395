/*
 * A single static slot handed out through Vector3.setContext; it stays null until something
 * assigns it.
 */
package unnamed;

/**
 * The archive that Vector3.setContext hands out.
 */
public class ArchiveContext {

    static Archive archive;
}
