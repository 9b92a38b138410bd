/*
 * Tests how another member's profile opens and what it shows. Each test creates two members
 * through NetworkSteps, boots the phone and logs in as the viewer. It then reaches the profile by
 * search, by a push notification or by a deep link. The checks combine the screen dump and the
 * buttons shown for the relation with the server's records: a stored visit and a notice marked
 * read.
 */
package app.view.dashboardOthers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.util.List;

import phone.TaskShadowActivity;
import server.Account;
import server.Network;
import server.Notices;

/** Another member's profile: its sections and the relation, the visit it records, and opening it from a push. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class ProfileViewerTest {

    private AccountSteps steps;
    private Account sara;
    private Account reza;

    @Before
    public void start() throws Exception {
        steps = new AccountSteps();
        sara = NetworkSteps.sara(steps);
        reza = NetworkSteps.reza(steps);
    }

    @After
    public void stop() throws Exception {
        steps.close();
    }

    @Test
    public void profileShowsSectionsAndTheRequestSentToMeAndRecordsTheVisit() throws Exception {
        NetworkSteps.skill(steps, sara, "جاوا");
        // Seeds a pending relation between the two members, stored with the profile owner's id
        // first; the viewer must then see accept and decline buttons instead of send-request.
        Network.of(steps.server.store()).put(sara.id, reza.id, "pending", "");
        steps.phone.boot();
        steps.run(NetworkSteps.login("reza@example.com"));
        steps.run(NetworkSteps.openProfile("سارا", "سارا رضایی"));

        String screen = steps.screen();
        assertEquals(steps.screens.toString(), ActivityDashBoardViewer.class, steps.phone.foreground().getClass());
        assertTrue(screen, screen.contains("tv_name: \"سارا رضایی\""));
        assertTrue(screen, screen.contains("جاوا"));
        assertTrue(screen, screen.contains("btn_accept_invite"));
        assertTrue(screen, screen.contains("btn_decline_invite"));
        assertFalse(screen, screen.contains("btn_send_request"));
        // Opening the profile once must record exactly one visit, from the viewer to the owner.
        List<Network.Visit> visits = Network.of(steps.server.store()).visits;
        assertEquals(1, visits.size());
        assertEquals(reza.id, visits.get(0).visitorId);
        assertEquals(sara.id, visits.get(0).visitedId);
    }

    @Test
    public void openingAConnectionPushShowsTheSenderAndMarksTheNotificationRead() throws Exception {
        // Stores a friend_request notice so its id can go into the push; opening the push must
        // mark this notice read.
        Notices.Notice notice = steps.server.store().area(Notices.class, Notices::new)
                .add(steps.server.store(), "friend_request", reza, sara, "درخواست ارتباط", null);
        steps.phone.boot();
        steps.run(NetworkSteps.login("reza@example.com"));
        // The push carries the notice id twice, as message_id and armangar_notification_id, and
        // user_id is the owner whose profile is expected to open.
        steps.run("push type=PENDING_CONNECTION title=درخواست body=سارا message_id=" + notice.id + " user_id=" + sara.id
                + " armangar_notification_id=" + notice.id);

        steps.run("notification open", "idle");

        assertEquals(steps.screens.toString(), ActivityDashBoardViewer.class, steps.phone.foreground().getClass());
        assertTrue(steps.screen(), steps.screen().contains("tv_name: \"سارا رضایی\""));
        assertTrue(steps.serverLog.toString(), notice.read);
    }

    @Test
    public void aUserLinkOpensThatProfile() {
        steps.phone.boot();
        steps.run(NetworkSteps.login("reza@example.com"));
        steps.run("link https://jobportal.example/user/" + sara.id, "idle");

        assertEquals(steps.screens.toString(), ActivityDashBoardViewer.class, steps.phone.foreground().getClass());
        assertTrue(steps.screen(), steps.screen().contains("tv_name: \"سارا رضایی\""));
        // With no relation seeded, the send-request button must show.
        assertTrue(steps.screen(), steps.screen().contains("btn_send_request"));
    }
}
