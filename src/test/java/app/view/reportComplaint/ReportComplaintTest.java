/*
 * Reaches the complaint form from the sign-up screen's menu without logging in. The test first
 * submits only the complaint text, which must show a field error and store nothing. It then adds a
 * contact and checks that the server kept exactly one report with that contact and message, and
 * that the form closed back to sign-up.
 */
package app.view.reportComplaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.view.AccountSteps;
import app.view.signUp1.ActivitySignUp1;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import phone.TaskShadowActivity;
import server.VerificationHandlers;

/** A complaint from the sign-up form's menu: a contact is asked for, then the server keeps it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class ReportComplaintTest {

    private AccountSteps steps;

    @Before
    public void start() throws Exception {
        steps = new AccountSteps();
        steps.phone.boot();
        // The menu item is clicked straight after btn_delete, with no idle step in between.
        steps.run("click btn_sign_up", "idle", "click btn_delete", "click menuItemReportComplaint", "idle");
    }

    @After
    public void stop() throws Exception {
        steps.close();
    }

    @Test
    public void aComplaintWithoutSignInNeedsAContactAndIsKept() {
        steps.run("type et_complaint ثبت‌نام با موبایل کار نمی‌کند", "click button1", "idle");
        assertTrue(steps.screen(), steps.screen().contains("textinput_error"));
        // The reports are read from the server store, so an empty list shows the refused form sent
        // nothing.
        assertTrue(VerificationHandlers.reports(steps.server.store()).isEmpty());

        steps.run("type et_contact 09121234567", "click button1", "idle");
        assertEquals(steps.screens.toString(), ActivitySignUp1.class, steps.phone.foreground().getClass());
        List<JSONObject> reports = VerificationHandlers.reports(steps.server.store());
        assertEquals(steps.serverLog.toString(), 1, reports.size());
        assertEquals("09121234567", reports.get(0).optString("contact"));
        // The check allows more text to follow the typed complaint in the stored message.
        assertTrue(reports.get(0).optString("message").startsWith("ثبت‌نام با موبایل کار نمی‌کند"));
    }
}
