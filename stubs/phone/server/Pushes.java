// Stand-in server: the push messages the server composed for members (what it would hand Firebase), waiting per member until a phone takes them.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Kept in the Store as an area (store.area(Pushes.class, Pushes::new)). Firebase delivers to the
 * devices a member registered (notifications/register.json); here the phone driver's "push" action
 * takes the next push of the member its device token belongs to (next()).
 */
public final class Pushes {

    /** One composed push: its message_id, the member it is for, its data entries, and whether it still stands. */
    public static final class Push {
        public final String messageId;
        public final String toId;
        public final Map<String, String> data;
        /** Checked by notifications/check-valid.json; e.g. a message push no longer stands once the message is read. */
        public final java.util.function.BooleanSupplier current;

        Push(String messageId, String toId, Map<String, String> data, java.util.function.BooleanSupplier current) {
            this.messageId = messageId;
            this.toId = toId;
            this.data = data;
            this.current = current;
        }
    }

    private final List<Push> waiting = new ArrayList<>();
    private final Map<String, Push> sent = new LinkedHashMap<>();

    /**
     * Composes a push for the member: type (MESSAGE, PENDING_CONNECTION, …), title, body, the
     * sender, and more data entries; current says whether it still stands when the app checks.
     */
    public synchronized Push compose(Store store, Account to, String type, String title, String body, Account from,
                                     Map<String, String> extra, java.util.function.BooleanSupplier current) {
        Map<String, String> data = new LinkedHashMap<>();
        String messageId = "push-" + store.nextId();
        data.put("message_id", messageId);
        data.put("type", type);
        data.put("title", title);
        data.put("body", body);
        if (from != null) {
            data.put("user_id", from.id);
            data.put("user_name", from.name());
        }
        if (extra != null) {
            data.putAll(extra);
        }
        Push push = new Push(messageId, to.id, data, current == null ? () -> true : current);
        waiting.add(push);
        sent.put(messageId, push);
        return push;
    }

    /** The pushes still waiting for the member, oldest first. */
    public synchronized List<Push> waitingFor(String accountId) {
        List<Push> result = new ArrayList<>();
        for (Push push : waiting) {
            if (push.toId.equals(accountId)) {
                result.add(push);
            }
        }
        return result;
    }

    public synchronized Push find(String messageId) {
        return messageId == null ? null : sent.get(messageId);
    }

    /** Takes the member's oldest waiting push, or null. */
    public synchronized Push take(String accountId) {
        for (Push push : waiting) {
            if (push.toId.equals(accountId)) {
                waiting.remove(push);
                return push;
            }
        }
        return null;
    }

    /**
     * The data of the next push for the member whose device has this push token (as Firebase
     * delivers it), or null when none waits; for the phone driver's "push" action. The app sends
     * its token once, when its process starts, so a token sent before anyone signed in belongs to
     * no member: then the member who signed in last (the phone's, in a run of one phone) is taken.
     */
    public static Map<String, String> next(StandInServer server, String deviceToken) {
        Store store = server.store();
        synchronized (store) {
            String member = null;
            for (Account account : store.accounts()) {
                if (store.pushTokensOf(account.id).contains(deviceToken)) {
                    member = account.id;
                }
            }
            if (member == null) {
                member = store.lastSignedIn();
            }
            Push push = member == null ? null : store.area(Pushes.class, Pushes::new).take(member);
            return push == null ? null : push.data;
        }
    }
}
