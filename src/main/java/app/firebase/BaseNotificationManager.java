/*
 * Posts and cancels notifications, using the platform NotificationManager on Android O and later
 * and the compat manager below that. Both managers are created lazily on first use and then kept.
 * On the O path, the channel with id "default" is also registered the first time.
 */
package app.firebase;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.j;

import com.armangar.app.armangar.R;

public class BaseNotificationManager extends ContextWrapper {
    private j compatManager = null;
    private NotificationManager notificationManager = null;

    public BaseNotificationManager(Context base) {
        super(base);
    }

    /**
     * Branches on SDK level the same way cancel2 does, so an id posted through one manager is
     * cancelled through that same manager.
     */
    public void notify2(int id, Notification notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getNotificationManager().notify(id, notification);
        } else {
            getCompatManager().a(id, notification);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private NotificationManager getNotificationManager() {
        // The channel is created together with the manager, so it exists before the first notify
        // on O and later.
        if (notificationManager == null) {
            NotificationChannel channel = new NotificationChannel("default", getString(R.string.noti_channel_default), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setLightColor(Color.DKGRAY);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
        return notificationManager;
    }

    private j getCompatManager() {
        if (compatManager == null) {
            compatManager = j.a(this);
        }
        return compatManager;
    }

    /**
     * A null id, which NotificationRegistry.find returns when nothing was registered, is a no-op;
     * errors from cancelling are logged and swallowed.
     */
    public void cancel2(Integer notificationId) {
        if (notificationId == null) {
            return;
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getNotificationManager().cancel(notificationId);
            } else {
                getCompatManager().a(notificationId);
            }
        } catch (Exception e) {
            Log.e("BaseNotificationManager", "cancelIt: ", e);
        }
    }

}
