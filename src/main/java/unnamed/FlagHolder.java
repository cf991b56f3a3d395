/*
 * A mutable box for one boolean, which is false until it is set.
 */
package unnamed;

/**
 * Holds one flag, which AnimLoadThreadFactory.isFlagSet reads.
 */
public class FlagHolder {

    boolean flag;
}
