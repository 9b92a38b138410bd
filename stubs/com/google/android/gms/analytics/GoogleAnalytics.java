// Stand-in: Google Analytics' GoogleAnalytics (play-services-analytics-impl isn't served); makes Trackers that keep their hits (nothing is sent).
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Context context;
    private int localDispatchPeriod = 1800;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    /**
     * Here a different application context replaces the instance, whereas Google Analytics keeps
     * one instance per process.
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != applicationContext) {
            instance = new GoogleAnalytics(applicationContext);
        }
        return instance;
    }

    public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
        localDispatchPeriod = dispatchPeriodInSeconds;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
