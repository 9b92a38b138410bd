// Stand-in: io.reactivex.c.e is RxJava's Function under its obfuscated name; it is an io.reactivex.functions.Function.
package io.reactivex.c;

import io.reactivex.functions.Function;

public interface e<T,R> extends Function<T,R> {
}
