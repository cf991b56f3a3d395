/*
 * One static archive reference, assigned before any definition is read.
 */
package unnamed;

/**
 * The archives definitions are read from: ENTRY holds the multi indexes (archive 9, set at
 * start), group KeyHasher.hashKey(id), file HashUtil.hashOf(id) + 1.
 */
final class DefinitionType {

    static Archive ENTRY;
}
