// Stand-in: io.reactivex.f.c_2 is RxJava's DisposableSingleObserver under its obfuscated name; hands on to io.reactivex.observers.DisposableSingleObserver.
package io.reactivex.f;

import io.reactivex.observers.DisposableSingleObserver;

/** Subclasses implement a(T) = onSuccess and a(Throwable) = onError. */
public abstract class c_2<T> extends DisposableSingleObserver<T> {

    /** onSuccess */
    public abstract void a(T value);

    /** onError */
    public abstract void a(Throwable error);

    @Override
    public final void onSuccess(T value) {
        a(value);
    }

    @Override
    public final void onError(Throwable error) {
        a(error);
    }

    /** dispose */
    public final void a() {
        dispose();
    }

    /** isDisposed */
    public final boolean c() {
        return isDisposed();
    }
}
