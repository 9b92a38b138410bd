// Stand-in: androidx.core.content.b_2 is PermissionChecker under its obfuscated name (class b); hands on to PermissionChecker.
package androidx.core.content;

import android.content.Context;

public class b_2 {

    public static int a(Context context, String permission) {
        return PermissionChecker.checkSelfPermission(context, permission);
    }
}
