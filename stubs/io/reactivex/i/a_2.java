// Stand-in: io.reactivex.i.a_2 is RxJava's BehaviorSubject under its obfuscated name; hands on to io.reactivex.subjects.BehaviorSubject.
package io.reactivex.i;

import io.reactivex.subjects.BehaviorSubject;

public final class a_2<T> extends SubjectStandIn<T, BehaviorSubject<T>> {

    private a_2(BehaviorSubject<T> subject) {
        super(subject);
    }

    /** create */
    public static <T> a_2<T> b() {
        return new a_2<>(BehaviorSubject.create());
    }

    /** createDefault */
    public static <T> a_2<T> e(T defaultValue) {
        return new a_2<>(BehaviorSubject.createDefault(defaultValue));
    }
}
