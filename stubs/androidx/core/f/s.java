// Stand-in: androidx.core.f.s is androidx.core.view.ViewCompat under its obfuscated name; hands on to ViewCompat.
package androidx.core.f;

import android.view.View;

import androidx.core.view.ViewCompat;

public class s {

    public static void c(View view, int layoutDirection) {
        ViewCompat.setLayoutDirection(view, layoutDirection);
    }

    public static int f(View view) {
        return ViewCompat.getLayoutDirection(view);
    }
}
