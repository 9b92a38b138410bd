/*
 * Checks how the chat screen pages its history and how it handles links inside a message. Setup
 * only creates the two accounts and the chat store. Each test writes its messages straight into
 * Chats, then open() logs in and follows a conversation deep link. texts() reads the adapter's
 * items, and asked() searches the server log for a paging request with a given from_id. This lets
 * each test check both what the list shows and what the app requested.
 */
package app.view.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import app.garvoVio.model.entityObject.Message;
import app.view.AccountSteps;
import app.view.NetworkSteps;
import app.view.adapter.ChatAdapter;

import com.armangar.app.armangar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import phone.TaskShadowActivity;
import server.Account;
import server.Chats;
import server.Store;

/** Chat: older and newer pages while Sara scrolls her chat with Ali, and the links inside a message. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class ChatHistoryAndLinksTest {

    private AccountSteps steps;
    private Account sara;
    private Account ali;
    private Store store;
    /**
     * Message store shared with the server through store; messages added here before open() are
     * the ones the app loads.
     */
    private Chats chats;

    @Before
    public void start() throws Exception {
        steps = new AccountSteps();
        sara = steps.account("sara@example.com", "09121234567", 2);
        ali = NetworkSteps.member(steps, "علی", "کریمی", "ali@example.com", "09121111111");
        store = steps.server.store();
        chats = store.area(Chats.class, Chats::new);
    }

    @After
    public void stop() throws Exception {
        steps.close();
    }

    @Test
    public void withMoreThan20UnreadScrollingUpLoadsTheEarlierMessagesAndDownAsksForNewerOnes() {
        // Two messages already marked read come first, so they sit before the unread block and are
        // not expected on the first page.
        chats.add(store, ali, sara, "جلسهٔ دیروز خوب بود.").read = System.currentTimeMillis();
        chats.add(store, sara, ali, "بله، ممنون.").read = System.currentTimeMillis();
        int firstUnread = chats.add(store, ali, sara, "پیام ۱").id;
        int lastUnread = firstUnread;
        // The loop runs for i = 2 to 21, adding 20 more messages for 21 unread in all; lastUnread
        // ends as the id of the newest one.
        for (int i = 2; i <= 21; i++) {
            lastUnread = chats.add(store, ali, sara, "پیام " + i).id;
        }
        open();
        // The first load holds the 21 unread messages only; scrolling up must add the 2 read ones,
        // giving 23.
        assertEquals(21, texts().size());
        assertFalse(texts().contains("جلسهٔ دیروز خوب بود."));

        steps.run("scroll rv_list up", "idle");
        assertTrue(texts().toString(), texts().contains("جلسهٔ دیروز خوب بود."));
        assertEquals(23, texts().size());
        // Scrolling up is expected to request Conversation.json from the oldest unread id, which
        // was the top of the list at that moment.
        assertTrue(asked("Conversation.json", firstUnread));

        // Going back to the bottom should request newer messages through uConversation.json,
        // starting from the newest id on screen.
        steps.run("scroll rv_list up", "idle", "scroll rv_list", "idle");
        assertTrue(asked("uConversation.json", lastUnread));
    }

    @Test
    public void tappingTheLinkTheEmailAndThePhoneNumberInAMessageOpensEach() {
        chats.add(store, sara, ali, "گزارش: www.example.com نامه: ali@example.com تلفن: 09121234567");
        open();
        steps.run("click \"www.example.com\"", "click \"ali@example.com\"", "click \"09121234567\"");
        String screens = steps.screens.toString();
        // The screens log records every intent that leaves the app; the email address goes through
        // a chooser, while the web and phone links open directly.
        assertTrue(screens, screens.contains("leaves the app: android.intent.action.VIEW http://www.example.com"));
        assertTrue(screens, screens.contains("leaves the app: android.intent.action.CHOOSER choosing for android.intent.action.VIEW mailto:ali@example.com"));
        assertTrue(screens, screens.contains("leaves the app: android.intent.action.VIEW tel:09121234567"));
    }

    /** Sara logs in and follows a link to her chat with Ali. */
    private void open() {
        steps.phone.boot();
        steps.run("type et_email sara@example.com", "type et_password secret1", "click button1", "idle",
                "link https://jobportal.example/conversation/" + ali.id, "idle");
    }

    /** Whether the app asked for that page of messages from the message with that id. */
    private boolean asked(String page, int fromId) {
        // Pattern.quote keeps the dot in the page name literal. from_id must be followed by a
        // comma or a closing brace, so id 12 does not match from_id=123. For example, page
        // Conversation.json with id 3 matches "/conversations/Conversation.json {... from_id=3}".
        return Pattern.compile("/conversations/" + Pattern.quote(page) + " \\{[^}]*from_id=" + fromId + "[,}]")
                .matcher(steps.serverLog.toString()).find();
    }

    /** The texts of the messages in the chat's list, oldest first. */
    private List<String> texts() {
        // Reads the list of the foreground activity, so this fails if the chat is not on top or if
        // the adapter is not a ChatAdapter.
        RecyclerView list = steps.phone.foreground().findViewById(R.id.rv_list);
        List<String> texts = new ArrayList<>();
        for (Message message : ((ChatAdapter) list.getAdapter()).getItems()) {
            texts.add(message.getMessageText());
        }
        return texts;
    }
}
