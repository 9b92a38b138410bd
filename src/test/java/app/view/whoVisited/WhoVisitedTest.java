/*
 * Seeds profile visits straight into the fake server's Network before the app boots, then logs in
 * as the second account and opens the profile-visitors screen from the menu. The total shown and
 * the visitor names are what the test checks. Because visit takes the visitor first and the
 * visited member second, only visits aimed at the logged-in member count.
 */
package app.view.whoVisited;

import static org.junit.Assert.assertTrue;

import app.view.AccountSteps;
import app.view.NetworkSteps;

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
import server.Network;

/** Who viewed my profile (profile-views.json): the count of the last days and the visitors. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class WhoVisitedTest {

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
    public void visitsAreCountedAndTheVisitorsListed() {
        Account sara = NetworkSteps.sara(steps);
        Account reza = NetworkSteps.reza(steps);
        Account ali = NetworkSteps.member(steps, "علی", "احمدی", "ali@example.com", "09131112233");
        // The visits are written through the server's store before boot, so the first load of the
        // visitors screen already sees them.
        Network network = Network.of(steps.server.store());
        network.visit(sara.id, reza.id);
        network.visit(ali.id, reza.id);
        network.visit(sara.id, reza.id);
        network.visit(reza.id, ali.id);
        steps.phone.boot();
        steps.run(NetworkSteps.login("reza@example.com"));
        steps.run("click btnMenu", "idle", "click \"بازدیدکنندگان پروفایل\"", "idle");

        String screen = steps.screen();
        // 3 counts each visit, not each visitor: two from the first account and one from the
        // third. The visit the logged-in member made to the third account is not counted.
        assertTrue(screen, screen.contains("tv_total: \"3\""));
        assertTrue(screen, screen.contains("سارا رضایی"));
        assertTrue(screen, screen.contains("علی احمدی"));
    }
}
