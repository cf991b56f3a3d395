/*
 * Holds one record's long id in its encoded form.
 */
package unnamed;

/**
 * A record with a long id, kept encoded (Block.hashValue reads it as id * -6780855968729231977L).
 */
public class Record {

    long id;
}
