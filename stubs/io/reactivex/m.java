// Stand-in: io.reactivex.m is RxJava's ObservableSource under its obfuscated name; it is io.reactivex.ObservableSource.
package io.reactivex;

public interface m<T> extends ObservableSource<T> {
}
