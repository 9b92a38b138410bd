// Stand-in: io.reactivex.i.b_2 is RxJava's PublishSubject under its obfuscated name; hands on to io.reactivex.subjects.PublishSubject.
package io.reactivex.i;

import io.reactivex.disposables.Disposable;
import io.reactivex.j;
import io.reactivex.o;
import io.reactivex.subjects.PublishSubject;

/** A j that is also the Observer feeding it: what it gets, the wrapped PublishSubject emits. */
public final class b_2<T> extends j<T> implements o<T> {

    private final PublishSubject<T> subject;

    private b_2(PublishSubject<T> subject) {
        super(subject);
        this.subject = subject;
    }

    /** create */
    public static <T> b_2<T> b() {
        return new b_2<>(PublishSubject.create());
    }

    /**
     * onNext. It takes any value, as the erased obfuscated onNext(Object) the app calls does (the
     * app hands it states built by generic builders whose type argument Java infers as Object). The
     * one-element varargs parameter makes javac try it after the a(...) operators inherited from j,
     * so a transformer or a consumer given to a subject still goes to compose or doOnNext. An
     * integral number (int, long, Integer, Long) would go to j's a(long) skip; for those the app
     * calls onNext by name.
     */
    @SuppressWarnings("unchecked")
    public void a(Object... value) {
        subject.onNext((T) one(value));
    }

    /** onComplete */
    public void a_() {
        subject.onComplete();
    }

    @Override
    public void onSubscribe(Disposable d) {
        subject.onSubscribe(d);
    }

    @Override
    public void onNext(T value) {
        subject.onNext(value);
    }

    @Override
    public void onError(Throwable error) {
        subject.onError(error);
    }

    @Override
    public void onComplete() {
        subject.onComplete();
    }
}
