/*
 * A bound service that returns the binder of one SyncAdapter shared by the whole process; the lock
 * keeps concurrent onCreate calls from building two adapters.
 */
package app.application.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.di.AppComponentHolder;

public class SyncService extends Service{

    private static SyncAdapter syncAdapter = null;
    private static final Object syncAdapterLock = new Object();
    private String tag = "SyncService";

    @Override
    public void onCreate() {
        synchronized (syncAdapterLock) {
            if (syncAdapter == null) {
                // Needs the ChatSocketClient from AppComponentHolder; ArmangarApplication.onCreate
                // calls getInstance(this) before any service is created.
                syncAdapter = new SyncAdapter(getApplicationContext(), true, AppComponentHolder.peekInstance().getComponent().getDashboardComponent());
            }
        }
        Log.d(tag, "onCreate: ");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
