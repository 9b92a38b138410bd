/*
 * Drives the app in Robolectric as the member reza viewing the member sara's profile, and checks
 * each connection step in two places: the server-side store and the rendered screen. Each test
 * gets a fresh AccountSteps in start with both members seeded, and stop closes it. The Network
 * object wraps the same store the fake server uses. Links the app writes are therefore visible to
 * the assertions, and links the test puts are visible to the app. A seeded link must be put before
 * openSaraAsReza so that the profile loads with it.
 */
package app.view.dashboardOthers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import server.Notices;

/** Connection requests from the profile screen: send, cancel, accept, decline, disconnect. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class RelationsTest {

    private AccountSteps steps;
    private Account sara;
    private Account reza;
    private Network network;

    @Before
    public void start() throws Exception {
        steps = new AccountSteps();
        sara = NetworkSteps.sara(steps);
        reza = NetworkSteps.reza(steps);
        // Built over steps.server.store(), so it reads and writes the server's live data rather
        // than a copy kept by the test.
        network = Network.of(steps.server.store());
    }

    @After
    public void stop() throws Exception {
        steps.close();
    }

    /**
     * The phone must boot before the login step can type into its screen. The profile is opened
     * only after login, so every test starts from reza's signed-in session.
     */
    private void openSaraAsReza() {
        steps.phone.boot();
        steps.run(NetworkSteps.login("reza@example.com"));
        steps.run(NetworkSteps.openProfile("سارا", "سارا رضایی"));
    }

    @Test
    public void requestWithAMessageReachesTheOtherMemberAndCanBeWithdrawn() {
        openSaraAsReza();
        // The trailing idle lets the send request finish before the store is read. Without it the
        // link could still be missing.
        steps.run("click btn_send_request", "idle", "type et_message سلام", "click btn_positive", "idle");

        // Looked up as (reza, sara) because reza is the sender here, and the assertions below
        // expect fromId to be reza.
        Network.Link link = network.link(reza.id, sara.id);
        assertEquals(steps.serverLog.toString(), "pending", link.status);
        assertEquals(reza.id, link.fromId);
        assertEquals("سلام", link.message);
        // Takes sara's first notice. get(0) throws if the request produced no notice, so an empty
        // list fails the test.
        Notices.Notice notice = steps.server.store().area(Notices.class, Notices::new).of(sara.id).get(0);
        assertEquals("friend_request", notice.type);
        assertEquals(reza.id, notice.fromId);
        assertTrue(steps.screen(), steps.screen().contains("btn_cancel_request"));

        // Cancelling removes the link entirely rather than giving it another status, which is why
        // the lookup is expected to return null.
        steps.run("click btn_cancel_request", "idle");
        assertNull(network.link(reza.id, sara.id));
        assertTrue(steps.screen(), steps.screen().contains("btn_send_request"));
    }

    @Test
    public void acceptedRequestConnectsBothAndDisconnectEndsIt() {
        // Seeded as a pending request from sara to reza before the phone boots, so reza's view of
        // the profile offers accept and decline instead of send.
        network.put(sara.id, reza.id, "pending", "");
        openSaraAsReza();
        steps.run("click btn_accept_invite", "idle");

        assertTrue(steps.serverLog.toString(), network.connected(sara.id, reza.id));
        assertTrue(steps.screen(), steps.screen().contains("btn_send_message"));
        assertEquals("friend_approve", steps.server.store().area(Notices.class, Notices::new).of(sara.id).get(0).type);

        // Leaves sara's profile and reopens it through people search, so the connections count
        // shown is read from a fresh load after the accept.
        steps.run("click btn_close", "idle", "click btn_close", "idle", "click \"جستجوی افراد\"", "idle",
                "type et_search سارا", "idle", "click \"سارا رضایی\"", "idle");
        assertTrue(steps.screen(), steps.screen().contains("tv_connections_count: \"1\""));

        steps.run("click btn_menu_more", "idle", "click menuItemDisConnect", "idle", "click \"قطع ارتباط\"#2", "idle");
        // After the disconnect no link of any status is left, so the profile offers a new request
        // again.
        assertNull(steps.serverLog.toString(), network.link(reza.id, sara.id));
        assertTrue(steps.screen(), steps.screen().contains("btn_send_request"));
    }

    @Test
    public void declineRemovesTheRequestAndDeclineAndBlockBlocksTheSender() {
        // Same seed as the accept test. Here reza declines instead.
        network.put(sara.id, reza.id, "pending", "");
        openSaraAsReza();
        steps.run("click btn_decline_invite", "idle", "click rb_decline", "idle");
        assertNull(steps.serverLog.toString(), network.link(reza.id, sara.id));
        assertTrue(steps.screen(), steps.screen().contains("btn_send_request"));

        // A plain decline deleted the link, so a new pending request is put before the
        // decline-and-block path is tried.
        network.put(sara.id, reza.id, "pending", "");
        steps.run("click btn_close", "idle", "click btn_close", "idle", "click \"جستجوی افراد\"", "idle",
                "type et_search سارا", "idle", "click \"سارا رضایی\"", "idle",
                "click btn_decline_invite", "idle", "click rb_decline_request_and_block_it", "idle",
                "click \"بله، مسدود شود\"", "idle");
        Network.Link link = network.link(reza.id, sara.id);
        // Blocking keeps a link with status "block" instead of deleting it. Its fromId is reza,
        // the member who blocked, even though sara sent the original request.
        assertEquals(steps.serverLog.toString(), "block", link.status);
        assertEquals(reza.id, link.fromId);
        assertTrue(steps.screen(), steps.screen().contains("btn_unBlock_user"));
    }
}
