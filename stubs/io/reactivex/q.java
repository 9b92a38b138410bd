// Stand-in: io.reactivex.q is RxJava's Single under its obfuscated name; hands on to io.reactivex.Single.
package io.reactivex;

import io.reactivex.b.b_2;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.concurrent.Callable;

/**
 * A Single that subscribes its observers to the wrapped source. As in j, a(Function) flatMap
 * takes a one-element varargs parameter so that a lambda goes to a(Consumer) subscribe, and only a
 * function typed as such (a cast) reaches flatMap.
 */
public class q<T> extends Single<T> implements s<T> {

    private final SingleSource<T> source;

    protected q(SingleSource<T> source) {
        this.source = source;
    }

    /** Gives any SingleSource the obfuscated members; a q is returned as it is. */
    @SuppressWarnings("unchecked")
    public static <T> q<T> of(SingleSource<? extends T> source) {
        if (source instanceof q) {
            return (q<T>) source;
        }
        return new q<>((SingleSource<T>) source);
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(observer);
    }

    // ---- a ----

    /** just; a one-element varargs parameter for the reason given at g_2.a(T...) */
    @SafeVarargs
    public static <T> q<T> a(T... item) {
        return of(Single.just(j.one(item)));
    }

    /** never */
    public static <T> q<T> a() {
        return of(Single.<T>never());
    }

    /** defer */
    public static <T> q<T> a(Callable<? extends SingleSource<? extends T>> singleSupplier) {
        return of(Single.defer(singleSupplier));
    }

    /** observeOn */
    public final q<T> a(Scheduler scheduler) {
        return of(observeOn(scheduler));
    }

    /** flatMap */
    @SafeVarargs
    public final <R> q<R> a(Function<? super T, ? extends SingleSource<? extends R>>... mapper) {
        Function<? super T, ? extends SingleSource<? extends R>> function = j.one(mapper);
        return of(flatMap(function));
    }

    /** subscribe */
    public final b_2 a(Consumer<? super T> onSuccess) {
        return b_2.of(subscribe(onSuccess));
    }

    /**
     * subscribeWith; typed for the DisposableSingleObserver the app passes (a type variable here
     * would make every lambda given to a(...) ambiguous)
     */
    public final DisposableSingleObserver<? super T> a(DisposableSingleObserver<? super T> observer) {
        return subscribeWith(observer);
    }

    // ---- b ----

    /** toObservable */
    public final j<T> b() {
        return j.of(toObservable());
    }

    /** subscribeOn */
    public final q<T> b(Scheduler scheduler) {
        return of(subscribeOn(scheduler));
    }

    /** map */
    public final <R> q<R> b(Function<? super T, ? extends R> mapper) {
        return of(map(mapper));
    }

    /** onErrorReturnItem */
    public final q<T> b(T item) {
        return of(onErrorReturnItem(item));
    }
}
