// Stand-in server: the server's memory (members, sessions, place names); every reply is computed from it.
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntSupplier;
import java.util.function.Supplier;
import java.util.regex.Pattern;

/**
 * Requests are handled one at a time under this object's lock (see StandInServer), and the public
 * methods take the same lock, so a test may read the store while the app runs.
 */
public final class Store {

    /** A signed-in session: the token the app sends as _tkn_ (and the ARMANGAR cookie) and its member. */
    public static final class Session {
        public final String token;
        public final String accountId;
        final long serial;
        final long opened = System.currentTimeMillis();

        Session(String token, String accountId, long serial) {
            this.token = token;
            this.accountId = accountId;
            this.serial = serial;
        }
    }

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    private final Locations locations;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> pushTokens = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Map<Class<?>, Object> areas = new HashMap<>();
    private int nextAccountId = 1001;
    private int nextEntryId = 1;
    private long nextSessionSerial = 1;
    private IntSupplier sessionLifetime = () -> 0;

    public Store(Locations locations) {
        this.locations = locations;
    }

    public Locations locations() {
        return locations;
    }

    /** A new id for a stored entry (a profile entry, a message, a notification, …), unique in this store. */
    public synchronized int nextId() {
        return nextEntryId++;
    }

    /**
     * The state one area of the server keeps beside the members (relations, messages, job ads, …),
     * created by make on first use; areas keep their own classes and reach them through here.
     */
    public synchronized <T> T area(Class<T> type, Supplier<T> make) {
        return type.cast(areas.computeIfAbsent(type, k -> make.get()));
    }

    public synchronized Account createAccount() {
        Account account = new Account(String.valueOf(nextAccountId++));
        accounts.put(account.id, account);
        return account;
    }

    public synchronized Account account(String id) {
        return id == null ? null : accounts.get(id.trim());
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    public synchronized Account findByEmail(String email) {
        String wanted = normalizeEmail(email);
        for (Account account : accounts.values()) {
            if (!wanted.isEmpty() && wanted.equals(account.email)) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account findByMobile(String mobile) {
        String wanted = normalizeMobile(mobile);
        for (Account account : accounts.values()) {
            if (wanted != null && wanted.equals(account.mobile)) {
                return account;
            }
        }
        return null;
    }

    /** The member a login name points at: an email address, or else a mobile number. */
    public synchronized Account findByLogin(String username) {
        if (username == null) {
            return null;
        }
        return username.contains("@") ? findByEmail(username) : findByMobile(username);
    }

    public synchronized Session openSession(Account account) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        Session session = new Session(token.toString(), account.id, nextSessionSerial++);
        sessions.put(session.token, session);
        return session;
    }

    /** Where the sessions' lifetime in seconds comes from (0: none); a session that outlived it has ended. */
    public synchronized void sessionLifetime(IntSupplier seconds) {
        sessionLifetime = seconds;
    }

    public synchronized Session session(String token) {
        Session session = token == null || token.isEmpty() ? null : sessions.get(token);
        int lifetime = sessionLifetime.getAsInt();
        if (session != null && lifetime > 0 && System.currentTimeMillis() - session.opened >= lifetime * 1000L) {
            sessions.remove(token);
            return null;
        }
        return session;
    }

    /** The member of the newest open session, or null. */
    public synchronized String lastSignedIn() {
        Session newest = null;
        for (Session session : sessions.values()) {
            if (newest == null || session.serial > newest.serial) {
                newest = session;
            }
        }
        return newest == null ? null : newest.accountId;
    }

    public synchronized void closeSession(String token) {
        sessions.remove(token);
    }

    public synchronized List<Session> sessionsOf(String accountId) {
        List<Session> result = new ArrayList<>();
        for (Session session : sessions.values()) {
            if (session.accountId.equals(accountId)) {
                result.add(session);
            }
        }
        return result;
    }

    /** Keeps a device's push token, with the member signed in on it ("" for none). */
    public synchronized void registerPushToken(String token, Account account) {
        pushTokens.put(token, account == null ? "" : account.id);
    }

    /** The push tokens of the member's devices. */
    public synchronized List<String> pushTokensOf(String accountId) {
        List<String> tokens = new ArrayList<>();
        for (Map.Entry<String, String> entry : pushTokens.entrySet()) {
            if (entry.getValue().equals(accountId)) {
                tokens.add(entry.getKey());
            }
        }
        return tokens;
    }

    /** Trimmed and lower-cased; "" for null. */
    public static String normalizeEmail(String email) {
        return email == null ? "" : email.trim().toLowerCase();
    }

    public static boolean isEmail(String email) {
        return EMAIL.matcher(normalizeEmail(email)).matches();
    }

    /**
     * An Iranian mobile number in the form 09xxxxxxxxx, from the forms people type (Persian or
     * Arabic digits, +98, 0098, 98, a missing leading 0, spaces and dashes); null if it is none.
     */
    public static String normalizeMobile(String mobile) {
        if (mobile == null) {
            return null;
        }
        StringBuilder digits = new StringBuilder();
        for (char c : mobile.trim().toCharArray()) {
            if (c >= '\u06F0' && c <= '\u06F9') {
                digits.append((char) ('0' + c - '\u06F0'));
            } else if (c >= '\u0660' && c <= '\u0669') {
                digits.append((char) ('0' + c - '\u0660'));
            } else if (c >= '0' && c <= '9') {
                digits.append(c);
            } else if (c != ' ' && c != '-' && c != '+') {
                return null;
            }
        }
        String number = digits.toString();
        if (number.startsWith("0098")) {
            number = "0" + number.substring(4);
        } else if (number.startsWith("98") && number.length() == 12) {
            number = "0" + number.substring(2);
        } else if (number.startsWith("9") && number.length() == 10) {
            number = "0" + number;
        }
        return number.matches("09\\d{9}") ? number : null;
    }
}
