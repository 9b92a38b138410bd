// Stand-in: com.thefinestartist.b.a.a_2 is thefinestartist utils' content.ContextUtil under its obfuscated name; a() is getContext(), the context kept by Base (com.thefinestartist.a_2).
package com.thefinestartist.b.a;

import android.content.Context;

public final class a_2 {

    private a_2() {
    }

    /** getContext() */
    public static Context a() {
        return com.thefinestartist.a_2.a();
    }
}
