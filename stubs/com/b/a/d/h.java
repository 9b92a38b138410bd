// Stand-in: com.b.a.d.h is RxBinding's TextViewAfterTextChangeEvent under its obfuscated name; a(TextView, Editable) is create(...), a() is view(), b() is editable().
package com.b.a.d;

import android.text.Editable;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

public final class h {
    private final TextViewAfterTextChangeEvent event;

    h(TextViewAfterTextChangeEvent event) {
        this.event = event;
    }

    /** create(TextView, Editable) */
    public static h a(TextView view, Editable editable) {
        return new h(TextViewAfterTextChangeEvent.create(view, editable));
    }

    /** view() */
    public TextView a() {
        return event.view();
    }

    /** editable() */
    public Editable b() {
        return event.editable();
    }
}
