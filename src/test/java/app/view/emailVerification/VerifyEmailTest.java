/*
 * Wires the phone's mail inbox to the server's Outbox so that an "openlink <address>" step opens
 * the link from the latest mail sent to that address. After login the test goes through the menu
 * to the email entry. It then checks three things in turn: opening verification sends a mail
 * without verifying the address, the mailed link verifies it, and opening the same link again
 * shows the wrong-code message.
 */
package app.view.emailVerification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.view.AccountSteps;
import app.view.emailVerification.byReceivedEmail.ActivityVerifyEmailByEmail;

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

/** Email verification: the screen sends the activation mail, its link activates the address once. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class VerifyEmailTest {

    private AccountSteps steps;
    private Account account;

    @Before
    public void start() throws Exception {
        steps = new AccountSteps();
        // The lambda queries the store each time the inbox is read, so mails the server sends
        // later in the test are found.
        steps.phone.inbox(who -> Outbox.latest(steps.server.store(), who));
        account = steps.account("sara@example.com", "09121234567", 2);
        steps.phone.boot();
        steps.run("type et_email sara@example.com", "type et_password secret1", "click button1", "idle",
                "click btnMenu", "idle", "click userEmail", "idle");
    }

    @After
    public void stop() throws Exception {
        steps.close();
    }

    @Test
    public void theMailedLinkVerifiesTheEmailOnce() {
        // Two idle steps let queued work settle after the verification screen opens and the mail
        // request runs.
        steps.run("click nav_row_label#1", "idle", "idle");
        assertEquals(steps.screens.toString(), ActivityVerifyEmail.class, steps.phone.foreground().getClass());
        assertTrue(steps.screen(), steps.screen().contains("ایمیل تأیید برای شما فرستاده شد"));
        // Sending the mail alone must not mark the address as verified.
        assertFalse(account.emailVerified);

        // The link opens ActivityVerifyEmailByEmail, which reports success once the server has
        // accepted the code.
        steps.run("click \"متوجه شدم\"", "idle", "openlink sara@example.com", "idle");
        assertEquals(ActivityVerifyEmailByEmail.class, steps.phone.foreground().getClass());
        assertTrue(steps.screen(), steps.screen().contains("ایمیل شما تأیید شد"));
        assertTrue(steps.serverLog.toString(), account.emailVerified);

        // The second opening uses the same latest mail, so the rejection shows that the link works
        // only once.
        steps.run("click \"متوجه شدم\"", "idle", "openlink sara@example.com", "idle", "idle");
        assertTrue(steps.screen(), steps.screen().contains("کد تأیید ایمیل درست نیست."));
    }
}
