// Stand-in: com.c.a.b_2 is RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions) under its obfuscated name; a(String...) hands on to ensure(String...).
package com.c.a;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.ObservableTransformer;
import io.reactivex.j;
import io.reactivex.n;

public class b_2 {
    private final RxPermissions permissions;

    public b_2(FragmentActivity activity) {
        this.permissions = new RxPermissions(activity);
    }

    /** ensure(String...) */
    public <T> n<T, Boolean> a(String... requested) {
        ObservableTransformer<T, Boolean> ensure = permissions.ensure(requested);
        return upstream -> j.of(ensure.apply(upstream));
    }
}
