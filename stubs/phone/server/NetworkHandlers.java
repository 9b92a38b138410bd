// Stand-in server: members and the network: relations, blocks, endorsements, violation reports, lists, search, alumni, visits.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

final class NetworkHandlers {

    private static final String NOT_FOUND = "کاربر مورد نظر پیدا نشد.";
    private static final int DAYS = 7;

    private NetworkHandlers() {
    }

    static void register(StandInServer server) {
        server.route("/user-relations/add.json", NetworkHandlers::add);
        server.route("/user-relations/accept.json", NetworkHandlers::accept);
        server.route("/user-relations/cancel.json", NetworkHandlers::cancel);
        server.route("/user-relations/delete.json", NetworkHandlers::disconnect);
        server.route("/userRelations/delete.json", NetworkHandlers::disconnect);
        server.route("/user-relations/block.json", NetworkHandlers::block);
        server.route("/user-relations/unblock.json", NetworkHandlers::unblock);
        server.route("/user-relations/requests.json", NetworkHandlers::requests);
        server.route("/userRelations/connections.json", NetworkHandlers::connections);
        server.route("/userRelations/blocklist.json", NetworkHandlers::blocklist);
        server.route("/user-relations/suggestions.json", NetworkHandlers::suggestions);
        server.route("/userEndorses/endorses.json", NetworkHandlers::endorsers);
        server.route("/user-endorses/add.json", ex -> endorse(ex, true));
        server.route("/user-endorses/delete.json", ex -> endorse(ex, false));
        server.route("/supports/violation.json", NetworkHandlers::report);
        server.route("/users/users.json", NetworkHandlers::search);
        server.route("/alumni/find.json", NetworkHandlers::alumni);
        server.route("/profile-views.json", NetworkHandlers::profileViews);

        server.section("skills", (ex, target) -> skills(ex, target));
        server.badge("friendrequests", (ex, user) -> requests(ex.store(), user, false).size());
    }

    // ------------------------------------------------------------------ relations

    /** user; msg (optional): sends a connection request and tells the other member. */
    static void add(Exchange ex) throws Exception {
        Account me = ex.requireUser();
        Account other = other(ex, me);
        if (other == null) {
            return;
        }
        Network network = Network.of(ex.store());
        Network.Link link = network.link(me.id, other.id);
        if (link != null) {
            ex.error(link.status.equals("accept") ? "شما با این کاربر در ارتباط هستید."
                    : link.status.equals("block") ? "ارتباط با این کاربر ممکن نیست."
                    : "درخواست ارتباط قبلاً فرستاده شده است.");
            return;
        }
        String message = ex.param("msg", "");
        network.put(me.id, other.id, "pending", message);
        ex.store().area(Notices.class, Notices::new).add(ex.store(), "friend_request", other, me,
                me.name() + " درخواست ارتباط با شما را فرستاده است.", new JSONObject().put("msg", message));
    }

    /** user: accepts that member's request to me. */
    static void accept(Exchange ex) throws Exception {
        Account me = ex.requireUser();
        Account other = other(ex, me);
        if (other == null) {
            return;
        }
        Network.Link link = Network.of(ex.store()).link(me.id, other.id);
        if (link == null || !link.status.equals("pending") || !link.toId.equals(me.id)) {
            ex.error("درخواستی از این کاربر نیست.");
            return;
        }
        link.status = "accept";
        ex.store().area(Notices.class, Notices::new).add(ex.store(), "friend_approve", other, me,
                me.name() + " درخواست ارتباط شما را پذیرفت.", null);
    }

    /** user: withdraws my request to that member, or declines that member's request to me. */
    static void cancel(Exchange ex) throws Exception {
        removeLink(ex, "pending", false, "درخواستی میان شما و این کاربر نیست.");
    }

    /** user: ends the connection with that member. */
    static void disconnect(Exchange ex) throws Exception {
        removeLink(ex, "accept", false, "شما با این کاربر در ارتباط نیستید.");
    }

    /**
     * Removes the link between me and the member named by user when it is in that status (and, with mineOnly,
     * made by me); else the error.
     */
    private static void removeLink(Exchange ex, String status, boolean mineOnly, String error) throws Exception {
        Account me = ex.requireUser();
        Account other = other(ex, me);
        if (other == null) {
            return;
        }
        Network network = Network.of(ex.store());
        Network.Link link = network.link(me.id, other.id);
        if (link == null || !link.status.equals(status) || mineOnly && !link.fromId.equals(me.id)) {
            ex.error(error);
            return;
        }
        network.remove(link);
    }

