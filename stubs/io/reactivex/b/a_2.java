// Stand-in: io.reactivex.b.a_2 is RxJava's CompositeDisposable under its obfuscated name; hands on to io.reactivex.disposables.CompositeDisposable.
package io.reactivex.b;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class a_2 implements Disposable {

    private final CompositeDisposable disposables = new CompositeDisposable();

    /** add */
    public boolean a(Disposable disposable) {
        return disposables.add(disposable);
    }

    /** dispose */
    public void a() {
        disposables.dispose();
    }

    /** remove */
    public boolean b(Disposable disposable) {
        return disposables.remove(disposable);
    }

    /** clear */
    public void c() {
        disposables.clear();
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposables.isDisposed();
    }
}
