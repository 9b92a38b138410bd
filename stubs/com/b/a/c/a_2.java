// Stand-in: com.b.a.c.a_2 is RxBinding's RxView under its obfuscated name; a(View) hands on to com.jakewharton.rxbinding2.view.RxView.clicks.
package com.b.a.c;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.j;

public final class a_2 {

    private a_2() {
    }

    /** clicks(View) */
    public static j<Object> a(View view) {
        return j.of(RxView.clicks(view));
    }
}