    /** user: blocks that member (any request or connection between us ends). */
    static void block(Exchange ex) throws Exception {
        Account me = ex.requireUser();
        Account other = other(ex, me);
        if (other == null) {
            return;
        }
        Network network = Network.of(ex.store());
        Network.Link link = network.link(me.id, other.id);
        if (link != null && link.status.equals("block")) {
            ex.error(link.fromId.equals(me.id) ? "این کاربر قبلاً مسدود شده است." : "ارتباط با این کاربر ممکن نیست.");
            return;
        }
        network.put(me.id, other.id, "block", "");
    }

    /** user: lifts my block of that member. */
    static void unblock(Exchange ex) throws Exception {
        removeLink(ex, "block", true, "شما این کاربر را مسدود نکرده‌اید.");
    }

    /** The member named by the user parameter, other than me; else an error and null. */
    private static Account other(Exchange ex, Account me) throws Exception {
        if (me == null) {
            return null;
        }
        Account other = ex.store().account(ex.param("user", null));
        if (other == null || other.id.equals(me.id)) {
            ex.error(NOT_FOUND);
            return null;
        }
        return other;
    }

    // ------------------------------------------------------------------ lists

    /** byMe: 1 for the requests I sent, 0 for those sent to me; result.users, newest first. */
    static void requests(Exchange ex) throws Exception {
        Account me = ex.requireUser();
        if (me == null) {
            return;
        }
        ex.result().put("users", users(ex, requests(ex.store(), me, "1".equals(ex.param("byMe", "0")))));
    }

    /** The members of the requests I sent (byMe) or that were sent to me, newest first. */
    static List<Account> requests(Store store, Account me, boolean byMe) {
        List<Account> users = new ArrayList<>();
        List<Network.Link> links = Network.of(store).links;
        for (int i = links.size() - 1; i >= 0; i--) {
            Network.Link link = links.get(i);
            if (link.status.equals("pending") && (byMe ? link.fromId : link.toId).equals(me.id)) {
                users.add(store.account(link.other(me.id)));
            }
        }
        return users;
    }

    /**
     * user (default: me), query (optional, part of the name), page (from 1) and limit: that
     * member's connections by name; result.users and count (all that match).
     */
    static void connections(Exchange ex) throws Exception {
        Account me = ex.requireUser();
        if (me == null) {
            return;
        }
        Account member = ex.param("user", null) == null ? me : ex.store().account(ex.param("user", null));
        if (member == null) {
            ex.error(NOT_FOUND);
            return;
        }
        String query = ex.param("query", "");
        List<Account> found = new ArrayList<>();
        for (String id : Network.of(ex.store()).connections(member.id)) {
            Account account = ex.store().account(id);
            if (matches(account, query)) {
                found.add(account);
            }
        }
        found.sort(Comparator.comparing(Account::name));
        ex.result().put("count", found.size());
        ex.result().put("users", users(ex, page(ex, found)));
    }

    /** page and limit: the members I blocked, newest first. */
    static void blocklist(Exchange ex) throws Exception {
        Account me = ex.requireUser();
        if (me == null) {
            return;
        }
        List<Account> blocked = new ArrayList<>();
        List<Network.Link> links = Network.of(ex.store()).links;
        for (int i = links.size() - 1; i >= 0; i--) {
            Network.Link link = links.get(i);
            if (link.status.equals("block") && link.fromId.equals(me.id)) {
                blocked.add(ex.store().account(link.toId));
            }
        }
        ex.result().put("users", users(ex, page(ex, blocked)));
    }

    /** People you may know (see suggested). */
    static void suggestions(Exchange ex) throws Exception {
        Account me = ex.requireUser();
        if (me == null) {
            return;
        }
        ex.result().put("users", users(ex, suggested(ex.store(), me)));
    }

