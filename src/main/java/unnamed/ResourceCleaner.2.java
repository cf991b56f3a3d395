package unnamed;

/**
 * An excerpt of the ResourceCleaner class: members that reach classes not yet in the build. They
 * move back into ResourceCleaner.java when those classes come in.
 */
public class ResourceCleaner {

    /**
     * Always returns 2. No argument is read.
     */
    static int getStatus(int value, Context context, boolean flag, byte check) {
        try {
            return 2;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "oa.cv(" + ')');
        }
    }
}
