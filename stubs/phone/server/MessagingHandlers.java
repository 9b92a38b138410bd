// Stand-in server: conversations and messages (HTTP and WebSocket), notifications, push messages.
package server;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The chat WebSocket is the path "/" of the same server (the app's wss://msg.messenger.example/
 * rewritten like its HTTP hosts). A socket speaks for a member once its init names a live session;
 * it relays sendmsg to the receiver's sockets (newmsg), acknowledges it to the sender (received),
 * and tells the sender when the receiver reads (readmsg). Every message is stored in Chats, and
 * each one makes a notification (Notices) with its push message (Pushes) for the receiver.
 */
final class MessagingHandlers {

    static final String NOT_FOUND = "گفتگویی با این کاربر پیدا نشد.";
    static final String NO_NOTICE = "این اعلان پیدا نشد.";

    private MessagingHandlers() {
    }

    static void register(StandInServer server) {
        server.route("/", MessagingHandlers::socket);
        server.route("/users/conversations.json", MessagingHandlers::conversations);
        server.route("/conversations/delete.json", MessagingHandlers::deleteConversation);
        server.route("/conversations/Conversation.json", MessagingHandlers::olderMessages);
        server.route("/conversations/uConversation.json", MessagingHandlers::newerMessages);
        server.route("/users/notifications.json", MessagingHandlers::notifications);
        server.route("/notifications/read.json", MessagingHandlers::readNotification);
        server.route("/notifications/delete.json", MessagingHandlers::deleteNotification);
        server.route("/notifications/check-valid.json", MessagingHandlers::checkPush);
        server.badge("conversations", (ex, user) -> chats(ex).unreadPartners(user.id));
        server.badge("notifications", (ex, user) -> {
            int unread = 0;
            for (Notices.Notice notice : notices(ex).of(user.id)) {
                unread += notice.read ? 0 : 1;
            }
            return unread;
        });
    }

    static Chats chats(Exchange ex) {
        return ex.store().area(Chats.class, Chats::new);
    }

    static Notices notices(Exchange ex) {
        return ex.store().area(Notices.class, Notices::new);
    }

    // ------------------------------------------------------------ WebSocket

    /** The upgrade of the chat WebSocket. */
    static void socket(Exchange ex) {
        ex.respond(new MockResponse().withWebSocketUpgrade(new ChatSocket(ex.server())));
    }

    /** One connected app; see the class comment for the commands. */
    static final class ChatSocket extends WebSocketListener {
        private final StandInServer server;

        ChatSocket(StandInServer server) {
            this.server = server;
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            Store store = server.store();
            synchronized (store) {
                try {
                    JSONObject command = new JSONObject(text);
                    String type = command.optString("type");
                    Chats chats = store.area(Chats.class, Chats::new);
                    if (type.equals("init")) {
                        Store.Session session = store.session(command.optString("_tkn_"));
                        if (session == null) {
                            socket.send(error(1));
                        } else {
                            chats.connect(store, socket, session);
                            socket.send(new JSONObject().put("type", "init")
                                    .put("result", new JSONObject().put("user", session.accountId).toString()).toString());
                        }
                    } else if (type.equals("sendmsg")) {
                        send(store, chats, socket, command);
                    } else if (type.equals("readmsg")) {
                        read(store, chats, socket, command);
                    } else {
                        socket.send(error(2));
                    }
                    log("ws " + type + " " + describe(command) + " from " + chats.memberOf(socket));
                } catch (Exception e) {
                    log("ws -> error " + e);
                    socket.send("{\"type\":\"error\",\"result\":\"{\\\"error\\\":2}\"}");
                }
            }
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            synchronized (server.store()) {
                server.store().area(Chats.class, Chats::new).disconnect(socket);
            }
            log("ws closed " + code);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, okhttp3.Response response) {
            synchronized (server.store()) {
                server.store().area(Chats.class, Chats::new).disconnect(socket);
            }
        }

        private void log(String line) {
            server.print(line);
        }
    }

    private static String error(int code) throws Exception {
        return new JSONObject().put("type", "error").put("result", new JSONObject().put("error", code).toString()).toString();
    }

