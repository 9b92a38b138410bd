/*
 * Exercises the chat screen with the phone logged in as one member and, in some tests, a second
 * member connected to the chat WebSocket through OkHttp. Setup stores one incoming message that
 * contains a link, then logs in and opens that chat through a deep link, so every test starts
 * there. A second client must send an init with a session token and wait for the server's init
 * reply before it gets anything. connect() wraps that handshake and places the parsed frames on a
 * blocking queue that the test polls with a timeout. lastMessage() reads the newest adapter item
 * so its status can be checked.
 */
package app.view.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.garvoVio.model.entityObject.Message;
import app.view.AccountSteps;
import app.view.NetworkSteps;
import app.view.adapter.ChatAdapter;

import com.armangar.app.armangar.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import phone.TaskShadowActivity;
import server.Account;
import server.Chats;
import server.Store;

/** Chat: Sara on the phone, Ali a second client on the chat WebSocket. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class ChatTest {

    private AccountSteps steps;
    private Account sara;
    private Account ali;
    /**
     * Used to count the messages the server actually holds between the two members.
     */
    private Chats chats;

    @Before
    public void start() throws Exception {
        steps = new AccountSteps();
        sara = steps.account("sara@example.com", "09121234567", 2);
        ali = NetworkSteps.member(steps, "علی", "کریمی", "ali@example.com", "09121111111");
        Store store = steps.server.store();
        chats = store.area(Chats.class, Chats::new);
        chats.add(store, ali, sara, "سلام سارا، گزارش را فرستادی؟ www.example.com");
        steps.phone.boot();
        steps.run("type et_email sara@example.com", "type et_password secret1", "click button1", "idle",
                "link https://jobportal.example/conversation/" + ali.id, "idle");
    }

    @After
    public void stop() throws Exception {
        steps.close();
    }

    @Test
    public void openingAChatShowsThePartnerAndTheHistoryAndCopiesAMessage() {
        String screen = steps.screen();
        assertTrue(screen, screen.contains("علی کریمی"));
        assertTrue(screen, screen.contains("گزارش را فرستادی؟"));
        // opening it read Ali's message (uConversation.json and Conversation.json, then readmsg once the socket is up)
        assertTrue(steps.serverLog.toString(), steps.serverLog.toString().contains("/conversations/Conversation.json"));

        // Tapping the message text opens its menu; copy must place the full text, link included,
        // on the clipboard.
        steps.run("click description", "idle", "click copy", "idle");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("سلام سارا، گزارش را فرستادی؟ www.example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void afterLogoutTheAppAnswersTheServerClosingItsChatSocket() {
        // back leaves the chat and launch restarts the app to reach the drawer, then settings and
        // logout. wait 2 gives the server time to log the close with code 1000 before the log is
        // read.
        steps.run("back", "launch", "idle", "click btnMenu", "idle", "click userEmail", "idle", "click \"تنظیمات\"", "idle",
                "click btn_delete", "click menuItem_logout", "idle", "click \"بله، خارج شو\"", "idle", "wait 2");
        assertTrue(steps.serverLog.toString(), steps.serverLog.toString().contains("ws closed 1000"));
    }

    @Test
    public void aSentMessageReachesTheOtherMemberAndShowsDeliveredThenRead() throws Exception {
        BlockingQueue<JSONObject> toAli = new LinkedBlockingQueue<>();
        WebSocket aliSocket = new OkHttpClient().newWebSocket(new Request.Builder().url(steps.server.url() + "/").build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket socket, String text) {
                        try {
                            toAli.add(new JSONObject(text));
                        } catch (org.json.JSONException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                });
        aliSocket.send(new JSONObject().put("type", "init").put("_tkn_", steps.server.store().openSession(ali).token).toString());
        // poll returns null after 10 seconds, so a missing init reply fails the test instead of
        // hanging it.
        assertEquals("init", toAli.poll(10, TimeUnit.SECONDS).getString("type"));

        // wait 4 gives the app's own socket time to finish its init; a message sent before that
        // stays unsent, as the last test shows.
        steps.run("wait 4", "type et_message فردا ساعت ۱۰ جلسه داریم.", "click btn_send", "idle");
        JSONObject incoming = toAli.poll(10, TimeUnit.SECONDS);
        assertNotNull(steps.serverLog.toString(), incoming);
        assertEquals("newmsg", incoming.getString("type"));
        assertEquals("فردا ساعت ۱۰ جلسه داریم.", incoming.getString("text"));
        assertEquals(sara.id, incoming.getJSONObject("user").getString("id"));
        // Two stored messages means the one from setup plus this one.
        assertEquals(2, chats.between(sara.id, ali.id).size());
        steps.run("idle");
        // After idle, the last item's status must be 65536; the check below expects it to become
        // 16777216 only after the partner's readmsg.
        assertEquals(Integer.valueOf(65536), lastMessage().getMessageStatus());

        // The readmsg reuses the session opened for this socket's init, taken as the first session
        // listed for the partner.
        aliSocket.send(new JSONObject().put("type", "readmsg").put("_tkn_", steps.server.store().sessionsOf(ali.id).get(0).token)
                .put("user", sara.id).toString());
        // wait 1 lets the server pass the read on to the phone's socket before the status is
        // checked.
        steps.run("wait 1");
        assertEquals(Integer.valueOf(16777216), lastMessage().getMessageStatus());
        aliSocket.close(1000, "");
    }

    @Test
    public void theSyncResendsAMessageTheSocketDroppedAndTheOtherMemberGetsIt() throws Exception {
        // sent before the socket has its init: the app keeps it unsent
        steps.run("type et_message این پیام دیر می‌رسد.", "click btn_send", "idle");
        // Status 1 and a single stored message show that the text stayed on the phone and never
        // reached the server.
        assertEquals(Integer.valueOf(1), lastMessage().getMessageStatus());
        assertEquals(1, chats.between(sara.id, ali.id).size());

        BlockingQueue<JSONObject> toAli = connect(ali);
        // After the partner connects, the sync step must make the app resend the held message; the
        // partner then receives it and the store count becomes 2.
        steps.run("wait 4", "sync");
        JSONObject incoming = toAli.poll(10, TimeUnit.SECONDS);
        assertNotNull(steps.screens.toString(), incoming);
        assertEquals("این پیام دیر می‌رسد.", incoming.getString("text"));
        assertEquals(2, chats.between(sara.id, ali.id).size());
    }

    /** A second member on the chat WebSocket, after its init; what the server sends it. */
    private BlockingQueue<JSONObject> connect(Account member) throws Exception {
        BlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();
        WebSocket socket = new OkHttpClient().newWebSocket(new Request.Builder().url(steps.server.url() + "/").build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket socket, String text) {
                        try {
                            received.add(new JSONObject(text));
                        } catch (org.json.JSONException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                });
        socket.send(new JSONObject().put("type", "init").put("_tkn_", steps.server.store().openSession(member).token).toString());
        assertEquals("init", received.poll(10, TimeUnit.SECONDS).getString("type"));
        return received;
    }

    private Message lastMessage() {
        RecyclerView list = steps.phone.foreground().findViewById(R.id.rv_list);
        java.util.List<Message> items = ((ChatAdapter) list.getAdapter()).getItems();
        // Throws on an empty list; every test here has at least the message stored in setup.
        return items.get(items.size() - 1);
    }
}
