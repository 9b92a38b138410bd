// Stand-in: io.reactivex.f_2 is RxJava's Flowable under its obfuscated name (f, written f_2 beside package io.reactivex.f); hands on to io.reactivex.Flowable.
package io.reactivex;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/** A Flowable that subscribes its subscribers to the wrapped publisher. */
public class f_2<T> extends Flowable<T> {

    private final Publisher<T> source;

    protected f_2(Publisher<T> source) {
        this.source = source;
    }

    /** Gives any Publisher the obfuscated members; an f_2 is returned as it is. */
    @SuppressWarnings("unchecked")
    public static <T> f_2<T> of(Publisher<? extends T> source) {
        if (source instanceof f_2) {
            return (f_2<T>) source;
        }
        return new f_2<>((Publisher<T>) source);
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        source.subscribe(subscriber);
    }

    /** onErrorReturnItem */
    public final f_2<T> b(T item) {
        return of(onErrorReturnItem(item));
    }

    /** firstElement */
    public final g_2<T> c() {
        return g_2.of(firstElement());
    }

    /** startWith */
    public final f_2<T> c(T item) {
        return of(startWith(item));
    }

    /** hide: a no-arg Flowable operator between firstElement and toObservable; on the one-shot chain that calls it, any of them passes the items on unchanged */
    public final f_2<T> d() {
        return of(hide());
    }

    /** toObservable */
    public final j<T> e() {
        return j.of(toObservable());
    }
}
