/*
 * Reports user actions to a lazily built Google Analytics Tracker and to Crashlytics Answers,
 * while logError writes to the Crashlytics log after refreshing user and device keys. Every event
 * method except logSendTokenFailed and logError gets the tracker through getTracker. Whichever of
 * them runs first creates the single cached tracker and tags it with the session user id present
 * at that moment. Each event method catches Exception and only writes it to Logcat, so callers get
 * no analytics failure back. TrackerKeys supplies the parameter names used to attach the user id.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import app.application.ArmangarApplication;
import app.garvoVio.model.entityObject.user.User;
import app.view.dashboard.wizard.WizardTypes;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.InviteEvent;
import com.crashlytics.android.answers.LoginEvent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Sends events to Google Analytics and Answers and fills Crashlytics with user and device data.
 */
@SuppressWarnings({"WeakerAccess", "unused", "FieldCanBeLocal"})
public final class AnalyticUtil {

    // Creates the tracker on first use and returns the cached one afterwards, so the user id is
    // read only once. If nobody is signed in on that first call, later logins are not added to the
    // tracker here. The local dispatch period is set to 1 second, and exception reporting and
    // automatic activity tracking are switched on.
    private static Tracker getTracker(Context context) {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            analytics.setLocalDispatchPeriod(1);
            tracker = analytics.newTracker("UA-00000000-0");
            tracker.enableExceptionReporting(true);
            tracker.enableAutoActivityTracking(true);
            // When AppUtils.isEmptyValue finds a session user id, it is written both as custom
            // dimension 1 (&cd1) and as the Analytics user id (&uid), so every later hit from this
            // tracker carries it.
            if (!AppUtils.isEmptyValue((Object) UserSession.getUserId())) {
                tracker.set(TrackerKeys.customDimensionKey, UserSession.getUserId());
                tracker.set(TrackerKeys.userIdKey, UserSession.getUserId());
            }
        }
        return tracker;
    }

    // Shared by every event method; null until getTracker first runs.
    private static Tracker tracker;

    // Sets Crashlytics user keys and device keys in two separate try blocks. With no stored user,
    // id, email and name all become guest_user; a user without an email gets guest_user only for
    // the email. If reading the stored user throws, the placeholders are set and the exception
    // message is kept under LOCALE_DB_ERROR. If that also throws, the method returns before the
    // device keys are set. A failure in the device block is only logged.
    private static void fillCrashlyticsDefaults() {
        String NO_USER = "guest_user";
        try {
            User user = UserSession.getStoredUser();
            Crashlytics.setUserIdentifier(null == user ? NO_USER : String.valueOf(user.getId()));
            Crashlytics.setUserEmail(null == user || null == user.getEmail() ? NO_USER : user.getEmail().getEmail());
            Crashlytics.setUserName(null == user ? NO_USER : user.getName());
        } catch (Exception e) {
            try {
                Crashlytics.setUserIdentifier(NO_USER);
                Crashlytics.setUserEmail(NO_USER);
                Crashlytics.setUserName(NO_USER);
                Crashlytics.setString("LOCALE_DB_ERROR", e.getMessage());
            } catch (Exception u) {
                Log.e("AnalyticUtil", "fillCrashlyticsWithDefaultValues: ", u);
                return;
            }
        }
        try {
            Crashlytics.setString("VERSION_CODE", String.valueOf(AppUtils.getVersionCodeNumber()));
            Crashlytics.setString("VERSION_NAME", AppUtils.getAppVersionName());
            Crashlytics.setString("DEVICE_NAME", AppUtils.getDeviceName());
            Crashlytics.setString("device_api", String.valueOf(AppUtils.getSdkVersion()));
            Crashlytics.setBool("dont_keep_activity",
                    AppUtils.isAlwaysFinishActivitiesEnabled(ArmangarApplication.getInstance()));
        } catch (Exception e) {
            Log.e("AnalyticUtil", "fillCrashlyticsWithDefaultValues: ", e);
        }
    }

    // Sets the screen name on the shared tracker before sending the screen-view hit, because the
    // hit builder carries no name itself; the name stays on the tracker for later hits too.
    public static void logScreenView(final Activity activity,
                                     final String screenName) {
        try {
            getTracker(activity).setScreenName(screenName);
            getTracker(activity).send(new HitBuilders.ScreenViewBuilder().build());
            Answers.getInstance().logCustom(new CustomEvent("view_screen")
                    .putCustomAttribute("screen_name", screenName));
        } catch (Exception e) {
            Log.e("AnalyticUtil", "setCurrentScreen", e);
        }
    }

    // Uses the application instance for the tracker because no activity is passed. The label
    // prefixes the type value, so a value of profile gives wizard_type_profile; a null wizardType
    // throws inside the try and is only logged.
    public static void logWizardAccept(WizardTypes.WizardType wizardType) {
        Bundle params = new Bundle();
        try {
            params.putString("wizard_type", wizardType.getValue());
            getTracker(ArmangarApplication.getInstance())
                    .send(new HitBuilders.EventBuilder()
                            .setCategory("wizard")
                            .setAction("wizard_accept")
                            .setLabel("wizard_type_" + wizardType.getValue())
                            .build());
            Answers.getInstance().logCustom(new CustomEvent("wizard_accept")
                    .putCustomAttribute("wizard_type", wizardType.getValue()));
        } catch (Exception e) {
            Log.e("AnalyticUtil", "logWizardAcceptEvent", e);
        }
    }

    // Sends a user/invite_via_google_contacts event without a label, then the Answers event of the
    // same name.
    public static void logInviteViaGoogleContacts(final Activity activity) {
        try {
            getTracker(activity)
                    .send(new HitBuilders.EventBuilder()
                            .setCategory("user")
                            .setAction("invite_via_google_contacts")
                            .build());
            Answers.getInstance().logCustom(new CustomEvent("invite_via_google_contacts"));
        } catch (Exception e) {
            Log.e("AnalyticUtil", "logInviteMyFriendViaGoogleContacts", e);
        }
    }

    // Same shape as the Google contacts variant, with action and Answers name
    // invite_via_mobile_contacts.
    public static void logInviteViaMobileContacts(final Activity activity) {
        try {
            getTracker(activity)
                    .send(new HitBuilders.EventBuilder()
                            .setCategory("user")
                            .setAction("invite_via_mobile_contacts")
                            .build());
            Answers.getInstance().logCustom(new CustomEvent("invite_via_mobile_contacts"));
        } catch (Exception e) {
            Log.e("AnalyticUtil", "logInviteMyFriendViaMobileContacts", e);
        }
    }

    // The destination becomes the event label and, in Answers, the value of the screen_name
    // attribute.
    public static void logOpenLink(Activity activity, String destination) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("value", "1");
            bundle.putString("destination", destination);
            getTracker(activity)
                    .send(new HitBuilders.EventBuilder()
                            .setCategory("URL")
                            .setAction("open_link")
                            .setLabel(destination)
                            .build());
            Answers.getInstance().logCustom(new CustomEvent("open_link")
                    .putCustomAttribute("screen_name", destination));
        } catch (Exception e) {
            Log.e("AnalyticUtil", "logOpenLinkByAppEvent", e);
        }
    }

    // The label joins type and id with an underscore, e.g. type chat and id 42 give chat_42. The
    // Answers event name is firebase_cloud_message. plus the type, so each notification type forms
    // its own event.
    public static void logFcmEvent(Context context, String notificationType, String action, String id_data) {
        try {
            Bundle params = new Bundle();
            params.putString("notification_type", notificationType);
            params.putString("item_id", id_data);
            getTracker(context)
                    .send(new HitBuilders.EventBuilder()
                            .setCategory("firebase_cloud_message")
                            .setAction(action)
                            .setLabel(notificationType + "_" + id_data)
                            .build());
            Answers.getInstance().logCustom(new CustomEvent("firebase_cloud_message." + notificationType)
                    .putCustomAttribute("action", action)
                    .putCustomAttribute("content_id", id_data));
        } catch (Exception e) {
            Log.e("AnalyticUtil", "logFcm", e);
        }
    }

    // Answers only. The attribute is cut to its first 99 characters: a 150-character extra keeps
    // indices 0 to 98, and a 20-character one is kept whole. A null extra throws on length and is
    // only logged.
    public static void logSendTokenFailed(String extra) {
        try {
            Answers.getInstance()
                    .logCustom(new CustomEvent("firebase_cloud_message.send_token_failed")
                            .putCustomAttribute("extra", extra.substring(0, Math.min(extra.length(), 99))));
        } catch (Exception e) {
            Log.e("AnalyticUtil", "logSendTokenFailedEvent", e);
        }
    }

    // The tracker hit goes first, so a failure in it skips the Answers login event; logEmailLogin
    // sends in the opposite order.
    public static void logCellphoneLogin(Context context) {
        try {
            Bundle params = new Bundle();
            params.putString("user_id", UserSession.getUserId());
            getTracker(context)
                    .send(new HitBuilders.EventBuilder()
                            .setCategory("user")
                            .setAction("login")
                            .build());
            Answers.getInstance().logLogin(new LoginEvent()
                    .putMethod("login")
                    .putCustomAttribute("how", "ByCellphone")
                    .putSuccess(true));
        } catch (Exception e) {
            Log.e("AnalyticUtil", "logLoginEvent", e);
        }
    }

    // Same login hit as logCellphoneLogin but tagged how=ByEmail, with Answers sent before the
    // tracker.
    public static void logEmailLogin(Context context) {
        try {
            Bundle params = new Bundle();
            params.putString("user_id", UserSession.getUserId());
            Answers.getInstance().logLogin(new LoginEvent()
                    .putMethod("login")
                    .putCustomAttribute("how", "ByEmail")
                    .putSuccess(true));
            getTracker(context)
                    .send(new HitBuilders.EventBuilder()
                            .setCategory("user")
                            .setAction("login")
                            .build());
        } catch (Exception e) {
            Log.e("AnalyticUtil", "logLoginEvent", e);
        }
    }

    // The version attribute is Build.VERSION.CODENAME, which is REL on release builds rather than
    // a version number.
    public static void logSharedApp(Activity activity) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("user_id", UserSession.getUserId());
            bundle.putString("version", Build.VERSION.CODENAME);
            Answers.getInstance().logInvite(new InviteEvent()
                    .putMethod("invite_via_app")
                    .putCustomAttribute("user_id", UserSession.getUserId())
                    .putCustomAttribute("version", Build.VERSION.CODENAME));
            getTracker(activity)
                    .send(new HitBuilders.EventBuilder()
                            .setCategory("user")
                            .setAction("invite_via_app")
                            .build());
        } catch (Exception e) {
            Log.e("AnalyticUtil", "logSharedApp", e);
        }
    }

    // Refreshes the Crashlytics keys first so the entry is tied to the current user, then logs one
    // line. For example, TAG Net, message timeout and an IOException give tag=[Net], msg=[timeout]
    // ,error=[java.io.IOException: closed], and a null e prints as null. There is no try block, so
    // anything Crashlytics or Answers throws reaches the caller.
    public static void logError(String TAG, String message, Throwable e) {
        fillCrashlyticsDefaults();
        String log = "tag=[" + TAG + "], msg=[" + message + "] ,error=[" + e + "]";
        Crashlytics.log(Log.ERROR, TAG, log);
        Answers.getInstance().logCustom(new CustomEvent("error")
                .putCustomAttribute("error", log));
    }

    // Analytics parameter names for custom dimension 1 and the user id, read by getTracker; the
    // fields are public and not final.
    public abstract static class TrackerKeys {

        public static String customDimensionKey = "&cd1";
        public static String userIdKey = "&uid";

    }
}
