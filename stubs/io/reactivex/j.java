// Stand-in: io.reactivex.j is RxJava's Observable under its obfuscated name; hands on to io.reactivex.Observable.
package io.reactivex;

import io.reactivex.b.b_2;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Timed;

import java.util.concurrent.TimeUnit;

/**
 * An Observable that subscribes its observers to the wrapped source. Each obfuscated member hands
 * on to the Observable operator of the same shape and wraps the result again.
 *
 * One obfuscated name stands for several operators, and a lambda fits several of their argument
 * types alike (c: subscribe(Consumer) / map(Function); a: filter / compose / doOnNext; b: flatMap /
 * doOnSubscribe / static just(T)). The less used ones take a one-element varargs parameter: javac
 * tries varargs methods last, so a lambda goes to the plain one, and only an argument typed for the
 * other (a cast, a transformer, a plain value) reaches it. Where the app needs map for a lambda,
 * its call site names map, which map(c.e) answers with a j.
 */
public class j<T> extends Observable<T> implements m<T> {

    private final ObservableSource<T> source;

    protected j(ObservableSource<T> source) {
        this.source = source;
    }

    /** Gives any ObservableSource the obfuscated members; a j is returned as it is. */
    @SuppressWarnings("unchecked")
    public static <T> j<T> of(ObservableSource<? extends T> source) {
        if (source instanceof j) {
            return (j<T>) source;
        }
        return new j<>((ObservableSource<T>) source);
    }

