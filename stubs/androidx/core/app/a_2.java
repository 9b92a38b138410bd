// Stand-in: androidx.core.app.a_2 is ActivityCompat under its obfuscated name (class a); hands on to ActivityCompat.
package androidx.core.app;

import android.app.Activity;

public class a_2 {

    public static void b(Activity activity) {
        ActivityCompat.finishAfterTransition(activity);
    }
}
