package unnamed;

/**
 * The flags a world view reads; DEFAULT serves views that have none of their own.
 */
public class FlagSource {

    static final FlagSource DEFAULT = new FlagSource();
}
