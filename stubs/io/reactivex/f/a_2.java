// Stand-in: io.reactivex.f.a_2 is RxJava's DisposableMaybeObserver under its obfuscated name; hands on to io.reactivex.observers.DisposableMaybeObserver.
package io.reactivex.f;

import io.reactivex.observers.DisposableMaybeObserver;

/** Subclasses implement a_(T) = onSuccess, a(Throwable) = onError and a_() = onComplete. */
public abstract class a_2<T> extends DisposableMaybeObserver<T> {

    /** onSuccess */
    public abstract void a_(T value);

    /** onError */
    public abstract void a(Throwable error);

    /** onComplete */
    public abstract void a_();

    @Override
    public final void onSuccess(T value) {
        a_(value);
    }

    @Override
    public final void onError(Throwable error) {
        a(error);
    }

    @Override
    public final void onComplete() {
        a_();
    }

    /** dispose */
    public final void a() {
        dispose();
    }
}
