// Stand-in: androidx.core.app.g is NotificationCompat under its obfuscated name; d, b_2 and e are its Builder,
// BigPictureStyle and DecoratedCustomViewStyle, whose obfuscated setters hand on to the real ones.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class g extends NotificationCompat {

    public static class d extends NotificationCompat.Builder {

        public d(Context context, String channelId) {
            super(context, channelId);
        }

        public d a(int icon) {
            setSmallIcon(icon);
            return this;
        }

        public d a(Bitmap icon) {
            setLargeIcon(icon);
            return this;
        }

        public d a(PendingIntent intent) {
            setContentIntent(intent);
            return this;
        }

        public d a(CharSequence title) {
            setContentTitle(title);
            return this;
        }

        public d b(CharSequence text) {
            setContentText(text);
            return this;
        }

        public d a(boolean ongoing) {
            setOngoing(ongoing);
            return this;
        }

        public d b(boolean autoCancel) {
            setAutoCancel(autoCancel);
            return this;
        }

        public d a(Uri sound) {
            setSound(sound);
            return this;
        }

        public d b(int priority) {
            setPriority(priority);
            return this;
        }

        public d c(int groupAlertBehavior) {
            setGroupAlertBehavior(groupAlertBehavior);
            return this;
        }

        public d a(String groupKey) {
            setGroup(groupKey);
            return this;
        }

        public d b(String sortKey) {
            setSortKey(sortKey);
            return this;
        }

        public d c(String channelId) {
            setChannelId(channelId);
            return this;
        }

        public d b(PendingIntent intent) {
            setDeleteIntent(intent);
            return this;
        }

        public d a(NotificationCompat.Style style) {
            setStyle(style);
            return this;
        }

        public Notification b() {
            return build();
        }
    }

    public static class b_2 extends NotificationCompat.BigPictureStyle {

        public b_2 a(Bitmap picture) {
            bigPicture(picture);
            return this;
        }
    }

    public static class e extends NotificationCompat.DecoratedCustomViewStyle {
    }
}
