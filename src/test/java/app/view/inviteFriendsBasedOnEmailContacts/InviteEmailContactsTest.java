/*
 * Builds its own AccountSteps inside the test and has no @Before. It logs in, opens Invite my
 * friends and grants permissions, then puts two non-member email contacts on the phone. Inviting
 * the first row must store and remove only that row. Inviting all must send the rest, and the
 * server must keep each invitation in order and mail it.
 */
package app.view.inviteFriendsBasedOnEmailContacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.view.AccountSteps;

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
import server.Outbox;

/** The email contacts to invite: one at a time or all shown; the server keeps and mails each invitation. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class InviteEmailContactsTest {

    private AccountSteps steps;

    @After
    public void stop() throws Exception {
        // steps is assigned only inside the test, so stop relies on the test having built it
        // before anything failed.
        steps.close();
    }

    @Test
    public void invitingOneRemovesItsRowAndInvitingAllSendsTheRest() throws Exception {
        steps = new AccountSteps();
        Account sara = steps.account("sara@example.com", "09121234567", 2);
        steps.phone.boot();
        steps.run("type et_email sara@example.com", "type et_password secret1", "click button1", "idle",
                "click btnMenu", "idle", "click nav_invite_my_friends", "idle", "permissions allow",
                "contact مریم احمدی maryam@example.com", "contact علی نوری ali@example.com",
                "click btn_with_contacts", "idle");
        // Neither contact belongs to a member, so this flow lands directly on the email contact
        // screen.
        assertEquals(steps.screens.toString(), ActivityInviteFriendsBasedOnEmailContacts.class, steps.phone.foreground().getClass());

        steps.run("click btn_invite#1", "idle");
        // The sent list holds addresses in the order they were invited.
        assertEquals(Arrays.asList("maryam@example.com"), Invitations.of(steps.server.store()).sentBy(sara.id));
        assertFalse(steps.screen(), steps.screen().contains("maryam@example.com"));
        assertTrue(steps.screen(), steps.screen().contains("ali@example.com"));

        steps.run("click btn_send", "idle");
        // Inviting all sends only the remaining row, so the first address appears once, not twice.
        assertEquals(Arrays.asList("maryam@example.com", "ali@example.com"), Invitations.of(steps.server.store()).sentBy(sara.id));
        assertFalse(steps.screen(), steps.screen().contains("ali@example.com"));
        // Shows the server also mailed the second invitation, not just recorded it.
        assertNotNull(Outbox.latest(steps.server.store(), "ali@example.com"));
    }
}
