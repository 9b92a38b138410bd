// Stand-in: Firebase's FirebaseInstanceId; the id and token are made here once and kept in the app's preferences, so they stay the same across starts.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;

public class FirebaseInstanceId {
    private static final String PREFERENCES = "com.google.android.gms.appid";

    private final Context context;

    private FirebaseInstanceId(Context context) {
        this.context = context;
    }

    public static FirebaseInstanceId getInstance() {
        // Each call here builds a new object, while Firebase's getInstance() hands back the same
        // instance for the default app.
        return new FirebaseInstanceId(FirebaseApp.getInstance().getApplicationContext());
    }

    public InstanceIdTask getInstanceId() {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        synchronized (FirebaseInstanceId.class) {
            String id = preferences.getString("id", null);
            String token = preferences.getString("token", null);
            if (id == null || token == null) {
                id = randomText(8);
                token = id + ":" + randomText(105);
                preferences.edit().putString("id", id).putString("token", token).commit();
            }
            return new InstanceIdTask(new InstanceIdResult(id, token));
        }
    }

    private static String randomText(int bytes) {
        byte[] random = new byte[bytes];
        new SecureRandom().nextBytes(random);
        return Base64.encodeToString(random, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
