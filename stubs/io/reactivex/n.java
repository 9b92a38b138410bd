// Stand-in: io.reactivex.n is RxJava's ObservableTransformer under its obfuscated name; hands on to io.reactivex.ObservableTransformer.
package io.reactivex;

/** Its one method a(j) is ObservableTransformer.apply with the upstream as a j. */
public interface n<Upstream, Downstream> extends ObservableTransformer<Upstream, Downstream> {

    m<Downstream> a(j<Upstream> upstream);

    @Override
    default ObservableSource<Downstream> apply(Observable<Upstream> upstream) {
        return a(j.of(upstream));
    }
}
