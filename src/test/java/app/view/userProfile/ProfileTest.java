/*
 * Drives the profile editor from the dashboard. First, a save with an empty headline must show the
 * headline error and send nothing to users/edit.json. Then a filled form must return to
 * ActivityMain, with the fake server's Account updated and the dashboard showing the new headline.
 * Each test gets a fresh AccountSteps and the Account that ProfileSteps.openDashboard returns, and
 * every assert reads fields of that same object after the save.
 */
package app.view.userProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.view.AccountSteps;
import app.view.ProfileSteps;
import app.view.main.ActivityMain;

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

/** The basic profile editor: its check, then a save (users/edit.json and, for a new number, userMobiles/add.json). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class ProfileTest {

    /**
     * Built anew before each test and closed after it; the runner, screen text, server log and
     * phone are all reached through it.
     */
    private AccountSteps steps;
    private Account account;

    @Before
    public void start() throws Exception {
        steps = new AccountSteps();
        account = ProfileSteps.openDashboard(steps);
    }

    @After
    public void stop() throws Exception {
        steps.close();
    }

    @Test
    public void emptyHeadlineIsReportedThenTheSavedProfileIsStoredAndShownOnTheDashboard() {
        // With the form untouched, button1 must fail the check: the job-title error must show and
        // no edit request may appear in the server log.
        steps.run("click btn_edit_profile", "idle", "click button1", "idle");
        assertTrue(steps.screen(), steps.screen().contains("عنوان شغلی را وارد کنید"));
        assertTrue(steps.serverLog.toString(), !steps.serverLog.toString().contains("/users/edit.json"));

        // The date field opens a picker whose btn_select accepts the date already shown, so the
        // birthdate assert below checks only the yyyy-MM-dd shape and not a value.
        steps.run("type et_headline برنامه‌نویس اندروید", "type et_mobile 09131112233",
                "type et_nat_cod 1234567890", "click et_birth_day", "idle", "click btn_select", "idle",
                "click \"متأهل\"", "click \"مرد\"", "click button1", "idle");

        // A successful save closes the editor and brings ActivityMain back to the front; on
        // failure the message lists the screens seen so far.
        assertEquals(steps.screens.toString(), ActivityMain.class, steps.phone.foreground().getClass());
        assertEquals(steps.serverLog.toString(), "برنامه‌نویس اندروید", account.headline);
        assertEquals("09131112233", account.mobile);
        // The chosen Persian labels must arrive as the server codes male and married, while the
        // national code and birthdate sit under account.personal.
        assertEquals("male", account.gender);
        assertEquals("married", account.personal.optString("relationship"));
        assertEquals("1234567890", account.personal.optString("national_code"));
        assertTrue(account.personal.optString("birthdate").matches("\\d{4}-\\d{2}-\\d{2}"));
        assertTrue(steps.screen(), steps.screen().contains("tv_headline: \"برنامه‌نویس اندروید\""));
    }
}
