/*
 * Tests skill endorsements between two members created by NetworkSteps. The first test logs in as
 * the endorsing member, opens the other member's profile and taps the endorse button twice. The
 * first tap must add the endorser to the network's set for that skill and leave an endorse notice
 * for the owner. The second tap must remove the endorser through the delete call. The second test
 * seeds an endorsement directly and checks that the owner's dashboard lists the endorser.
 */
package app.view.dashboardOthers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.view.AccountSteps;
import app.view.NetworkSteps;
import app.view.userList.ActivityUsers;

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
import server.Network;
import server.Notices;

/** Endorse another member's skill and take it back; the endorsers of one of my skills. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class EndorseTest {

    private AccountSteps steps;
    private Account sara;
    private Account reza;
    /**
     * Server-side relation store; its endorser sets are read here and also seeded directly.
     */
    private Network network;

    @Before
    public void start() throws Exception {
        steps = new AccountSteps();
        sara = NetworkSteps.sara(steps);
        reza = NetworkSteps.reza(steps);
        network = Network.of(steps.server.store());
    }

    @After
    public void stop() throws Exception {
        steps.close();
    }

    @Test
    public void endorseAndTakeBackASkill() throws Exception {
        // Only the skill's id is needed to look up its endorsers.
        int skill = NetworkSteps.skill(steps, sara, "جاوا").getInt("id");
        steps.phone.boot();
        steps.run(NetworkSteps.login("reza@example.com"));
        steps.run(NetworkSteps.openProfile("سارا", "سارا رضایی"));

        steps.run("click btn_endorse", "idle");
        assertTrue(steps.serverLog.toString(), network.endorsers(skill).contains(reza.id));
        // get(0) takes the first notice stored for the owner, which is expected to be the endorse
        // notice; an empty list throws here.
        Notices.Notice notice = steps.server.store().area(Notices.class, Notices::new).of(sara.id).get(0);
        assertEquals("endorse", notice.type);

        // The same button toggles: pressed again, it withdraws the endorsement.
        steps.run("click btn_endorse", "idle");
        assertTrue(steps.serverLog.toString(), network.endorsers(skill).isEmpty());
        assertTrue(steps.serverLog.toString(), steps.serverLog.toString().contains("/user-endorses/delete.json"));
    }

    @Test
    public void myDashboardListsTheEndorsersOfASkill() throws Exception {
        JSONObject skill = NetworkSteps.skill(steps, sara, "جاوا");
        network.endorsers(skill.getInt("id")).add(reza.id);
        steps.phone.boot();
        steps.run(NetworkSteps.login("sara@example.com"));
        // Tapping tv_subTitle on the owner's dashboard must open ActivityUsers listing the seeded
        // endorser.
        steps.run("click tv_subTitle", "idle");

        assertEquals(steps.screens.toString(), ActivityUsers.class, steps.phone.foreground().getClass());
        assertTrue(steps.screen(), steps.screen().contains("tv_title: \"رضا کریمی\""));
    }
}
