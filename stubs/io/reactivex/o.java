// Stand-in: io.reactivex.o is RxJava's Observer under its obfuscated name; it is io.reactivex.Observer.
package io.reactivex;

public interface o<T> extends Observer<T> {
}
