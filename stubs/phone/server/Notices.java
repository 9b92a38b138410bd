// Stand-in server: the notifications the server made for members from events (a connection request, an endorsement, a message), newest first.
package server;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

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

    public Notice add(Store store, String type, Account to, Account from, String text, JSONObject data) {
        Notice notice = new Notice(store.nextId(), type, to.id, from == null ? "" : from.id, text, data);
        notices.add(0, notice);
        return notice;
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
