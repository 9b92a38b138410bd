// Stand-in: io.reactivex.e.a is RxJava's ConnectableObservable under its obfuscated name; hands on to io.reactivex.observables.ConnectableObservable.
package io.reactivex.e;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.j;
import io.reactivex.observables.ConnectableObservable;

/** A ConnectableObservable that connects and subscribes through the wrapped one. */
public class a<T> extends ConnectableObservable<T> {

    private final ConnectableObservable<T> source;

    public a(ConnectableObservable<T> source) {
        this.source = source;
    }

    @Override
    public void connect(Consumer<? super Disposable> connection) {
        source.connect(connection);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    /** autoConnect */
    public final j<T> a() {
        return j.of(source.autoConnect());
    }

    /** autoConnect */
    public final j<T> c(int numberOfSubscribers) {
        return j.of(source.autoConnect(numberOfSubscribers));
    }
}
