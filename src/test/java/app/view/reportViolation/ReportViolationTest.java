/*
 * One member reports another from the second member's profile. NetworkSteps seeds the two
 * accounts, logs in as one and opens the other's profile. Sending with a violation type but no
 * description must show an error and store no report. After a description is typed, the server's
 * Network area must hold exactly one report whose reporter, subject, type and description match.
 */
package app.view.reportViolation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.view.AccountSteps;
import app.view.NetworkSteps;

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
import server.Network;

/** Report a member from their profile: the form's checks, then the report the server keeps. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class ReportViolationTest {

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
    public void emptyDescriptionIsRefusedThenTheReportIsStored() {
        Account sara = NetworkSteps.sara(steps);
        Account reza = NetworkSteps.reza(steps);
        steps.phone.boot();
        steps.run(NetworkSteps.login("reza@example.com"));
        steps.run(NetworkSteps.openProfile("سارا", "سارا رضایی"));
        // The second violation radio button is chosen, which must be stored as type "2".
        steps.run("click btn_menu_more", "idle", "click menuItemViolate", "idle",
                "click rb_violation_type_2", "click btn_send", "idle");
        // The same Network object is checked again after the second send, so the reports list read
        // here must reflect later additions.
        Network network = Network.of(steps.server.store());
        assertTrue(steps.screen(), steps.screen().contains("شرح تخلف را بنویسید"));
        assertTrue(network.reports.isEmpty());

        steps.run("type etDescription پیام‌های تبلیغاتی می‌فرستد", "click btn_send", "idle");
        assertEquals(steps.serverLog.toString(), 1, network.reports.size());
        Network.Report report = network.reports.get(0);
        // The reporter is the logged-in account, and the reported user is the profile's owner.
        assertEquals(reza.id, report.reporterId);
        assertEquals(sara.id, report.userId);
        assertEquals("2", report.type);
        assertEquals("پیام‌های تبلیغاتی می‌فرستد", report.description);
        assertTrue(steps.screens.toString(), steps.screens.toString().contains("گزارش شما ثبت شد"));
    }
}
