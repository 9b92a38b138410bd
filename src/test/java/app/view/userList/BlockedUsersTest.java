/*
 * Covers blocking between two seeded members. One member blocks the other from the profile, finds
 * them in the blocked-users list and unblocks them there. While a block stands, the blocked
 * member's people search does not return the blocker. Network reads and writes the links held in
 * the server's store, so the tests both set and check link state directly.
 */
package app.view.userList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** Block a member from the profile, find them in the blocked-users list, unblock them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class BlockedUsersTest {

    private AccountSteps steps;
    private Account sara;
    private Account reza;
    private Network network;

    @Before
    public void start() throws Exception {
        steps = new AccountSteps();
        sara = NetworkSteps.sara(steps);
        reza = NetworkSteps.reza(steps);
        // Links are looked up by two ids in order, and in these tests the blocker's id comes
        // first.
        network = Network.of(steps.server.store());
    }

    @After
    public void stop() throws Exception {
        steps.close();
    }

    @Test
    public void blockedMemberIsListedAndUnblockedFromThere() {
        steps.phone.boot();
        steps.run(NetworkSteps.login("reza@example.com"));
        steps.run(NetworkSteps.openProfile("سارا", "سارا رضایی"));
        // Blocking from the profile's overflow menu needs the confirming yes. The link from
        // blocker to blocked must then have status block, and the profile must offer unblock.
        steps.run("click btn_menu_more", "idle", "click menuItemBlockUser", "idle", "click \"بله، مسدود شود\"", "idle");
        assertEquals(steps.serverLog.toString(), "block", network.link(reza.id, sara.id).status);
        assertTrue(steps.screen(), steps.screen().contains("btn_unBlock_user"));

        // Two closes leave the profile, then the account menu leads to the blocked-users list.
        steps.run("click btn_close", "idle", "click btn_close", "idle", "click userEmail", "idle",
                "click \"کاربران مسدود\"", "idle");
        assertEquals(steps.screens.toString(), ActivityUsers.class, steps.phone.foreground().getClass());
        assertTrue(steps.screen(), steps.screen().contains("tv_title: \"سارا رضایی\""));

        // Unblocking removes the link entirely, so link returns null, and the profile offers a
        // connection request again.
        steps.run("click \"سارا رضایی\"", "idle", "click btn_unBlock_user", "idle");
        assertNull(steps.serverLog.toString(), network.link(reza.id, sara.id));
        assertTrue(steps.screen(), steps.screen().contains("btn_send_request"));
    }

    @Test
    public void theBlockedMemberDoesNotFindTheBlockerInSearch() throws Exception {
        // The block is written straight into the store before boot, blocker first; the blocked
        // member is the one who signs in and searches.
        network.put(reza.id, sara.id, "block", "");
        steps.phone.boot();
        steps.run(NetworkSteps.login("sara@example.com"));
        steps.run("click btnMenu", "idle", "click \"جستجوی افراد\"", "idle");
        NetworkSteps.search(steps, "رضا");
        assertFalse(steps.screen(), steps.screen().contains("رضا کریمی"));

        // Removing the link and searching again, with a shorter prefix that still matches, must
        // bring the blocker back.
        network.remove(network.link(reza.id, sara.id));
        NetworkSteps.search(steps, "رض");
        assertTrue(steps.screen(), steps.screen().contains("رضا کریمی"));
    }
}
