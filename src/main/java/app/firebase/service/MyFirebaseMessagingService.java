/*
 * Handles FCM callbacks. A new token goes to FirebaseModel for registration. An incoming data
 * message is copied into a Bundle and logged as received, then shown through BasePushNotification
 * only when a user is logged in; otherwise it is logged as cancelled and dropped. When the app's
 * task is removed, the service schedules its own restart.
 */
package app.firebase.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import app.dashboard.DashboardRepository;
import app.di.AppComponentHolder;
import app.firebase.BasePushNotification;
import app.firebase.FirebaseModel;
import app.util.AnalyticUtil;
import app.util.UserSession;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private final transient String tag = "MyFirebaseMessagingSer";
    private DashboardRepository services;

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before any message callback, so services is set by the time
        // onMessageReceived hands it to the notification.
        services = AppComponentHolder.peekInstance().getComponent().dashboardRepository();
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        FirebaseModel.sendFcmTokenToServer(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Bundle data = new Bundle();
        // FCM data values are strings, so the Bundle holds only strings; a missing type or
        // message_id key yields null in the analytics calls below.
        for (String key : remoteMessage.getData().keySet()) {
            data.putString(key, remoteMessage.getData().get(key));
        }
        // log the event
        AnalyticUtil.logFcmEvent(this,
                data.getString("type"),
                "received",
                data.getString("message_id"));

        if (!UserSession.isLoggedIn()) {
            AnalyticUtil.logFcmEvent(this, data.getString("type"),
                    "cancel",
                    data.getString("message_id"));
            return;
        }

        // show the notification
        new BasePushNotification(getApplicationContext(), services, data).show();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Intent intentService = new Intent(getApplicationContext(), MyFirebaseMessagingService.class);
        // Request code 1 with FLAG_ONE_SHOT gives a single-use intent; the alarm below fires it
        // 5000 ms later on the elapsed-time clock, waking the device if asleep, to start this
        // service again.
        PendingIntent pendingIntentService = PendingIntent.getService(this, 1, intentService, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmService.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 5000L, pendingIntentService);
        super.onTaskRemoved(rootIntent);
    }
}
