/*
 * Opens the dashboard with ProfileSteps.openDashboard, then adds, replaces and clears the About me
 * text through its dialog. After each step it checks the server's Account.description and the text
 * shown on the dashboard. A second test turns the network off for the first save and checks that
 * the same dialog can send again.
 */
package app.view.description;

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

/** About me: add, edit, clear (userDescriptions/edit.json); the dashboard follows each change. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class DescriptionTest {

    private AccountSteps steps;
    private Account account;

    @Before
    public void start() throws Exception {
        steps = new AccountSteps();
        // openDashboard returns the server-side Account that the fake server updates in place, so
        // its description field can be asserted directly after each step.
        account = ProfileSteps.openDashboard(steps);
    }

    @After
    public void stop() throws Exception {
        steps.close();
    }

    @Test
    public void addEditAndClearTheDescription() {
        steps.run("click btnAddDescription", "idle", "type et_description برنامه‌نویس اندروید", "click button1", "idle");
        assertEquals(steps.serverLog.toString(), "برنامه‌نویس اندروید", account.description);
        assertTrue(steps.screen(), steps.screen().contains("profileDescription: \"برنامه‌نویس اندروید\""));

        // A second save replaces the stored text rather than appending to it.
        steps.run("click btnAddDescription", "idle", "type et_description برنامه‌نویس اندروید با پنج سال سابقه",
                "click button1", "idle");
        assertEquals(steps.serverLog.toString(), "برنامه‌نویس اندروید با پنج سال سابقه", account.description);

        // Deleting asks for confirmation. The expected result is an empty string, not null.
        steps.run("click btnAddDescription", "idle", "click btn_delete", "idle", "click \"بله، حذف شود\"", "idle");
        assertEquals(steps.serverLog.toString(), "", account.description);
        // Checks for a phrase that only the second edit contained, proving the cleared text is
        // gone from the dashboard too.
        assertFalse(steps.screen(), steps.screen().contains("پنج سال"));
    }

    @Test
    public void aSaveThatFailsCanBeSentAgain() {
        // The first save fails with the network off, and its error is acknowledged. The network
        // then comes back and button1 is pressed again without retyping, so the dialog must still
        // be open with the typed text kept.
        steps.run("click btnAddDescription", "idle", "type et_description برنامه‌نویس", "network off",
                "click button1", "idle", "click \"متوجه شدم\"", "network on", "click button1", "idle");
        assertEquals(steps.serverLog.toString(), "برنامه‌نویس", account.description);
    }
}
