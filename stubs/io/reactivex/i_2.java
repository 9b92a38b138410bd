// Stand-in: io.reactivex.i_2 is RxJava's MaybeSource under its obfuscated name; it is io.reactivex.MaybeSource.
package io.reactivex;

public interface i_2<T> extends MaybeSource<T> {
}
