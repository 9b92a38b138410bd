// Stand-in: the value RxBinding's com.b.a.d.* initial-value bindings return, i.e. RxBinding's InitialValueObservable seen through the io.reactivex.j stand-in; b() is skipInitialValue().
package com.b.a;

import io.reactivex.Observable;
import io.reactivex.j;

public class InitialValueObservable<T> extends j<T> {
    private final Observable<T> skipped;

    public InitialValueObservable(Observable<T> withInitialValue, Observable<T> skipped) {
        super(withInitialValue);
        this.skipped = skipped;
    }

    public InitialValueObservable(com.jakewharton.rxbinding2.InitialValueObservable<T> source) {
        this(source, source.skipInitialValue());
    }

    /** skipInitialValue() */
    public final j<T> b() {
        return j.of(skipped);
    }
}
