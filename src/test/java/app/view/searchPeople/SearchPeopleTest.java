/*
 * Seeds three members, signs in as one of them and searches people by name. It checks that the
 * results follow the typed text and that tapping a result opens that member's dashboard viewer.
 * All result checks read the phone's screen dump.
 */
package app.view.searchPeople;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.view.AccountSteps;
import app.view.NetworkSteps;
import app.view.dashboardOthers.ActivityDashBoardViewer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import phone.TaskShadowActivity;

/** People search by name (users/users.json). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class SearchPeopleTest {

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
    public void typedNameListsTheMatchingMembersAndOpensOne() throws Exception {
        NetworkSteps.sara(steps);
        NetworkSteps.reza(steps);
        // The third member shares a surname with the first, so the surname query has two matches.
        NetworkSteps.member(steps, "علی", "رضایی", "ali@example.com", "09131112233");
        steps.phone.boot();
        steps.run(NetworkSteps.login("reza@example.com"));
        steps.run("click btnMenu", "idle", "click \"جستجوی افراد\"", "idle");
        // The surname query must list both members who carry it. The signed-in member, whose name
        // does not contain it, must be absent.
        NetworkSteps.search(steps, "رضایی");

        String screen = steps.screen();
        assertTrue(screen, screen.contains("tv_title: \"سارا رضایی\""));
        assertTrue(screen, screen.contains("tv_title: \"علی رضایی\""));
        assertFalse(screen, screen.contains("رضا کریمی"));

        // A first-name query narrows the same list to one member. Tapping that row must open
        // ActivityDashBoardViewer.
        NetworkSteps.search(steps, "علی");
        assertFalse(steps.screen(), steps.screen().contains("سارا رضایی"));
        steps.run("click \"علی رضایی\"", "idle");
        assertEquals(steps.screens.toString(), ActivityDashBoardViewer.class, steps.phone.foreground().getClass());
    }
}
