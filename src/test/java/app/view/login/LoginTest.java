/*
 * Drives the login screen through AccountSteps, which seeds accounts on the server, boots the
 * phone and replays scripted text steps such as typing into a field by id or clicking a view. Each
 * test gets a fresh AccountSteps in start, and stop closes it, so accounts and sessions do not
 * carry over between tests. One test checks that a wrong password keeps the login screen with the
 * server's message, that the right one reaches the main screen, and that a restart keeps it there.
 * The other checks that a mobile login for an account at step one continues to sign-up step two.
 */
package app.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.util.UserSession;
import app.view.AccountSteps;
import app.view.main.ActivityMain;
import app.view.signUp2.ActivitySignUp2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import phone.TaskShadowActivity;

/** Log in by email or mobile against the stand-in server's accounts. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class LoginTest {

    private AccountSteps steps;

    @Before
    public void start() throws Exception {
        steps = new AccountSteps();
    }

    @After
    public void stop() throws Exception {
        steps.close();
    }

    @Test
    public void wrongPasswordShowsTheServersErrorRightOneLandsOnMainAndARestartStaysThere() {
        // The last argument is the account's sign-up step. With 2, login goes to the main screen;
        // the second test's 1 sends it to step two instead.
        steps.account("sara@example.com", "09121234567", 2);
        steps.phone.boot();
        steps.run("type et_email sara@example.com", "type et_password wrong1", "click button1", "idle");
        // The error text is the server's, and the login screen must still be in the foreground.
        assertTrue(steps.screen(), steps.screen().contains("نام کاربری یا رمز عبور اشتباه است."));
        assertEquals(ActivityLogin.class, steps.phone.foreground().getClass());

        // The dialog is dismissed before the password is retyped. The email typed earlier is left
        // in place.
        steps.run("click \"متوجه شدم\"", "idle", "type et_password secret1", "click button1", "idle");
        assertEquals(steps.screens.toString(), ActivityMain.class, steps.phone.foreground().getClass());
        assertTrue(UserSession.isLoggedIn());
        // Reaching the main screen must have loaded the member through the call endpoint recorded
        // in the server log.
        assertTrue(steps.serverLog.toString(), steps.serverLog.toString().contains("/users/call.json"));

        // After a restart the saved session must reopen the main screen, not the login screen.
        steps.restart();
        assertEquals(steps.screens.toString(), ActivityMain.class, steps.phone.foreground().getClass());
    }

    @Test
    public void mobileLoginOfAnAccountWithoutStepTwoGoesOnToStepTwo() {
        steps.account("reza@example.com", "09351112233", 1);
        steps.phone.boot();
        // The mobile is typed without its leading zero, yet it must match the account seeded with
        // the full number.
        steps.run("type et_email 9351112233", "type et_password secret1", "click button1", "idle");
        assertEquals(steps.screens.toString(), ActivitySignUp2.class, steps.phone.foreground().getClass());
    }
}
