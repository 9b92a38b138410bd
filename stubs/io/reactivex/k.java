// Stand-in: io.reactivex.k is RxJava's ObservableEmitter under its obfuscated name; hands on to io.reactivex.ObservableEmitter.
package io.reactivex;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;

/** An ObservableEmitter with the obfuscated a(T) = onNext and b() = onComplete. */
public final class k<T> implements ObservableEmitter<T> {

    private final ObservableEmitter<T> emitter;

    k(ObservableEmitter<T> emitter) {
        this.emitter = emitter;
    }

    /** onNext */
    public void a(T value) {
        emitter.onNext(value);
    }

    /** onComplete */
    public void b() {
        emitter.onComplete();
    }

    @Override
    public void onNext(T value) {
        emitter.onNext(value);
    }

    @Override
    public void onError(Throwable error) {
        emitter.onError(error);
    }

    @Override
    public void onComplete() {
        emitter.onComplete();
    }

    @Override
    public void setDisposable(Disposable d) {
        emitter.setDisposable(d);
    }

    @Override
    public void setCancellable(Cancellable c) {
        emitter.setCancellable(c);
    }

    @Override
    public boolean isDisposed() {
        return emitter.isDisposed();
    }

    @Override
    public ObservableEmitter<T> serialize() {
        return emitter.serialize();
    }

    @Override
    public boolean tryOnError(Throwable t) {
        return emitter.tryOnError(t);
    }
}