    /**
     * People you may know: members with no request, connection or block with me, who share
     * connections or schools with me; most in common first.
     */
    static List<Account> suggested(Store store, Account me) {
        Network network = Network.of(store);
        Set<String> mySchools = schoolIds(me);
        List<String> mine = network.connections(me.id);
        Map<Account, Integer> scores = new LinkedHashMap<>();
        for (Account account : store.accounts()) {
            if (account.id.equals(me.id) || network.link(me.id, account.id) != null) {
                continue;
            }
            int score = 0;
            for (String id : network.connections(account.id)) {
                if (mine.contains(id)) {
                    score++;
                }
            }
            for (String school : schoolIds(account)) {
                if (mySchools.contains(school)) {
                    score++;
                }
            }
            if (score > 0) {
                scores.put(account, score);
            }
        }
        List<Account> found = new ArrayList<>(scores.keySet());
        found.sort((a, b) -> scores.get(b) - scores.get(a));
        return found;
    }

    /** query, limit: members whose name holds the query (all members for none), me and blocks left out. */
    static void search(Exchange ex) throws Exception {
        Account me = ex.requireUser();
        if (me == null) {
            return;
        }
        String query = ex.param("query", "");
        Integer limit = ex.intParam("limit");
        Network network = Network.of(ex.store());
        List<Account> found = new ArrayList<>();
        for (Account account : ex.store().accounts()) {
            Network.Link link = network.link(me.id, account.id);
            boolean blocked = link != null && link.status.equals("block") && link.toId.equals(me.id);
            if (!account.id.equals(me.id) && account.step >= 2 && !blocked && matches(account, query)) {
                found.add(account);
            }
        }
        if (limit != null && limit > 0 && found.size() > limit) {
            found = found.subList(0, limit);
        }
        ex.result().put("users", users(ex, found));
    }

    private static boolean matches(Account account, String query) {
        return query.isEmpty() || account.name().toLowerCase(Locale.ROOT).contains(query.trim().toLowerCase(Locale.ROOT));
    }

