/*
 * Process-wide setup: onCreate runs logging, locale, a main-thread handler, Firebase, Crashlytics,
 * the Realm database and the dependency-injection holders in a fixed order. Firebase is
 * initialised before the instance-id request and the FCM refresh that use it. Realm.init runs
 * before the RealmConfiguration is built. Static setters let other screens publish a user id and a
 * session token, and two further setters reuse those same two fields. Configuration changes
 * re-apply the locale, and termination closes a default Realm and resets the component holder.
 */
package app.application;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.database.DatabaseMigration;
import app.di.AppComponentHolder;
import app.firebase.FirebaseModel;
import app.logging.ErrorLogTree;
import app.util.AppUtils;
import app.util.DialogUtil;
import app.util.LocaleHelper;
import app.util.UserSession;
import app.view.lives.DaggerLivesComponent;
import app.view.lives.LivesLoader;

import app.logging.Logger;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

public class ArmangarApplication extends MultiDexApplication {
    /**
     * Bound to the main looper in onCreate, so anything posted through it runs on the UI thread;
     * it is null until onCreate has run.
     */
    public static volatile Handler mainHandler;
    private static volatile ArmangarApplication instance;
    /**
     * Written by both setCurrentUserId and setCurrentScreen, so getCurrentUserId returns whichever
     * of them was called last.
     */
    private static String currentUserId;
    /**
     * Shared by setSessionToken and setActiveChatId; the last writer wins.
     */
    private static String sessionToken;

    private LivesLoader rootComponent;
    private final String logTag = "ArmangarApplication";

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first so getInstance returns this object to anything the later steps call; before
        // onCreate it returns null.
        instance = this;
        Logger.plant(new ErrorLogTree());

        LocaleHelper.setLocale(LocaleHelper.getLocale());
        LocaleHelper.applyLocaleLegacy(this, getBaseContext().getResources().getConfiguration());

        mainHandler = new Handler(this.getApplicationContext().getMainLooper());
        FirebaseApp.initializeApp(this);


        Fabric.with(this,
                new Crashlytics.Builder().core(
                        new CrashlyticsCore.Builder().disabled(false).build()
                ).answers(new Answers()).build(), new Answers());

        Realm.init(this);

        // The database file is armanagar.db at schema version 3; opening an older file runs
        // DatabaseMigration, which handles files at version 1 or 2.
        RealmConfiguration realmConfig = new RealmConfiguration.Builder()
                .name("armanagar.db")
                .schemaVersion(3)
                .migration(new DatabaseMigration())
                .build();
        Realm.c(realmConfig);
        Realm.b(realmConfig);

        // Crashlytics metadata is best effort: any exception here is logged, and the rest of
        // onCreate still runs.
        try {
            // Each of these three values falls back to "Guest User" when the session has no data
            // for it.
            Crashlytics.setUserIdentifier(UserSession.getUserId() == null ? "Guest User" : UserSession.getUserId());
            Crashlytics.setUserEmail(UserSession.getEmail() == null ? "Guest User" : UserSession.getEmail().getEmail());
            Crashlytics.setUserName(UserSession.getUser() == null ? "Guest User" : UserSession.getUser().getName());

            Crashlytics.setString("VERSION_CODE", String.valueOf(AppUtils.getVersionCodeNumber()));
            Crashlytics.setString("VERSION_NAME", AppUtils.getAppVersionName());
            Crashlytics.setString("DEVICE_NAME", AppUtils.getDeviceName());
            // Asynchronous: the FIREBASE_TOKEN key is set later, and only if the instance-id
            // request succeeds.
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(ArmangarApplication::logFirebaseToken);
        } catch (Exception e) {
            Log.e(logTag, "Exception handled", e);
        }

        rootComponent = DaggerLivesComponent.builder().build().getLivesLoader();

        AppComponentHolder.getInstance(this);
        FirebaseModel.refreshFcmToken();

        DialogUtil.init(this);

        com.thefinestartist.a_2.a(this);
    }

    private static void logFirebaseToken(InstanceIdResult instanceIdResult) {
        Crashlytics.setString("FIREBASE_TOKEN", instanceIdResult.a());
    }

    public static ArmangarApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Re-applies the chosen locale to the new configuration, as onCreate does for the initial
        // one.
        LocaleHelper.applyLocaleLegacy(this, configuration);
    }


    public static String getCurrentUserId() {
        return currentUserId;
    }

    public static void setCurrentUserId(String userId) {
        ArmangarApplication.currentUserId = userId;
    }

    public static String getSessionToken() {
        return sessionToken;
    }

    public static void setSessionToken(String sessionToken) {
        ArmangarApplication.sessionToken = sessionToken;
    }

    /**
     * The chat screen records the partner it shows here; BasePushNotification reads it back through
     * getSessionToken().
     */
    public static void setActiveChatId(String chatId) {
        ArmangarApplication.sessionToken = chatId;
    }

    /**
     * The chat screen records its name here; BasePushNotification reads it back through
     * getCurrentUserId().
     */
    public static void setCurrentScreen(String screen) {
        ArmangarApplication.currentUserId = screen;
    }

    @Override
    public void onTerminate() {
        // Closes a default Realm instance opened here, then resets the component holder.
        Realm.getDefaultInstance().close();
        AppComponentHolder.reset();
        super.onTerminate();
    }
}
