/*
 * One shared LocationStore, made at class load; the field is final, so it is never replaced.
 */
package unnamed;

/**
 * The interface's component store that the script ops read (NameableEntry.executeOp).
 */
public class Game {

    static final LocationStore locations = new LocationStore();
}
