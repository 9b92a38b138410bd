/*
 * Boots the app against a StandInServer and checks where startup lands after the version check. It
 * lands on login by default. It opens an update screen listing the server's download sources when
 * the minimum version is above the app's. It shows an update prompt that can be declined when only
 * the current version is higher. It goes to main when a session is already saved. The server log
 * and the screen dump are captured in memory, for assertions and as failure messages.
 */
package app.view.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import app.view.ActivityLaunchTest;
import app.view.login.ActivityLogin;
import app.view.main.ActivityMain;
import app.view.update.ActivityUpdate;

import com.armangar.app.armangar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import phone.Phone;
import phone.TaskShadowActivity;
import server.ServerConfig;
import server.StandInServer;

/** The app started as a phone does, its version check answered by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class StartTest {

    /**
     * The server's request log, captured as text; autoflush on the PrintStream keeps it current
     * whenever it is read.
     */
    private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
    private final ByteArrayOutputStream screens = new ByteArrayOutputStream();
    /**
     * The phone writes each screen, and each intent that leaves the app, into this buffer.
     */
    private final Phone phone = new Phone(new PrintStream(screens, true));
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The server URL is published through the armangar.server system property so the app can
        // reach this server.
        server = new StandInServer(new ServerConfig()).log(new PrintStream(serverLog, true)).start(0);
        System.setProperty("armangar.server", server.url());
    }

    @After
    public void stop() throws Exception {
        phone.close();
        server.shutdown();
        // Clearing the property means later tests do not start with this server's URL.
        System.clearProperty("armangar.server");
    }

    @Test
    public void startsAtLoginAfterTheVersionCheck() {
        phone.boot();

        assertEquals(screens.toString(), ActivityLogin.class, phone.foreground().getClass());
        // The app reports its version as 25 in the check, which is the number the update tests set
        // the server's versions against.
        assertTrue(serverLog.toString(), serverLog.toString().contains("POST /app/version.json {app_version=25"));
    }

    @Test
    public void forcedUpdateListsTheServersSourcesAndOpensTheChosenOne() {
        // A minimum of 26 is above the app's 25, so the update is forced, and tapping the update
        // button must open ActivityUpdate.
        server.config().currentVersion(27).minimumVersion(26);
        phone.boot();
        phone.perform("click " + quoted(R.string.updateApp));

        assertEquals(screens.toString(), ActivityUpdate.class, phone.foreground().getClass());
        ViewGroup buttons = phone.foreground().findViewById(R.id.buttonHolder);
        // There must be one button per source the server lists, in the same order and with the
        // same names.
        assertEquals(server.config().sources().size(), buttons.getChildCount());
        for (int i = 0; i < buttons.getChildCount(); i++) {
            assertEquals(server.config().sources().get(i).name, ((TextView) buttons.getChildAt(i)).getText().toString());
        }
        // Picking the second source must send a VIEW intent to that source's URL.
        phone.perform("click \"" + server.config().sources().get(1).name + "\"");
        assertTrue(screens.toString(), screens.toString().contains(
                "leaves the app: android.intent.action.VIEW " + server.config().sources().get(1).url));
    }

    @Test
    public void optionalUpdateCanBeDeclinedToGoOnToLogin() {
        // Only the current version is raised above 25, so the prompt appears but cancel still
        // leads on to login.
        server.config().currentVersion(26);
        phone.boot();
        assertTrue(screens.toString(), screens.toString().contains(quoted(R.string.updateApp)));
        phone.perform("click " + quoted(R.string.cancel));

        assertEquals(screens.toString(), ActivityLogin.class, phone.foreground().getClass());
    }

    @Test
    public void aSavedSessionStartsAtMain() throws Exception {
        // A session saved before boot skips login and starts the app at ActivityMain.
        ActivityLaunchTest.signIn(server);
        phone.boot();

        assertEquals(screens.toString(), ActivityMain.class, phone.foreground().getClass());
    }

    /**
     * Wraps an app string in double quotes, the form that perform and the screen dump use for
     * visible text; a resource reading X becomes "X".
     */
    private static String quoted(int text) {
        return "\"" + RuntimeEnvironment.getApplication().getString(text) + "\"";
    }
}
