/*
 * Drives the change-password form through text steps. Setup logs in, opens the drawer and the
 * account entry, and taps the change-password item, so the test begins on that form. The test
 * first submits a wrong current password and confirms, expecting an inline error while the stored
 * password stays the same. It then submits the right one on the same form and expects the form to
 * close and the server to hold only the new password.
 */
package app.view.changePassword;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.view.AccountSteps;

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

/** Change password from the drawer: confirmed, checked against the current password. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class ChangePasswordTest {

    /**
     * Runs the text steps against the phone and holds the server, its log and the screen dump; a
     * new one is made per test and closed in stop.
     */
    private AccountSteps steps;
    private Account account;

    @Before
    public void start() throws Exception {
        steps = new AccountSteps();
        account = steps.account("sara@example.com", "09121234567", 2);
        steps.phone.boot();
        steps.run("type et_email sara@example.com", "type et_password secret1", "click button1", "idle",
                "click btnMenu", "idle", "click userEmail", "idle", "click \"تغییر گذرواژه\"", "idle");
    }

    @After
    public void stop() throws Exception {
        steps.close();
    }

    @Test
    public void aWrongCurrentPasswordIsMarkedAndTheRightOneChangesIt() {
        steps.run("type et_oldPassword wrong99", "type et_newPassword newpass7", "click button1", "idle",
                "click \"بله\"", "idle");
        assertTrue(steps.screen(), steps.screen().contains("textinput_error: \"گذرواژه فعلی درست نیست\""));
        assertTrue(account.checkPassword("secret1"));

        // Only et_oldPassword is retyped because et_newPassword still holds newpass7 from the
        // first attempt, and the form stayed open after the error.
        steps.run("type et_oldPassword secret1", "click button1", "idle", "click \"بله\"", "idle");
        // If the fragment's class name no longer appears in the screen dump, the form has closed
        // after the successful change.
        assertFalse(steps.screen(), steps.screen().contains(FragmentChangePassword.class.getName()));
        assertTrue(steps.serverLog.toString(), account.checkPassword("newpass7"));
        assertFalse(account.checkPassword("secret1"));
    }
}
