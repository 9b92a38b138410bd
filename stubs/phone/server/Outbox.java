// Stand-in server: the SMS and email the server would send, kept per recipient (a script reads the codes and links from here) and printed in the server's log.
package server;

import java.util.ArrayList;
import java.util.List;

public final class Outbox {

    /** One message: to whom (an email address, a mobile number, or "captcha" for the image drawn last), and its text. */
    public static final class Message {
        public final String to;
        public final String text;

        Message(String to, String text) {
            this.to = to;
            this.text = text;
        }
    }

    private final List<Message> messages = new ArrayList<>();

    /** The outbox of this store. */
    public static Outbox of(Store store) {
        return store.area(Outbox.class, Outbox::new);
    }

    /** The text of the latest message kept for that recipient, or null. */
    public static String latest(Store store, String to) {
        synchronized (store) {
            List<Message> kept = of(store).messages;
            for (int i = kept.size() - 1; i >= 0; i--) {
                if (kept.get(i).to.equalsIgnoreCase(to.trim())) {
                    return kept.get(i).text;
                }
            }
            return null;
        }
    }

    /** Keeps the message and prints it in the server's log. */
    void send(Exchange ex, String to, String text) {
        messages.add(new Message(to, text));
        ex.server().print("message to " + to + ": " + text);
    }
}
