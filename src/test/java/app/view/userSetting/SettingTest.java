/*
 * Checks the settings screen against the fake server. setUp creates an account, boots the phone,
 * logs in through the login form and opens settings from the side menu, so every test starts on
 * that screen. One test saves privacy, job status and the newsletter switch, then reopens settings
 * to see them come back. Another logs out from the menu and checks both the client and the server
 * session. A third covers an account whose job status is empty.
 */
package app.view.userSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import app.util.UserSession;
import app.view.AccountSteps;
import app.view.customComponent.MySwitch;
import app.view.login.ActivityLogin;

import com.armangar.app.armangar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import phone.TaskShadowActivity;
import server.Account;

/** Settings: loaded from and saved to the server; log out from the overflow menu. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class SettingTest {

    private AccountSteps steps;
    private Account account;

    @Before
    public void start() throws Exception {
        steps = new AccountSteps();
        // The account is made before the phone boots, and the login typed below uses its email.
        account = steps.account("sara@example.com", "09121234567", 2);
        steps.phone.boot();
        // The run logs in, then opens the side menu and picks the settings label; the first test
        // asserts that settings is in front.
        steps.run("type et_email sara@example.com", "type et_password secret1", "click button1", "idle",
                "click btnMenu", "idle", "click userEmail", "click \"تنظیمات\"", "idle");
    }

    @After
    public void stop() throws Exception {
        steps.close();
    }

    @Test
    public void savedSettingsAreStoredAndComeBackOnTheNextLoad() {
        assertEquals(steps.screens.toString(), ActivitySetting.class, steps.phone.foreground().getClass());
        // Before any change the radio buttons must show members and employed, the values the fresh
        // account loads with.
        assertTrue(checked(R.id.rbMembers));
        assertTrue(checked(R.id.rbEmployedStatus));

        // switchCompat#13 is the switch tied to email_newsletter, as the assert of 0 after the
        // save shows. The expected value is an Integer so that the Object overload compares it
        // with the map's value.
        steps.run("click rbPrivate", "click rbSelfStatus", "click switchCompat#13", "click button1", "idle");
        assertEquals(steps.serverLog.toString(), "private", account.privacy);
        assertEquals("self", account.jobStatus);
        assertEquals(Integer.valueOf(0), account.subscribed.get("email_newsletter"));

        // Settings is opened again, so the checks below read the loaded values rather than what
        // was left on screen.
        steps.run("click \"تنظیمات\"", "idle");
        assertTrue(checked(R.id.rbPrivate));
        assertTrue(checked(R.id.rbSelfStatus));
        // The newsletter view is a MySwitch and is cast to it before its state is read.
        assertFalse(((MySwitch) steps.phone.foreground().findViewById(R.id.emailNewsletter)).isChecked());
    }

    @Test
    public void logOutEndsTheSessionAndShowsLogin() {
        // The logout item needs the confirmation button before the session ends.
        steps.run("click btn_delete", "click menuItem_logout", "idle", "click \"بله، خارج شو\"", "idle");

        assertEquals(steps.screens.toString(), ActivityLogin.class, steps.phone.foreground().getClass());
        assertFalse(UserSession.isLoggedIn());
        // Logging out must clear the client flag in UserSession and leave no server sessions for
        // the account.
        assertTrue(steps.serverLog.toString(), steps.server.store().sessionsOf(account.id).isEmpty());
    }

    @Test
    public void aMemberWithNoJobStatusKeepsTheSubscriptionsOnSave() {
        // back leaves settings first, so the empty job status set directly on the server account
        // is what the next opening of settings loads.
        steps.run("back", "idle");
        account.jobStatus = "";
        steps.run("click \"تنظیمات\"", "idle", "click rbEmployedStatus", "click button1", "idle");
        assertEquals(steps.serverLog.toString(), "employed", account.jobStatus);
        // The switch is not touched in this test, so saving a job status must leave the newsletter
        // subscription at 1.
        assertEquals(Integer.valueOf(1), account.subscribed.get("email_newsletter"));
    }

    /**
     * Looks up the view in whichever activity is in front and casts it; an id missing from that
     * screen gives null, and isChecked then throws NullPointerException.
     */
    private boolean checked(int id) {
        return ((CompoundButton) steps.phone.foreground().findViewById(id)).isChecked();
    }
}