    /**
     * sendmsg {user, msg, cmd_id}: stores the message from the socket's member, acknowledges it
     * (received, with the server id and date), hands it to the receiver's sockets (newmsg) and
     * makes the receiver's notification and push.
     */
    static void send(Store store, Chats chats, WebSocket socket, JSONObject command) throws Exception {
        Account from = store.account(chats.memberOf(socket));
        Account to = store.account(command.optString("user"));
        String text = command.optString("msg").trim();
        if (from == null) {
            socket.send(error(3));
            return;
        }
        if (to == null || to == from || text.isEmpty()) {
            socket.send(error(4));
            return;
        }
        Chats.Message message = chats.add(store, from, to, text);
        socket.send(new JSONObject().put("type", "received").put("on", "sendmsg")
                .put("cmd_id", command.optLong("cmd_id"))
                .put("result", new JSONObject().put("id", message.id).put("send_date", Chats.date(message.sent)).toString())
                .toString());
        JSONObject incoming = messageJson(store, message, to.id);
        incoming.put("type", "newmsg");
        incoming.put("result", new JSONObject().put("id", message.id).put("text", message.text)
                .put("send_date", Chats.date(message.sent)).put("user", from.toJson(store.locations())).toString());
        for (WebSocket other : chats.socketsOf(to.id)) {
            other.send(incoming.toString());
        }
        store.area(Notices.class, Notices::new).add(store, "message", to, from, message.text, null);
    }

    /**
     * readmsg {_tkn_, user}: the member has read what user sent; user's sockets are told
     * (readmsg {user: the reader, read_date}), and the member's message notifications from user
     * count as read.
     */
    static void read(Store store, Chats chats, WebSocket socket, JSONObject command) throws Exception {
        Store.Session session = store.session(command.optString("_tkn_"));
        String reader = session != null ? session.accountId : chats.memberOf(socket);
        String partner = command.optString("user");
        if (reader == null || store.account(partner) == null) {
            socket.send(error(4));
            return;
        }
        long now = System.currentTimeMillis();
        boolean any = false;
        for (Chats.Message message : chats.between(reader, partner)) {
            if (message.toId.equals(reader) && message.read == 0) {
                message.read = now;
                any = true;
            }
        }
        for (Notices.Notice notice : store.area(Notices.class, Notices::new).of(reader)) {
            if (notice.type.equals("message") && notice.fromId.equals(partner)) {
                notice.read = true;
            }
        }
        if (any) {
            String receipt = new JSONObject().put("type", "readmsg")
                    .put("result", new JSONObject().put("user", reader).put("read_date", Chats.date(now)).toString())
                    .toString();
            for (WebSocket other : chats.socketsOf(partner)) {
                other.send(receipt);
            }
        }
    }

    /** A message as a member's conversation lists show it: user is always the other side, byme 1 for one's own. */
    static JSONObject messageJson(Store store, Chats.Message message, String viewer) throws Exception {
        Account partner = store.account(message.partnerOf(viewer));
        JSONObject json = new JSONObject()
                .put("id", message.id)
                .put("text", message.text)
                .put("byme", message.fromId.equals(viewer) ? 1 : 0)
                .put("isRead", message.read != 0)
                .put("send_date", Chats.date(message.sent))
                .put("send_hdate", Chats.humanDate(message.sent))
                .put("user", partner.toJson(store.locations()));
        if (message.read != 0) {
            json.put("read_date", Chats.date(message.read));
            json.put("read_hdate", Chats.humanDate(message.read));
        }
        return json;
    }

