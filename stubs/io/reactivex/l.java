// Stand-in: io.reactivex.l is RxJava's ObservableOnSubscribe under its obfuscated name; hands on to io.reactivex.ObservableOnSubscribe.
package io.reactivex;

/** Its one method a(k) is ObservableOnSubscribe.subscribe with the emitter under its obfuscated name. */
public interface l<T> extends ObservableOnSubscribe<T> {

    void a(k<T> emitter) throws Exception;

    @Override
    default void subscribe(ObservableEmitter<T> emitter) throws Exception {
        a(new k<>(emitter));
    }
}
