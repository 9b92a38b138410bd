/*
 * Tests mobile verification with the phone's inbox reading the server outbox and its SMS gateway
 * feeding the server's text handler. Codes the server texts can therefore be typed back, and texts
 * the phone sends reach the server. start logs in, opens the verification screen from the drawer,
 * and allows two seconds for the first code to be texted. One test types a wrong code, requests
 * another and then types the real one. The other requests codes until the server refuses and
 * follows the offered route of texting from the phone.
 */
package app.view.mobileVerification;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
import server.Outbox;
import server.VerificationHandlers;

/** Mobile verification: a texted code verifies the number; too many requests offer the reverse route, whose SMS verifies it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class VerifyMobileTest {

    private AccountSteps steps;
    private Account account;

    @Before
    public void start() throws Exception {
        steps = new AccountSteps();
        // The inbox for a number returns the latest text the server stored for it.
        steps.phone.inbox(who -> Outbox.latest(steps.server.store(), who));
        // Texts the app sends through the gateway go straight to the server's handler, which is
        // what verifies the number by reverse SMS.
        steps.phone.smsGateway((from, to, text) -> VerificationHandlers.textReceived(steps.server, from, to, text));
        account = steps.account("sara@example.com", "09121234567", 2);
        steps.phone.boot();
        // The "wait 2" gives the screen time to load the unverified number and text its first
        // code.
        steps.run("type et_email sara@example.com", "type et_password secret1", "click button1", "idle",
                "click btnMenu", "idle", "click userEmail", "idle", "click nav_row_label#2", "idle", "wait 2");
    }

    @After
    public void stop() throws Exception {
        steps.close();
    }

    @Test
    public void theTextedCodeVerifiesTheMobile() {
        String first = Outbox.latest(steps.server.store(), "09121234567");
        assertTrue("loading the unverified number texted a code: " + steps.serverLog, first != null);
        // 00000 is taken as wrong. After the error is dismissed, button1 requests a fresh code, so
        // the latest outbox text must change.
        steps.run("type et_code 00000", "idle", "click \"متوجه شدم\"", "click button1", "wait 4");
        assertNotEquals(steps.serverLog.toString(), first, Outbox.latest(steps.server.store(), "09121234567"));
        assertFalse(account.mobileVerified);

        // typecode reads the latest text for the number from the inbox and types it into the
        // field.
        steps.run("typecode et_code 09121234567", "idle");
        assertTrue(steps.serverLog.toString(), account.mobileVerified);
        assertNotEquals(ActivityVerifyMobile.class, steps.phone.foreground().getClass());
    }

    @Test
    public void tooManyCodeRequestsOfferThePinToText() {
        // Each round types a wrong code and requests another; three requests are made before the
        // limit message is expected.
        for (String wrong : new String[]{"00000", "11111", "22222"}) {
            steps.run("type et_code " + wrong, "idle", "click \"متوجه شدم\"", "click button1", "wait 4");
        }
        assertTrue(steps.screen(), steps.screen().contains("درخواست پیامک بیش از حد مجاز است"));

        // Accepting leaves the app with an SMSTO intent. The gateway delivers that text, and the
        // server then marks the mobile verified.
        steps.run("click \"بله،ارسال میکنم\"", "idle");
        assertTrue(steps.screens.toString(), steps.screens.toString().contains("leaves the app: android.intent.action.SENDTO smsto:30001234"));
        assertNotEquals(ActivityVerifyMobile.class, steps.phone.foreground().getClass());
        assertTrue(steps.serverLog.toString(), account.mobileVerified);

        // Reopening the same drawer row must now report that the mobile is already verified.
        steps.run("click nav_row_label#2", "idle");
        assertTrue(steps.screen(), steps.screen().contains("موبایل شما پیش‌تر تأیید شده است"));
    }
}
