// Stand-in server: the chat messages members sent each other, and the chat WebSockets of the members connected now.
package server;

import okhttp3.WebSocket;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/** Kept in the Store as an area (store.area(Chats.class, Chats::new)); every message is stored, oldest first. */
public final class Chats {

    /** One message: its id, sender, receiver, text, when it was sent and read (0: not yet), and who deleted it from their list. */
    public static final class Message {
        public final int id;
        public final String fromId;
        public final String toId;
        public final String text;
        public final long sent;
        public long read;
        public final Set<String> hiddenFor = new HashSet<>();

        Message(int id, String fromId, String toId, String text, long sent) {
            this.id = id;
            this.fromId = fromId;
            this.toId = toId;
            this.text = text;
            this.sent = sent;
        }

        /** The member on the other side, seen from member. */
        public String partnerOf(String member) {
            return fromId.equals(member) ? toId : fromId;
        }

        boolean between(String one, String other) {
            return (fromId.equals(one) && toId.equals(other)) || (fromId.equals(other) && toId.equals(one));
        }
    }

    private final List<Message> messages = new ArrayList<>();
    private final Map<WebSocket, String> sockets = new LinkedHashMap<>();
    private final Map<WebSocket, String> socketTokens = new LinkedHashMap<>();
    private java.util.Timer sweeper;

    public synchronized Message add(Store store, Account from, Account to, String text) {
        Message message = new Message(store.nextId(), from.id, to.id, text, System.currentTimeMillis());
        messages.add(message);
        return message;
    }

    /** The messages between member and partner that member has not deleted, oldest first. */
    public synchronized List<Message> between(String member, String partner) {
        List<Message> result = new ArrayList<>();
        for (Message message : messages) {
            if (message.between(member, partner) && !message.hiddenFor.contains(member)) {
                result.add(message);
            }
        }
        return result;
    }

    /** Every message member sent or received and has not deleted, oldest first. */
    public synchronized List<Message> of(String member) {
        List<Message> result = new ArrayList<>();
        for (Message message : messages) {
            if ((message.fromId.equals(member) || message.toId.equals(member)) && !message.hiddenFor.contains(member)) {
                result.add(message);
            }
        }
        return result;
    }

    public synchronized Message find(int id) {
        for (Message message : messages) {
            if (message.id == id) {
                return message;
            }
        }
        return null;
    }

    /** The member's last message with each partner, newest first. */
    public synchronized List<Message> latestPerPartner(String member) {
        Map<String, Message> latest = new LinkedHashMap<>();
        for (Message message : of(member)) {
            String partner = message.partnerOf(member);
            latest.remove(partner);
            latest.put(partner, message);
        }
        List<Message> result = new ArrayList<>(latest.values());
        java.util.Collections.reverse(result);
        return result;
    }

    /** How many partners have sent member messages member has not read. */
    public synchronized int unreadPartners(String member) {
        Set<String> partners = new HashSet<>();
        for (Message message : of(member)) {
            if (message.toId.equals(member) && message.read == 0) {
                partners.add(message.fromId);
            }
        }
        return partners.size();
    }

    // ------------------------------------------------------------ sockets

    /**
     * The socket speaks for the session's member from now on (after its init). When the session
     * ends (log out), the server closes the socket, so the app connects again with its new session.
     */
    public synchronized void connect(Store store, WebSocket socket, Store.Session session) {
        sockets.put(socket, session.accountId);
        socketTokens.put(socket, session.token);
        if (sweeper == null) {
            sweeper = new java.util.Timer("chat sockets", true);
            sweeper.schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                    synchronized (store) {
                        closeEnded(store);
                    }
                }
            }, 500, 500);
        }
    }

    private synchronized void closeEnded(Store store) {
        for (Map.Entry<WebSocket, String> entry : new ArrayList<>(socketTokens.entrySet())) {
            if (store.session(entry.getValue()) == null) {
                disconnect(entry.getKey());
                entry.getKey().close(4001, "session ended");
            }
        }
    }

    public synchronized void disconnect(WebSocket socket) {
        sockets.remove(socket);
        socketTokens.remove(socket);
    }

    /** Drops every socket at once (the server is stopping). */
    public synchronized void closeAll() {
        if (sweeper != null) {
            sweeper.cancel();
        }
        for (WebSocket socket : new ArrayList<>(sockets.keySet())) {
            socket.close(1001, "server stopping");
        }
        sockets.clear();
        socketTokens.clear();
    }

    /** The member the socket speaks for, or null before its init. */
    public synchronized String memberOf(WebSocket socket) {
        return sockets.get(socket);
    }

    public synchronized List<WebSocket> socketsOf(String member) {
        List<WebSocket> result = new ArrayList<>();
        for (Map.Entry<WebSocket, String> entry : sockets.entrySet()) {
            if (entry.getValue().equals(member)) {
                result.add(entry.getKey());
            }
        }
        return result;
    }

    /**
     * A time as the app's dates read it, in the Persian (solar hijri) calendar and the server's
     * local time (the phone's too, as in Iran): 1405-09-25T21:30:05+03:30.
     */
    public static String date(long time) {
        Calendar local = Calendar.getInstance(TimeZone.getDefault(), Locale.US);
        local.setTimeInMillis(time);
        int[] persian = persian(local.get(Calendar.YEAR), local.get(Calendar.MONTH) + 1, local.get(Calendar.DAY_OF_MONTH));
        int offset = Math.abs(local.get(Calendar.ZONE_OFFSET) + local.get(Calendar.DST_OFFSET)) / 60000;
        return String.format(Locale.US, "%04d-%02d-%02dT%02d:%02d:%02d+%02d:%02d", persian[0], persian[1], persian[2],
                local.get(Calendar.HOUR_OF_DAY), local.get(Calendar.MINUTE), local.get(Calendar.SECOND), offset / 60, offset % 60);
    }

    /** The same time for people to read: 1405/09/25 21:30. */
    public static String humanDate(long time) {
        String date = date(time);
        return date.substring(0, 10).replace('-', '/') + " " + date.substring(11, 16);
    }

    /** A Gregorian date as a Persian one {year, month, day} (the usual arithmetic conversion). */
    static int[] persian(int gy, int gm, int gd) {
        int[] monthDays = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + monthDays[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int jm = days < 186 ? 1 + (int) (days / 31) : 7 + (int) ((days - 186) / 30);
        int jd = days < 186 ? 1 + (int) (days % 31) : 1 + (int) ((days - 186) % 30);
        return new int[]{(int) jy, jm, jd};
    }
}
