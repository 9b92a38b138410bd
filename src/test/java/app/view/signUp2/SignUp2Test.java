/*
 * Runs both scripted sign-up steps from AccountSteps. It checks that the second step completes the
 * account, that the app lands on the main screen, and that the server holds the privacy, job
 * status and job-seeking answers.
 */
package app.view.signUp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.view.AccountSteps;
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

/** Sign-up step 2: privacy, job status and job seeking complete the account; the app lands on main. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class SignUp2Test {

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
    public void stepTwoCompletesTheAccountAndLandsOnMain() {
        steps.phone.boot();
        steps.run(AccountSteps.SIGN_UP_STEP_1);
        steps.run(AccountSteps.SIGN_UP_STEP_2);

        // A finished second step must raise the step count to 2 and store the answers the
        // SIGN_UP_STEP_2 script selects. The main screen must then show the member's first name.
        assertEquals(steps.screens.toString(), ActivityMain.class, steps.phone.foreground().getClass());
        Account account = steps.server.store().findByEmail("sara@example.com");
        assertEquals(2, account.step);
        assertEquals("members", account.privacy);
        assertEquals("employed", account.jobStatus);
        assertEquals("yes", account.jobSeeker);
        assertTrue(steps.screen(), steps.screen().contains("سارا"));
    }
}
