// Stand-in: androidx.core.content.a_2 is ContextCompat under its obfuscated name (class a); hands on to ContextCompat.
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class a_2 {

    public static Drawable a(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
