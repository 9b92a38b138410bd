// Stand-in: io.reactivex.g_2 is RxJava's Maybe under its obfuscated name; hands on to io.reactivex.Maybe.
package io.reactivex;

import io.reactivex.b.b_2;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableMaybeObserver;

import java.util.concurrent.Callable;

/**
 * A Maybe that subscribes its observers to the wrapped source. Each obfuscated member hands on to
 * the Maybe operator of the same shape. As in j, a(Predicate) filter and a(Consumer) subscribe take
 * a one-element varargs parameter so that a lambda goes to a(Function) flatMap if it fits it.
 */
public class g_2<T> extends Maybe<T> implements i_2<T> {

    private final MaybeSource<T> source;

    protected g_2(MaybeSource<T> source) {
        this.source = source;
    }

    /** Gives any MaybeSource the obfuscated members; a g_2 is returned as it is. */
    @SuppressWarnings("unchecked")
    public static <T> g_2<T> of(MaybeSource<? extends T> source) {
        if (source instanceof g_2) {
            return (g_2<T>) source;
        }
        return new g_2<>((MaybeSource<T>) source);
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        source.subscribe(observer);
    }

    // ---- a ----

    /**
     * just. Declared with a one-element varargs parameter as well: a generic a(T) would take part
     * in javac's first round for every lambda given to a(...) and be picked for lambdas no other
     * a(...) fits in that round (a block lambda meant for subscribe).
     */
    @SafeVarargs
    public static <T> g_2<T> a(T... item) {
        return of(Maybe.just(j.one(item)));
    }

    /** defer */
    public static <T> g_2<T> a(Callable<? extends MaybeSource<? extends T>> maybeSupplier) {
        return of(Maybe.defer(maybeSupplier));
    }

    /** empty */
    public static <T> g_2<T> a() {
        return of(Maybe.<T>empty());
    }

    /** zip */
    public static <T1, T2, R> g_2<R> a(MaybeSource<? extends T1> source1, MaybeSource<? extends T2> source2,
            BiFunction<? super T1, ? super T2, ? extends R> zipper) {
        return of(Maybe.zip(source1, source2, zipper));
    }

    /** concat */
    public static <T> f_2<T> a(MaybeSource<? extends T> source1, MaybeSource<? extends T> source2) {
        return f_2.of(Maybe.concat(source1, source2));
    }

    /** zipWith */
    public final <U, R> g_2<R> a(MaybeSource<? extends U> other,
            BiFunction<? super T, ? super U, ? extends R> zipper) {
        return of(zipWith(other, zipper));
    }

    /** flatMap */
    public final <R> g_2<R> a(Function<? super T, ? extends MaybeSource<? extends R>> mapper) {
        return of(flatMap(mapper));
    }

    /** filter */
    @SafeVarargs
    public final g_2<T> a(Predicate<? super T>... predicate) {
        Predicate<? super T> test = j.one(predicate);
        return of(filter(test));
    }

    /** subscribe */
    @SafeVarargs
    public final b_2 a(Consumer<? super T>... onSuccess) {
        Consumer<? super T> consumer = j.one(onSuccess);
        return b_2.of(subscribe(consumer));
    }

    /** observeOn */
    public final g_2<T> a(Scheduler scheduler) {
        return of(observeOn(scheduler));
    }

    /**
     * subscribeWith; typed for the DisposableMaybeObserver the app passes (a type variable here
     * would make every lambda given to a(...) ambiguous)
     */
    public final DisposableMaybeObserver<? super T> a(DisposableMaybeObserver<? super T> observer) {
        return subscribeWith(observer);
    }

    // ---- b ----

    /** subscribeOn */
    public final g_2<T> b(Scheduler scheduler) {
        return of(subscribeOn(scheduler));
    }

    /** onErrorReturnItem */
    public final g_2<T> b(T item) {
        return of(onErrorReturnItem(item));
    }

    /** flatMapObservable */
    public final <R> j<R> b(Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        return j.of(flatMapObservable(mapper));
    }

    /** toFlowable */
    public final f_2<T> b() {
        return f_2.of(toFlowable());
    }

    // ---- c, d ----

    /** toObservable */
    public final j<T> c() {
        return j.of(toObservable());
    }

    /** map */
    public final <R> g_2<R> c(Function<? super T, ? extends R> mapper) {
        return of(map(mapper));
    }

    /** subscribe */
    public final b_2 d() {
        return b_2.of(subscribe());
    }
}
