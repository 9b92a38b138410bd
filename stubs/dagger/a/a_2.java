// Stand-in: dagger.a.a_2 is Dagger's dagger.internal.DoubleCheck under its obfuscated name; a(provider) hands on to DoubleCheck.provider.
package dagger.a;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class a_2 {

    private a_2() {
    }

    /** provider(Provider) */
    public static <P extends Provider<T>, T> javax.a.a_2<T> a(P delegate) {
        Provider<T> provider = DoubleCheck.provider(delegate);
        return provider::get;
    }
}
