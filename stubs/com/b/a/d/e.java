// Stand-in: com.b.a.d.e is RxBinding's RxRadioGroup under its obfuscated name; a(RadioGroup) hands on to RxRadioGroup.checkedChanges.
package com.b.a.d;

import android.widget.RadioGroup;

import com.b.a.InitialValueObservable;
import com.jakewharton.rxbinding2.widget.RxRadioGroup;

public final class e {

    private e() {
    }

    /** checkedChanges(RadioGroup) */
    public static InitialValueObservable<Integer> a(RadioGroup view) {
        return new InitialValueObservable<>(RxRadioGroup.checkedChanges(view));
    }
}
