// Stand-in: com.android.a.a.a_2 is an obfuscated lifecycle hook from an SDK that could not be identified; a(Context) gives the instance and a/b/c(Activity) (onCreate/onDestroy/onResume) do nothing.
package com.android.a.a;

import android.app.Activity;
import android.content.Context;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    public static a_2 a(Context context) {
        return INSTANCE;
    }

    /** Called from onCreate. */
    public void a(Activity activity) {
    }

    /** Called from onDestroy. */
    public void b(Activity activity) {
    }

    /** Called from onResume. */
    public void c(Activity activity) {
    }
}
