// Stand-in: c.a.a_2 is Timber (timber.log.Timber) under its obfuscated name; hands on to timber.log.Timber, and a_3 is Timber.Tree.
package c.a;

import timber.log.Timber;

public final class a_2 {

    private a_2() {
    }

    /** Timber.e(Throwable) */
    public static void a(Throwable t) {
        Timber.e(t);
    }

    /** Timber.e(Throwable, String, Object...) */
    public static void a(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    /** Timber.d(String, Object...) */
    public static void a(String message, Object... args) {
        Timber.d(message, args);
    }

    /** Timber.w(String, Object...) */
    public static void c(String message, Object... args) {
        Timber.w(message, args);
    }

    /** Timber.Tree: a(int, String, String, Throwable) is log(...), a(String, int) is isLoggable(tag, priority). */
    public abstract static class a_3 extends Timber.Tree {

        protected abstract void a(int priority, String tag, String message, Throwable t);

        protected boolean a(String tag, int priority) {
            return super.isLoggable(tag, priority);
        }

        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            a(priority, tag, message, t);
        }

        @Override
        protected boolean isLoggable(String tag, int priority) {
            return a(tag, priority);
        }
    }
}
