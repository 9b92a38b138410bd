// Stand-in server: lives.json, the main screen's poll: whether the session is signed in, and the toolbar badges.
package server;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

final class LivesHandler {

    private LivesHandler() {
    }

    static void register(StandInServer server) {
        server.route("/lives.json", LivesHandler::lives);
    }

    /**
     * rules: the badges wanted, comma-separated (notifications, conversations, friendrequests).
     * _login_ says whether the session is signed in; lives holds {rule: {badge}} for the member,
     * counted by the Counter registered for each rule (a rule nothing is stored for counts 0), and
     * base {datetime, time} the server's clock.
     */
    static void lives(Exchange ex) throws Exception {
        Account user = ex.user();
        JSONObject lives = new JSONObject();
        if (user != null) {
            for (String rule : ex.param("rules", "").split(",")) {
                rule = rule.trim();
                if (rule.isEmpty()) {
                    continue;
                }
                StandInServer.Counter counter = ex.server().badge(rule);
                lives.put(rule, new JSONObject().put("badge", counter == null ? 0 : counter.count(ex, user)));
            }
        }
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Tehran"));
        lives.put("base", new JSONObject()
                .put("datetime", format.format(new Date(now)))
                .put("time", now / 1000));
        ex.top("lives", lives);
    }
}
