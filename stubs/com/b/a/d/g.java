// Stand-in: com.b.a.d.g is RxBinding's RxTextView under its obfuscated name; hands on to com.jakewharton.rxbinding2.widget.RxTextView.
package com.b.a.d;

import android.widget.TextView;

import com.b.a.InitialValueObservable;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

public final class g {

    private g() {
    }

    /** editorActionEvents(TextView) */
    public static io.reactivex.j<j> a(TextView view) {
        return io.reactivex.j.of(RxTextView.editorActionEvents(view).map(j::new));
    }

    /** afterTextChangeEvents(TextView) */
    public static InitialValueObservable<h> b(TextView view) {
        com.jakewharton.rxbinding2.InitialValueObservable<TextViewAfterTextChangeEvent> events = RxTextView.afterTextChangeEvents(view);
        return new InitialValueObservable<>(events.map(h::new), events.skipInitialValue().map(h::new));
    }
}
