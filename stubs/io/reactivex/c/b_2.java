// Stand-in: io.reactivex.c.b_2 is RxJava's BiFunction under its obfuscated name; it is an io.reactivex.functions.BiFunction.
package io.reactivex.c;

import io.reactivex.functions.BiFunction;

public interface b_2<T1,T2,R> extends BiFunction<T1,T2,R> {
}
