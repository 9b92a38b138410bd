// Stand-in: io.reactivex.c.d is RxJava's Consumer under its obfuscated name; it is an io.reactivex.functions.Consumer.
package io.reactivex.c;

import io.reactivex.functions.Consumer;

public interface d<T> extends Consumer<T> {
}
