// Stand-in: dagger.a.d is Dagger's dagger.internal.Preconditions under its obfuscated name; a(...) hands on to checkNotNull.
package dagger.a;

import dagger.internal.Preconditions;

public final class d {

    private d() {
    }

    /** checkNotNull(T) */
    public static <T> T a(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    /** checkNotNull(T, String) */
    public static <T> T a(T reference, String errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }
}
