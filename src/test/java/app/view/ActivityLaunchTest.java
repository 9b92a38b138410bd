/*
 * Starts every activity in the app's manifest under Robolectric, against a StandInServer and with
 * a member signed in. Each must put a view into android.R.id.content without throwing. Activities
 * that need extras take them from a map keyed by simple class name. Network replies are drained by
 * idling the main looper until the server has no requests in flight. Errors thrown on other
 * threads are caught by a temporary default handler and charged to the activity being run. All
 * failures are joined and compared to an empty string, so one run lists every broken activity.
 */
package app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.ViewGroup;

import app.database.RealmUserSaver;
import app.garvoVio.UserType;
import app.garvoVio.model.AppSource;
import app.garvoVio.model.entityObject.user.User;
import app.garvoVio.model.entityObject.wizard.Wizard;
import app.util.UserSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.Account;
import server.ServerConfig;
import server.StandInServer;

/** Each of the app's activities in the manifest, started with the extras its callers give, sets its layout. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ActivityLaunchTest {

    /** Signs a member up on the server and saves the session as LoginViewModel does after a login. */
    public static Account signIn(StandInServer server) throws Exception {
        // With lazy application loading, the application is created here first, before UserSession
        // and RealmUserSaver need it.
        RuntimeEnvironment.getApplication();
        Account member = server.store().createAccount();
        member.firstName = "سارا";
        member.lastName = "احمدی";
        member.email = "sara@example.com";
        member.step = 2;
        // The token comes from a session opened on the server, so authenticated requests made by
        // the screens are accepted.
        UserSession.saveToken(server.store().openSession(member).token);
        UserSession.setLoggedIn(true);
        // The user is saved from the JSON the server itself produces for this member, so stored
        // fields match what a real login reply gives.
        RealmUserSaver.saveUser(User.fromJson(member.toJson(server.store().locations())));
        return member;
    }

    @Test
    public void everyActivityReachesItsLayout() throws Exception {
        // log(null) keeps the server from printing each request.
        StandInServer server = new StandInServer(new ServerConfig()).log(null).start(0);
        System.setProperty("armangar.server", server.url());
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Background crashes are collected instead of being lost; the previous handler is restored
        // in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        try {
            Application app = RuntimeEnvironment.getApplication();
            Account member = signIn(server);
            Account other = server.store().createAccount();
            AppSource source = AppSource.fromJson(new JSONObject().put("name", "دانلود مستقیم").put("url", "https://update-host.example/app.apk"));

            Map<String, Intent> given = new HashMap<>();
            // This activity reads its input from the intent's data URI rather than from extras.
            given.put("ActivityRecoverPasswordByEmail", new Intent(Intent.ACTION_VIEW, Uri.parse("https://jobportal.example/forgot/ab12/x/9876")));
            given.put("ActivityUpdate", new Intent().putExtra("methods", Parcels.wrap(new ArrayList<>(Collections.singletonList(source)))));
            given.put("ChatActivity", new Intent().putExtra("id", other.id));
            given.put("ActivityDashBoardViewer", new Intent().putExtra("user_id", other.id));
            given.put("ActivityDescription", new Intent().putExtra("DATA", "درباره من"));
            given.put("ActivityChangeBouncedEmail", new Intent().putExtra("DATA", Parcels.wrap(Wizard.builder().build())));
            given.put("ActivityVerifyEmailByEmail", new Intent().putExtra("code", "9876"));
            given.put("ActivityUsers", new Intent().putExtra("USER_TYPE", Parcels.wrap(UserType.ConnectedUsers())).putExtra("user_id", member.id));

            List<String> failures = new ArrayList<>();
            int launched = 0;
            for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                // The key is the text after the last dot, e.g. "app.view.chat.ChatActivity" gives
                // "ChatActivity". The given intent is copied, so setClassName leaves the map entry
                // alone, and an activity not in the map gets an empty intent.
                Intent intent = new Intent(given.getOrDefault(info.name.substring(info.name.lastIndexOf('.') + 1), new Intent()))
                        .setClassName(app, info.name);
                try {
                    // Loaded before the prefix check, so a manifest entry whose class is missing
                    // or is not an Activity is reported as a failure even for a library.
                    Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
                    if (!info.name.startsWith("app.")) {
                        continue; // a library's activity: in the build, but no layout of the app's
                    }
                    ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
                    // quiet counts consecutive rounds with no request in flight, and any in-flight
                    // request resets it to 0. With in-flight counts 1,0,0,0,0,0 the loop runs six
                    // rounds, each idling the looper and sleeping 20 ms.
                    for (int quiet = 0; quiet < 5; quiet = server.inFlight() == 0 ? quiet + 1 : 0) {
                        ShadowLooper.idleMainLooper();
                        Thread.sleep(20);
                    }
                    ViewGroup content = controller.get().findViewById(android.R.id.content);
                    // A null container or one with no children means the activity never set a
                    // layout.
                    if (content == null || content.getChildCount() == 0) {
                        failures.add(info.name + ": no content view");
                    }
                    // The activity is torn down too, so crashes raised while pausing, stopping or
                    // destroying are caught and charged to it.
                    controller.pause().stop().destroy();
                    launched++;
                    // A background crash is rethrown into the catch below, so it is recorded
                    // against this activity; only the first is reported and the rest are cleared.
                    if (!crashes.isEmpty()) {
                        Throwable crash = crashes.get(0);
                        crashes.clear();
                        throw crash;
                    }
                } catch (Throwable e) {
                    Throwable cause = e;
                    // The deepest cause and its top stack frame are reported, because wrapper
                    // exceptions from the lifecycle hide where the failure started.
                    while (cause.getCause() != null) {
                        cause = cause.getCause();
                    }
                    failures.add(info.name + ": " + cause + (cause.getStackTrace().length > 0 ? " at " + cause.getStackTrace()[0] : ""));
                }
            }
            // More than 30 launches shows the loop really ran the app's activities instead of
            // skipping them all.
            assertTrue("no activities launched", launched > 30);
            assertEquals("", String.join("\n", failures));
        } finally {
            // Restored even on failure, so later tests get the original handler, and the server
            // and its property do not outlive this test.
            Thread.setDefaultUncaughtExceptionHandler(previous);
            server.shutdown();
            System.clearProperty("armangar.server");
        }
    }
}
