package app.logging;

import timber.log.Timber;

/**
 * The app's logging calls, handed on to Timber. Throwables are logged as errors, so the planted
 * ErrorLogTree passes them on; plain messages are logged at debug level.
 */
public final class Logger {

    private Logger() {
    }

    public static void plant(Timber.Tree tree) {
        Timber.plant(tree);
    }

    public static void log(Throwable t) {
        Timber.e(t);
    }

    public static void log(Throwable t, String message) {
        Timber.e(t, message);
    }

    public static void log(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void debug(String message) {
        Timber.d(message);
    }

    public static void warn(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void error(Throwable t) {
        Timber.e(t);
    }

    public static void error(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void logError(Throwable t) {
        Timber.e(t);
    }

    public static void logErrorWithMessage(Throwable t, String message) {
        Timber.e(t, message);
    }

    public static void logException(Throwable t) {
        Timber.e(t);
    }

    public static void logException(Throwable t, String message) {
        Timber.e(t, message);
    }

    public static void logMessage(String message) {
        Timber.d(message);
    }
}
