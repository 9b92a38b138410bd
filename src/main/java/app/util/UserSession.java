/*
 * Keeps session data in two stores: token, cookie and flags in the private SharedPreferences file
 * "setting", and the user and email in Realm. Preference writes use apply, reaching memory at once
 * and disk later, and preference reads catch every exception and fall back to null or false. Each
 * Realm method opens its own instance in try-with-resources, closed before it returns.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.application.ArmangarApplication;
import app.garvoVio.model.entityObject.Email;
import app.garvoVio.model.entityObject.user.User;
import timber.log.Timber;

public class UserSession {

	private static void putString(String key,String value) {
		SharedPreferences.Editor editor = getEditor();
		editor.putString(key, value);
		editor.apply();
	}

	private static void putBoolean(String key,boolean value) {
		SharedPreferences.Editor editor = getEditor();
		editor.putBoolean(key, value);
		editor.apply();
	}

	private static void putLong(String key,long value) {
		SharedPreferences.Editor editor = getEditor();
		editor.putLong(key, value);
		editor.apply();
	}

	/**
	 * Each call opens a fresh editor; the lock covers only getting it, not the later apply.
	 */
	private static synchronized SharedPreferences.Editor getEditor() {
		SharedPreferences sharedPreferences =  ArmangarApplication.getInstance().getSharedPreferences("setting", Context.MODE_PRIVATE);
		return sharedPreferences.edit();
	}

	private static String getString2(String key) {
		try {
			// Any exception gives the same null as an absent key.
			SharedPreferences mPref = ArmangarApplication.getInstance().getSharedPreferences("setting", Context.MODE_PRIVATE);
			return mPref.getString(key, null);
		} catch (Exception ex) {
			return null;
		}
	}

	private static boolean getBoolean2(String key) {
		try {
			SharedPreferences mPref = ArmangarApplication.getInstance().getSharedPreferences("setting", Context.MODE_PRIVATE);
			// A key stored with another type makes getBoolean throw ClassCastException, which is
			// caught and read as false.
			return mPref.getBoolean(key, false);
		} catch (Exception ex) {
			return false;
		}
	}

	public static synchronized void saveToken(Object token) {
		// Writes only when AppUtils.firstNonEmpty returns non-null, otherwise the old token is
		// kept; the value stored is token.toString().
		if (AppUtils.firstNonEmpty(token,null)!=null) {
			putString("token", token.toString());
		}
	}

	public static synchronized String getToken() {
		// A missing token comes back as "", never null.
		return StringHelper.toStringOrEmpty(getString2("token"));
	}

	public static String getPlainToken() {
		return StringHelper.toStringOrEmpty(getString2("token"));
	}

	static User getStoredUser() {
		try (io.realm.q realm = io.realm.q.n()) {
			User user = realm.a(User.class).e();
			return user != null ? realm.b(user) : null;
		} catch (Exception e) {
			return null;
		}
	}

	public static String getUserId() {
		try (io.realm.q realm = io.realm.q.n()) {
			User user = realm.a(User.class).e();
			// Reads the id while the realm is still open, returning a plain String instead of the
			// User.
			return user != null ? user.getId() : null;
		} catch (Exception e) {
			Timber.e(e);
			return null;
		}
	}

	public static User getUser() {
		try (io.realm.q realm = io.realm.q.n()) {
			User user = realm.a(User.class).e();
			return user != null ? realm.b(user) : null;
		} catch (Exception e) {
			Timber.e(e);
			return null;
		}
	}

	public static synchronized void saveUser(User user) {
		try (io.realm.q realm = io.realm.q.n()) {
			// Failures inside the write are logged and dropped, so callers cannot tell whether the
			// user was saved.
			realm.a(r -> insertUser(user, r));
		} catch (Exception e) {
			Timber.e(e);
		}
	}

	private static void insertUser(User user, io.realm.q realm) {
		User account = realm.b(user, new io.realm.h[0]);
	}

	public static boolean isLoggedIn() {
		try {
			return getBoolean2("is_logined");
		} catch (Exception ex) {
			return false;
		}
	}

	public static void setLoggedIn(boolean isLoggedIn) {
		putBoolean("is_logined", isLoggedIn);
	}

	public static String getCookie() {
		return getString2("Cookie");
	}

	public static void setCookie(String cookie) {
		putString("Cookie", cookie);
	}

	public static void setFcmTokenSent(boolean fcmTokenSent) {
		putBoolean("is_fcm_token_sent", fcmTokenSent);
	}

	public static synchronized Email getEmail(){
		try (io.realm.q realm = io.realm.q.n()) {
			User user = realm.a(User.class).e();
			if(user!=null){
				// Gives null when there is no user, the user has no email, or the read fails.
				return user.getEmail() != null ? realm.b(user.getEmail()) : null;
			}
		} catch (Exception e) {
			Timber.e(e);
		}
		return null;
	}

	public static void updateLastCheckTimestamp() {
		putLong("last_update_check_timestamp_mili",System.currentTimeMillis());
	}

	public static void clearPreferences() {
		// Wipes every key in "setting", including the token and login flag, but leaves the Realm
		// user in place.
		getEditor().clear().apply();
	}

	public static boolean isSyncAccountCreated() {
		return getBoolean2("sync_account_created");
	}

	public static void setSyncAccountCreated() {
		putBoolean("sync_account_created", true);
	}
}
