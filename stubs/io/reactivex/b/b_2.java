// Stand-in: io.reactivex.b.b_2 is RxJava's Disposable under its obfuscated name (a() = dispose()); it is an io.reactivex.disposables.Disposable.
package io.reactivex.b;

import io.reactivex.disposables.Disposable;

public interface b_2 extends Disposable {

    /** dispose */
    void a();

    @Override
    default void dispose() {
        a();
    }

    /**
     * The obfuscated interface's isDisposed is not implemented by every class of the app that
     * implements b_2 (MyRadioGroup has only a()); for those it can't be answered.
     */
    @Override
    default boolean isDisposed() {
        throw new UnsupportedOperationException(getClass().getName() + " does not implement isDisposed");
    }

    /** The given Disposable as a b_2; a b_2 is returned as it is. */
    static b_2 of(Disposable disposable) {
        if (disposable instanceof b_2) {
            return (b_2) disposable;
        }
        return new b_2() {
            @Override
            public void a() {
                disposable.dispose();
            }

            @Override
            public boolean isDisposed() {
                return disposable.isDisposed();
            }
        };
    }
}
