// Stand-in: com.thefinestartist.a_2 is thefinestartist utils' Base under its obfuscated name (the library is not served): holds the application context; a(Context) is initialize, a() is getContext.
package com.thefinestartist;

import android.content.Context;

public final class a_2 {
    private static Context context;

    private a_2() {
    }

    /** initialize(Context) */
    public static void a(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** getContext() */
    public static Context a() {
        return context;
    }
}
