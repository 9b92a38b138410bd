/*
 * Adds a shadow for Google Play services and seeds two members, the second with a name. The test
 * logs in, opens Invite my friends, presses button1 and grants permissions. Contacts are then put
 * on the phone with "contact" steps. Contacts that belong to members go to ActivityUsers, and
 * skipping that leads to the invite screen for the others. An empty phone book gives an error
 * without any contacts.json request. A Google sign-in that does not complete shows an error and
 * closes the screen.
 */
package app.view.inviteFriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.view.AccountSteps;
import app.view.inviteFriendsBasedOnEmailContacts.ActivityInviteFriendsBasedOnEmailContacts;
import app.view.userList.ActivityUsers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import phone.GooglePlayShadow;
import phone.TaskShadowActivity;
import server.Account;

/** Invite my friends: the phone's contacts checked by the server; the Google account button. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = {TaskShadowActivity.class, GooglePlayShadow.class})
public class InviteMyFriendsTest {

    private AccountSteps steps;

    @Before
    public void start() throws Exception {
        steps = new AccountSteps();
        // The first member's Account is not kept, since only the login needs it.
        steps.account("sara@example.com", "09121234567", 2);
        Account reza = steps.account("reza@example.com", "09351112233", 2);
        reza.firstName = "رضا";
        reza.lastName = "کریمی";
        steps.phone.boot();
        steps.run("type et_email sara@example.com", "type et_password secret1", "click button1", "idle",
                "click btnMenu", "idle", "click nav_invite_my_friends", "idle", "click button1", "idle",
                "permissions allow");
    }

    @After
    public void stop() throws Exception {
        steps.close();
    }

    @Test
    public void membersAmongTheContactsShowAsFriendsAndTheOthersAreOfferedForInvitation() {
        // The first contact's number belongs to the seeded member reza. The second contact's email
        // belongs to no account.
        steps.run("contact رضا کریمی 09351112233", "contact مریم احمدی maryam@example.com",
                "click btn_with_contacts", "idle");

        assertEquals(steps.screens.toString(), ActivityUsers.class, steps.phone.foreground().getClass());
        String friends = steps.screen();
        assertTrue(friends, friends.contains("رضا کریمی"));
        // The non-member contact must not appear among the members found.
        assertFalse(friends, friends.contains("مریم احمدی"));

        steps.run("click btn_skip", "idle");
        assertEquals(ActivityInviteFriendsBasedOnEmailContacts.class, steps.phone.foreground().getClass());
        String toInvite = steps.screen();
        assertTrue(toInvite, toInvite.contains("maryam@example.com"));
        // The member found earlier must not be offered for an invitation.
        assertFalse(toInvite, toInvite.contains("رضا کریمی"));
    }

    @Test
    public void noContactsOnThePhoneGivesTheEmptyContactsError() {
        steps.run("click btn_with_contacts", "idle");

        assertEquals(ActivityInviteMyFriends.class, steps.phone.foreground().getClass());
        assertTrue(steps.screen(), steps.screen().contains("مخاطبی در دفترچه تلفن پیدا نشد"));
        // The missing contacts.json request shows the empty phone book is caught on the phone
        // before anything is sent.
        assertFalse(steps.serverLog.toString(), steps.serverLog.toString().contains("contacts.json"));
    }

    @Test
    public void aCancelledGoogleSignInIsReportedAndClosesTheScreen() {
        steps.run("click btn_with_google_account", "idle");
        assertTrue(steps.screen(), steps.screen().contains("اتصال به سرور گوگل ممکن نشد"));

        steps.run("click \"متوجه شدم\"", "idle");
        // After the error is acknowledged, the invite screen is no longer in the foreground.
        assertFalse(steps.phone.foreground() instanceof ActivityInviteMyFriends);
    }
}
