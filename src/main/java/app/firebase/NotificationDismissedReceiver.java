/*
 * Target of the dismiss intent from BasePushNotification; onReceive does nothing, so dismissing a
 * notification has no further effect.
 */
package app.firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationDismissedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
