// Stand-in server: what the app asks at start and on the main screen besides the account: the push token (notifications/register.json), the member's mobile (userMobiles/get.json) and dashboard wizard cards (wizards/multi-select.json).
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class DeviceHandlers {

    private DeviceHandlers() {
    }

    static void register(StandInServer server) {
        server.route("/notifications/register.json", DeviceHandlers::registerPushToken);
        server.route("/userMobiles/get.json", DeviceHandlers::mobile);
        server.route("/wizards/multi-select.json", DeviceHandlers::wizards);
    }

    /** token: the device's push token, kept with the member signed in (if any). */
    static void registerPushToken(Exchange ex) throws Exception {
        String token = ex.param("token", "");
        if (token.isEmpty()) {
            ex.fieldError("token", "توکن دستگاه ارسال نشده است.");
            return;
        }
        ex.store().registerPushToken(token, ex.user());
    }

    /** The signed-in member's mobile: result {mobile, verified}; an unverified one is texted a code unless one is pending. */
    static void mobile(Exchange ex) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        VerificationHandlers.textCodeIfNonePending(ex, user);
        ex.result().put("mobile", user.mobile).put("verified", user.mobileVerified ? "yes" : "no");
    }

    /**
     * limit: how many; result: the first wizard cards waiting for the signed-in member: those an
     * event left (Account.wizards, e.g. a bounced address), then those its data calls for (see
     * DashboardHandlers.wizards).
     */
    static void wizards(Exchange ex) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        Integer limit = ex.intParam("limit");
        JSONArray cards = new JSONArray();
        List<JSONObject> offered = new ArrayList<>(user.wizards);
        offered.addAll(DashboardHandlers.wizards(ex.store(), user));
        for (JSONObject card : offered) {
            if (limit != null && cards.length() >= limit) {
                break;
            }
            cards.put(card);
        }
        ex.resultArray(cards);
    }
}
