// Stand-in server: what the app asks at start and on the main screen besides the account: the push token (notifications/register.json), the member's mobile (userMobiles/get.json) and dashboard wizard cards (wizards/multi-select.json).
package server;

import org.json.JSONArray;
import org.json.JSONObject;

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

    /** The signed-in member's mobile: result {mobile, verified}. */
    static void mobile(Exchange ex) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        ex.result().put("mobile", user.mobile).put("verified", user.mobileVerified ? "yes" : "no");
    }

    /**
     * limit: how many; result: the first wizard cards the signed-in member's data calls for (see
     * DashboardHandlers.wizards).
     */
    static void wizards(Exchange ex) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        Integer limit = ex.intParam("limit");
        JSONArray cards = new JSONArray();
        for (JSONObject card : DashboardHandlers.wizards(ex.store(), user)) {
            if (limit != null && cards.length() >= limit) {
                break;
            }
            cards.put(card);
        }
        ex.resultArray(cards);
    }
}
