/*
 * Wraps one encoded int together with a validate hook.
 */
package unnamed;

/**
 * A value kept encoded (read as value * -153772103).
 */
public class ValueHolder {

    int value;

    /**
     * Checks nothing; its one caller calls it only on a null holder, which throws there.
     */
    void validate() {
    }
}
