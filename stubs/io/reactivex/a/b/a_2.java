// Stand-in: io.reactivex.a.b.a_2 is RxAndroid's AndroidSchedulers under its obfuscated name; hands on to io.reactivex.android.schedulers.AndroidSchedulers.
package io.reactivex.a.b;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.p;

public final class a_2 {

    private a_2() {
    }

    /** mainThread */
    public static p a() {
        return new p(AndroidSchedulers.mainThread());
    }
}
