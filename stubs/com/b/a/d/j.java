// Stand-in: com.b.a.d.j is RxBinding's TextViewEditorActionEvent under its obfuscated name; b() is actionId().
package com.b.a.d;

import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent;

public final class j {
    private final TextViewEditorActionEvent event;

    j(TextViewEditorActionEvent event) {
        this.event = event;
    }

    /** actionId() */
    public int b() {
        return event.actionId();
    }
}
