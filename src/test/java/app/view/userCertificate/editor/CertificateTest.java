/*
 * Adds, edits and deletes a certificate from the profile dashboard. After each step it checks both
 * the certifications held on the server account and the dashboard list. ProfileSteps.openDashboard
 * supplies the account and leaves the phone on that member's dashboard.
 */
package app.view.userCertificate.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.view.AccountSteps;
import app.view.ProfileSteps;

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

/** Certificate: the form's check, add, edit, delete; the dashboard follows each change. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class CertificateTest {

    private AccountSteps steps;
    private Account account;

    @Before
    public void start() throws Exception {
        steps = new AccountSteps();
        // The same account object is checked after each action, so its entries must reflect what
        // the app sent.
        account = ProfileSteps.openDashboard(steps);
    }

    @After
    public void stop() throws Exception {
        steps.close();
    }

    @Test
    public void addEditAndDeleteACertificate() throws Exception {
        // Saving the empty form must show the missing certificate-name error.
        steps.run("click btn_add#2", "idle", "click button1", "idle");
        assertTrue(steps.screen(), steps.screen().contains("نام گواهینامه را وارد کنید"));

        // A name, an issuer and a receipt date from the date picker make a valid entry, and the
        // issuer is stored under authority.
        steps.run("type et_name گواهی ایزو", "type et_authority_name سازمان استاندارد",
                "click et_dat_receipt", "idle", "click btn_select", "idle", "click button1", "idle");
        assertEquals(steps.serverLog.toString(), 1, account.entries("certifications").size());
        assertEquals("سازمان استاندارد", account.entries("certifications").get(0).getString("authority"));
        assertTrue(steps.screen(), steps.screen().contains("tv_title: \"گواهی ایزو\""));

        // Reopening the row and saving a licence number must edit the one existing entry, storing
        // the number under licenseno.
        steps.run("wait 2", "click \"گواهی ایزو\"", "idle", "type et_num 12345", "click button1", "idle");
        assertEquals(steps.serverLog.toString(), "12345", account.entries("certifications").get(0).getString("licenseno"));

        // Deleting needs the confirming yes. Afterwards the entry must be gone from both the
        // server list and the dashboard.
        steps.run("wait 2", "click \"گواهی ایزو\"", "idle", "click btn_delete", "idle", "click \"بله، حذف شود\"", "idle");
        assertTrue(steps.serverLog.toString(), account.entries("certifications").isEmpty());
        assertFalse(steps.screen(), steps.screen().contains("گواهی ایزو"));
    }
}
