package unnamed;

/**
 * The state of one running script, handed to each op.
 */
public class Context {
}
