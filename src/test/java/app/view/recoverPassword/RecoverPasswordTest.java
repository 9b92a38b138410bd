/*
 * Walks through password recovery by mobile, starting from the login screen's forgot button: the
 * server's captcha, the code it texts, then a new password. start points the phone's inbox at the
 * server outbox, where the captcha is found under the key "captcha" and the code under the number,
 * and types the mobile into the first step. Tests check the stored password directly with
 * checkPassword. The second test derives a certainly wrong captcha and code from the real ones.
 */
package app.view.recoverPassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.view.AccountSteps;
import app.view.login.ActivityLogin;
import app.view.main.ActivityMain;
import app.view.recoverPassword.step1.Step1Fragment;
import app.view.recoverPassword.step2_confirmRecoveryCod.FragmentRecoveryPasswordStep2;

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

/** Password recovery by mobile: captcha, the texted code, the new password. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class RecoverPasswordTest {

    private AccountSteps steps;
    private Account account;

    @Before
    public void start() throws Exception {
        steps = new AccountSteps();
        steps.phone.inbox(who -> Outbox.latest(steps.server.store(), who));
        account = steps.account("sara@example.com", "09121234567", 2);
        steps.phone.boot();
        // The email field also takes the mobile number.
        steps.run("click btn_forget", "idle", "type et_email 09121234567");
    }

    @After
    public void stop() throws Exception {
        steps.close();
    }

    @Test
    public void theTextedCodeSetsANewPasswordThatLogsIn() {
        // Each typecode reads the latest outbox text for its key and types it, so the captcha and
        // the texted code are always the ones the server issued.
        steps.run("typecode et_captcha captcha", "click button1", "idle",
                "typecode et_code 09121234567", "idle", "type et_password newpass7", "click button1", "idle");

        // A successful reset returns to the login screen, not the main screen.
        assertEquals(steps.screens.toString(), ActivityLogin.class, steps.phone.foreground().getClass());
        assertTrue(account.checkPassword("newpass7"));
        assertFalse(account.checkPassword("secret1"));

        steps.run("type et_email sara@example.com", "type et_password newpass7", "click button1", "idle");
        assertEquals(steps.serverLog.toString(), ActivityMain.class, steps.phone.foreground().getClass());
    }

    @Test
    public void aWrongCaptchaAndAWrongCodeAreReported() {
        String drawn = captcha();
        // Only the first character is changed, which guarantees a wrong answer. For example,
        // "12345" becomes "22345" and "98765" becomes "18765".
        steps.run("type et_captcha " + (drawn.charAt(0) == '1' ? "2" : "1") + drawn.substring(1), "click button1", "idle");

        assertTrue(steps.screen(), steps.screen().contains("کد امنیتی درست نیست."));
        assertTrue(steps.screen().contains(Step1Fragment.class.getName()));
        // The captcha must be redrawn after the error, so the outbox text changes.
        assertNotEquals("a fresh captcha is drawn after the error", drawn, captcha());
        // A failed captcha must not text any code.
        assertEquals(null, Outbox.latest(steps.server.store(), "09121234567"));

        steps.run("click \"متوجه شدم\"", "typecode et_captcha captcha", "click button1", "idle");
        String code = Outbox.latest(steps.server.store(), "09121234567");
        // The last four characters of the text are taken as the code. "1111" is typed if it is
        // "0000", and "0000" otherwise, so the entry always differs.
        String sent = code.substring(code.length() - 4);
        steps.run("type et_code " + (sent.equals("0000") ? "1111" : "0000"), "idle");

        assertTrue(steps.screen(), steps.screen().contains("کد تأیید درست نیست."));
        assertTrue(steps.screen().contains(FragmentRecoveryPasswordStep2.class.getName()));
        // With no password field on screen, the third step never opened, so the old password still
        // works.
        assertFalse(steps.screen().contains("et_password"));
        assertTrue(account.checkPassword("secret1"));
    }

    private String captcha() {
        // Reads the latest outbox text under "captcha" and keeps its last five characters; it
        // throws if no captcha text exists.
        String text = Outbox.latest(steps.server.store(), "captcha");
        return text.substring(text.length() - 5);
    }
}
