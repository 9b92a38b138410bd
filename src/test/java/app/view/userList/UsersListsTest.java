/*
 * Checks the member lists built from the links the server holds: connections, sent and received
 * requests, people you may know, and another member's connections. It also checks that the
 * connections list loads in pages. Links are written straight into the store before boot. The
 * phone then signs in and opens each list from the menu. The two helpers read the open list back,
 * names from the screen dump and the row count from the list's adapter.
 */
package app.view.userList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import app.view.AccountSteps;
import app.view.NetworkSteps;

import com.armangar.app.armangar.R;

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

/** The member lists: my connections, requests received and sent, people you may know, a member's connections. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class UsersListsTest {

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
    public void eachListShowsTheMembersTheServerRelatesToMe() {
        Account sara = NetworkSteps.sara(steps);
        Account reza = NetworkSteps.reza(steps);
        Account ali = NetworkSteps.member(steps, "علی", "احمدی", "ali@example.com", "09131112233");
        Account mina = NetworkSteps.member(steps, "مینا", "نوری", "mina@example.com", "09141112233");
        Account nima = NetworkSteps.member(steps, "نیما", "صالحی", "nima@example.com", "09151112233");
        // The signed-in member has one accepted connection, who in turn has an accepted connection
        // of their own. There is also one pending request sent by the signed-in member and one
        // sent to them.
        Network network = Network.of(steps.server.store());
        network.put(reza.id, sara.id, "accept", "");
        network.put(sara.id, ali.id, "accept", "");
        network.put(reza.id, mina.id, "pending", "");
        network.put(nima.id, reza.id, "pending", "");
        steps.phone.boot();
        steps.run(NetworkSteps.login("reza@example.com"));

        // Connections show only the accepted link; neither pending request appears here.
        steps.run("click btnMenu", "idle", "click \"ارتباط‌ها\"", "idle");
        assertEquals(steps.screens.toString(), ActivityUsers.class, steps.phone.foreground().getClass());
        assertEquals(names(), "سارا رضایی", names());

        // The sent list holds the pending request the signed-in member made, and the waiting list
        // holds the one made to them.
        steps.run("back", "idle", "click btnMenu", "idle", "click \"درخواست‌های فرستاده من\"", "idle");
        assertEquals(steps.screen(), "مینا نوری", names());

        steps.run("back", "idle", "click btnWaitedRequests", "idle");
        assertEquals(steps.screen(), "نیما صالحی", names());

        // People you may know offers the member who is connected to a connection but not to the
        // signed-in member.
        steps.run("back", "idle", "click btnMenu", "idle", "click \"افرادی که شاید بشناسید\"", "idle");
        assertEquals(steps.screen(), "علی احمدی", names());

        // After that suggestion is visited, search opens the connection's profile. Their
        // connections list must show both of their accepted links and leave out the member whose
        // request is still pending.
        steps.run("click \"علی احمدی\"", "idle", "click btn_close", "idle", "back", "idle",
                "click \"جستجوی افراد\"", "idle", "type et_search سارا", "idle", "click \"سارا رضایی\"", "idle");
        steps.run("click btn_connections", "idle");
        String screen = steps.screen();
        assertEquals(screen, ActivityUsers.class, steps.phone.foreground().getClass());
        assertTrue(screen, screen.contains("tv_title: \"رضا کریمی\""));
        assertTrue(screen, screen.contains("tv_title: \"علی احمدی\""));
        assertFalse(screen, screen.contains("مینا"));
    }

    @Test
    public void connectionsBeyondThirtyLoadWhenTheListIsDraggedToItsEnd() {
        Account reza = NetworkSteps.reza(steps);
        Network network = Network.of(steps.server.store());
        // Creates 31 accepted connections, one more than the first page holds. Names and phone
        // numbers are zero-padded, so i = 7 gives the suffix 07 and every number has the same
        // length.
        for (int i = 1; i <= 31; i++) {
            Account member = NetworkSteps.member(steps, "عضو", String.format("%02d", i),
                    "m" + i + "@example.com", String.format("091300000%02d", i));
            network.put(reza.id, member.id, "accept", "");
        }
        steps.phone.boot();
        steps.run(NetworkSteps.login("reza@example.com"));
        steps.run("click btnMenu", "idle", "click \"ارتباط‌ها\"", "idle");
        // The first load must hold exactly 30 rows.
        assertEquals(steps.screen(), 30, rows());

        // Dragging to the end loads the next page and brings the count to 31. A second scroll
        // brings the last row into the screen dump.
        steps.run("scroll rv_users", "idle");
        assertEquals(steps.serverLog.toString(), 31, rows());
        steps.run("scroll rv_users", "idle");
        assertTrue(steps.screen(), steps.screen().contains("tv_title: \"عضو 31\""));
    }

    /** How many rows the list holds. */
    private int rows() {
        // Counts the adapter's items, so rows that are loaded but off screen count too.
        RecyclerView list = steps.phone.foreground().findViewById(R.id.rv_users);
        return list.getAdapter().getItemCount();
    }

    /** The names in the list's rows, one a line. */
    private String names() {
        StringBuilder names = new StringBuilder();
        // Only title lines are kept, and titles containing the words for connections, requests or
        // people are skipped, so only member names remain.
        for (String line : steps.screen().split("\n")) {
            String trimmed = line.trim();
            if (trimmed.startsWith("tv_title: \"") && !trimmed.contains("ارتباط") && !trimmed.contains("درخواست")
                    && !trimmed.contains("افرادی")) {
                // Index 11 skips the tv_title: prefix and its opening quote, and the end index
                // drops the closing quote, so tv_title: "X Y" gives X Y. A newline goes only
                // between names, so a single match has none.
                names.append(names.length() == 0 ? "" : "\n").append(trimmed, 11, trimmed.length() - 1);
            }
        }
        return names.toString();
    }
}
