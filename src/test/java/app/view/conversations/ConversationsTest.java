/*
 * Checks the conversations list. Setup stores one message in each direction between two members,
 * logs in and opens the list, so each test begins on ActivityConversations. One test deletes the
 * conversation after the confirm dialog and checks the store from both sides. The other taps the
 * partner's name to reach the chat.
 */
package app.view.conversations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.view.AccountSteps;
import app.view.NetworkSteps;
import app.view.chat.ChatActivity;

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
import server.Chats;
import server.Store;

/** Conversations: the list from the server, deleting one after the confirm, opening one. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class ConversationsTest {

    private AccountSteps steps;
    private Account sara;
    private Account ali;
    /**
     * Kept so the stored messages can be read from each member's side after a delete.
     */
    private Chats chats;

    @Before
    public void start() throws Exception {
        steps = new AccountSteps();
        sara = steps.account("sara@example.com", "09121234567", 2);
        ali = NetworkSteps.member(steps, "علی", "کریمی", "ali@example.com", "09121111111");
        Store store = steps.server.store();
        chats = store.area(Chats.class, Chats::new);
        chats.add(store, sara, ali, "گزارش آماده است.");
        chats.add(store, ali, sara, "ممنون، فردا می‌خوانم.");
        steps.phone.boot();
        steps.run("type et_email sara@example.com", "type et_password secret1", "click button1", "idle",
                "click btnConversations", "idle");
    }

    @After
    public void stop() throws Exception {
        steps.close();
    }

    @Test
    public void listedConversationIsDeletedAfterTheConfirm() {
        assertEquals(steps.screens.toString(), ActivityConversations.class, steps.phone.foreground().getClass());
        String screen = steps.screen();
        assertTrue(screen, screen.contains("علی کریمی"));
        assertTrue(screen, screen.contains("ممنون، فردا می‌خوانم."));

        steps.run("click btn_delete", "idle", "click \"بله، حذف شود\"", "idle");
        // The store is expected to be empty when read from the deleting member's side yet still
        // hold both messages from the partner's side, so a delete affects one member only.
        assertTrue(steps.serverLog.toString(), chats.between(sara.id, ali.id).isEmpty());
        assertEquals(2, chats.between(ali.id, sara.id).size());
        assertFalse(steps.screen(), steps.screen().contains("ممنون، فردا می‌خوانم."));
    }

    @Test
    public void tappingAConversationOpensTheChat() {
        steps.run("click \"علی کریمی\"", "idle");
        assertEquals(steps.screens.toString(), ChatActivity.class, steps.phone.foreground().getClass());
        // The chat must show the message the logged-in member sent in setup, not only the
        // partner's reply that the list showed.
        assertTrue(steps.screen(), steps.screen().contains("گزارش آماده است."));
    }
}
