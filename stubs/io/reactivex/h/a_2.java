// Stand-in: io.reactivex.h.a_2 is RxJava's Schedulers under its obfuscated name; hands on to io.reactivex.schedulers.Schedulers.
package io.reactivex.h;

import io.reactivex.p;
import io.reactivex.schedulers.Schedulers;

public final class a_2 {

    private a_2() {
    }

    /** newThread */
    public static p a() {
        return new p(Schedulers.newThread());
    }

    /** io */
    public static p b() {
        return new p(Schedulers.io());
    }

    /** computation */
    public static p c() {
        return new p(Schedulers.computation());
    }
}
