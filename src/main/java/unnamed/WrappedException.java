/*
 * Carries a cause together with a tag message that getMessage reports.
 */
package unnamed;

/**
 * A runtime failure with the context tags that ExceptionHelper.wrapError gathers in message.
 */
public class WrappedException extends RuntimeException {

    public String message;

    public WrappedException(Throwable cause, String message) {
        super(cause);
        this.message = message;
    }

    @Override
    public String getMessage() {
        // Replaces the detail message built from the cause, so toString and logs show the tags;
        // assigning message later changes what they show.
        return this.message;
    }
}
