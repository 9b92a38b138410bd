/*
 * Takes one skill through the form's empty check, an add from the searchable skill picker with a
 * proficiency rating, an edit of that rating and a confirmed delete. Every check reads the
 * Account's skills entries, with serverLog as the failure message.
 */
package app.view.userSkill;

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

/** Skill: the form's check, add from the skill picker with a proficiency, edit the proficiency, delete. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class SkillTest {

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
    public void addEditAndDeleteASkill() throws Exception {
        // btn_add_skill opens the skill form; a blank save must show the missing-skill message.
        steps.run("click btn_add_skill", "idle", "click button1", "idle");
        assertTrue(steps.screen(), steps.screen().contains("مهارت را وارد کنید"));

        // Two letters of search are enough to list the skill. Typing 4 into rb_proficiency sets
        // the rating, which must be stored as the integer 4.
        steps.run("click et_skill", "idle", "type picker_search جا", "idle", "click \"جاوا\"", "idle",
                "type rb_proficiency 4", "click button1", "idle");
        assertEquals(steps.serverLog.toString(), 1, account.entries("skills").size());
        assertEquals("جاوا", account.entries("skills").get(0).getString("name"));
        assertEquals(4, account.entries("skills").get(0).getInt("proficiency"));
        assertTrue(steps.screen(), steps.screen().contains("tv_title: \"جاوا\""));

        // Only the rating changes on reopening, and the first entry must then hold 2. A second
        // entry added by the edit would make the isEmpty check after one delete fail.
        steps.run("wait 2", "click \"جاوا\"", "idle", "type rb_proficiency 2", "click button1", "idle");
        assertEquals(steps.serverLog.toString(), 2, account.entries("skills").get(0).getInt("proficiency"));

        // A confirmed delete must empty the stored skills and remove the name from the list.
        steps.run("wait 2", "click \"جاوا\"", "idle", "click btn_delete", "idle", "click \"بله، حذف شود\"", "idle");
        assertTrue(steps.serverLog.toString(), account.entries("skills").isEmpty());
        assertFalse(steps.screen(), steps.screen().contains("جاوا"));
    }
}