    private static String describe(JSONObject command) throws Exception {
        JSONObject shown = new JSONObject();
        for (Iterator<String> keys = command.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("_tkn_") && !key.equals("type")) {
                shown.put(key, command.opt(key));
            }
        }
        return shown.toString();
    }

    // ------------------------------------------------------------ conversations

    /** limit: how many; result: the member's conversations (the last message with each partner), newest first. */
    static void conversations(Exchange ex) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        Integer limit = ex.intParam("limit");
        JSONArray list = new JSONArray();
        for (Chats.Message message : chats(ex).latestPerPartner(user.id)) {
            if (limit != null && list.length() >= limit) {
                break;
            }
            list.put(messageJson(ex.store(), message, user.id));
        }
        ex.resultArray(list);
    }

    /** id: the partner's member id; the conversation leaves the member's list (the partner keeps theirs). */
    static void deleteConversation(Exchange ex) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        List<Chats.Message> messages = chats(ex).between(user.id, ex.param("id", ""));
        if (messages.isEmpty()) {
            ex.error(NOT_FOUND);
            return;
        }
        for (Chats.Message message : messages) {
            message.hiddenFor.add(user.id);
        }
    }

    /**
     * user, limit (default 100), from_id: the last limit messages with user before the message
     * from_id (all of them without it), in result.conversations.
     */
    static void olderMessages(Exchange ex) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        Integer fromId = ex.intParam("from_id");
        Integer limit = ex.intParam("limit");
        List<Chats.Message> older = new ArrayList<>();
        for (Chats.Message message : chats(ex).between(user.id, ex.param("user", ""))) {
            if (fromId == null || message.id < fromId) {
                older.add(message);
            }
        }
        int max = limit == null || limit <= 0 ? 100 : limit;
        putMessages(ex, user, older.subList(Math.max(0, older.size() - max), older.size()));
    }

    /**
     * user, from_id: the messages with user after the message from_id; without from_id, the ones
     * from user the member has not read yet. In result.conversations.
     */
    static void newerMessages(Exchange ex) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        Integer fromId = ex.intParam("from_id");
        List<Chats.Message> newer = new ArrayList<>();
        for (Chats.Message message : chats(ex).between(user.id, ex.param("user", ""))) {
            if (fromId != null ? message.id > fromId : message.toId.equals(user.id) && message.read == 0) {
                newer.add(message);
            }
        }
        putMessages(ex, user, newer);
    }

    private static void putMessages(Exchange ex, Account user, List<Chats.Message> messages) throws Exception {
        JSONArray list = new JSONArray();
        for (Chats.Message message : messages) {
            list.put(messageJson(ex.store(), message, user.id));
        }
        ex.result().put("conversations", list);
    }

    // ------------------------------------------------------------ notifications

    /** The signed-in member's notifications, newest first, each with its sender as user. */
    static void notifications(Exchange ex) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        JSONArray list = new JSONArray();
        for (Notices.Notice notice : notices(ex).of(user.id)) {
            JSONObject json = new JSONObject()
                    .put("id", notice.id)
                    .put("text", notice.text)
                    .put("isRead", notice.read)
                    .put("type", notice.type)
                    .put("date", Chats.date(notice.time))
                    .put("hdate", Chats.humanDate(notice.time));
            for (Iterator<String> keys = notice.data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                json.put(key, notice.data.get(key));
            }
            Account from = ex.store().account(notice.fromId);
            if (from != null) {
                json.put("user", from.toJson(ex.locations()));
            }
            list.put(json);
        }
        ex.resultArray(list);
    }

    /** The member's own notification of the id parameter, or null with the error set. */
    private static Notices.Notice ownNotice(Exchange ex) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return null;
        }
        Integer id = ex.intParam("id");
        Notices.Notice notice = id == null ? null : notices(ex).find(id);
        if (notice == null || !notice.toId.equals(user.id)) {
            ex.error(NO_NOTICE);
            return null;
        }
        return notice;
    }

    static void readNotification(Exchange ex) throws Exception {
        Notices.Notice notice = ownNotice(ex);
        if (notice != null) {
            notice.read = true;
        }
    }

    static void deleteNotification(Exchange ex) throws Exception {
        Notices.Notice notice = ownNotice(ex);
        if (notice != null) {
            notices(ex).remove(notice);
        }
    }

    /**
     * message_id: a push the app received; result.success is 1 when the server sent it to the
     * signed-in member and it still stands (e.g. its message is unread), else 0; see
     * DashboardHandlers.firstCheck for pushes the server did not compose.
     */
    static void checkPush(Exchange ex) throws Exception {
        Account user = ex.user();
        Pushes.Push push = ex.store().area(Pushes.class, Pushes::new).find(ex.param("message_id"));
        boolean valid = push == null ? DashboardHandlers.firstCheck(ex, user, ex.param("message_id"))
                : user != null && push.toId.equals(user.id) && push.current.getAsBoolean();
        ex.result().put("success", valid ? 1 : 0);
    }
}
