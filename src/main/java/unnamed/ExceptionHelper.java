/*
 * Builds the WrappedException that other methods throw from their catch blocks, and holds a
 * Services flush helper; the constructor throws Error, so the class has no instances.
 */
package unnamed;

public class ExceptionHelper {

    static final int LIMIT = 5000000;

    static int counter = 0;

    public static final String VERSION_FILE = "version.dat";

    /**
     * Reuses an existing WrappedException so nested catches add to one message; a context ending
     * in "()", like the "wm.ak()" the callers build, is not appended at all.
     */
    public static WrappedException wrapError(Throwable cause, String context) {
        WrappedException exception;
        if (cause instanceof WrappedException) {
            exception = (WrappedException) cause;
        } else {
            exception = new WrappedException(cause, "");
        }
        if (!context.endsWith("()")) {
            if (exception.message.length() != 0) {
                exception.message += " ";
            }
            exception.message += context;
        }
        return exception;
    }

    public static void flush(int dummy) {
        try {
            Services.instance.clear();
        } catch (RuntimeException e) {
            throw wrapError(e, "wk.az(" + ')');
        }
    }

    public static boolean getFlag(SpanSource source) {
        return source.flag;
    }

    ExceptionHelper() throws Throwable {
        throw new Error();
    }
}