    /** The single argument of a one-element varargs parameter. */
    protected static <T> T one(T[] args) {
        if (args.length != 1) {
            throw new IllegalArgumentException("exactly one argument expected, got " + args.length);
        }
        return args[0];
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    // ---- a ----

    /** observeOn */
    public final j<T> a(Scheduler scheduler) {
        return of(observeOn(scheduler));
    }

    /** filter */
    public final j<T> a(Predicate<? super T> predicate) {
        return of(filter(predicate));
    }

    /** compose */
    @SafeVarargs
    public final <R> j<R> a(ObservableTransformer<? super T, ? extends R>... composer) {
        ObservableTransformer<? super T, ? extends R> transformer = one(composer);
        return of(compose(transformer));
    }

    /** doOnNext */
    @SafeVarargs
    public final j<T> a(Consumer<? super T>... onNext) {
        Consumer<? super T> consumer = one(onNext);
        return of(doOnNext(consumer));
    }

    /** skip */
    public final j<T> a(long count) {
        return of(skip(count));
    }

    /** timeInterval */
    public final j<Timed<T>> a(TimeUnit unit) {
        return of(timeInterval(unit));
    }

    /** scan */
    public final <R> j<R> a(R seed, BiFunction<R, ? super T, R> accumulator) {
        return of(scan(seed, accumulator));
    }

    /** zipWith */
    public final <U, R> j<R> a(ObservableSource<? extends U> other,
            BiFunction<? super T, ? super U, ? extends R> zipper) {
        return of(zipWith(other, zipper));
    }

    /** create */
    @SafeVarargs
    public static <T> j<T> a(l<T>... source) {
        l<T> onSubscribe = one(source);
        return of(Observable.create(onSubscribe));
    }

    /** merge */
    public static <T> j<T> a(ObservableSource<? extends T> source1, ObservableSource<? extends T> source2) {
        return of(Observable.merge(source1, source2));
    }

    /** merge */
    public static <T> j<T> a(ObservableSource<? extends T> source1, ObservableSource<? extends T> source2,
            ObservableSource<? extends T> source3) {
        return of(Observable.merge(source1, source2, source3));
    }

    /** merge */
    public static <T> j<T> a(ObservableSource<? extends T> source1, ObservableSource<? extends T> source2,
            ObservableSource<? extends T> source3, ObservableSource<? extends T> source4) {
        return of(Observable.merge(source1, source2, source3, source4));
    }

    /** combineLatest */
    public static <T1, T2, R> j<R> a(ObservableSource<? extends T1> source1, ObservableSource<? extends T2> source2,
            BiFunction<? super T1, ? super T2, ? extends R> combiner) {
        return of(Observable.combineLatest(source1, source2, combiner));
    }

    /** interval */
    public static j<Long> a(long initialDelay, long period, TimeUnit unit) {
        return of(Observable.interval(initialDelay, period, unit));
    }

    /** interval */
    public static j<Long> a(long period, TimeUnit unit, Scheduler scheduler) {
        return of(Observable.interval(period, unit, scheduler));
    }

    /** interval */
    public static j<Long> a(long period, TimeUnit unit) {
        return of(Observable.interval(period, unit));
    }

    // ---- b ----

    /** subscribeOn */
    public final j<T> b(Scheduler scheduler) {
        return of(subscribeOn(scheduler));
    }

    /** replay */
    public final io.reactivex.e.a<T> b(int bufferSize) {
        return new io.reactivex.e.a<>(replay(bufferSize));
    }

    /** flatMap */
    public final <R> j<R> b(Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        return of(flatMap(mapper));
    }

    /** doOnSubscribe; the consumer gets the upstream Disposable as a b_2 */
    @SafeVarargs
    public final j<T> b(Consumer<? super b_2>... onSubscribe) {
        Consumer<? super b_2> consumer = one(onSubscribe);
        return of(doOnSubscribe(d -> consumer.accept(b_2.of(d))));
    }

    /** ofType */
    public final <U> j<U> b(Class<U> clazz) {
        return of(ofType(clazz));
    }

    /** take */
    public final j<T> b(long count) {
        return of(take(count));
    }

    /**
     * just. A one-element varargs parameter as well: a generic b(T) would be applicable in javac's
     * first round to any argument, a cast Consumer meant for doOnSubscribe included.
     */
    @SafeVarargs
    public static <T> j<T> b(T... item) {
        return of(Observable.just(one(item)));
    }

    /** zip */
    public static <T1, T2, R> j<R> b(ObservableSource<? extends T1> source1, ObservableSource<? extends T2> source2,
            BiFunction<? super T1, ? super T2, ? extends R> zipper) {
        return of(Observable.zip(source1, source2, zipper));
    }

    /** timer */
    public static j<Long> b(long delay, TimeUnit unit) {
        return of(Observable.timer(delay, unit));
    }

    // ---- c ----

    /** subscribe */
    public final b_2 c(Consumer<? super T> onNext) {
        return b_2.of(subscribe(onNext));
    }

    /**
     * subscribe; a one-element varargs parameter, so that a subject (an Observable and an Observer)
     * goes to c(Observable) mergeWith and only a value typed as an Observer alone comes here
     */
    @SafeVarargs
    public final void c(Observer<? super T>... observer) {
        Observer<? super T> target = one(observer);
        subscribe(target);
    }

    /** map */
    @SafeVarargs
    public final <R> j<R> c(Function<? super T, ? extends R>... mapper) {
        Function<? super T, ? extends R> function = one(mapper);
        return of(map(function));
    }

    /** map, where a call site names it: the c.e type makes this win over Observable.map(Function) */
    public final <R> j<R> map(io.reactivex.c.e<? super T, ? extends R> mapper) {
        return of(map((Function<? super T, ? extends R>) mapper));
    }

    /** onErrorReturnItem */
    public final j<T> c(T item) {
        return of(onErrorReturnItem(item));
    }

    /** mergeWith */
    public final j<T> c(Observable<? extends T> other) {
        return of(mergeWith(other));
    }

    // ---- d ----

    /** startWith */
    public final j<T> d(T item) {
        return of(startWith(item));
    }

    /** throttleFirst */
    public final j<T> d(long windowDuration, TimeUnit unit) {
        return of(throttleFirst(windowDuration, unit));
    }

    /** throttleFirst */
    public final j<T> d(long windowDuration, TimeUnit unit, Scheduler scheduler) {
        return of(throttleFirst(windowDuration, unit, scheduler));
    }

    /**
     * subscribeWith; typed for the DisposableObserver the app passes (a type variable here would
     * make every lambda given to d(...) ambiguous)
     */
    public final DisposableObserver<? super T> d(DisposableObserver<? super T> observer) {
        return subscribeWith(observer);
    }

    /** onErrorReturn */
    public final j<T> d(Function<? super Throwable, ? extends T> valueSupplier) {
        return of(onErrorReturn(valueSupplier));
    }

    // ---- e ----

    /** publish; the selector sees the shared stream as a j */
    public final <R> j<R> e(Function<? super j<T>, ? extends ObservableSource<R>> selector) {
        return of(publish(shared -> selector.apply(of(shared))));
    }

    /** debounce */
    public final j<T> e(long timeout, TimeUnit unit) {
        return of(debounce(timeout, unit));
    }

    /** debounce */
    public final j<T> e(long timeout, TimeUnit unit, Scheduler scheduler) {
        return of(debounce(timeout, unit, scheduler));
    }

    // ---- f .. j ----

    /** switchMap */
    public final <R> j<R> f(Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        return of(switchMap(mapper));
    }

    /** empty */
    public static <T> j<T> f() {
        return of(Observable.<T>empty());
    }

    /** distinctUntilChanged */
    public final j<T> g() {
        return of(distinctUntilChanged());
    }

    /** replay */
    public final io.reactivex.e.a<T> h() {
        return new io.reactivex.e.a<>(replay());
    }

    /** retry */
    public final j<T> i() {
        return of(retry());
    }

    /** subscribe */
    public final b_2 j() {
        return b_2.of(subscribe());
    }
}
