// Stand-in server: the notifications the server made for members from events (a connection request, an endorsement, a message), newest first.
package server;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Kept in the Store as an area (store.area(Notices.class, Notices::new)); areas that cause an event
 * call add(), and users/notifications.json lists them with their sender.
 */
public final class Notices {

    /** One notification: its id, kind ("friend_request", "endorse", …), who it is for and from, its text and data. */
    public static final class Notice {
        public final int id;
        public final String type;
        public final String toId;
        public final String fromId;
        public final String text;
        public final JSONObject data;
        public final long time = System.currentTimeMillis();
        public boolean read;

        Notice(int id, String type, String toId, String fromId, String text, JSONObject data) {
            this.id = id;
            this.type = type;
            this.toId = toId;
            this.fromId = fromId;
            this.text = text;
            this.data = data == null ? new JSONObject() : data;
        }
    }

    private final List<Notice> notices = new ArrayList<>();

    /**
     * Adds the notification and composes its push message for the member's devices (see Pushes):
     * message → MESSAGE, friend_request → PENDING_CONNECTION, friend_approve → APPROVED_CONNECTION,
     * endorse → ENDORSE; other kinds are not pushed. The push carries the notice's id
     * (armangar_notification_id), with which the app marks it read.
     */
    public Notice add(Store store, String type, Account to, Account from, String text, JSONObject data) {
        Notice notice = new Notice(store.nextId(), type, to.id, from == null ? "" : from.id, text, data);
        notices.add(0, notice);
        String pushType = PUSH_TYPES.get(type);
        if (pushType != null) {
            String title = from == null ? "" : from.name();
            store.area(Pushes.class, Pushes::new).compose(store, to, pushType, title, text, from,
                    Collections.singletonMap("armangar_notification_id", String.valueOf(notice.id)),
                    () -> notices.contains(notice) && !notice.read);
        }
        return notice;
    }

    private static final Map<String, String> PUSH_TYPES = new HashMap<>();

    static {
        PUSH_TYPES.put("message", "MESSAGE");
        PUSH_TYPES.put("friend_request", "PENDING_CONNECTION");
        PUSH_TYPES.put("friend_approve", "APPROVED_CONNECTION");
        PUSH_TYPES.put("endorse", "ENDORSE");
    }

    public Notice find(int id) {
        for (Notice notice : notices) {
            if (notice.id == id) {
                return notice;
            }
        }
        return null;
    }

    /** The member's notifications, newest first. */
    public List<Notice> of(String accountId) {
        List<Notice> result = new ArrayList<>();
        for (Notice notice : notices) {
            if (notice.toId.equals(accountId)) {
                result.add(notice);
            }
        }
        return result;
    }

    public boolean remove(Notice notice) {
        return notices.remove(notice);
    }
}
