// Stand-in: io.reactivex.i.c_2 is RxJava's ReplaySubject under its obfuscated name; hands on to io.reactivex.subjects.ReplaySubject.
package io.reactivex.i;

import io.reactivex.subjects.ReplaySubject;

public final class c_2<T> extends SubjectStandIn<T, ReplaySubject<T>> {

    private c_2(ReplaySubject<T> subject) {
        super(subject);
    }

    /** create */
    public static <T> c_2<T> b() {
        return new c_2<>(ReplaySubject.create());
    }

    /** createWithSize */
    public static <T> c_2<T> c(int maxSize) {
        return new c_2<>(ReplaySubject.createWithSize(maxSize));
    }

    /** getValue */
    public T c() {
        return subject.getValue();
    }
}
