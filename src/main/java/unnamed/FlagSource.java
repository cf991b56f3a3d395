/*
 * Hands flag tests to FlagUtil.hasFlags, passing itself along so that sources can differ from view
 * to view; a shared default serves views with none of their own.
 */
package unnamed;

/**
 * Flag tests for a world view: which of a flags value's bits count depends on the three
 * switches (FlagUtil.hasFlags). DEFAULT serves views that have none of their own.
 */
public class FlagSource {

    static final FlagSource DEFAULT = new FlagSource();

    boolean matches(int flags, boolean flag1, boolean flag2, boolean flag3) {
        return FlagUtil.hasFlags(this, flags, flag1, flag2, flag3);
    }
}
