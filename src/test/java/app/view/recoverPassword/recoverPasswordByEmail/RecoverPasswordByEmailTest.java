/*
 * Covers password recovery by email. After the first step with the email and captcha, the phone
 * opens the link from the text the server stored for that address, which reaches the form that
 * sets a new password. A too-short password shows a field error and keeps the old one; a valid one
 * returns to login and replaces it. The second test opens a forgot link whose path ends right
 * after its token and checks that the form does not stay open.
 */
package app.view.recoverPassword.recoverPasswordByEmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.view.AccountSteps;
import app.view.login.ActivityLogin;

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
import server.Outbox;

/** Password recovery by email: the mailed /forgot/ link opens the form that sets the new password. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class RecoverPasswordByEmailTest {

    private AccountSteps steps;
    private Account account;

    @Before
    public void start() throws Exception {
        steps = new AccountSteps();
        // openlink reads the stored text for an address through this inbox and opens the link in
        // it.
        steps.phone.inbox(who -> Outbox.latest(steps.server.store(), who));
        account = steps.account("sara@example.com", "09121234567", 2);
        steps.phone.boot();
    }

    @After
    public void stop() throws Exception {
        steps.close();
    }

    @Test
    public void theMailedLinkSetsANewPassword() {
        steps.run("click btn_forget", "idle", "type et_email sara@example.com", "typecode et_captcha captcha",
                "click button1", "idle", "openlink sara@example.com", "idle");
        assertEquals(steps.screens.toString(), ActivityRecoverPasswordByEmail.class, steps.phone.foreground().getClass());

        // "abc" is refused by the form itself: a field error shows and the stored password is
        // unchanged.
        steps.run("type et_password abc", "click button1", "idle");
        assertTrue(steps.screen(), steps.screen().contains("textinput_error"));
        assertTrue(account.checkPassword("secret1"));

        steps.run("type et_password newpass7", "click button1", "idle");
        assertEquals(steps.serverLog.toString(), ActivityLogin.class, steps.phone.foreground().getClass());
        assertTrue(account.checkPassword("newpass7"));
        assertFalse(account.checkPassword("secret1"));
    }

    @Test
    public void aLinkCutShortAfterItsTokenClosesTheScreen() {
        // The path stops right after the token, so the screen must close or never stay in the
        // foreground.
        steps.run("link https://jobportal.example/forgot/ab12", "idle");
        assertNotEquals(steps.screens.toString(), ActivityRecoverPasswordByEmail.class, steps.phone.foreground().getClass());
    }
}
