/*
 * Seeds a member whose email and mobile are both verified and who has one "hardbounce" wizard. The
 * test logs in and taps the wizard's action label on the dashboard, which must open
 * ActivityChangeBouncedEmail. It then checks two outcomes. An incomplete address is refused with
 * an input error and the stored email stays the same. A valid address replaces it, resets
 * emailVerified and empties the wizard list.
 */
package app.view.emailHardBounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.view.AccountSteps;

import org.json.JSONArray;
import org.json.JSONObject;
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

/** The bounced-address card on the dashboard opens the form that replaces the address. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class ChangeBouncedEmailTest {

    private AccountSteps steps;
    private Account account;

    @Before
    public void start() throws Exception {
        steps = new AccountSteps();
        account = steps.account("sara@mail.invalid", "09121234567", 2);
        // Starts as true so that the assertFalse at the end shows the address change reset it.
        account.emailVerified = true;
        account.mobileVerified = true;
        // The wizard has a single step with a single submit action. Its label is the exact text
        // clicked at the end of start to open the form.
        account.wizards.add(new JSONObject().put("id", 7).put("task_id", "7").put("task", "hardbounce")
                .put("header", "ایمیل شما به دستتان نمی‌رسد").put("step", "1")
                .put("steps", new JSONArray().put(new JSONObject().put("step", "1")
                        .put("actions", new JSONArray().put(new JSONObject().put("type", "submit").put("label", "تغییر ایمیل")))))
                .put("action", "https://service.example/wizards/action/hardbounce"));
        steps.phone.boot();
        steps.run("type et_email sara@mail.invalid", "type et_password secret1", "click button1", "idle",
                "click \"تغییر ایمیل\"", "idle");
    }

    @After
    public void stop() throws Exception {
        steps.close();
    }

    @Test
    public void aValidNewAddressIsStoredAndTheCardIsDone() {
        assertEquals(steps.screens.toString(), ActivityChangeBouncedEmail.class, steps.phone.foreground().getClass());
        // "sara@" has nothing after the @, so the form shows an input error and account.email
        // keeps its old value.
        steps.run("type et_email sara@", "click btn_save", "idle");
        assertTrue(steps.screen(), steps.screen().contains("textinput_error"));
        assertEquals("sara@mail.invalid", account.email);

        // The success dialog must be acknowledged before the form closes, which the next assertion
        // checks.
        steps.run("type et_email sara@example.com", "click btn_save", "idle", "click \"متوجه شدم\"", "idle");
        assertFalse(steps.screen(), steps.screen().contains(ActivityChangeBouncedEmail.class.getName()));
        assertEquals(steps.serverLog.toString(), "sara@example.com", account.email);
        assertFalse(account.emailVerified);
        // The wizard list empties once the address is replaced, so the dashboard card is no longer
        // offered.
        assertTrue(account.wizards.isEmpty());
    }
}
