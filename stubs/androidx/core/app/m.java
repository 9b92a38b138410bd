// Stand-in: androidx.core.app.m is TaskStackBuilder under its obfuscated name; hands on to TaskStackBuilder.
package androidx.core.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class m {

    private final TaskStackBuilder builder;

    private m(TaskStackBuilder builder) {
        this.builder = builder;
    }

    public static m a(Context context) {
        return new m(TaskStackBuilder.create(context));
    }

    public m a(Class<?> sourceActivityClass) {
        builder.addParentStack(sourceActivityClass);
        return this;
    }

    public m a(Intent nextIntent) {
        builder.addNextIntent(nextIntent);
        return this;
    }

    public PendingIntent a(int requestCode, int flags) {
        return builder.getPendingIntent(requestCode, flags);
    }
}
