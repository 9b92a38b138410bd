/*
 * Logs in, opens Invite my friends and chooses invitations by email. Addresses are added one by
 * one with btn_add and then invited together. Only addresses without an account are stored as
 * invitations, and the members' addresses lead to ActivityUsers listing those members. An address
 * without an @ is rejected with a toast and never added to the list.
 */
package app.view.inviteFriendsByEmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import app.view.AccountSteps;
import app.view.userList.ActivityUsers;

import com.armangar.app.armangar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;

import phone.TaskShadowActivity;
import server.Account;
import server.Invitations;

/** Invite by an email list: a bad address is reported; members' addresses lead to those members. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class InviteFriendsByEmailTest {

    private AccountSteps steps;
    private Account sara;

    @Before
    public void start() throws Exception {
        steps = new AccountSteps();
        sara = steps.account("sara@example.com", "09121234567", 2);
        // reza is seeded as a member with a name so that the member list can show "رضا کریمی".
        Account reza = steps.account("reza@example.com", "09351112233", 2);
        reza.firstName = "رضا";
        reza.lastName = "کریمی";
        steps.phone.boot();
        steps.run("type et_email sara@example.com", "type et_password secret1", "click button1", "idle",
                "click btnMenu", "idle", "click nav_invite_my_friends", "idle",
                "click btn_with_email_invitations", "idle");
    }

    @After
    public void stop() throws Exception {
        steps.close();
    }

    @Test
    public void invitingTheListMailsNewcomersAndShowsTheMembers() {
        steps.run("type et_email neda@example.com", "click btn_add", "idle",
                "type et_email reza@example.com", "click btn_add", "idle", "click btn_invite_all", "idle");

        // Only the newcomer's address is invited. The member's address is not stored as an
        // invitation.
        assertEquals(Arrays.asList("neda@example.com"), Invitations.of(steps.server.store()).sentBy(sara.id));
        assertEquals(steps.screens.toString(), ActivityUsers.class, steps.phone.foreground().getClass());
        assertTrue(steps.screen(), steps.screen().contains("رضا کریمی"));
    }

    @Test
    public void aBadAddressIsReportedAndNotListed() {
        // The address has no @, so it is refused when added.
        steps.run("type et_email neda-at-example.com", "click btn_add", "idle");

        String shown = steps.screens.toString();
        // The toast is read from the screens log because a toast is not part of the foreground
        // activity's views.
        assertTrue(shown, shown.contains("toast: \"ایمیل درست وارد کنید\""));
        // The address list stays empty, so the refused address was never added.
        assertEquals(0, ((ListView) steps.phone.foreground().findViewById(R.id.list)).getCount());
    }
}
