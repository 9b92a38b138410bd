// Stand-in: io.reactivex.f.b_2 is RxJava's DisposableObserver under its obfuscated name; hands on to io.reactivex.observers.DisposableObserver.
package io.reactivex.f;

import io.reactivex.observers.DisposableObserver;

/** Subclasses implement a(T) = onNext, a(Throwable) = onError and a_() = onComplete. */
public abstract class b_2<T> extends DisposableObserver<T> {

    /** onNext */
    public abstract void a(T value);

    /** onError */
    public abstract void a(Throwable error);

    /** onComplete */
    public abstract void a_();

    @Override
    public final void onNext(T value) {
        a(value);
    }

    @Override
    public final void onError(Throwable error) {
        a(error);
    }

    @Override
    public final void onComplete() {
        a_();
    }

    /** isDisposed */
    public final boolean c() {
        return isDisposed();
    }
}
