/*
 * Walks one publication through the dashboard's publication section. It checks the empty form,
 * adds an entry with a searched author dragged above the owner, edits it to drop that author and
 * deletes it after a confirmation. Every check reads the Account's publications entries, with
 * serverLog as the failure message.
 */
package app.view.userPublication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.view.AccountSteps;
import app.view.ProfileSteps;

import org.json.JSONArray;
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

/** Publication: the form's check, add with an author moved to the top, edit (an author removed), delete. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class PublicationTest {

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
    public void addEditAndDeleteAPublicationWithItsAuthors() throws Exception {
        // btn_add#5 opens the publication form; a blank save must show the missing-title message.
        steps.run("click btn_add#5", "idle", "click button1", "idle");
        assertTrue(steps.screen(), steps.screen().contains("عنوان انتشار را وارد کنید"));

        // An author is picked by search and then dragged from the second row to the first, so the
        // saved authors array must hold the picked author followed by the owner.
        steps.run("type et_title مقاله اندروید", "type et_publisher نشر فن",
                "click btn_add_author", "idle", "type picker_search رضا", "idle", "click \"رضا\"#2", "idle",
                "drag handler#2 handler#1", "click button1", "idle");
        assertEquals(steps.serverLog.toString(), 1, account.entries("publications").size());
        JSONArray authors = account.entries("publications").get(0).getJSONArray("authors");
        assertEquals(2, authors.length());
        assertEquals("رضا", authors.getJSONObject(0).getString("name"));
        // The owner is matched by the account's id, not by name.
        assertEquals(account.id, authors.getJSONObject(1).getString("id"));
        assertTrue(steps.screen(), steps.screen().contains("tv_title: \"مقاله اندروید\""));

        // The entry is reopened after wait 2 and the picked author removed; the single author left
        // must be the owner, again matched by id.
        steps.run("wait 2", "click \"مقاله اندروید\"", "idle", "click btn_delete#2", "idle", "click button1", "idle");
        authors = account.entries("publications").get(0).getJSONArray("authors");
        assertEquals(steps.serverLog.toString(), 1, authors.length());
        assertEquals(account.id, authors.getJSONObject(0).getString("id"));

        // A confirmed delete must empty the stored publications and remove the title from the
        // screen.
        steps.run("wait 2", "click \"مقاله اندروید\"", "idle", "click btn_delete", "idle", "click \"بله، حذف شود\"", "idle");
        assertTrue(steps.serverLog.toString(), account.entries("publications").isEmpty());
        assertFalse(steps.screen(), steps.screen().contains("مقاله اندروید"));
    }
}
