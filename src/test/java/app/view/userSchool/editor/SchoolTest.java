/*
 * Covers the education form from the dashboard. It checks the blank form, then sends a request for
 * a school not in the list, which lands in the server store's SchoolReports area and not in the
 * account's schools. It then adds an entry from the school and field pickers, edits its
 * description and deletes it. The steps share one form session, so the degree chosen before the
 * report is the one the later save stores.
 */
package app.view.userSchool.editor;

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
import server.SchoolReports;

/** Education: the form's check, a request for a missing school, add with suggested school and field, edit, delete. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class SchoolTest {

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
    public void addEditAndDeleteASchoolAndAskForAMissingOne() throws Exception {
        // btn_add#1 opens the education form; a blank save fails first on the degree, whose
        // message asks for the level to be chosen.
        steps.run("click btn_add#1", "idle", "click button1", "idle");
        assertTrue(steps.screen(), steps.screen().contains("مقطع تحصیلی را انتخاب کنید"));

        // After bachelor is chosen in the spinner, the could-not-find-your-school path sends the
        // typed school name and description as a report.
        steps.run("click spinner", "idle", "click \"کارشناسی\"", "idle",
                "click btn_could_not_find_your_school", "idle", "type et_school دانشگاه هنر کاشان",
                "type et_description دانشکده هنر", "click button1", "idle");
        // Exactly one report must exist, holding the school name typed in the request.
        SchoolReports reports = steps.server.store().area(SchoolReports.class, SchoolReports::new);
        assertEquals(steps.serverLog.toString(), 1, reports.all().size());
        assertEquals("دانشگاه هنر کاشان", reports.all().get(0).school);

        // School and field are found by searching part of their names, and the start date is
        // accepted as the picker shows it. The degree is not chosen again here, yet the save must
        // store bachelor, so the earlier spinner choice carries over.
        steps.run("click et_school", "idle", "type picker_search کاشان", "idle", "click \"دانشگاه کاشان\"", "idle",
                "click et_field", "idle", "type picker_search کامپیوتر", "idle", "click \"مهندسی کامپیوتر\"", "idle",
                "click et_dat_start", "idle", "click btn_select", "idle", "click button1", "idle");
        assertEquals(steps.serverLog.toString(), 1, account.entries("schools").size());
        assertEquals("bachelor", account.entries("schools").get(0).getString("degree"));
        assertEquals("دانشگاه کاشان", account.entries("schools").get(0).getString("name"));
        assertTrue(steps.screen(), steps.screen().contains("tv_subTitle: \"دانشگاه کاشان\""));

        // Only the description is typed on reopening; the same first entry must then hold it.
        steps.run("wait 2", "click \"دانشگاه کاشان\"", "idle", "type et_description معدل ۱۸", "click button1", "idle");
        assertEquals(steps.serverLog.toString(), "معدل ۱۸", account.entries("schools").get(0).getString("description"));

        // A confirmed delete must empty the stored schools and remove the school name from the
        // list.
        steps.run("wait 2", "click \"دانشگاه کاشان\"", "idle", "click btn_delete", "idle", "click \"بله، حذف شود\"", "idle");
        assertTrue(steps.serverLog.toString(), account.entries("schools").isEmpty());
        assertFalse(steps.screen(), steps.screen().contains("دانشگاه کاشان"));
    }
}
