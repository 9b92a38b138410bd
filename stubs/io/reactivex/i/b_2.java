// Stand-in: io.reactivex.i.b_2 is RxJava's PublishSubject under its obfuscated name; hands on to io.reactivex.subjects.PublishSubject.
package io.reactivex.i;

import io.reactivex.subjects.PublishSubject;

public final class b_2<T> extends SubjectStandIn<T, PublishSubject<T>> {

    private b_2(PublishSubject<T> subject) {
        super(subject);
    }

    /** create */
    public static <T> b_2<T> b() {
        return new b_2<>(PublishSubject.create());
    }

    /** onComplete */
    public void a_() {
        subject.onComplete();
    }
}