    /** The slice of page (from 1) and limit (default 30). */
    private static List<Account> page(Exchange ex, List<Account> all) {
        Integer page = ex.intParam("page");
        Integer limit = ex.intParam("limit");
        int size = limit == null || limit <= 0 ? 30 : limit;
        int from = (page == null || page < 1 ? 0 : page - 1) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** J.User objects of the members as the signed-in member sees them (relation, connection count). */
    private static JSONArray users(Exchange ex, List<Account> accounts) throws Exception {
        JSONArray users = new JSONArray();
        for (Account account : accounts) {
            users.put(user(ex, account));
        }
        return users;
    }

    static JSONObject user(Exchange ex, Account account) throws Exception {
        Account viewer = ex.user();
        Network network = Network.of(ex.store());
        return account.toJson(ex.locations())
                .put("connections", network.connections(account.id).size())
                .put("relation", network.relation(viewer == null ? null : viewer.id, account.id));
    }

    // ------------------------------------------------------------------ endorsements

    /**
     * The skills section: each stored skill entry with its endorsements: endorses (count),
     * endorsed (by the viewer) and user_endorses (the endorsers).
     */
    static JSONArray skills(Exchange ex, Account target) throws Exception {
        Account viewer = ex.user();
        Network network = Network.of(ex.store());
        JSONArray skills = new JSONArray();
        for (JSONObject entry : target.entries("skills")) {
            JSONObject skill = new JSONObject(entry.toString());
            Set<String> endorsers = network.endorsers(entry.optInt("id"));
            JSONArray people = new JSONArray();
            for (String id : endorsers) {
                people.put(ex.store().account(id).toJson(ex.locations()));
            }
            skill.put("endorses", endorsers.size());
            skill.put("endorsed", viewer != null && endorsers.contains(viewer.id));
            skill.put("user_endorses", people);
            skills.put(skill);
        }
        return skills;
    }

    /** id (a skill entry of another member): endorses it (add) or takes the endorsement back. */
    static void endorse(Exchange ex, boolean add) throws Exception {
        Account me = ex.requireUser();
        if (me == null) {
            return;
        }
        Integer id = ex.intParam("id");
        Account owner = null;
        JSONObject skill = null;
        for (Account account : ex.store().accounts()) {
            for (JSONObject entry : account.entries("skills")) {
                if (id != null && entry.optInt("id") == id) {
                    owner = account;
                    skill = entry;
                }
            }
        }
        if (owner == null) {
            ex.error("مهارت مورد نظر پیدا نشد.");
            return;
        }
        if (owner.id.equals(me.id)) {
            ex.error("مهارت‌های خودتان را نمی‌توانید تأیید کنید.");
            return;
        }
        Set<String> endorsers = Network.of(ex.store()).endorsers(id);
        if (add) {
            if (!endorsers.add(me.id)) {
                ex.error("این مهارت را قبلاً تأیید کرده‌اید.");
                return;
            }
            ex.store().area(Notices.class, Notices::new).add(ex.store(), "endorse", owner, me,
                    me.name() + " مهارت " + skill.optString("name") + " شما را تأیید کرد.",
                    new JSONObject().put("skills", new JSONArray().put(skill)));
        } else if (!endorsers.remove(me.id)) {
            ex.error("این مهارت را تأیید نکرده‌اید.");
        }
    }

    /** id (a skill entry), page, limit: the members who endorsed it. */
    static void endorsers(Exchange ex) throws Exception {
        Integer id = ex.intParam("id");
        List<Account> people = new ArrayList<>();
        if (id != null) {
            for (String endorser : Network.of(ex.store()).endorsers(id)) {
                people.add(ex.store().account(endorser));
            }
        }
        ex.result().put("users", users(ex, page(ex, people)));
    }

    // ------------------------------------------------------------------ reports

    /** user, type, description: keeps the report; an empty description or type is refused. */
    static void report(Exchange ex) throws Exception {
        Account me = ex.requireUser();
        if (me == null) {
            return;
        }
        Account member = ex.store().account(ex.param("user", null));
        String type = ex.param("type", "");
        String description = ex.param("description", "");
        if (member == null) {
            ex.error(NOT_FOUND);
            return;
        }
        if (type.isEmpty()) {
            ex.error("نوع تخلف را انتخاب کنید.");
            return;
        }
        if (description.isEmpty()) {
            ex.error("توضیح تخلف را بنویسید.");
            return;
        }
        Network.of(ex.store()).reports.add(new Network.Report(me.id, member.id, type, description));
        ex.result().put("msg", "گزارش شما ثبت شد و بررسی خواهد شد.");
    }

    // ------------------------------------------------------------------ alumni

    /**
     * For each of my schools that other members went to too: the school and its alumni (same
     * field / same entrance year marked; score 2 when both). No schools: msg NO_SCHOOLS.
     */
    static void alumni(Exchange ex) throws Exception {
        Account me = ex.requireUser();
        if (me == null) {
            return;
        }
        if (me.entries("schools").isEmpty()) {
            ex.error("NO_SCHOOLS");
            return;
        }
        Network network = Network.of(ex.store());
        JSONArray schools = new JSONArray();
        Set<String> seen = new LinkedHashSet<>();
        for (JSONObject mine : me.entries("schools")) {
            String school = schoolId(mine);
            if (school.isEmpty() || !seen.add(school)) {
                continue;
            }
            JSONArray alumni = new JSONArray();
            for (Account account : ex.store().accounts()) {
                Network.Link link = network.link(me.id, account.id);
                if (account.id.equals(me.id) || link != null && link.status.equals("block")) {
                    continue;
                }
                for (JSONObject theirs : account.entries("schools")) {
                    if (!school.equals(schoolId(theirs))) {
                        continue;
                    }
                    boolean sameField = !fieldId(mine).isEmpty() && fieldId(mine).equals(fieldId(theirs));
                    String year = year(theirs);
                    boolean sameYear = !year.isEmpty() && year.equals(year(mine));
                    JSONObject relation = network.relation(me.id, account.id);
                    alumni.put(new JSONObject()
                            .put("id", account.id)
                            .put("fname", account.firstName)
                            .put("lname", account.lastName)
                            .put("name", account.name())
                            .put("headline", account.headline)
                            .put("img", account.image)
                            .put("img_thum", account.image)
                            .put("has_image", !account.image.isEmpty())
                            .put("relation", new JSONObject().put("status", appStatus(relation)))
                            .put("same_field", sameField)
                            .put("same_year", sameYear)
                            .put("school_headline", theirs.optString("field", theirs.optString("label", "")))
                            .put("score", sameField && sameYear ? 2 : sameField || sameYear ? 1 : 0)
                            .put("year", year));
                    break;
                }
            }
            if (alumni.length() > 0) {
                schools.put(new JSONObject()
                        .put("degree", mine.optString("degree"))
                        .put("field_name", mine.optString("field", ""))
                        .put("logo", mine.optString("logo", ""))
                        .put("name", mine.optString("name", mine.optString("label", "")))
                        .put("name_en", mine.optString("name_en", ""))
                        .put("school_verified", 1)
                        .put("alumni", alumni));
            }
        }
        ex.result().put("schools", schools);
    }

    /** The stored form of UserRelation.status (the app maps raw statuses only in fromJson). */
    private static String appStatus(JSONObject relation) {
        String status = relation.optString("status");
        boolean byMe = relation.optInt("byMe") != 0;
        switch (status) {
            case "pending":
                return byMe ? "pending_by_me" : "pending_by_him";
            case "accept":
                return byMe ? "friend_by_me" : "friend_by_him";
            case "block":
                return "blocked";
            default:
                return "not_connected";
        }
    }

    private static Set<String> schoolIds(Account account) {
        Set<String> ids = new LinkedHashSet<>();
        for (JSONObject entry : account.entries("schools")) {
            if (!schoolId(entry).isEmpty()) {
                ids.add(schoolId(entry));
            }
        }
        return ids;
    }

    private static String schoolId(JSONObject entry) {
        return entry.optString("school_id", "");
    }

    private static String fieldId(JSONObject entry) {
        return entry.optString("field_id", "");
    }

    private static String year(JSONObject entry) {
        String start = entry.optString("start_date", "");
        return start.length() >= 4 ? start.substring(0, 4) : "";
    }

    // ------------------------------------------------------------------ visits

    /** Called by users/call.json: a signed-in member looking at another member's profile is a visit. */
    static void viewed(Exchange ex, Account target) {
        Account viewer = ex.user();
        if (viewer != null && !viewer.id.equals(target.id)) {
            Network.of(ex.store()).visit(viewer.id, target.id);
        }
    }

    /**
     * My visits of the last 7 days: start, end (Gregorian yyyy-MM-dd), total, change_total and
     * change_percent against the 7 days before, statistic (views per day) and users (the
     * visitors, latest first).
     */
    static void profileViews(Exchange ex) throws Exception {
        Account me = ex.requireUser();
        if (me == null) {
            return;
        }
        TimeZone zone = TimeZone.getTimeZone("Asia/Tehran");
        Calendar day = Calendar.getInstance(zone, Locale.US);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, -(DAYS - 1));
        long start = day.getTimeInMillis();
        long previousStart = start - DAYS * 24L * 3600 * 1000;
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        date.setTimeZone(zone);
        SimpleDateFormat dayName = new SimpleDateFormat("EEEE", Locale.US);
        dayName.setTimeZone(zone);

        List<Network.Visit> visits = new ArrayList<>();
        int previous = 0;
        for (Network.Visit visit : Network.of(ex.store()).visits) {
            if (visit.visitedId.equals(me.id)) {
                if (visit.time >= start) {
                    visits.add(visit);
                } else if (visit.time >= previousStart) {
                    previous++;
                }
            }
        }
        JSONArray statistic = new JSONArray();
        String first = date.format(day.getTime());
        String last = first;
        for (int i = 0; i < DAYS; i++) {
            long from = day.getTimeInMillis();
            day.add(Calendar.DAY_OF_MONTH, 1);
            long to = day.getTimeInMillis();
            int views = 0;
            for (Network.Visit visit : visits) {
                if (visit.time >= from && visit.time < to) {
                    views++;
                }
            }
            last = date.format(from);
            statistic.put(new JSONObject()
                    .put("date", last)
                    .put("day", dayName.format(from).toLowerCase(Locale.US))
                    .put("local", last)
                    .put("time", from / 1000)
                    .put("views", views));
        }
        List<Account> visitors = new ArrayList<>();
        for (int i = visits.size() - 1; i >= 0; i--) {
            Account visitor = ex.store().account(visits.get(i).visitorId);
            if (!visitors.contains(visitor)) {
                visitors.add(visitor);
            }
        }
        int total = visits.size();
        ex.result().put("start", first)
                .put("end", last)
                .put("total", total)
                .put("change_total", total - previous)
                .put("statistic", statistic)
                .put("users", users(ex, visitors));
        if (previous > 0) {
            ex.result().put("change_percent", (total - previous) * 100.0 / previous);
        }
    }
}
