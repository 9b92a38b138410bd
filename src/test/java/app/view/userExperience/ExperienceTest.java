/*
 * Adds, edits and deletes a work experience from the profile dashboard. It checks the server
 * account's experiences, the dashboard list, and what the edit request carried according to the
 * server log.
 */
package app.view.userExperience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.view.AccountSteps;
import app.view.ProfileSteps;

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

/** Work experience: the form's check, add with suggested company and position, edit, delete. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class ExperienceTest {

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
    public void addEditAndDeleteAnExperience() throws Exception {
        steps.run("click btn_add_experience", "idle", "click button1", "idle");
        assertTrue(steps.screen(), steps.screen().contains("نام سازمان را وارد کنید"));

        // Company and position are chosen in search pickers by typing part of a name and tapping
        // the suggestion. A start date from the date picker and a description complete the entry.
        steps.run("click et_organization", "idle", "type picker_search فناوران", "idle", "click \"فناوران پارس\"", "idle",
                "click et_position", "idle", "type picker_search برنامه", "idle", "click \"برنامه‌نویس\"", "idle",
                "click et_dat_start", "idle", "click btn_select", "idle",
                "type et_description توسعه اپ", "click button1", "idle");
        assertEquals(steps.serverLog.toString(), 1, account.entries("experiences").size());
        // Kept so that company_id and position_id can be read for the edit check below.
        JSONObject saved = account.entries("experiences").get(0);
        assertEquals("فناوران پارس", saved.getString("company"));
        assertEquals("برنامه‌نویس", saved.getString("position"));
        assertTrue(steps.screen(), steps.screen().contains("tv_subTitle: \"فناوران پارس\""));

        // The row is reopened by the position title it shows, and the description is replaced.
        steps.run("wait 2", "click \"برنامه‌نویس\"", "idle", "type et_description توسعه اپ اندروید", "click button1", "idle");
        assertEquals(steps.serverLog.toString(), "توسعه اپ اندروید", account.entries("experiences").get(0).getString("description"));
        // Takes the log from the last edit request onward. When no edit request was logged,
        // lastIndexOf gives -1 and substring(-1) throws, which fails the test.
        String edit = steps.serverLog.toString().substring(steps.serverLog.toString().lastIndexOf("/userExperiences/edit.json"));
        // The edit must send the ids, not the names. The trailing comma stops id 1 from matching a
        // logged 12.
        assertTrue(edit, edit.contains("company=" + saved.get("company_id") + ","));
        assertTrue(edit, edit.contains("position=" + saved.get("position_id") + ","));

        // Deleting needs the confirming yes; the experience must then be gone from both the server
        // and the screen.
        steps.run("wait 2", "click \"برنامه‌نویس\"", "idle", "click btn_delete", "idle", "click \"بله، حذف شود\"", "idle");
        assertTrue(steps.serverLog.toString(), account.entries("experiences").isEmpty());
        assertFalse(steps.screen(), steps.screen().contains("فناوران پارس"));
    }
}
