/*
 * Takes one exam score through the form's empty check, an add, an edit and a confirmed delete,
 * reading the Account's scores entries after each save. The edit step also sends the app to the
 * recents screen first. It then counts the saved toasts over every screen seen, so that both saves
 * can be shown to have reported success.
 */
package app.view.userScore;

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

/** Exam score: the form's check, add, edit, delete. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class ScoreTest {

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
    public void addEditAndDeleteAScore() throws Exception {
        // btn_add#6 opens the score form; a blank save must show the missing-name message.
        steps.run("click btn_add#6", "idle", "click button1", "idle");
        assertTrue(steps.screen(), steps.screen().contains("نام را وارد کنید"));

        // The result is typed as text and comes back as the string 7, which the getString assert
        // checks.
        steps.run("type et_exam_name آیلتس", "type et_result 7", "click et_dat_exam", "idle", "click btn_select", "idle",
                "click button1", "idle");
        assertEquals(steps.serverLog.toString(), 1, account.entries("scores").size());
        assertEquals("7", account.entries("scores").get(0).getString("score"));
        assertTrue(steps.screen(), steps.screen().contains("tv_title: \"آیلتس\""));

        // recents is run between opening the entry and editing it; the form must still save after
        // the app comes back.
        steps.run("wait 2", "click \"آیلتس\"", "idle", "recents", "type et_result 7.5", "click button1", "idle");
        // The screens text is split on the saved toast. Two matches with text between and after
        // them give three pieces, so length - 1 is 2: one toast from the add and one from this
        // edit.
        assertEquals(steps.screens.toString(), 2, steps.screens.toString().split("toast: \"ذخیره شد\"").length - 1);
        assertEquals(steps.serverLog.toString(), "7.5", account.entries("scores").get(0).getString("score"));

        steps.run("wait 2", "click \"آیلتس\"", "idle", "click btn_delete", "idle", "click \"بله، حذف شود\"", "idle");
        assertTrue(steps.serverLog.toString(), account.entries("scores").isEmpty());
        assertFalse(steps.screen(), steps.screen().contains("آیلتس"));
    }
}
