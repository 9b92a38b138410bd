// Stand-in: io.reactivex.s is RxJava's SingleSource under its obfuscated name; it is io.reactivex.SingleSource.
package io.reactivex;

public interface s<T> extends SingleSource<T> {
}
