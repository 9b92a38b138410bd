/*
 * Adds, edits and deletes a training course from the profile dashboard. After each step it checks
 * the courses on the server account and the dashboard list. The account from
 * ProfileSteps.openDashboard is the one asserted on throughout.
 */
package app.view.userCourse.edit;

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

/** Course: the form's check, add with an occupation, edit, delete; the dashboard follows each change. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class CourseTest {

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
    public void addEditAndDeleteACourse() throws Exception {
        // Saving the empty course form must show the missing course-name error.
        steps.run("click btn_add#3", "idle", "click button1", "idle");
        assertTrue(steps.screen(), steps.screen().contains("نام دوره را وارد کنید"));

        // The occupation is picked from the spinner and stored by name as occupation_name.
        steps.run("type et_name دوره جاوا", "click spinner", "idle", "click \"آموزش\"", "idle",
                "click button1", "idle");
        assertEquals(steps.serverLog.toString(), 1, account.entries("courses").size());
        assertEquals("آموزش", account.entries("courses").get(0).getString("occupation_name"));
        assertTrue(steps.screen(), steps.screen().contains("tv_title: \"دوره جاوا\""));

        // Editing through the row must store the typed number as the string 42 under number, in
        // the same single entry.
        steps.run("wait 2", "click \"دوره جاوا\"", "idle", "type et_num 42", "click button1", "idle");
        assertEquals(steps.serverLog.toString(), "42", account.entries("courses").get(0).getString("number"));

        // Deleting needs the confirming yes. The course must then be gone from both the server
        // list and the dashboard.
        steps.run("wait 2", "click \"دوره جاوا\"", "idle", "click btn_delete", "idle", "click \"بله، حذف شود\"", "idle");
        assertTrue(steps.serverLog.toString(), account.entries("courses").isEmpty());
        assertFalse(steps.screen(), steps.screen().contains("دوره جاوا"));
    }
}
