// Stand-in helper: what the obfuscated subjects a_2, b_2 and c_2 share; each hands on to a real RxJava subject.
package io.reactivex.i;

import io.reactivex.disposables.Disposable;
import io.reactivex.j;
import io.reactivex.o;
import io.reactivex.subjects.Subject;

/** A j that is also the Observer feeding it: what it gets, the wrapped subject emits. */
public abstract class SubjectStandIn<T, S extends Subject<T>> extends j<T> implements o<T> {

    protected final S subject;

    protected SubjectStandIn(S subject) {
        super(subject);
        this.subject = subject;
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
