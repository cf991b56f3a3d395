/*
 * An immutable address of one record (its archive, group and file), which DefinitionLoader.load
 * reads as given.
 */
package unnamed;

/**
 * Where a definition's record is: a group and file of an archive.
 */
public class Descriptor {

    final Archive archive;
    final int group;
    final int file;

    Descriptor(Archive archive, int group, int file) {
        this.archive = archive;
        this.group = group;
        this.file = file;
    }
}
