// Stand-in server: invitations: which contacts are members, invitations sent by email.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class InviteHandlers {

    /** contacts[i][name], contacts[i][phones][k], contacts[i][emails][k]. */
    private static final Pattern CONTACT_KEY = Pattern.compile("contacts\\[(\\d+)]\\[(name|phones|emails)](?:\\[\\d+])?");

    private InviteHandlers() {
    }

    static void register(StandInServer server) {
        server.route("/user-relations/contacts.json", InviteHandlers::contacts);
        server.route("/user-relations/invite-friends.json", InviteHandlers::inviteFriends);
    }

    /** One contact of the phone as sent. */
    private static final class Contact {
        String name = "";
        final Set<String> phones = new LinkedHashSet<>();
        final Set<String> emails = new LinkedHashSet<>();
    }

    /**
     * The phone's contacts: result.users are the members among them (by email or mobile number),
     * result.no_relation one entry {name, email} for each email address of the other contacts.
     */
    static void contacts(Exchange ex) throws Exception {
        Account me = ex.requireUser();
        if (me == null) {
            return;
        }
        Map<Integer, Contact> contacts = new TreeMap<>();
        for (Map.Entry<String, List<String>> param : ex.allParams().entrySet()) {
            Matcher m = CONTACT_KEY.matcher(param.getKey());
            if (!m.matches()) {
                continue;
            }
            Contact contact = contacts.computeIfAbsent(Integer.valueOf(m.group(1)), k -> new Contact());
            String value = param.getValue().get(0).trim();
            if (m.group(2).equals("name")) {
                contact.name = value;
            } else if (m.group(2).equals("phones")) {
                contact.phones.add(value);
            } else {
                contact.emails.add(value);
            }
        }
        Map<String, Account> members = new LinkedHashMap<>();
        JSONArray others = new JSONArray();
        for (Contact contact : contacts.values()) {
            Account member = member(ex.store(), contact);
            if (member != null) {
                if (!member.id.equals(me.id)) {
                    members.put(member.id, member);
                }
                continue;
            }
            for (String email : contact.emails) {
                if (Store.isEmail(email)) {
                    others.put(new JSONObject().put("name", contact.name).put("email", Store.normalizeEmail(email)));
                }
            }
        }
        JSONArray users = new JSONArray();
        for (Account member : members.values()) {
            users.put(NetworkHandlers.user(ex, member));
        }
        ex.result().put("users", users).put("no_relation", others);
    }

    private static Account member(Store store, Contact contact) {
        for (String email : contact.emails) {
            Account account = store.findByEmail(email);
            if (account != null) {
                return account;
            }
        }
        for (String phone : contact.phones) {
            Account account = store.findByMobile(phone);
            if (account != null) {
                return account;
            }
        }
        return null;
    }

    /**
     * invite[i]: addresses of members come back in result.connections (as the member sees them);
     * every other valid address gets an invitation, kept for the sender and mailed (Outbox).
     */
    static void inviteFriends(Exchange ex) throws Exception {
        Account me = ex.requireUser();
        if (me == null) {
            return;
        }
        List<String> emails = ex.params("invite");
        if (emails.isEmpty()) {
            ex.error("ایمیلی وارد نشده است");
            return;
        }
        Invitations invitations = Invitations.of(ex.store());
        Outbox outbox = Outbox.of(ex.store());
        List<String> seen = new ArrayList<>();
        JSONArray connections = new JSONArray();
        for (String raw : emails) {
            String email = Store.normalizeEmail(raw);
            if (!Store.isEmail(email) || seen.contains(email)) {
                continue;
            }
            seen.add(email);
            Account member = ex.store().findByEmail(email);
            if (member != null) {
                if (!member.id.equals(me.id)) {
                    connections.put(NetworkHandlers.user(ex, member));
                }
                continue;
            }
            invitations.sent.add(new Invitations.Invitation(me.id, email));
            outbox.send(ex, email, me.name() + " شما را به آرمانگر دعوت کرده است. برای پیوستن ثبت‌نام کنید.");
        }
        ex.result().put("connections", connections);
    }
}
