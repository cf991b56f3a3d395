package unnamed;

/**
 * Flag tests for a world view: which of a flags value's bits count depends on the three
 * switches (FlagUtil.hasFlags).
 */
public class FlagSource {

    boolean matches(int flags, boolean flag1, boolean flag2, boolean flag3) {
        return FlagUtil.hasFlags(this, flags, flag1, flag2, flag3);
    }
}
