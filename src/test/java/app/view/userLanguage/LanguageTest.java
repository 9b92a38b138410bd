/*
 * Adds a language with a proficiency, edits the proficiency and deletes the language, all from the
 * profile dashboard. After each step it checks the server account's languages and the dashboard
 * list.
 */
package app.view.userLanguage;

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

/** Language: the form's check, add with a proficiency, edit the proficiency, delete. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class LanguageTest {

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
    public void addEditAndDeleteALanguage() throws Exception {
        steps.run("click btn_add_language", "idle", "click button1", "idle");
        // The empty form reports the missing proficiency level.
        assertTrue(steps.screen(), steps.screen().contains("سطح مهارت را انتخاب کنید"));

        // Picking the language in the spinner and typing proficiency 3 must store lng_id 3 and
        // proficiency 3.
        steps.run("click spinner", "idle", "click \"فرانسوی\"", "idle", "type proficiency 3", "click button1", "idle");
        assertEquals(steps.serverLog.toString(), 1, account.entries("languages").size());
        assertEquals(3, account.entries("languages").get(0).getInt("lng_id"));
        assertEquals(3, account.entries("languages").get(0).getInt("proficiency"));
        assertTrue(steps.screen(), steps.screen().contains("tv_title: \"فرانسوی\""));

        // Editing changes only the proficiency, to 5, on the same entry.
        steps.run("wait 2", "click \"فرانسوی\"", "idle", "type proficiency 5", "click button1", "idle");
        assertEquals(steps.serverLog.toString(), 5, account.entries("languages").get(0).getInt("proficiency"));

        // Deleting needs the confirming yes; the language must then be gone from both the server
        // and the dashboard.
        steps.run("wait 2", "click \"فرانسوی\"", "idle", "click btn_delete", "idle", "click \"بله، حذف شود\"", "idle");
        assertTrue(steps.serverLog.toString(), account.entries("languages").isEmpty());
        assertFalse(steps.screen(), steps.screen().contains("فرانسوی"));
    }
}
