/*
 * Runs the app's chat-message pushes end to end, driving the phone with script lines against the
 * server that AccountSteps starts. Each test first stores a chat message and its notice in the
 * server's Store. It then fetches the push with the "push" line and works the notification it
 * posts, by opening or dismissing it. Finally it checks either the printed screens log or the
 * foreground activity. start sets up the server and accounts and logs sara in before every test.
 * stop closes the phone and server and clears the server's system property, so nothing carries
 * into the next test.
 */
package app.firebase;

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
import server.Notices;
import server.Store;

/** Push messages: the server's push for a chat message shows a notification that opens the chat; dismissing one. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class PushMessageTest {

    /**
     * Recreated for each test in start; it holds the server, the phone and the screens log that
     * every assertion reads.
     */
    private AccountSteps steps;
    private Account sara;
    private Account ali;
    private Store store;

    @Before
    public void start() throws Exception {
        steps = new AccountSteps();
        sara = steps.account("sara@example.com", "09121234567", 2);
        // ali is created before boot, so the server already knows the sender when sara's notices
        // name him.
        ali = NetworkSteps.member(steps, "علی", "کریمی", "ali@example.com", "09121111111");
        store = steps.server.store();
        // Both accounts have to exist before boot and login; the login lines then end on the main
        // screen with sara signed in, so the notices addressed to her are the ones the phone's
        // push source fetches.
        steps.phone.boot();
        steps.run("type et_email sara@example.com", "type et_password secret1", "click button1", "idle");
    }

    @After
    public void stop() throws Exception {
        steps.close();
    }

    /** Ali's message, stored as the server's WebSocket stores it, with its notification and push. */
    private void messageFromAli(String text) throws Exception {
        // Each area is built by its constructor on first use. The Chats entry is what the chat
        // screen later shows, and the "message" notice from ali to sara is what the push carries.
        store.area(Chats.class, Chats::new).add(store, ali, sara, text);
        store.area(Notices.class, Notices::new).add(store, "message", sara, ali, text, null);
    }

    @Test
    public void aMessagePushShowsANotificationThatOpensTheChatWithItsSender() throws Exception {
        messageFromAli("جلسه ساعت ۱۰ است.");
        // "push" takes the next pending push for the phone, and "idle" lets the app post its
        // notification before the screens log is read.
        steps.run("push", "idle");
        // The whole screens log is the assertion message, so a failure shows everything the phone
        // printed.
        assertTrue(steps.screens.toString(), steps.screens.toString().contains("notification: \"علی کریمی\" \"جلسه ساعت ۱۰ است."));

        // Landing on ChatActivity showing ali's name and text shows the notification's intent
        // carried his chat.
        steps.run("notification open", "idle");
        assertEquals(steps.screens.toString(), ChatActivity.class, steps.phone.foreground().getClass());
        assertTrue(steps.screen(), steps.screen().contains("علی کریمی"));
        assertTrue(steps.screen(), steps.screen().contains("جلسه ساعت ۱۰ است."));
    }

    @Test
    public void messagesFromTwoSendersEachOpenTheChatWithTheirOwnSender() throws Exception {
        Account reza = NetworkSteps.member(steps, "رضا", "احمدی", "reza@example.com", "09122222222");
        messageFromAli("سلام!");
        steps.run("push", "idle");
        // reza's message is stored only after the first push was handled, so each push carries one
        // sender and two notifications end up posted side by side.
        store.area(Chats.class, Chats::new).add(store, reza, sara, "درود");
        store.area(Notices.class, Notices::new).add(store, "message", sara, reza, "درود", null);
        // The notification is picked by its title. ali's chat opening without reza's name shows
        // the later notification did not replace the earlier one's target.
        steps.run("push", "idle", "notification \"علی کریمی\"", "idle");

        assertEquals(steps.screens.toString(), ChatActivity.class, steps.phone.foreground().getClass());
        assertTrue(steps.screen(), steps.screen().contains("علی کریمی"));
        assertFalse(steps.screen(), steps.screen().contains("رضا احمدی"));
    }

    @Test
    public void dismissingANotificationReachesTheDismissReceiver() throws Exception {
        messageFromAli("سلام!");
        // "notification dismiss" fires the notification's delete intent; the phone logs each
        // broadcast with its receiver's class name, which the assertion looks for.
        steps.run("push", "idle", "notification dismiss", "idle");
        assertTrue(steps.screens.toString(), steps.screens.toString()
                .contains("broadcast delivered to " + NotificationDismissedReceiver.class.getName()));
    }
}
