// Stand-in: io.reactivex.d.e.b.j is an internal RxJava operator class under its obfuscated name, whose static a(value) gives a Maybe of that value; hands on to io.reactivex.Maybe.just.
package io.reactivex.d.e.b;

import io.reactivex.g_2;

public final class j {

    private j() {
    }

    /** Maybe.just */
    public static <T> g_2<T> a(T item) {
        return g_2.a(item);
    }
}
