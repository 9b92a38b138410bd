// Stand-in: io.reactivex.c.g is RxJava's Predicate under its obfuscated name; it is an io.reactivex.functions.Predicate.
package io.reactivex.c;

import io.reactivex.functions.Predicate;

public interface g<T> extends Predicate<T> {
}
