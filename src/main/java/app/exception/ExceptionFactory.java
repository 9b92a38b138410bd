package app.exception;

/**
 * Shortcuts to the exceptions' own factories.
 */
public final class ExceptionFactory {
    private ExceptionFactory() {
    }

    public static RetryException retryException() {
        return RetryException.create();
    }
}
